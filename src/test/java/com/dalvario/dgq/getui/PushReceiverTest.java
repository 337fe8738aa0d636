/*
 * Checks that a push payload turns into a notification whose tap goes through NotifyActivity to
 * the main screen and then to the matching detail screen. pushThenTap builds the payload and
 * broadcasts it as the push SDK would. It then reads notification 1, replays its content intent in
 * NotifyActivity, builds MainFragmentActivity from what NotifyActivity started and returns what
 * that starts. The two tests differ only in pushtype and data, and each checks which screen opens
 * and which id it was handed.
 */
package com.dalvario.dgq.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.NotifyActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.stubserver.StubServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message (Getui payload, action 10001) for a topic or a thread: its notification opens
 * NotifyActivity, which hands the topic or post to the main screen, which opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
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
     * Each step builds the next activity from the intent the previous one started, so a break
     * anywhere shows up as a null or wrong component.
     */
    private Intent pushThenTap(JSONObject data, String pushtype) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the notification throttle: the last alert was long ago
        BaseApp.getInstance().setDataTable("time_notify", 0L);
        // data goes in as a string holding JSON, not as a nested object; pushtype chooses topic or
        // thread.
        JSONObject push = new JSONObject().put("type", "push").put("title", "打工圈").put("body", "有新内容")
                .put("pushtype", pushtype).put("pushid", 7).put("data", data.toString());
        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        // The payload travels as UTF-8 bytes under payload, with action 10001 beside it.
        extras.putByteArray("payload", push.toString().getBytes("UTF-8"));
        // as the push SDK delivers it
        app.sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID").putExtras(extras));
        // Runs the receiver and anything it posts, so the notification exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is expected under id 1.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("打工圈", n.tickerText.toString());
        // The saved intent is what the PendingIntent would launch on a tap.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, tap).setup().get();
        // 600 ms of looper time passes, so work NotifyActivity posted with a delay has run before
        // its started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent main = shadowOf(notify).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
        // Nothing is idled after setup(), so the detail screen must be started while the intent is
        // handled during create, start or resume.
        MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class, main).setup().get();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        return opened;
    }

    @Test
    public void topicPushOpensTopic() throws Exception {
        Intent opened = pushThenTap(new JSONObject().put("tid", 12).put("towntalk", "深圳打工"), "topic");
        assertEquals(PostListActivity.class.getName(), opened.getComponent().getClassName());
        // tid 12 from the push data arrives in the topic bundle.
        assertEquals(12, opened.getBundleExtra("topic").getInt("tid"));
    }

    @Test
    public void threadPushOpensPost() throws Exception {
        Intent opened = pushThenTap(new JSONObject().put("tid", 12).put("thid", 345).put("message", "厂里发奖金"), "thread");
        assertEquals(CommentsActivity.class.getName(), opened.getComponent().getClassName());
        // thid 345 arrives in the thread bundle; tid and message are sent too but not checked.
        assertEquals(345, opened.getBundleExtra("thread").getInt("thid"));
    }
}
