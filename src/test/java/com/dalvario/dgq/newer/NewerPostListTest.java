/*
 * Runs the newer post list and comments screens against one StubServer shared by every test, so
 * the tests see each other's users and rows. Login is set directly on BaseApp.userBaseInfos, and
 * the server is told which uid the session belongs to. Pages are built with Robolectric, and
 * idleUntil waits for network-filled views before the tests act or assert. Helpers read ListView
 * adapters (rows, row) and server collections (find), so the tests can compare what is shown with
 * what is stored. addPost writes new posts to topic 5, leaving topic 3's seeded posts, which the
 * first test compares exactly, unchanged.
 */
package com.dalvario.dgq.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.NoticeActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.CommentsData;
import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.PostNoticeData;
import com.dalvario.dgq.music.PlayerService;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.postList.fragment.PostListFragment;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsEditText;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * A topic's newer post list (topic 3 of the seed) against the stand-in: posts, featured, follow, heat, pinned notice;
 * a post's comments page: comment, like, hide, music, the author's centre, delete, report, set on top.
 */
@RunWith(RobolectricTestRunner.class)
public class NewerPostListTest {

    /**
     * Shared by all tests in the class; collections only grow between tests, apart from the hidden
     * flag cleared after each one.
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

    /** One test hides a post the other lists. */
    @After
    public void unhide() {
        for (JSONObject p : server.list("threads")) {
            p.remove("hidden");
        }
    }

    /**
     * Registers the user with a fixed password and marks them logged in on BaseApp.userBaseInfos
     * without going through LoginActivity. server.login ties BaseApp's PHPSESSID to this uid, so
     * requests from the app act as this user. Calling it again switches the current user.
     * is_waiter is not touched here, so a value set earlier stays in effect.
     */
    private static JSONObject login(String mobile, String nickname) throws Exception {
        JSONObject u = AccountHandlers.addUser(server, mobile, "123456", nickname);
        BaseApp.userBaseInfos.uid = u.getInt("uid");
        BaseApp.userBaseInfos.nickname = nickname;
        BaseApp.userBaseInfos.isLogin = true;
        server.login(BaseApp.userBaseInfos.PHPSESSID, u.getInt("uid"));
        return u;
    }

    /**
     * Opens topic 3 with its name as the "towntalk" extra; the first test checks that the back
     * label shows this name.
     */
    private static PostListActivity openTopic() throws Exception {
        return Robolectric.buildActivity(PostListActivity.class,
                new Intent().putExtra("tid", 3).putExtra("towntalk", "打工日记")).setup().get();
    }

