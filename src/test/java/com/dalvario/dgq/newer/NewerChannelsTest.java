/*
 * Checks that a topic membership written straight into the StubServer's "topic_members" collection
 * appears in the followed-channels list. One server is started for the class and stopped after it.
 * The test registers a user and links them to the first seeded topic. It then logs in through the
 * real LoginActivity and waits for BaseApp to report the login. Only after that is
 * MyAttentionChannelActicity built, so the page is created for a logged-in user; its ListView
 * adapter is then polled for a JjbTopicEntity with the linked topic's tid.
 */
package com.dalvario.dgq.newer;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.myAttentionChannel.view.MyAttentionChannelActicity;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My followed channels: the topics the stand-in stores as followed by me are listed. */
@RunWith(RobolectricTestRunner.class)
public class NewerChannelsTest {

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
    public void listsFollowedChannels() throws Exception {
        JSONObject me = AccountHandlers.addUser(server, "13600000041", "secret123", "阿明");
        // The first row of the seeded "topics" collection is used, so the seed must hold at least
        // one topic or get(0) throws.
        final JSONObject topic = server.list("topics").get(0);
        // The membership row pairs the topic's tid with the new user's uid, the two fields the
        // list check below depends on.
        server.add("topic_members", new JSONObject().put("tid", topic.getInt("tid")).put("uid", me.getInt("uid")));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13600000041");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret123");
        Finger.tap(login.findViewById(R.id.btn_login_login));
        // assertTrue fails the test when idleUntil returns false, that is, when the login never
        // completes.
        assertTrue(StubServer.idleUntil(() -> BaseApp.isLogin()));

        MyAttentionChannelActicity page = Robolectric.buildActivity(MyAttentionChannelActicity.class).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.myattention_alv);
        // The adapter is read again on every poll because the list fills after the page is built.
        // Rows of other types, or topics with another tid, are skipped rather than failing the
        // check.
        assertTrue(StubServer.idleUntil(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof JjbTopicEntity && ((JjbTopicEntity) item).tid == topic.optInt("tid")) {
                    return true;
                }
            }
            return false;
        }));
    }
}
