/*
 * Runs loan repayment and renewal through quick pay against LoanTestSupport's server, then checks
 * the pay result screens and the order afterwards. The pay page's answer is fetched over HTTP, and
 * its next address is fed by hand to each result screen's WebViewClient, as a WebView would follow
 * it. Successful runs call letPaymentsSucceed first; without it payments fail and the failure
 * texts are checked. The order JSON from withOrder is shared with the server, so its fields show
 * the server's changes directly. A WeChat renewal cancelled there is checked too, along with the
 * contract list and a contract page.
 */
package com.dalvario.modules.dagongloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.wxapi.WXPayEntryActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.RepayWithhold.view.QuickPayActivity;
import com.dalvario.modules.dagongloan.RepayWithhold.view.RenewalPayActivity;
import com.dalvario.modules.dagongloan.RepayWithhold.view.RepaymentPayActivity;
import com.dalvario.modules.dagongloan.contract.view.LookContractActivity;
import com.dalvario.modules.dagongloan.contract.view.MyContractActivity;
import com.dalvario.modules.dagongloan.loanEntrance.LoanEntranceActivity;
import com.dalvario.modules.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentActivity_new;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs "repay or renew: quick pay with an SMS code, the pay result, the order then shows repaid or
 * renewed" and "my contracts and one contract's page". The stand-in's pay page reports its result by moving to a payResult
 * address; the tests of a paid job let payments succeed.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanRepayTest extends LoanTestSupport {

    /** Where the stand-in's pay page at the url goes on to, as the WebView follows it. */
    private static String payPage(String url) throws Exception {
        // readAllBytes needs Java 9 or later; the body is decoded as UTF-8 and must be JSON whose
        // data.url holds the next address, or getJSONObject throws and fails the test.
        String page = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
        return new JSONObject(page).getJSONObject("data").getString("url");
    }

    /** From the entry (the loan was just granted) to the quick-pay screen of the given button. */
    private QuickPayActivity quickPay(int button) throws Exception {
        // The order must already exist from withOrder, so the entry routes to repayment instead of
        // the application form.
        Intent next = next(start(LoanEntranceActivity.class));
        assertEquals(RepaymentActivity_new.class.getName(), next.getComponent().getClassName());
        final RepaymentActivity_new repayment = start(RepaymentActivity_new.class, next);
        // Clicking before the amount appears could act before the order has loaded.
        waitFor(() -> "应还金额 ¥520.00".equals(text(repayment, R.id.dgd_repay_tv_money)));
        assertEquals("待还款", text(repayment, R.id.dgd_repay_tv_status));
        click(repayment, button);
        next = next(repayment);
        assertEquals(QuickPayActivity.class.getName(), next.getComponent().getClassName());
        QuickPayActivity pay = start(QuickPayActivity.class, next);
        // Without the reset, a success toast left from an earlier payment in the same test would
        // make the wait below pass at once.
        ShadowToast.reset(); // a toast of an earlier payment is not this code's
        click(pay, R.id.tv_quickpay_send);
        waitFor(() -> "验证码发送成功".equals(toast()));
        type(pay, R.id.et_quickpay_yzm, smsCode("13900001111"));
        click(pay, R.id.btn_quickpay_submit);
        // Submitting returns with the next screen's intent recorded, which callers read with
        // next().
        return pay;
    }

    @Test
    public void repayWithQuickPay() throws Exception {
        // Must be called before paying; without it the same path gives the failure screens checked
        // in unpaidRepaymentAndRenewal.
        server.letPaymentsSucceed();
        JSONObject order = withOrder(2, 131);
        QuickPayActivity quick = quickPay(R.id.dgd_repay_btn_repay);
        Intent next = next(quick);
        assertEquals(RepaymentPayActivity.class.getName(), next.getComponent().getClassName());

        final RepaymentPayActivity result = start(RepaymentPayActivity.class, next);
        // The result screen's WebViewClient is called directly with the address the pay page leads
        // to, since no real page loads here.
        shadowOf(result.webView).getWebViewClient().shouldOverrideUrlLoading(result.webView,
                payPage(next.getStringExtra("url")));
        waitFor(() -> "还款成功".equals(text(result, R.id.wait_statue)));
        assertEquals(5, order.getInt("status"));

        tap(result, "下一步");
        assertEquals(LoanActivity.class.getName(), next(result).getComponent().getClassName());

        // my contracts: the repaid loan, and its contract page
        final MyContractActivity contracts = start(MyContractActivity.class);
        final ListView list = (ListView) contracts.findViewById(R.id.dagongloan_contract_alv);
        // Both conditions are needed: the adapter's row count, and a laid-out row view past the
        // headers, because the row is read from the ListView's children and not from the adapter.
        waitFor(() -> LoanMineTest.rows(list).getCount() == 1 && list.getChildCount() > list.getHeaderViewsCount());
        // getChildAt counts headers, so the header count is the index of the first data row on
        // screen.
        View row = list.getChildAt(list.getHeaderViewsCount()); // the list's row on screen
        assertEquals("500元 / 7天", ((TextView) row.findViewById(R.id.dgd_contract_item_tv_money)).getText().toString());
        assertEquals("已还款", ((TextView) row.findViewById(R.id.dgd_contract_item_tv_status)).getText().toString());
        Finger.tap(row);
        Intent look = shadowOf(contracts).getNextStartedActivity();
        LookContractActivity page = start(LookContractActivity.class, look);
        click(page, R.id.tv_contract);
        String url = shadowOf((WebView) page.findViewById(R.id.contract_webview)).getLastLoadedUrl();
        // The URL is passed as the assert message, so a failure shows what was actually loaded.
        assertTrue(url, url.contains("/web/payment/contract_dgd_loan.php/?id="));
    }

    @Test
    public void renewWithQuickPay() throws Exception {
        server.letPaymentsSucceed();
        JSONObject order = withOrder(2, 131);
        QuickPayActivity quick = quickPay(R.id.dgd_repay_btn_renewal);
        Intent next = next(quick);
        assertEquals(RenewalPayActivity.class.getName(), next.getComponent().getClassName());
        // Read once quick pay has gone on to the result screen, so it is the new due date from the
        // shared order, which both result screens below must show.
        String newDue = order.getJSONObject("paymentInfo").getString("paymentDueDate");

        final RenewalPayActivity result = start(RenewalPayActivity.class, next);
        shadowOf(result.webView).getWebViewClient().shouldOverrideUrlLoading(result.webView,
                payPage(next.getStringExtra("url")));
        waitFor(() -> "续期成功".equals(text(result, R.id.pay_statue)));
        assertEquals("您已成功续期7天", text(result, R.id.pay_tv_1));
        assertEquals("还款时间为" + newDue, text(result, R.id.pay_tv_2));

        click(result, R.id.renewalfragment_btn_next);
        next = next(result);
        assertEquals(RepaymentActivity_new.class.getName(), next.getComponent().getClassName());
        final RepaymentActivity_new repayment = start(RepaymentActivity_new.class, next);
        waitFor(() -> "已续期，待还款".equals(text(repayment, R.id.dgd_repay_tv_status)));
        assertEquals("还款日 " + newDue, text(repayment, R.id.dgd_repay_tv_due));
    }

    /** Not paid: the pay page goes on to its result address with the reason, the result screens show it. */
    @Test
    public void unpaidRepaymentAndRenewal() throws Exception {
        // letPaymentsSucceed is not called, so both payments fail.
        JSONObject order = withOrder(2, 131);
        Intent next = next(quickPay(R.id.dgd_repay_btn_repay));
        RepaymentPayActivity repay = start(RepaymentPayActivity.class, next);
        shadowOf(repay.webView).getWebViewClient().shouldOverrideUrlLoading(repay.webView, payPage(next.getStringExtra("url")));
        // Asserted without waiting, so the failure text is set while shouldOverrideUrlLoading
        // handles the address.
        assertEquals("还款失败", text(repay, R.id.wait_statue));
        assertEquals("支付未成功", text(repay, R.id.wait_des));
        tap(repay, "下一步"); // 下一步 of the failure: the order's repayment page
        assertEquals(RepaymentActivity_new.class.getName(), next(repay).getComponent().getClassName());

        // The second payment starts again from the entry; the failed repayment left the order open
        // for renewal.
        next = next(quickPay(R.id.dgd_repay_btn_renewal));
        RenewalPayActivity renewal = start(RenewalPayActivity.class, next);
        shadowOf(renewal.webView).getWebViewClient().shouldOverrideUrlLoading(renewal.webView, payPage(next.getStringExtra("url")));
        assertEquals("续期失败", text(renewal, R.id.pay_statue));
        assertEquals("支付未成功", text(renewal, R.id.pay_tv_2));
        // Both failures leave the order with status 3, so no failed payment changed it.
        assertEquals(3, order.getInt("status"));
    }

    /** A renewal paid in WeChat and cancelled there: the result screen WeChat opens asks with WeChat's code and says it failed. */
    @Test
    public void weChatRenewalCancelled() throws Exception {
        JSONObject order = withOrder(2, 131);
        // The entry's intent is followed straight to the repayment screen, skipping quick pay.
        final RepaymentActivity_new repayment = start(RepaymentActivity_new.class, next(start(LoanEntranceActivity.class)));
        waitFor(() -> "待还款".equals(text(repayment, R.id.dgd_repay_tv_status)));
        click(repayment, R.id.dgd_repay_btn_renewal);
        // The intent started by the renewal button is taken and dropped, so it cannot be mistaken
        // for a later screen's intent.
        next(repayment);
        String due = order.getJSONObject("paymentInfo").getString("paymentDueDate");

        // The result screen is started by hand as WeChat would open it; it then reports the cancel
        // to the server.
        final WXPayEntryActivity result = start(WXPayEntryActivity.class); // the WeChat stand-in answers "cancelled"
        waitFor(() -> "续期失败".equals(text(result, R.id.pay_statue)));
        // The status sent to "/dgd/pay/result" must be -2, the code the screen got back.
        assertEquals(-2, server.last("/dgd/pay/result").json.optInt("status"));
        // The due date read before the cancel is unchanged, so a cancelled renewal did not extend
        // the loan.
        assertEquals(due, order.getJSONObject("paymentInfo").getString("paymentDueDate"));
    }
}
