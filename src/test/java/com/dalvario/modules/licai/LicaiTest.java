/*
 * Walks the wealth module's screens end to end under Robolectric against one StubServer: buying
 * through real name and card binding, the newbie product's single purchase, switching accounts,
 * withdrawal, large totals, the pay page and system messages. Most tests start with logIn, which
 * registers a new user with a fresh phone number on each call. Some tests then add rows straight
 * to the server with add or paidOrder. Moves between screens go through next, which waits for the
 * started Intent, checks its target class and builds that activity. Every wait goes through idle,
 * which returns whether StubServer.idleUntil saw its condition hold, hence the assertTrue around
 * each one.
 */
package com.dalvario.modules.licai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.MineSettingActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.modules.licai.BindInfo.view.BindBankCardActivity;
import com.dalvario.modules.licai.BindInfo.view.BindCertificationActivity;
import com.dalvario.modules.licai.CashPostal.CPChooseBankActivity;
import com.dalvario.modules.licai.CashPostal.CashPostalActivity;
import com.dalvario.modules.licai.CashPostal.CashPostalCommActivity;
import com.dalvario.modules.licai.Common.Widget.ProgressView.NumberProgressBar;
import com.dalvario.modules.licai.Common.config.LicaiConstants;
import com.dalvario.modules.licai.LianLianAndProtocol.BuyingResultActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.TextWebActivity;
import com.dalvario.modules.licai.Main.LcRecommentActivity;
import com.dalvario.modules.licai.Main.MineActivity;
import com.dalvario.modules.licai.Main.SysMessageActivity;
import com.dalvario.modules.licai.NewsOrder.MyBBinActivity;
import com.dalvario.modules.licai.NewsOrder.NoBuyNewsOrderActivity;
import com.dalvario.modules.licai.Transaction.TransactionListActivity;
import com.dalvario.modules.licai.lcComments.CommentsActivity;
import com.dalvario.modules.licai.lcComments.ConfirmInfoActivity;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wealth module's jobs through its screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LicaiTest {

    private static StubServer server;
    /**
     * Counter behind logIn's phone numbers and names; it is incremented before use, so the first
     * login gets suffix 0001.
     */
    private static int phones = 0;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Product page, real name (a wrong id number refused), bank card (a wrong number and an unserved bank refused), on to the order. */
    @Test
    public void buyGoesThroughRealNameAndBankCard() throws Exception {
        int uid = logIn();
        CommentsActivity product = Robolectric.buildActivity(CommentsActivity.class).setup().get();
        // The rate text appearing marks the product as loaded, so the invest button is tapped only
        // after that.
        assertTrue(idle(() -> "12.00%".equals(text(product, R.id.tv_capital_comm))));
        Finger.tap(product.findViewById(R.id.tv_right_away_invest));
        // With no real name yet, invest leads to the certification screen.
        BindCertificationActivity cert = next(product, BindCertificationActivity.class);
        type(cert, R.id.et_idName, "王小明");
        type(cert, R.id.et_idCard, "110101199003070000");
        Finger.tap(cert.findViewById(R.id.btn_bindcert_sure));
        // The refusal is checked as a showing dialog with exactly this text, then the number is
        // typed again.
        assertTrue(dialogShows("身份证号输入错误"));
        type(cert, R.id.et_idCard, "110101199003070038");
        Finger.tap(cert.findViewById(R.id.btn_bindcert_sure));
        BindBankCardActivity card = next(cert, BindBankCardActivity.class);
        // The name entered on the certification screen is carried over to the card screen.
        assertEquals("王小明", text(card, R.id.tv_bank_idName));
        type(card, R.id.et_input_bankcard, "6222020200112233441");
        type(card, R.id.et_input_phone, "13900000000");
        Finger.tap(card.findViewById(R.id.btn_bindbankcard_sure));
        assertTrue(dialogShows("请检查您的银行卡号格式是否正确"));
        type(card, R.id.et_input_bankcard, "6225880200112233448"); // a bank the server doesn't serve
        Finger.tap(card.findViewById(R.id.btn_bindbankcard_sure));
        assertTrue(dialogShows("暂不支持该银行的银行卡"));
        // After the unserved-bank refusal, the bank info line must not show the text null.
        assertFalse(text(card, R.id.tv_bank_info).contains("null"));
        type(card, R.id.et_input_bankcard, "6222020200112233446");
        Finger.tap(card.findViewById(R.id.btn_bindbankcard_sure));
        next(card, ConfirmInfoActivity.class);
        // After binding, the card screen's bank info shows the limits for the accepted card.
        assertEquals("单笔5万/单日20万", text(card, R.id.tv_bank_info));
        // The server's account row holds the id number and bank name, and BaseApp.licaiInfo marks
        // the bank as authenticated.
        JSONObject account = server.find("lc_accounts", "uid", uid);
        assertEquals("110101199003070038", account.getString("idCard"));
        assertEquals("工商银行", account.getString("bankName"));
        assertTrue(BaseApp.licaiInfo.isBankAuthenticated);
    }

    /** The newbie product bought once is refused with the app's message. */
    @Test
    public void newbieProductBoughtOnceIsRefused() throws Exception {
        int uid = logIn();
        // A paid order of product 1 is seeded directly, so the user already holds it before
        // opening the finance screen.
        paidOrder(uid, 1, "100");
        NoBuyNewsOrderActivity finance = Robolectric.buildActivity(NoBuyNewsOrderActivity.class).setup().get();
        Finger.tap(finance.findViewById(R.id.btn_money_getlicaimoney));
        CommentsActivity product = next(finance, CommentsActivity.class);
        // Any non-empty rate text counts as loaded here.
        assertTrue(idle(() -> text(product, R.id.tv_capital_comm).length() > 0));
        Finger.tap(product.findViewById(R.id.tv_right_away_invest));
        assertTrue(dialogShows("你已购买新手标,不能再次购买"));
    }

    /** The newbie product from the home: bought once, which opens its finance gold; a second try is refused. */
    @Test
    public void newbieFromTheHomeBoughtOnceThenRefused() throws Exception {
        LicaiConstants.newbieMode = 0; // as the app starts
        int uid = logIn();
        server.letPaymentsSucceed();
        // An account with a bound card is seeded, so invest goes straight to the confirm screen
        // instead of to real name.
        server.add("lc_accounts", new JSONObject().put("uid", uid).put("registered", true).put("realname", "李小红")
                .put("idCard", "110101198505050032").put("cardNo", "6222020200112233453").put("phone", "13900000001")
                .put("bankCode", "ICBC").put("bankName", "工商银行"));
        LcRecommentActivity home = Robolectric.buildActivity(LcRecommentActivity.class).setup().get();
        // Both views are looked up inside the al_lr_project container.
        View newbie = home.findViewById(R.id.al_lr_project).findViewById(R.id.btn_recomm_right_newOrder);
        TextView productName = home.findViewById(R.id.al_lr_project).findViewById(R.id.tv_finince_productName);
        assertTrue(idle(() -> newbie.isShown() && productName.length() > 0)); // the button shows before the product arrives
        Finger.tap(newbie);
        CommentsActivity product = next(home, CommentsActivity.class);
        assertTrue(idle(() -> "12.00%".equals(text(product, R.id.tv_capital_comm))));
        Finger.tap(product.findViewById(R.id.tv_right_away_invest));
        next(product, ConfirmInfoActivity.class);
        // typing an amount throws on the code's hidden colour: the order is made as createOrder makes it, then paid on its page
        String orderNo = paidOrder(uid, 1, "100");
        // The seeded order is set back to unpaid, so the pay page's flow is what pays it.
        server.find("lc_orders", "orderNo", orderNo).put("paid", false);
        // payPage follows the return URL, which starts ConfirmInfoActivity, which in turn starts
        // the result screen.
        BuyingResultActivity result = next(next(payPage(orderNo), ConfirmInfoActivity.class), BuyingResultActivity.class);
        assertTrue(idle(() -> "7天".equals(text(result, R.id.tv_result_protype))));
        // The end date must be the start date plus the 7-day term, comparing only the first ten
        // characters, the date part, of each text.
        assertEquals(java.time.LocalDate.parse(text(result, R.id.tv_result_startime).substring(0, 10)).plusDays(7).toString(),
                text(result, R.id.tv_result_endtime).substring(0, 10));
        Finger.tap(result.findViewById(R.id.btn_return_main));
        MineActivity mine = next(result, MineActivity.class);
        Finger.tap(mine.findViewById(R.id.ll_mine_licaijin));
        MyBBinActivity gold = next(mine, MyBBinActivity.class);
        // After the purchase, the finance gold screen shows 43.47.
        assertTrue(idle(() -> "43.47".equals(text(gold, R.id.tv_bbin_getCash))));

        // The same home activity's newbie button is tapped again; this second purchase must be
        // refused.
        Finger.tap(newbie);
        CommentsActivity again = next(home, CommentsActivity.class);
        assertTrue(idle(() -> "12.00%".equals(text(again, R.id.tv_capital_comm))));
        Finger.tap(again.findViewById(R.id.tv_right_away_invest));
        assertTrue(dialogShows("你已购买新手标,不能再次购买"));
    }

    /** Two accounts one after the other on one phone: the first, its card bound, logs out; the next starts at its real name. */
    @Test
    public void theNextAccountOnThePhoneHasItsOwnState() throws Exception {
        // Sets up the first account, logged in with a bound card.
        confirmWithABoundCard();
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        Finger.tap(settings.findViewById(R.id.rl_setmain_cancle));
        // Logging out needs the confirm dialog's button, and the wait then checks that BaseApp no
        // longer reports a login.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_comm_confrim));
        assertTrue(idle(() -> !BaseApp.isLogin()));

        // The next logIn makes a new user with no account row; invest must start at real name, so
        // nothing of the first user's card carried over.
        logIn();
        CommentsActivity again = Robolectric.buildActivity(CommentsActivity.class).setup().get();
        assertTrue(idle(() -> "12.00%".equals(text(again, R.id.tv_capital_comm))));
        Finger.tap(again.findViewById(R.id.tv_right_away_invest));
        next(again, BindCertificationActivity.class);
    }

    /** Leaving the product page stops its turning tips: nothing of the closed page runs on. */
    @Test
    public void leavingTheProductStopsItsTips() throws Exception {
        // The controller is kept so the page can be taken to destroy.
        ActivityController<CommentsActivity> page = Robolectric.buildActivity(CommentsActivity.class).setup();
        TextSwitcher tips = page.get().findViewById(R.id.tv_comm_vertecil);
        // Waits until the switcher holds both of its child views.
        assertTrue(idle(() -> tips.getChildCount() == 2));
        Finger.tap(page.get().findViewById(R.id.fl_left_back));
        page.pause().stop().destroy();
        // The displayed child is noted after destroy and the main looper advanced 3 seconds; an
        // unchanged index shows that no scheduled switch ran.
        int shown = tips.getDisplayedChild();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, tips.getDisplayedChild());
    }

    /** The earnings comparison shown, closed with back and shown again: its new bar waits its second, no earlier timer drives it. */
    @Test
    public void earningsShownTwiceRunsOneTimer() throws Exception {
        ConfirmInfoActivity confirm = confirmWithABoundCard();
        Finger.tap(confirm.findViewById(R.id.iv_input_pop));
        // Real time passes here, then idle is called only for its effect on pending work, its
        // result ignored.
        Thread.sleep(1100); // the first bar is running
        idle(() -> true);
        View shown = shadowOf(confirm.getApplication()).getLatestPopupWindow().getContentView().getRootView();
        // Back is sent as a key down then up on the popup's root view, as a real back press would
        // arrive.
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Finger.tap(confirm.findViewById(R.id.iv_input_pop));
        // The bar is taken from the popup opened second, not from the first.
        NumberProgressBar bar = shadowOf(confirm.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.numberbar1);
        idle(() -> true);
        // The progress after idling must not change across 300 ms of real time and another idle;
        // only then must it still reach its maximum.
        int started = bar.getProgress(); // the steps already on their way
        Thread.sleep(300);
        idle(() -> true);
        assertEquals(started, bar.getProgress());
        assertTrue(idle(() -> bar.getProgress() == bar.getMax()));
    }

    /** My account shows the order; withdraw it with the SMS code, then the account shows the new balance. */
    @Test
    public void withdrawWithSmsCode() throws Exception {
        int uid = logIn();
        // Product 2 for 2000 is seeded as already paid.
        String orderNo = paidOrder(uid, 2, "2000");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // 2013.97 is the 2000 principal plus the 13.97 earnings that the next line checks on their
        // own.
        assertTrue(idle(() -> "2013.97".equals(text(mine, R.id.tv_capital))));
        assertEquals("13.97", text(mine, R.id.tv_main_qitou));
        Finger.tap(mine.findViewById(R.id.ll_mine_kequchu));
        CashPostalActivity list = next(mine, CashPostalActivity.class);
        android.widget.ListView listView = list.findViewById(R.id.alv_tixian);
        // Data rows exist once the adapter count exceeds headers plus footers.
        assertTrue(idle(() -> listView.getAdapter().getCount() > listView.getHeaderViewsCount() + listView.getFooterViewsCount()));
        // a pull after the first load: 正在刷新... until the answer, then closed; the list loads again, one row still
        TextView tips = listView.findViewById(R.id.head_tipsTextView);
        // The request count before the pull is also the index of the first request the pull makes.
        int asked = server.requests().size();
        LicaiRecommentTest.pull(listView);
        assertEquals("正在刷新...", tips.getText().toString());
        assertTrue(idle(() -> !"正在刷新...".equals(tips.getText().toString())));
        // That first request after the pull must be the cash list action.
        assertEquals("/licai/cashPostals", server.requests().get(asked).action);
        // The data rows, which are the count minus headers and footers, are still exactly 1 after
        // reloading.
        assertEquals(1, listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());
        int row = listView.getHeaderViewsCount();
        Finger.tapItem(listView, null, row, 0);
        CashPostalCommActivity detail = next(list, CashPostalCommActivity.class);
        // The detail offers the whole 2013.97 for withdrawal.
        assertEquals("2013.97元", text(detail, R.id.tv_Comm_goOutMoney));
        Finger.tap(detail.findViewById(R.id.btn_right_away_getout));
        // The withdraw Intent is kept instead of built at once, so a copy with a changed amount
        // can be tried first.
        Intent withdraw = shadowOf(detail).getNextStartedActivity();

        // more than the order's balance is refused
        Intent tooMuch = new Intent(withdraw).putExtra("repayMoney", "9999");
        // The copy asks for 9999, above the 2013.97 held; the whole code flow runs and is refused
        // by toast.
        CPChooseBankActivity greedy = Robolectric.buildActivity(CPChooseBankActivity.class, tooMuch).setup().get();
        withdrawWithCode(greedy, uid);
        assertTrue(idle(() -> "取出金额超过可取出余额".equals(ShadowToast.getTextOfLatestToast())));

        // The unchanged Intent withdraws the full balance.
        CPChooseBankActivity out = Robolectric.buildActivity(CPChooseBankActivity.class, withdraw).setup().get();
        withdrawWithCode(out, uid);
        BuyingResultActivity result = next(out, BuyingResultActivity.class);
        assertEquals("成功取出2013.97元", text(result, R.id.tv_buyResu_head_title));
        assertTrue(server.find("lc_orders", "orderNo", orderNo).getBoolean("withdrawn"));
        MineActivity after = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertTrue(idle(() -> "0.0".equals(text(after, R.id.tv_capital))));
    }

    /** My account's total of a large order is its principal plus earnings to the cent. */
    @Test
    public void aLargeTotalToTheCent() throws Exception {
        // For 12345678.91 of product 2, the earnings are 86250.63 and the total must be their
        // exact sum, 12345678.91 + 86250.63 = 12431929.54.
        paidOrder(logIn(), 2, "12345678.91");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertTrue(idle(() -> "86250.63".equals(text(mine, R.id.tv_main_qitou))));
        assertEquals("12431929.54", text(mine, R.id.tv_capital));
    }

    /** The LianLian pay page (stand-in, payments let succeed) pays the order; its return address leads to the result, then the account holds it. */
    @Test
    public void payOnTheLianLianPageThenTheAccountHoldsTheOrder() throws Exception {
        int uid = logIn();
        MineActivity before = Robolectric.buildActivity(MineActivity.class).setup().get(); // nothing bought yet
        // Waits both for the user's data to be loaded and for the empty total, 0.00.
        assertTrue(idle(() -> BaseApp.isLcUserLoaded() && "0.00".equals(text(before, R.id.tv_capital))));
        String orderNo = paidOrder(uid, 2, "3000");
        server.find("lc_orders", "orderNo", orderNo).put("paid", false);
        server.letPaymentsSucceed();
        // The pay page's return leads to ConfirmInfoActivity, which starts the result screen.
        ConfirmInfoActivity confirm = next(payPage(orderNo), ConfirmInfoActivity.class);
        BuyingResultActivity result = next(confirm, BuyingResultActivity.class);
        assertTrue(idle(() -> "稳盈30天".equals(text(result, R.id.tv_result_productName))));
        assertEquals("3000元", text(result, R.id.tv_result_amount));
        Finger.tap(result.findViewById(R.id.btn_return_main));
        MineActivity mine = next(result, MineActivity.class);
        // The account now holds the order: 3000 plus earnings shows as 3020.96.
        assertTrue(idle(() -> "3020.96".equals(text(mine, R.id.tv_capital))));
        Finger.tap(mine.findViewById(R.id.tv_mine_trans));
        next(mine, TransactionListActivity.class);
    }

    /** Opens the order's LianLian pay page and follows it, as the WebView does, to its return address. */
    private static TextWebActivity payPage(String orderNo) throws Exception {
        // The same URL is loaded by the page's WebView and fetched by this method.
        String payUrl = "http://" + server.host() + "/licai/lianlianPay?orderNo=" + orderNo;
        Intent pay = new Intent().putExtra("fromWhere", "Pay").putExtra("loadurl", payUrl).putExtra("orderNo", orderNo);
        TextWebActivity page = Robolectric.buildActivity(TextWebActivity.class, pay).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.webView_lc_protocol);
        // Robolectric's WebView fetches nothing and its shadow only records the URL, so the test
        // reads the reply itself below.
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());
        // Reads the server's JSON reply as UTF-8 and takes data.returnUrl from it.
        String returnUrl = new JSONObject(new String(new java.net.URL(payUrl).openStream().readAllBytes(), "UTF-8"))
                .getJSONObject("data").getString("returnUrl");
        // The return URL is handed to the page's own WebViewClient as a WebView would; true means
        // the app handled it itself, which starts the next screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, returnUrl));
        return page;
    }

    /** System messages need a login and list the seed's messages. */
    @Test
    public void systemMessages() throws Exception {
        logIn();
        SysMessageActivity messages = Robolectric.buildActivity(SysMessageActivity.class).setup().get();
        android.widget.ListView listView = messages.findViewById(R.id.lc_sysmessage_list);
        // The list must get data rows while the bottom text stays hidden.
        assertTrue(idle(() -> listView.getAdapter().getCount() > listView.getHeaderViewsCount() + listView.getFooterViewsCount()));
        assertFalse(messages.findViewById(R.id.tv_sysmessage_bottom_txt).isShown());
    }

    /**
     * Sends the code, waits until the server's account holds smsCode, types it and taps withdraw;
     * both the refused and the accepted withdrawal use this.
     */
    private void withdrawWithCode(CPChooseBankActivity screen, int uid) throws Exception {
        Finger.tap(screen.findViewById(R.id.tv_quchu_send));
        assertTrue(idle(() -> server.find("lc_accounts", "uid", uid).has("smsCode")));
        type(screen, R.id.et_quchu_inputYZM, server.find("lc_accounts", "uid", uid).getString("smsCode"));
        Finger.tap(screen.findViewById(R.id.btn_quchu_getout));
    }

    /** Registers a user on the stand-in and logs in through the app's own LoginActivity. */
    /** Logged in with a bound card: the product page's 立即投资 opens the confirm screen. */
    private static ConfirmInfoActivity confirmWithABoundCard() throws Exception {
        LicaiConstants.newbieMode = 0;
        int uid = logIn();
        // Seeds a registered account with a bound card for the new uid, so invest skips binding.
        server.add("lc_accounts", new JSONObject().put("uid", uid).put("registered", true).put("realname", "李小红")
                .put("idCard", "110101198505050032").put("cardNo", "6222020200112233453").put("phone", "13900000001")
                .put("bankCode", "ICBC").put("bankName", "工商银行"));
        CommentsActivity product = Robolectric.buildActivity(CommentsActivity.class).setup().get();
        assertTrue(idle(() -> "12.00%".equals(text(product, R.id.tv_capital_comm))));
        Finger.tap(product.findViewById(R.id.tv_right_away_invest));
        return next(product, ConfirmInfoActivity.class);
    }

    private static int logIn() throws Exception {
        // The counter is padded to four digits and appended to a fixed prefix, for example 7
        // becomes 0007, so each call gets a new number.
        String phone = "1370000" + String.format("%04d", ++phones);
        // The user is registered on the server directly, and the login itself goes through the
        // app's LoginActivity.
        JSONObject user = AccountHandlers.addUser(server, phone, "secret123", "理财用户" + phones);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, "secret123");
        Finger.tap(login.findViewById(R.id.btn_login_login));
        assertTrue(idle(() -> BaseApp.isLogin()));
        return user.getInt("uid");
    }

    /** An order of the product already paid on the stand-in (as after the LianLian pay page). */
    private static String paidOrder(int uid, int productId, String amount) throws Exception {
        // Order numbers are T followed by the server's next id for lc_orders.
        String orderNo = "T" + server.nextId("lc_orders");
        // Product ids count from 1, so product 1 is index 0 of the seed's products; building a new
        // JSONObject from the entry's string yields a separate copy.
        JSONObject p = new JSONObject(((JSONObject) server.seed("licai")).getJSONArray("products").getJSONObject(productId - 1).toString());
        // Name, rate and days come from the product; paid is true and withdrawn false, so the
        // order counts as held.
        server.add("lc_orders", new JSONObject().put("orderNo", orderNo).put("uid", uid).put("productId", productId)
                .put("productName", p.getString("productName")).put("rate", p.getString("annualizedYield"))
                .put("days", p.getInt("deadline")).put("amount", amount).put("continueStatus", "B03")
                .put("paid", true).put("withdrawn", false).put("time", "2026-12-01 10:00:00"));
        return orderNo;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // Waits until the activity has started another, then takes that Intent off the queue,
        // checks it targets cls and builds the screen from it.
        assertTrue(idle(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static boolean dialogShows(String text) throws Exception {
        return idle(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog counts only while it is showing and some TextView in its window's view tree
            // has exactly this text.
            return d != null && d.isShowing() && contains(d.getWindow().getDecorView(), text);
        });
    }

    /**
     * Searches the view tree depth first; a match needs equal text, not text that merely contains
     * it.
     */
    private static boolean contains(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static boolean idle(Callable<Boolean> done) throws Exception {
        return StubServer.idleUntil(done);
    }
}
