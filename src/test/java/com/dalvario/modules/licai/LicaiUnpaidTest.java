/*
 * Runs the LianLian pay flow against a local StubServer that lives for the whole class. The test
 * registers a user, points the app's static login state and the server session at it, and seeds an
 * unpaid order T1. It then opens the pay page in TextWebActivity and replays the page's return URL
 * through the WebView's client by hand. Finally it builds the activity that this starts as
 * ConfirmInfoActivity and expects the unpaid toast, the problem panel and an order still unpaid.
 */
package com.dalvario.modules.licai;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.modules.licai.LianLianAndProtocol.TextWebActivity;
import com.dalvario.modules.licai.lcComments.ConfirmInfoActivity;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The LianLian pay page of a stand-in whose payments no test let succeed (a class of its own: the call lasts
 * for the stand-in's life): the order stays unpaid and the confirm page says the payment is not done.
 */
@RunWith(RobolectricTestRunner.class)
public class LicaiUnpaidTest {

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
    public void thePayPageLeavesTheOrderUnpaid() throws Exception {
        int uid = AccountHandlers.addUser(server, "13700009931", "secret123", "理财").getInt("uid");
        BaseApp.userBaseInfos.uid = uid;
        BaseApp.userBaseInfos.isLogin = true;
        // Binds the app's PHPSESSID to the new uid on the stub server, matching the static login
        // fields set just above.
        server.login(BaseApp.userBaseInfos.PHPSESSID, uid);
        JSONObject order = server.add("lc_orders", new JSONObject().put("orderNo", "T1").put("uid", uid).put("productId", 2)
                .put("productName", "稳盈30天").put("rate", "8.50").put("days", 30).put("amount", "3000")
                .put("continueStatus", "B03").put("paid", false).put("withdrawn", false).put("time", "2026-12-01 10:00:00"));

        String payUrl = "http://" + server.host() + "/licai/lianlianPay?orderNo=T1";
        TextWebActivity page = Robolectric.buildActivity(TextWebActivity.class, new Intent().putExtra("fromWhere", "Pay")
                .putExtra("loadurl", payUrl).putExtra("orderNo", "T1")).setup().get();
        WebView web = page.findViewById(R.id.webView_lc_protocol);
        // Robolectric's WebView loads no pages, so the pay URL is fetched directly to read
        // data.returnUrl from the JSON the stub serves.
        String returnUrl = new JSONObject(new String(new java.net.URL(payUrl).openStream().readAllBytes(), "UTF-8"))
                .getJSONObject("data").getString("returnUrl");
        // Plays the page's redirect by hand: the client the activity installed on its WebView is
        // handed the return URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, returnUrl);
        // The intent the activity started on seeing the return URL; it is used as is to build
        // ConfirmInfoActivity.
        Intent back = shadowOf(page).getNextStartedActivity();
        ConfirmInfoActivity confirm = Robolectric.buildActivity(ConfirmInfoActivity.class, back).setup().get();
        assertTrue(StubServer.idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(confirm.findViewById(R.id.ll_confirm_problem).isShown());
        assertFalse(order.getBoolean("paid"));
    }
}
