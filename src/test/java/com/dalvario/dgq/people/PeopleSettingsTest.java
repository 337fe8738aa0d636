/*
 * Drives one logged-in user through the chat-limit switch and then the log-out confirmation,
 * against a StubServer started once for the class. The test waits on the user JSON returned by
 * People.login to change, so it depends on that object reflecting the server's later updates. It
 * also waits for both the local session to end and a request with action 1006 to be logged before
 * it checks that the settings screen is closing.
 */
package com.dalvario.dgq.people;

import static org.junit.Assert.assertTrue;

import com.dalvario.dgq.ChatManageActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.MineSettingActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: settings (chat limit) and log out. */
@RunWith(RobolectricTestRunner.class)
public class PeopleSettingsTest {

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
    public void chatLimitThenLogOut() throws Exception {
        final JSONObject me = People.login(server, "13800000061", "设置控");
        ChatManageActivity chat = People.start(ChatManageActivity.class);
        Finger.tap(chat.findViewById(R.id.rl_limit_private));
        // Polls until the user record shows im_status 1, because the tap returns before the
        // request is answered.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return me.optInt("im_status") == 1;
            }
        });

        final MineSettingActivity settings = People.start(MineSettingActivity.class);
        Finger.tap(settings.findViewById(R.id.rl_setmain_cancle));
        // The confirm button belongs to the dialog the previous tap opened, so getLatestDialog
        // must be read after that tap.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_comm_confrim));
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return !BaseApp.isLogin() && server.last("1006") != null;
            }
        });
        assertTrue(settings.isFinishing());
    }
}
