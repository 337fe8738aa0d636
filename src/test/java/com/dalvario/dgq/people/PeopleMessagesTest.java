/*
 * Robolectric test for the lists of replies and likes on my posts. It first opens the reply screen
 * with nothing on the server to see the empty placeholder. It then seeds a thread, a comment and a
 * like by another user into the StubServer and opens the screens again. The server is started once
 * for the class. Each step waits through People.until on view state, because the lists fill only
 * after the server's answers are handled.
 */
package com.dalvario.dgq.people;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dalvario.dgq.AgreeMineActivity;
import com.dalvario.dgq.CommentMineActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.AboutMine;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the message centre lists the comments and likes on my posts. */
@RunWith(RobolectricTestRunner.class)
public class PeopleMessagesTest {

    static StubServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void commentsAndLikesOnMyPost() throws Exception {
        JSONObject me = People.login(server, "13800000031", "发帖人");
        // no reply yet: 回复我的 shows its placeholder (and keeps that empty answer as its cache)
        final CommentMineActivity none = People.start(CommentMineActivity.class);
        // This wait finishes before anything is seeded, so the empty answer is the one this first
        // instance received.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return none.findViewById(R.id.ll_commentmine_img).isShown();
            }
        });
        JSONObject fan = People.other(server, "13800000032", "回帖人");
        long now = System.currentTimeMillis() / 1000;
        // A thread owned by me with thid 9001; the comment and the like that follow both point at
        // that thid and come from fan.
        server.add("threads", new JSONObject().put("thid", 9001).put("tid", 1).put("uid", me.getInt("uid"))
                .put("message", "今天发工资了").put("images", new JSONArray()).put("datetime", now));
        server.add("thread_comments", new JSONObject().put("pid", 7001).put("thid", 9001)
                .put("uid", fan.getInt("uid")).put("message", "恭喜恭喜").put("datetime", now));
        server.add("thread_likes", new JSONObject().put("thid", 9001).put("uid", fan.getInt("uid")).put("datetime", now));

        CommentMineActivity comments = People.start(CommentMineActivity.class);
        final ListView list = (ListView) comments.findViewById(R.id.lv_commentmine_list);
        // Unlike rows in the lists test, this poll does not check for a null adapter, so the
        // screen must set one while it starts.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        // The first data row sits right after any header views.
        AboutMine row = (AboutMine) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertTrue(row.getContent().equals("恭喜恭喜") && row.getNickname().equals("回帖人"));
        assertTrue(list.isShown());
        // With a reply present the list is shown and the placeholder hidden, the reverse of the
        // first visit.
        assertFalse(comments.findViewById(R.id.ll_commentmine_img).isShown());

        AgreeMineActivity likes = People.start(AgreeMineActivity.class);
        final ListView list2 = (ListView) likes.findViewById(R.id.lv_agreemine_list);
        // Only waits for a row; reaching one is itself the check that the like on thread 9001 is
        // listed.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return list2.getAdapter().getCount() > list2.getHeaderViewsCount() + list2.getFooterViewsCount();
            }
        });
    }
}
