/*
 * Checks the sign-in screen's 7-day gift badge and its rules page, using one StubServer shared by
 * the class. Login state is set by hand and six earlier sign rows in the current month are written
 * straight into the store. The test then expects an unearned badge that ignores taps until today's
 * sign-in, which marks it claimed and shows its dialog. Last, the rules link must open the rules
 * screen, and that screen's close text must finish it.
 */
package com.dalvario.dgq.sign.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sign-in calendar's 7-day gift and its rules page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignGiftTest {

    /**
     * Static so the class-level hooks can start and stop it; all tests here share one server and
     * its store.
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

    /** Six days signed this month: the 7-day badge is not earned (a tap does nothing); the 7th sign-in claims it. */
    @Test
    public void sevenDayGiftAndRules() throws Exception {
        JSONObject user = AccountHandlers.addUser(server, "13600000003", "secret123", "老签到");
        // Login is set directly on the app's user info rather than through the login screen;
        // server.login then binds the app's session id to this uid so the server treats requests
        // as this user's.
        BaseApp.userBaseInfos.uid = user.getInt("uid");
        BaseApp.userBaseInfos.isLogin = true;
        server.login(BaseApp.userBaseInfos.PHPSESSID, user.getInt("uid"));
        // This Calendar is moved by the loop below; today's day of month is read first and kept in
        // its own variable, because the instance no longer points at today after the loop.
        Calendar day = Calendar.getInstance();
        int today = day.get(Calendar.DAY_OF_MONTH);
        // d walks from day 1 and n counts rows written; today is skipped, so today's sign-in stays
        // open. If today is the 3rd, days 1, 2, 4, 5, 6 and 7 are written. Six such days always
        // exist because every month has at least 28.
        for (int d = 1, n = 0; n < 6; d++) {
            if (d != today) {
                day.set(Calendar.DAY_OF_MONTH, d);
                // %tF formats the Calendar as yyyy-MM-dd, the form the server stores in "day".
                server.add("signs", new JSONObject().put("uid", user.getInt("uid"))
                        .put("day", String.format("%tF", day)).put("money", 5));
                n++;
            }
        }

        RegistrationActivity sign = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        final TextView button = sign.findViewById(R.id.tv_to_sign);
        final View gift7 = sign.findViewById(R.id.cbt1);
        final TextView status = gift7.findViewById(R.id.tv_status);
        // The wait also needs the grid's adapter to be set, so the calendar answer has arrived
        // before the badge is inspected.
        assertTrue(StubServer.idleUntil(() -> "签到".equals(button.getText().toString())
                && "总签到6天".equals(((TextView) sign.findViewById(R.id.sign_tv_day)).getText().toString())
                && ((GridView) sign.findViewById(R.id.gridview_content)).getAdapter() != null)); // the calendar too
        assertEquals("无资格", status.getText().toString());
        Finger.tap(gift7.findViewById(R.id.iv_img));
        // No dialog was ever shown in this test, so a null latest dialog proves the tap on the
        // unearned badge opened nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // This sign-in is the seventh this month, so the badge's status must turn to claimed and
        // its reward dialog must appear.
        Finger.tap(button);
        assertTrue(StubServer.idleUntil(() -> "已领取".equals(status.getText().toString())));
        assertEquals("连续签到7天礼包：奖励10工钱", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("15", ((TextView) sign.findViewById(R.id.sign_tv_money)).getText().toString());

        // the rules page opens from the rules link and its close text shuts it
        Finger.tap(sign.findViewById(R.id.tv_guize));
        // The rules link does not open a screen by itself; it records an intent, which
        // Robolectric's shadow hands back so the test can start that screen from it.
        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(SignRules.class.getName(), next.getComponent().getClassName());
        SignRules rules = Robolectric.buildActivity(SignRules.class, next).setup().get();
        Finger.tap(rules.findViewById(R.id.tv_pop_close));
        assertTrue(rules.isFinishing());
    }
}
