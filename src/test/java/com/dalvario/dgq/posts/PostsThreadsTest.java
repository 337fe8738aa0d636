/*
 * Exercises a topic's post list, the post editor, the post screen with likes and replies, and the
 * likers list against one StubServer shared by the class. It checks what each screen shows and
 * what the server stored. openTopic builds a topic's list and returns once rows appear; the tests
 * use it to read a topic before and after writing to it. Between each user action and its
 * assertions the tests wait on a server record or a toast, because the requests finish after the
 * tap returns. The last test checks that a destroyed post screen leaves no receiver registered.
 */
package com.dalvario.dgq.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.CommentsListActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.PostActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.CommentsData;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** A topic's posts and following it (A10), writing a post (A11), reading, liking, commenting (A12). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostsThreadsTest {
    /**
     * A single server for all tests in the class, started before the first and stopped after the
     * last.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Builds the list for tid and returns only when PostsFeedTest.rows counts at least one row, so
     * it suits only topics that already have posts.
     */
    private static PostListActivity openTopic(int tid) throws Exception {
        final PostListActivity list = Robolectric.buildActivity(PostListActivity.class,
                new Intent().putExtra("tid", tid)).setup().get();
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return PostsFeedTest.rows((ListView) list.findViewById(R.id.alv_post_list)) > 0;
            }
        });
        return list;
    }

    @Test
    public void topicListShowsItsPostsAndCanBeFollowed() throws Exception {
        final JSONObject me = PostsTestSupport.login(server, "小张", 1, null);
        PostListActivity list = openTopic(3);
        ListView posts = (ListView) list.findViewById(R.id.alv_post_list);
        // The second message must be absent, because the list holds only this topic's posts.
        assertTrue(PostsFeedTest.messages(posts).contains("今天加班到十点，终于发工资了"));
        assertFalse(PostsFeedTest.messages(posts).contains("厂门口新开了一家拉面馆，推荐"));

        // tv_topic is the follow control; the tap should add a topic_members row for this user.
        Finger.tap(list.findViewById(R.id.tv_topic));
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                // optInt is used here because this call() declares no checked exception and getInt
                // throws JSONException; outside the callable the test uses getInt.
                return server.find("topic_members", "uid", me.optInt("uid")) != null;
            }
        });
        assertEquals(3, server.find("topic_members", "uid", me.getInt("uid")).getInt("tid"));
        // Gives the anonymous callable below a final reference to the list.
        final PostListActivity shown = list;
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                // The member count at the bottom of the list is polled until it reads 3, because
                // it may update only after the follow request is answered.
                return PostsTestSupport.text(shown.findViewById(R.id.tv_post_list_botton_attention_one)).trim().equals("3");
            }
        });
        assertEquals("3", PostsTestSupport.text(list.findViewById(R.id.tv_post_list_botton_attention_one)).trim());
    }

    @Test
    public void aTopicSentWithoutItsDetailsStillOpens() throws Exception {
        PostsTestSupport.login(server, "小赵", 0, null);
        // as the chat screen's 在此发帖提问 opens it; the stand-in has no topic 98, so its reply carries no details
        final PostListActivity list = Robolectric.buildActivity(PostListActivity.class, new Intent().putExtra("tid", 98)
                .putExtra("towntalk", "使用中遇到问题，在此发帖提问").putExtra("postStatus", 0).putExtra("posttype", 0)).setup().get();
        // The wait checks that the logged 1013 request carries tid 98, so a 1013 left in the log
        // by another test can't end it early.
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1013") != null && server.last("1013").json.optInt("tid") == 98;
            }
        });
        // The reply carries no topic details, so the description shows the fixed placeholder text.
        assertEquals("此频道主很懒，没有写简介~", PostsTestSupport.text(list.findViewById(R.id.tv_post_list_botton_desc)).trim());
    }

    @Test
    public void aWrittenPostShowsInItsTopicAndAnEmptyOneIsRefused() throws Exception {
        PostsTestSupport.login(server, "小李", 0, null);
        PostActivity post = Robolectric.buildActivity(PostActivity.class,
                new Intent().putExtra("tid", 5).putExtra("tv_post_list_title", "美食天地")).setup().get();
        // With the content empty, publish is refused on the device: the toast shows at once and no
        // 1159 request reaches the server.
        Finger.tap(post.findViewById(R.id.tv_post_publish));
        assertEquals("亲！请至少添加三个文字", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("1159"));

        ((EditText) post.findViewById(R.id.et_post_content)).setText("食堂今天加了鸡腿");
        Finger.tap(post.findViewById(R.id.tv_post_publish));
        // The second tap, now with text, sends 1159; the success toast is awaited separately,
        // because it can come after the request is logged.
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1159") != null;
            }
        });
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return "你的帖子已成功发布！一大波赞正在赶来……".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("你的帖子已成功发布！一大波赞正在赶来……", ShadowToast.getTextOfLatestToast());
        // The topic is opened afresh from the server, and the new post must come first, at
        // position 0 of the messages.
        ListView posts = (ListView) openTopic(5).findViewById(R.id.alv_post_list);
        assertEquals("食堂今天加了鸡腿", PostsFeedTest.messages(posts).get(0));
    }

    @Test
    public void aPostIsLikedAndCommentedAndAnEmptyCommentIsRefused() throws Exception {
        final JSONObject me = PostsTestSupport.login(server, "小王", 1, null);
        final CommentsActivity post = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("thid", 1).putExtra("tid", 3)).setup().get();
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1020") != null;
            }
        });
        Finger.tap(post.findViewById(R.id.btn_include_item_bottom_good));
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                // optInt again, because this call() also declares no checked exception.
                return server.find("thread_likes", "uid", me.optInt("uid")) != null;
            }
        });
        assertEquals(1, server.find("thread_likes", "uid", me.getInt("uid")).getInt("thid"));

        // An empty reply is refused before any request is sent, so the toast is read at once with
        // no wait.
        Finger.tap(post.findViewById(R.id.btn_send));
        assertEquals("回复不能为空,请输入内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.et_comment)).setText("辛苦了");
        Finger.tap(post.findViewById(R.id.btn_send));
        final ListView comments = (ListView) post.findViewById(R.id.pull_refresh_list_comments);
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                // the adapter counts one row for an empty list: wait for the comment itself
                try {
                    Object o = comments.getAdapter().getItem(comments.getHeaderViewsCount());
                    return o instanceof CommentsData && "辛苦了".equals(((CommentsData) o).message);
                } catch (RuntimeException e) {
                    return false;
                }
            }
        });
        // Read again outside the wait for the assertions; the author must be the name this test
        // logged in with.
        CommentsData row = (CommentsData) comments.getAdapter().getItem(comments.getHeaderViewsCount());
        assertEquals("辛苦了", row.message);
        assertEquals("小王", row.author);

        // The likers list for thid 1 must hold the like made above, so its first data row's
        // nickname is this user's.
        final CommentsListActivity likers = Robolectric.buildActivity(CommentsListActivity.class,
                new Intent().putExtra("thid", 1)).setup().get();
        final ListView who = (ListView) likers.findViewById(R.id.pull_refresh_comments_list_view);
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return PostsFeedTest.rows(who) > 0;
            }
        });
        assertEquals("小王", ((com.dalvario.dgq.entity.CommentsList) who.getAdapter().getItem(who.getHeaderViewsCount())).getNickname());
    }

    @Test
    public void aClosedPostNoLongerListensForChatRoomNews() throws Exception {
        PostsTestSupport.login(server, "小陈", 1, null);
        // The post screen is taken through its whole lifecycle to destroy, and the activity itself
        // is not kept.
        Robolectric.buildActivity(CommentsActivity.class, new Intent().putExtra("thid", 3).putExtra("tid", 3))
                .setup().pause().stop().destroy();
        // None of the receivers still registered with the application may be the screen's
        // MyBroadcastReceiver once it is destroyed.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.getBroadcastReceiver() instanceof CommentsActivity.MyBroadcastReceiver);
        }
    }
}
