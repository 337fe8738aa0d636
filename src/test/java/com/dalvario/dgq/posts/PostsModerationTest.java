/*
 * Drives the post screen (CommentsActivity) under Robolectric against one StubServer that all
 * tests in the class share, and checks the rows the server stored as well as the screen. Each test
 * logs in through PostsTestSupport and builds the screen from an Intent carrying thid and tid. It
 * then waits for the server to log a 1020 request before any tap. After each action it waits on a
 * server record or a toast before asserting, because the requests finish after the tap returns.
 */
package com.dalvario.dgq.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Moderating a post (A13): the admin the stand-in's seed names sets a post featured from its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostsModerationTest {
    /**
     * One instance serves every test in the class: it is started before the first test and stopped
     * after the last, not once per test.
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

    @Test
    public void theAdminSetsAPostFeatured() throws Exception {
        PostsTestSupport.login(server, "管理员", 1, "13800000001");
        // setup() runs create, start and resume, so the screen begins loading here; thid 1 is the
        // thread the final assertion reads back from the threads table.
        CommentsActivity post = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("thid", 1).putExtra("tid", 3)).setup().get();
        // The menu taps below need the screen's first load done; a 1020 request in the server's
        // log is the signal this test waits for.
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1020") != null;
            }
        });
        // 推荐到热门 is in the post's own menu (its 更多), not in a reply's
        Finger.tap(post.findViewById(R.id.ib_comments_arrow));
        // getLatestAlertDialog returns the menu the arrow tap just opened, and tv_featured is
        // looked up inside that dialog, not in the activity.
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_featured));
        // The featured item opens a second dialog to confirm; getLatestDialog picks that one, so
        // it must be read right after the tap above.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Finger.tap(confirm.findViewById(R.id.btn_comm_confrim));
        // The confirm tap's request may not have reached the server when the tap returns, so the
        // stored row is checked only once a 10008 request is logged.
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("10008") != null;
            }
        });
        // The thread with thid 1, read back from the server, must now have featured set to 1.
        assertEquals(1, server.find("threads", "thid", 1).getInt("featured"));
    }

    @Test
    public void aUserDeletesTheirCommentReportsAndBlocksAPost() throws Exception {
        // The returned user record supplies the uid that the block check at the end looks up.
        JSONObject me = PostsTestSupport.login(server, "小张", 1, null);
        final CommentsActivity post = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("thid", 3).putExtra("tid", 3)).setup().get();
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1020") != null;
            }
        });
        ((EditText) post.findViewById(R.id.et_comment)).setText("沙发");
        Finger.tap(post.findViewById(R.id.btn_send));
        final ListView comments = (ListView) post.findViewById(R.id.pull_refresh_list_comments);
        // The first reply sits right after the list's header views, so its adapter position equals
        // the header count; with one header, for example, it is position 1.
        final int row = comments.getHeaderViewsCount();
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                // The row's view is built and its text searched, so the wait ends only when the
                // sent reply is actually rendered at that position, not merely when the request
                // has gone out.
                return PostsTestSupport.text(comments.getAdapter().getView(row, null, comments)).contains("沙发");
            }
        });
        // The long press on the reply's own row opens the reply menu, which holds the delete item.
        Finger.longTapItem(comments, row, row);
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_delete_th));
        // Confirms the deletion in the dialog that the delete item opened.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_comm_confrim));
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Deletion marks the stored comment with deleted set to 1 instead of removing it, since
        // find still returns the row.
        assertEquals(1, server.find("thread_comments", "message", "沙发").getInt("deleted"));

        // Reporting goes through the post's own menu, reopened from the arrow, not through the
        // reply menu used above.
        Finger.tap(post.findViewById(R.id.ib_comments_arrow));
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_jubao_th));
        // The category list is a further AlertDialog, so getLatestAlertDialog is read again after
        // the report tap.
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_jubao_seqing));
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1027") != null;
            }
        });
        // The report is stored under id 3, the thid this test opened, with the chosen category's
        // text as its message.
        assertEquals("色情暴力", server.find("reports", "id", 3).getString("message"));

        Finger.tap(post.findViewById(R.id.ib_comments_arrow));
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_pinbi_th));
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1036") != null;
            }
        });
        // The block row is keyed by this user's uid and records the blocked post's thid, 3.
        assertEquals(3, server.find("blocks", "uid", me.getInt("uid")).getInt("thid"));
    }

    @Test
    public void aLongPressOnThePostItselfOpensNoReplyMenu() throws Exception {
        PostsTestSupport.login(server, "小刘", 1, null);
        CommentsActivity post = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("thid", 3).putExtra("tid", 3)).setup().get();
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1020") != null;
            }
        });
        ListView comments = (ListView) post.findViewById(R.id.pull_refresh_list_comments);
        // One below the header count is the last header, the post itself rather than a reply; a
        // long press there must leave no AlertDialog shown.
        Finger.longTapItem(comments, comments.getHeaderViewsCount() - 1, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
