/*
 * Registers a user with a mobile number and a session on the test server and hands the same
 * session to JjbApi. It then drives ExchangeFeeActivity through one refused exchange and one
 * accepted exchange. The server's exchanges list shows what the screen sent, so the refused
 * attempt must leave it empty.
 */
package com.dalvario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dalvario.app.Hongbao.view.ExchangeFeeActivity;
import com.dalvario.app.net.JjbApi;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job "invite friends and exchange phone credit": the stand-in's rewards of this phone add up to 40 yuan;
 * 50 yuan is refused as not enough balance, 30 yuan is exchanged to the phone, after which the
 * exchange button says the balance is not enough.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerInviteTest extends TrackerTestSupport {

    @Test
    public void exchangePhoneCreditWithTheInvitationReward() throws Exception {
        final int uid = 200031;
        server.add("users", new org.json.JSONObject().put("uid", uid).put("mobile", "13800000031"));
        server.login("tracker-invite-session", uid);
        // The screen's requests carry this session, which the server maps to uid.
        JjbApi.setSession("tracker-invite-session");

        final ExchangeFeeActivity screen = start(ExchangeFeeActivity.class);
        // The balance must appear in the description before any amount is chosen.
        waitFor(() -> text(screen, R.id.tv_desc).contains("40"));
        // The number is typed with spaces, but the stored exchange holds the digits only.
        type(screen, R.id.ed_mobile, "138 0000 0031");
        ListView list = (ListView) screen.findViewById(R.id.exchange_free_list);

        // rows: 0 header, 1 → 30, 2 → 50, 3 → 100
        Finger.tapItem(list, list, 2, 2);
        click(screen, R.id.tv_to_exchange);
        assertEquals("余额不足", toast());
        assertEquals(0, server.list("exchanges").size());

        Finger.tapItem(list, list, 1, 1);
        click(screen, R.id.tv_to_exchange);
        assertEquals("正在兑换", toast());
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertEquals(30, server.list("exchanges").get(0).getInt("money"));
        assertEquals("13800000031", server.list("exchanges").get(0).getString("mobile"));
        // Runs the main-looper work left by the exchange before the dialog is closed.
        ShadowLooper.idleMainLooper();

        // the balance is now 10: closing the dialog turns the exchange button off and leaves
        clickInDialog("知道了");
        assertEquals("余额不足", text(screen, R.id.tv_to_exchange));
        // Closing the dialog also finishes the activity.
        assertTrue(screen.isFinishing());
    }
}