    /**
     * Returns the PostListFragment whose "essence" argument matches: false for all posts, true for
     * featured ones. It returns null while no such fragment is attached; rows treats null as
     * empty, so polling conditions simply try again.
     */
    private static ListView page(PostListActivity a, boolean essence) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getBoolean("essence") == essence) {
                return (ListView) ((PostListFragment) f).getScrollableView();
            }
        }
        return null;
    }

    /** The rows' texts: a notice's title, a post's message. */
    private static String rows(ListView list) {
        // Each notice row gets the pinned prefix, and every row ends in a newline. One notice and
        // two posts therefore give three lines in adapter order; items of other types add nothing.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof PostNoticeData) {
                sb.append("置顶 ").append(((PostNoticeData) o).title).append('\n');
            } else if (o instanceof PostDetail) {
                sb.append(((PostDetail) o).message).append('\n');
            }
        }
        return sb.toString();
    }

    @Test
    public void topicPostsFollowAndNotice() throws Exception {
        JSONObject me = login("13600000061", "阿华");
        // Marking topic 3's posts by seeded user 9002 as featured before the topic opens puts them
        // on the essence page. Per the expected text below, that page then holds the notice and
        // one post.
        for (JSONObject p : server.list("threads")) {
            if (p.optInt("tid") == 3 && p.optInt("uid") == 9002) {
                p.put("featured", 1);
            }
        }
        final PostListActivity a = openTopic();
        // All three loads are awaited in one condition, so the exact comparisons below run only
        // after both pages and the follow count are filled.
        assertTrue(StubServer.idleUntil(() -> rows(page(a, false)).contains("今天加班到十点")
                && rows(page(a, true)).contains("夜班的同事们")
                && ((TextView) a.findViewById(R.id.tv_post_list_botton_attention_one)).getText().length() > 0));
        assertEquals("打工日记", ((TextView) a.findViewById(R.id.tv_back)).getText().toString());
        // The exact string fixes the order: the pinned notice first, then the posts in the order
        // the server returns them.
        assertEquals("置顶 本圈规矩：发帖请文明\n夜班的同事们，早点休息\n今天加班到十点，终于发工资了\n", rows(page(a, false)));
        assertEquals("置顶 本圈规矩：发帖请文明\n夜班的同事们，早点休息\n", rows(page(a, true)));

        // follow the topic: the stand-in keeps me as a member, the header shows the joined group
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_not_attention_group).getVisibility());
        Finger.tap(a.findViewById(R.id.tv_add_attention));
        assertTrue(StubServer.idleUntil(() -> a.findViewById(R.id.ll_have_attention_group).getVisibility() == View.VISIBLE));
        // Passing tid 3 checks that the stored membership is for this topic as well as for the
        // logged-in uid.
        assertNotNull(find("topic_members", 3, me.getInt("uid")));
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_post_list_botton_attention_one)).getText().toString());

        // the pinned notice opens NoticeActivity, which shows its writer and body
        ListView all = page(a, false);
        // Position 0 of the all-posts list is the pinned notice, as the comparison above shows.
        Finger.tapItem(all, all, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so it is replayed into a freshly built
        // NoticeActivity.
        final NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, next).setup().get();
        assertTrue(StubServer.idleUntil(() -> "流水线小李".contentEquals(
                ((TextView) notice.findViewById(R.id.tv_include_item_head_user_nickname)).getText())));
        ListView body = (ListView) notice.findViewById(R.id.alv_comments_lv);
        // The notice body is the first adapter item of the comments list, an EditData whose
        // inputStr holds the text.
        assertEquals("欢迎来到打工日记，发帖请文明，广告贴一律删除。", ((EditData) body.getAdapter().getItem(0)).inputStr);
    }

    @Test
    public void commentLikeAndHideAPost() throws Exception {
        JSONObject admin = login("13800000001", "管理员");
        // Set after login because login leaves is_waiter alone; this user then uses the hide item
        // of the post menu.
        BaseApp.userBaseInfos.is_waiter = 1;
        final PostListActivity a = openTopic();
        assertTrue(StubServer.idleUntil(() -> rows(page(a, false)).contains("今天加班到十点")));
        ListView all = page(a, false);
        // Position 1 is the first post after the pinned notice; its intent carries the thid read
        // next.
        Finger.tapItem(all, all, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), next.getComponent().getClassName());
        final int thid = next.getIntExtra("thid", 0);
        final CommentsActivity c = Robolectric.buildActivity(CommentsActivity.class, next).setup().get();

        // an empty comment is refused with the app's message; a written one is stored and listed
        Finger.tap(c.findViewById(R.id.btn_send));
        // The empty send is judged only by its toast; the text is then filled in and sent again.
        assertEquals("回复不能为空,请输入内容！", ShadowToast.getTextOfLatestToast());
        ((EmoticonsEditText) c.findViewById(R.id.et_comment)).setText("说得好，加油");
        Finger.tap(c.findViewById(R.id.btn_send));
        final ListView comments = (ListView) c.findViewById(R.id.pull_refresh_list_comments);
        assertTrue(StubServer.idleUntil(() -> {
            for (int i = 0; i < comments.getAdapter().getCount(); i++) {
                Object o = comments.getAdapter().getItem(i);
                if (o instanceof CommentsData && "说得好，加油".equals(((CommentsData) o).message)) {
                    return true;
                }
            }
            return false;
        }));
        // Looking the message up in "thread_comments" shows the comment was stored on the server,
        // not only added to the list.
        assertNotNull(server.find("thread_comments", "message", "说得好，加油"));

        // like
        Finger.tap(c.findViewById(R.id.btn_include_item_bottom_good));
        // A tid of -1 skips the tid check, so any like row with the admin's uid satisfies the
        // wait.
        assertTrue(StubServer.idleUntil(() -> find("thread_likes", -1, admin.getInt("uid")) != null));

        // hide (HideRequest, a 1088) from the post's menu
        Finger.tap(c.findViewById(R.id.ib_arrow));
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_hidden));
        assertTrue(StubServer.idleUntil(() -> "隐藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // The flag is read from the server row whose thid came from the comments intent; unhide
        // clears it after the test.
        assertEquals(1, server.find("threads", "thid", thid).optInt("hidden"));
    }

    /** Heat: the count goes up by one, a second tap the same day is refused, and the topic opens heated. */
    @Test
    public void heatATopicOnceADay() throws Exception {
        login("13600000062", "阿伟");
        final TextView heat = (TextView) openTopic().findViewById(R.id.tv_add_hot);
        // The label reads 12 before the tap. After it, the label changes and the separate count
        // view shows 13, tracing one increment.
        assertTrue(StubServer.idleUntil(() -> "加热 12".equals(heat.getText().toString())));
        Finger.tap(heat);
        assertTrue(StubServer.idleUntil(() -> "已加热".equals(heat.getText().toString())));
        assertEquals("13", ((TextView) heat.getRootView().findViewById(R.id.tv_hot_count)).getText().toString());
        Finger.tap(heat);
        assertEquals("您已经加过热了，明天再来吧~", ShadowToast.getTextOfLatestToast());
        // The refused second tap leaves a single row in "topic_heats", so no other test may add
        // heat rows.
        assertEquals(1, server.list("topic_heats").size());
        final TextView again = (TextView) openTopic().findViewById(R.id.tv_add_hot);
        // A newly built page for the same topic shows the heated state loaded from the server, not
        // carried over from the first page.
        assertTrue(StubServer.idleUntil(() -> "已加热".equals(again.getText().toString())));
    }

    /** A music post opened by its thid alone (as the find page's script opens it): play, then its author's centre. */
    @Test
    public void playAPostsMusicAndOpenItsAuthor() throws Exception {
        JSONObject singer = AccountHandlers.addUser(server, "13600000066", "123456", "爱唱歌的小芳");
        login("13600000063", "阿军");
        // The music fields are put on the object addPost returned. Later checks read post itself
        // for listen, deleted and featured, so they rely on the server keeping and updating this
        // same object.
        final JSONObject post = addPost(singer.getInt("uid"), 1, "上班路上听这首").put("music_url", "1001").put("music_name", "打工谣");
        // The service is created before the page, so its mediaPlayer exists by the time play is
        // tapped.
        final PlayerService player = Robolectric.buildService(PlayerService.class).create().get();
        // ShadowMediaPlayer fails on a data source it has no media info for. This registers the
        // URL the app is expected to build, with a duration of 180000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://" + server.host() + "/music/1001.mp3"),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        // Only thid is passed, so the page must fetch the music name and author itself.
        final CommentsActivity c = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("thid", post.getInt("thid"))).setup().get();
        final TextView song = (TextView) c.findViewById(R.id.tv_include_item_musicname);
        assertTrue(StubServer.idleUntil(() -> "打工谣".equals(song.getText().toString())));
        Finger.tap(c.findViewById(R.id.iv_include_item_pause));
        assertTrue(StubServer.idleUntil(() -> shadowOf(player.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED));
        // A single play moves the listen count from none to 1, both on screen and in the post's
        // listen field.
        assertEquals("1人听过", ((TextView) c.findViewById(R.id.tv_include_item_musiclisten)).getText().toString());
        assertEquals(1, post.optInt("listen"));

        Finger.tap(c.findViewById(R.id.iv_include_item_user_head_image));
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(PersionalCenterActivity.class.getName(), next.getComponent().getClassName());
        final PersionalCenterActivity centre = Robolectric.buildActivity(PersionalCenterActivity.class, next).setup().get();
        assertTrue(StubServer.idleUntil(() -> "爱唱歌的小芳".contentEquals(((TextView) centre.findViewById(R.id.tv_title)).getText())));
    }

    /** The author deletes a comment just written (long press) and then the post (the arrow's menu). */
    @Test
    public void deleteOwnCommentAndPost() throws Exception {
        JSONObject me = login("13600000064", "阿亮");
        final JSONObject post = addPost(me.getInt("uid"), 0, "食堂换菜单了");
        final CommentsActivity c = openPost(post);
        ((EmoticonsEditText) c.findViewById(R.id.et_comment)).setText("周五有鸡腿");
        Finger.tap(c.findViewById(R.id.btn_send));
        final ListView comments = (ListView) c.findViewById(R.id.pull_refresh_list_comments);
        // Waiting for > 0 rather than >= 0 also requires the comment not to be the first row.
        assertTrue(StubServer.idleUntil(() -> row(comments, "周五有鸡腿") > 0));
        Finger.longTapItem(comments, row(comments, "周五有鸡腿"), 0);
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_delete_th));
        Finger.tap(ConfirmDialog.positiveButton);
        // row returns -1 once the comment has left the adapter, while the server row remains with
        // deleted set to 1.
        assertTrue(StubServer.idleUntil(() -> row(comments, "周五有鸡腿") < 0));
        assertEquals(1, server.find("thread_comments", "message", "周五有鸡腿").optInt("deleted"));

        ShadowToast.reset(); // the comment's deletion showed the same words
        Finger.tap(c.findViewById(R.id.ib_arrow));
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_delete_th));
        Finger.tap(ConfirmDialog.positiveButton);
        assertTrue(StubServer.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, post.optInt("deleted"));
    }

    /** Another user reports the post and a comment (pulled in by a refresh); an admin sets the post on top. */
    @Test
    public void reportAndSetOnTop() throws Exception {
        login("13600000065", "阿芬");
        // The post is by seeded user 9003 and the comment by 9001, so the reporting user owns
        // neither.
        final JSONObject post = addPost(9003, 0, "招工啦，日结工资");
        // The pid comes from nextId, and sort 1 is set explicitly; the pid is compared with the
        // comment report's id below.
        JSONObject comment = server.add("thread_comments", new JSONObject().put("pid", server.nextId("thread_comments"))
                .put("thid", post.getInt("thid")).put("uid", 9001).put("message", "加微信详聊").put("sort", 1));
        final CommentsActivity c = openPost(post);
        Finger.tap(c.findViewById(R.id.ib_arrow));
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_jubao_th));
        // The report item opens a second dialog, so the latest dialog is fetched again to choose
        // the reason.
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_jubao_lajigg));
        assertTrue(StubServer.idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        final AutoListView comments = (AutoListView) c.findViewById(R.id.pull_refresh_list_comments);
        // onRefresh is invoked directly on the AutoListView instead of through a pull gesture.
        comments.onRefresh();
        assertTrue(StubServer.idleUntil(() -> row(comments, "加微信详聊") > 0));
        Finger.longTapItem(comments, row(comments, "加微信详聊"), 0);
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_jubao_th));
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_jubao_lajigg));
        // Reports are told apart by "what": the post's report carries the thid as id, the
        // comment's report carries the pid.
        assertTrue(StubServer.idleUntil(() -> server.find("reports", "what", "comment") != null));
        assertEquals(post.getInt("thid"), server.find("reports", "what", "post").getInt("id"));
        assertEquals(comment.getInt("pid"), server.find("reports", "what", "comment").getInt("id"));

        // Calling login again switches the session to the admin on the same server, and the admin
        // then reopens the same post.
        login("13800000001", "管理员");
        BaseApp.userBaseInfos.is_waiter = 1;
        CommentsActivity admin = openPost(post);
        Finger.tap(admin.findViewById(R.id.ib_arrow));
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_set_topic_th));
        assertTrue(StubServer.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        // Setting on top is confirmed through the post's featured field, 1 once the server has
        // handled it.
        assertEquals(1, post.optInt("featured"));
    }

    /**
     * New posts go to topic 5 with a thid from nextId; type is 0 for plain posts here and 1 for
     * the music post.
     */
    private static JSONObject addPost(int uid, int type, String message) throws Exception {
        return server.add("threads", new JSONObject().put("thid", server.nextId("threads")).put("tid", 5).put("uid", uid)
                .put("type", type).put("message", message));
    }

    /** A post's comments page, opened as the post list opens it, once its head is loaded. */
    private static CommentsActivity openPost(JSONObject post) throws Exception {
        // Passes thid, tid 5, the author's uid and the message as extras, then waits until the
        // author's nickname has loaded before returning.
        final CommentsActivity c = Robolectric.buildActivity(CommentsActivity.class, new Intent().putExtra("thid", post.getInt("thid"))
                .putExtra("tid", 5).putExtra("uid", post.getInt("uid")).putExtra("message", post.getString("message"))).setup().get();
        final TextView author = (TextView) c.findViewById(R.id.tv_include_item_head_user_nickname);
        assertTrue(StubServer.idleUntil(() -> author.getText().length() > 0));
        return c;
    }

    /** The list position of the comment with this text, or -1. */
    private static int row(ListView list, String message) {
        // Returns the first matching comment's position; rows that are not CommentsData never
        // match.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof CommentsData && message.equals(((CommentsData) o).message)) {
                return i;
            }
        }
        return -1;
    }

    /** A row of a collection with this uid (and tid, unless -1). */
    private static JSONObject find(String name, int tid, int uid) {
        // Returns the first row in server order whose uid matches and, unless tid is -1, whose tid
        // matches too; null if none does.
        for (JSONObject o : server.list(name)) {
            if (o.optInt("uid") == uid && (tid == -1 || o.optInt("tid") == tid)) {
                return o;
            }
        }
        return null;
    }
}
