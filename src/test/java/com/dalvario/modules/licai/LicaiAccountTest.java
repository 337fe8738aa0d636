/*
 * Walks the wealth screens from LcRecommentActivity against one stub server shared by all tests in
 * the class. Login works by writing BaseApp.userBaseInfos directly and binding that object's
 * PHPSESSID on the server. Orders and accounts are seeded as rows, and orders are paid by fetching
 * the LianLian pay page directly. Navigation goes through next, which waits for the started
 * intent, checks its class and builds the target from it. Asynchronous content is awaited with
 * idle, which pumps the main looper until a condition holds or time runs out.
 */
package com.dalvario.modules.licai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.modules.licai.CashPostal.CPChooseBankActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.TextWebActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.XieYiWenBenActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.ZqInfoActivity;
import com.dalvario.modules.licai.Main.HavingCommentsActivity;
import com.dalvario.modules.licai.Main.LcRecommentActivity;
import com.dalvario.modules.licai.Main.MineActivity;
import com.dalvario.modules.licai.Main.ProductCommActivity;
import com.dalvario.modules.licai.Main.ZqShowActivity;
import com.dalvario.modules.licai.NewsOrder.MyBBinActivity;
import com.dalvario.modules.licai.SecurityAndSupporting.BindBankInfoActivity;
import com.dalvario.modules.licai.SecurityAndSupporting.HaveCertificationActivity;
import com.dalvario.modules.licai.SecurityAndSupporting.MyMeansActivity;
import com.dalvario.modules.licai.Transaction.BuyingCommActivity;
import com.dalvario.modules.licai.Transaction.TransactionListActivity;
import com.dalvario.modules.licai.lcComments.CommentsActivity;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wealth account and a product's pages, reached from the wealth home LcRecommentActivity, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LicaiAccountTest {

    /**
     * Started once for the whole class, so each test registers its own phone number to get a
     * separate user.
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

    /** My account: a transaction, a holding's end-of-term handling changed, the finance gold drawn, my real name and card. */
    @Test
    public void myAccount() throws Exception {
        int uid = logIn("13700009921");
        server.letPaymentsSucceed();
        // Product 1 for 100 and product 2 for 2000 give two paid orders, the in-holding count of 2
        // checked below.
        pay(order(uid, 1, "100")); // the newbie order: its pay page grants the finance gold
        String held = order(uid, 2, "2000");
        pay(held);
        // Set by hand because pay() fetches the page outside the app, so the app's own pay-result
        // handling never runs.
        BaseApp.licaiInfo.put("isBuyNewOrder", true); // written by the pay result of the newbie order
        // The account row makes the user registered, with a real name and card that the
        // certification and card screens display.
        server.add("lc_accounts", new JSONObject().put("uid", uid).put("registered", true).put("realname", "王小明")
                .put("idCard", "110101199003070038").put("cardNo", "6222020200112233446").put("phone", "13900000000")
                .put("bankCode", "ICBC").put("bankName", "工商银行"));
        LcRecommentActivity home = Robolectric.buildActivity(LcRecommentActivity.class).setup().get();
        // The button sits inside the al_lr_project view, so it is looked up there.
        Finger.tap(home.findViewById(R.id.al_lr_project).findViewById(R.id.rl_main_gomine));
        MineActivity mine = next(home, MineActivity.class);
        assertTrue(idle(() -> "2".equals(text(mine, R.id.tv_main_zaitou))));

        Finger.tap(mine.findViewById(R.id.tv_mine_trans));
        // firstRow waits for the shown list to hold the row, taps it and returns the list
        // activity, so next can take the detail screen it started.
        BuyingCommActivity deal = next(firstRow(next(mine, TransactionListActivity.class), 0), BuyingCommActivity.class);
        assertEquals("100元", text(deal, R.id.tv_buyingcomm_amount));
        assertEquals("交易成功", text(deal, R.id.tv_buyingcomm_paystatus));

        Finger.tap(mine.findViewById(R.id.ll_mine_wodetouzi));
        // My investments reuse TransactionListActivity; row 1 opens the holding of the 2000 order.
        HavingCommentsActivity holding = next(firstRow(next(mine, TransactionListActivity.class), 1), HavingCommentsActivity.class);
        assertEquals("2013.97元", text(holding, R.id.tv_havcomm_Monery));
        // Choosing principal reinvestment and confirming the dialog makes the server set the
        // order's continueStatus to B01, and the page shows the matching text.
        Finger.tap(holding.findViewById(R.id.ll_showbtn_dqcl));
        Finger.tap(holding.findViewById(R.id.btn_benjinxutou));
        Finger.tap(ConfirmDialog.positiveButton);
        assertTrue(idle(() -> "到期本金续投，取出收益".equals(text(holding, R.id.tv_having_daoqichuli))));
        assertEquals("B01", server.find("lc_orders", "orderNo", held).getString("continueStatus"));

        Finger.tap(mine.findViewById(R.id.ll_mine_licaijin));
        MyBBinActivity gold = next(mine, MyBBinActivity.class);
        ListView golds = gold.findViewById(R.id.alv_bbin_list);
        // Waits for both the drawable amount and at least two rows.
        assertTrue(idle(() -> "43.47".equals(((TextView) golds.findViewById(R.id.tv_bbin_getCash)).getText().toString())
                && golds.getAdapter().getCount() > 1));
        Finger.tap(gold.findViewById(R.id.btn_bbin_getMymoney));
        // peek leaves the intent queued for next; this copy is needed to deliver the withdrawal's
        // result back to gold.
        Intent drawIntent = shadowOf(gold).peekNextStartedActivity();
        CPChooseBankActivity draw = next(gold, CPChooseBankActivity.class);
        Finger.tap(draw.findViewById(R.id.btn_quchu_getout));
        assertTrue(idle(draw::isFinishing));
        // Activities built separately do not pass results to each other, so the child's result
        // code and intent are delivered to gold by hand.
        shadowOf(gold).receiveResult(drawIntent, shadowOf(draw).getResultCode(), shadowOf(draw).getResultIntent());
        assertEquals("已提取43.47元,预计7个工作日内到账", text(gold, R.id.btn_bbin_getMymoney));
        Finger.tapItem(golds, null, 1, 0);
        HavingCommentsActivity goldDetail = next(gold, HavingCommentsActivity.class);
        assertTrue(idle(() -> "18888元".equals(text(goldDetail, R.id.tv_havcomm_amount_new))));
        // The gold detail links to the list of loans behind it; more than one row means that list
        // has loaded.
        Finger.tap(goldDetail.findViewById(R.id.ll_zqshow));
        ZqShowActivity loans = next(goldDetail, ZqShowActivity.class);
        assertTrue(idle(() -> ((ListView) loans.findViewById(R.id.alv_zqshow_list)).getAdapter().getCount() > 1));

        Finger.tap(mine.findViewById(R.id.ll_mine_ziliao));
        MyMeansActivity means = next(mine, MyMeansActivity.class);
        // Both rows are tapped on the same means screen, and next consumes each started intent in
        // turn.
        Finger.tap(means.findViewById(R.id.ll_security_shiming));
        HaveCertificationActivity cert = next(means, HaveCertificationActivity.class);
        assertTrue(idle(() -> "王小明".equals(text(cert, R.id.tv_cert_userName))));
        Finger.tap(means.findViewById(R.id.ll_security_bindcard));
        BindBankInfoActivity card = next(means, BindBankInfoActivity.class);
        // The card screen shows only the last four digits of the stored number.
        assertTrue(idle(() -> "3446".equals(text(card, R.id.tv_bankinfo_num))));
        assertEquals("工商银行", text(card, R.id.tv_bankinfo_bankName));
    }

    /** A product from the home list: its details, the protocol list and one protocol page, the loan records. */
    @Test
    public void productDetailsProtocolAndLoanRecords() throws Exception {
        // Only a signed-in user is needed here; no orders are seeded.
        logIn("13700009922");
        LcRecommentActivity home = Robolectric.buildActivity(LcRecommentActivity.class).setup().get();
        View order = home.findViewById(R.id.al_lr_project).findViewById(R.id.btn_recomm_right_newOrder);
        TextView name = home.findViewById(R.id.al_lr_project).findViewById(R.id.tv_finince_productName);
        // isShown also needs every ancestor to be visible.
        assertTrue(idle(() -> order.isShown() && name.length() > 0)); // the button shows before the product arrives
        Finger.tap(order);
        CommentsActivity product = next(home, CommentsActivity.class);
        assertTrue(idle(() -> "12.00%".equals(text(product, R.id.tv_capital_comm))));
        Finger.tap(product.findViewById(R.id.ll_comments_productcomm));
        ProductCommActivity details = next(product, ProductCommActivity.class);
        assertEquals("新手专享简介", text(details, R.id.tv_product_productname));
        assertEquals("7天", text(details, R.id.tv_product_timelong));

        Finger.tap(details.findViewById(R.id.ll_product_comm_xianqin));
        XieYiWenBenActivity protocols = next(details, XieYiWenBenActivity.class);
        // The ll_wobaifu row is shown and the alv_wenti list is hidden on this screen.
        assertTrue(protocols.findViewById(R.id.ll_wobaifu).isShown());
        assertFalse(protocols.findViewById(R.id.alv_wenti).isShown());
        Finger.tap(protocols.findViewById(R.id.ll_wobaifu));
        TextWebActivity page = next(protocols, TextWebActivity.class);
        // The protocol page is addressed on the server's /web path; the WebView records the
        // address without loading it.
        assertEquals("http://" + server.host() + "/web/licai/platform_agreement.html",
                shadowOf((WebView) page.findViewById(R.id.webView_lc_protocol)).getLastLoadedUrl());

        Finger.tap(details.findViewById(R.id.ll_product_comm_zijin));
        ZqInfoActivity records = next(details, ZqInfoActivity.class);
        ListView list = records.findViewById(R.id.alv_zq_info);
        // findViewById on the ListView finds the first row's title once rows exist; the expected
        // title has its name masked.
        assertTrue(idle(() -> list.findViewById(R.id.tv_lc_item_title) != null));
        assertEquals("李*  50000元", ((TextView) list.findViewById(R.id.tv_lc_item_title)).getText().toString());
    }

    /**
     * Registers a user, marks BaseApp.userBaseInfos as logged in with that uid, and binds the
     * app's existing PHPSESSID to the uid on the server.
     */
    private static int logIn(String phone) throws Exception {
        int uid = AccountHandlers.addUser(server, phone, "secret123", "理财" + phone).getInt("uid");
        BaseApp.userBaseInfos.uid = uid;
        BaseApp.userBaseInfos.isLogin = true;
        server.login(BaseApp.userBaseInfos.PHPSESSID, uid);
        return uid;
    }

    /** An unpaid order of the product, as createOrder stores it. */
    private static String order(int uid, int productId, String amount) throws Exception {
        // Order numbers are T followed by the next id of lc_orders, so they are unique on this
        // server.
        String orderNo = "T" + server.nextId("lc_orders");
        // productId counts from 1, so product 1 is element 0 of the seeded products array; the
        // name, rate, days and continueStatus are copied from it.
        JSONObject p = ((JSONObject) server.seed("licai")).getJSONArray("products").getJSONObject(productId - 1);
        server.add("lc_orders", new JSONObject().put("orderNo", orderNo).put("uid", uid).put("productId", productId)
                .put("productName", p.getString("productName")).put("rate", p.getString("annualizedYield"))
                .put("days", p.getInt("deadline")).put("amount", amount).put("continueStatus", p.getString("continueStatus"))
                .put("paid", false).put("withdrawn", false).put("time", "2026-12-01 10:00:00"));
        return orderNo;
    }

    /** Opens the order's LianLian pay page on the stand-in, which pays it (payments let succeed). */
    private static void pay(String orderNo) throws Exception {
        // Fetching the page is enough for the server to pay the order once payments are allowed to
        // succeed; the body is closed unread.
        new java.net.URL("http://" + server.host() + "/licai/lianlianPay?orderNo=" + orderNo).openStream().close();
    }

    /** Clicks the row of the pager's shown list once loaded; returns the activity. */
    private static Activity firstRow(Activity a, int row) throws Exception {
        ListView[] list = new ListView[1];
        // The pager holds several lists, and only the one currently shown is searched. The wait
        // lasts until it has more than row items, so row 1 needs at least 2.
        assertTrue(idle(() -> (list[0] = shownList(a.getWindow().getDecorView())) != null && list[0].getAdapter().getCount() > row));
        Finger.tapItem(list[0], null, row, 0);
        return a;
    }

    private static ListView shownList(View v) {
        // Depth-first: the first shown ListView in child order wins, and for a view that is not a
        // ViewGroup the loop does not run.
        if (v instanceof ListView && v.isShown()) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = shownList(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // peek first so waiting does not consume the intent; get then removes it, so the next call
        // sees the following one.
        assertTrue(idle(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the target with the captured intent, as if the
        // system had launched it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns false instead of throwing on timeout, so callers wrap it in assertTrue.
     */
    private static boolean idle(java.util.concurrent.Callable<Boolean> done) throws Exception {
        return StubServer.idleUntil(done);
    }
}
