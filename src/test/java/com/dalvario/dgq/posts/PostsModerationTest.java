package com.dalvario.dgq.posts;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.R;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Moderating a post (A13): the admin the stand-in's seed names sets a post featured from its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostsModerationTest {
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
        CommentsActivity post = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("thid", 1).putExtra("tid", 3)).setup().get();
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1020") != null;
            }
        });
        ((EditText) post.findViewById(R.id.et_comment)).setText("顶一下");
        post.findViewById(R.id.btn_send).performClick();
        final ListView comments = (ListView) post.findViewById(R.id.pull_refresh_list_comments);
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return PostsFeedTest.rows(comments) > 0;
            }
        });
        int row = comments.getHeaderViewsCount();
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, row, row);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_featured).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_comm_confrim).performClick();
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("10008") != null;
            }
        });
        assertEquals(1, server.find("threads", "thid", 1).getInt("featured"));
    }
}
