/*
 * Drives the daily sign-in screen under Robolectric against one StubServer that is started once
 * for the class and stopped after it. The test logs in through the real login screen and then
 * opens the sign-in screen. It checks that one sign-in shows in the label, in the server's "signs"
 * rows and in the month grid. A second screen opened the same day must find the user already
 * signed and refuse another sign-in.
 */
package com.dalvario.dgq.sign.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.sign.adapter.CalendarAdapter;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The newer daily sign-in calendar against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignCalendarTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Sign in once: the total, the month grid and the ranking show it; a second sign-in the same day is refused. */
    @Test
    public void signInOnceADay() throws Exception {
        // The user goes into the server's store first, so the login below sees these credentials;
        // the returned JSON carries the uid used to look up this user's sign rows.
        JSONObject user = AccountHandlers.addUser(server, "13600000001", "secret123", "签到达人");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13600000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret123");
        Finger.tap(login.findViewById(R.id.btn_login_login));
        // idleUntil returns whether the condition came true, so the assertTrue fails the test if
        // login never completes instead of letting the later steps run logged out.
        assertTrue(StubServer.idleUntil(() -> BaseApp.isLogin()));

        RegistrationActivity sign = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        final TextView button = sign.findViewById(R.id.tv_to_sign);
        // The label is read inside the wait because the screen fills it only once the server's
        // answer arrives; tapping before that could act on a stale state.
        assertTrue(StubServer.idleUntil(() -> "签到".equals(button.getText().toString())));
        Finger.tap(button);
        assertTrue(StubServer.idleUntil(() -> "积分兑换".equals(button.getText().toString())));
        assertEquals("累计签到1天", ((TextView) sign.findViewById(R.id.sign_tv_day)).getText().toString());
        // The same yyyy-MM-dd pattern as the server's "day" field, so the string comparison below
        // matches the row written today.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(server.find("signs", "uid", user.getInt("uid")).getString("day").equals(today));
        // Characters from index 8 of yyyy-MM-dd are the two day digits; parseInt drops a leading
        // zero, so "…-07" gives 7, the grid position checked next.
        int day = Integer.parseInt(today.substring(8));
        GridView grid = sign.findViewById(R.id.gridview_content);
        assertTrue(((CalendarAdapter) grid.getAdapter()).isSigned(day));

        // opened again the same day: signed already (the button exchanges coins), the ranking lists the user
        RegistrationActivity again = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        final TextView button2 = again.findViewById(R.id.tv_to_sign);
        // The wait covers both the button label and the ranking list, since both are filled from
        // separate server answers that may arrive in either order.
        assertTrue(StubServer.idleUntil(() -> "工钱兑换".equals(button2.getText().toString())
                && again.listData.size() == 1 && "签到达人".equals(again.listData.get(0).nickname)));
        // The button now leads to an exchange rather than to sign-in, so the presenter is called
        // directly to send a second sign-in request.
        again.presenter.signIn();
        assertTrue(StubServer.idleUntil(() -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast())));
        // The refused request must not add a row, so the store still holds exactly the one sign
        // made above.
        assertEquals(1, server.list("signs").size());
    }
}
