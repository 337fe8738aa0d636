/*
 * Tests the withholding flows: binding a withholding card through WithholdBankInfoActivity and
 * BankInfoForHuifuActivity, and repaying through WithholdWebActivity. Each test seeds a stage-3,
 * status-3 order and loads it into OrderManager. Robolectric's WebView only records addresses, so
 * the test fetches the server's page itself with the session cookie. It then hands the address the
 * page reports to the screen's WebViewClient, as if the WebView had been redirected there, and the
 * screen shows its result text.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.LoanTestSupport;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.CompanyAddressActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.weight.WheelView.WheelPicker;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs "bind the withholding bank card: bank from the picker, province and city, card number, SMS
 * code, the bank's binding page" and "repay by withholding: the pay page and its result". The
 * stand-in's pages are visited the way the WebView would, then report by moving to a payResult address.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanWithholdTest extends LoanTestSupport {

    /** An order awaiting repayment, loaded as the loan's entry loads it. */
    private JSONObject repayingOrder() throws Exception {
        // The row returned is the server's own, so status changes made by a payment show in it;
        // OrderManager gets a Gson model copy.
        JSONObject o = withOrder(3, 3);
        OrderManager.setOrder(new Gson().fromJson(o.toString(), OrderNumber.class));
        return o;
    }

    /** Visits a stand-in page as the WebView does (with the loan's session); its answer's data. */
    private JSONObject visit(String url) throws Exception {
        // The server is reached over plain HTTP, so https addresses built by the app are
        // rewritten. The PHPSESSID cookie carries the session value LoanTestSupport binds, so the
        // page acts for this user.
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace("https://", "http://")).openConnection();
        c.setRequestProperty("Cookie", "PHPSESSID=loan-" + uid);
        assertEquals(200, c.getResponseCode());
        // Reads the whole body as UTF-8 JSON and returns its data object, or null when it has
        // none.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).optJSONObject("data");
    }

    @Test
    public void bindWithholdCard() throws Exception {
        repayingOrder();
        final WithholdBankInfoActivity page = start(WithholdBankInfoActivity.class);
        // Waits until the screen has stored a non-zero ProvicePostTime in its dataManager, which
        // marks the end of its start-up loading.
        waitFor(() -> page.dataManager.getLong("ProvicePostTime", 0) != 0);
        assertEquals("请绑定 王小明 本人的银行卡", text(page, R.id.tv_withhold_top_text));

        // Submitting with no bank chosen is refused with a toast.
        click(page, R.id.btn_withhold_submit);
        assertEquals("请选择开户行", toast());

        // bank from the picker
        click(page, R.id.ll_choose_bank);
        assertTrue(visible(page, R.id.view_withhold_bg));
        // Item 1 of the bank picker is selected, and the popup's confirm button is tapped so the
        // chosen bank's name is written onto the page.
        page.wheelPicker.setCurrentItem(1);
        Finger.tap(shadowOf(page.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_choosebank_confirm));
        assertEquals("建设银行", text(page, R.id.tv_withhold_choosebank));

        // province and city
        click(page, R.id.ll_withhold_citys);
        // Picking the city starts CompanyAddressActivity. Confirming there updates the page's
        // province and city text directly, with no result delivered back.
        Intent next = next(page);
        assertEquals(CompanyAddressActivity.class.getName(), next.getComponent().getClassName());
        CompanyAddressActivity address = start(CompanyAddressActivity.class, next);
        ((WheelPicker) address.findViewById(R.id.userinfo_companyaddress_wheel_city)).setCurrentItem(1);
        click(address, R.id.userinfo_companyaddress_tv_confirm);
        assertEquals("广东省 东莞市", text(page, R.id.tv_bank_privince));

        // a card of another bank is refused; then the right card gets the SMS code
        type(page, R.id.et_withhold_banknum, "6222020000112233440");
        type(page, R.id.et_withhold_phone, "13900001111");
        click(page, R.id.tv_withhold_sendyzm);
        waitFor(() -> visible(page, R.id.ll_input_error));
        assertEquals("卡号和开户行不匹配", text(page, R.id.tv_input_error));
        click(page, R.id.ll_input_error);
        type(page, R.id.et_withhold_banknum, "6217000000112233444");
        click(page, R.id.tv_withhold_sendyzm);
        waitFor(() -> "验证码发送成功".equals(toast()));

        type(page, R.id.et_withhold_yzm, smsCode("13900001111"));
        click(page, R.id.btn_withhold_submit);
        next = next(page);
        assertEquals(BankInfoForHuifuActivity.class.getName(), next.getComponent().getClassName());
        // The submitted card is stored unbound with the chosen bank's code and the city's code;
        // only the bank's binding page can mark it bound.
        JSONObject card = server.list("dgd_withhold_cards").get(0);
        assertEquals("6217000000112233444", card.getString("cardNo"));
        assertEquals("CCB", card.getString("bankCode"));
        assertEquals("6020", card.getString("cityCode"));
        assertFalse(card.getBoolean("bound"));

        // the bank's binding page goes on to its result: not bound (with the reason), then bound once payments succeed
        BankInfoForHuifuActivity refused = start(BankInfoForHuifuActivity.class, next);
        String url = next.getStringExtra("url");
        assertEquals("https://" + server.host() + "/dgd/withhold/page?id=" + card.getInt("id"),
                shadowOf(refused.webView).getLastLoadedUrl());
        // While payments are not allowed to succeed, the address the page reports leads the screen
        // to show the failed binding and its reason at once.
        shadowOf(refused.webView).getWebViewClient().shouldOverrideUrlLoading(refused.webView, visit(url).getString("url"));
        assertEquals("绑定失败", text(refused, R.id.wait_statue));
        assertEquals("银行卡未绑定成功", text(refused, R.id.wait_des));
        tap(refused, "下一步"); // closes the failed binding
        assertTrue(refused.isFinishing());
        // From here the server lets payments succeed, so a second binding screen on the same
        // intent reports success. That result needs waitFor because it appears only after a
        // further reply.
        server.letPaymentsSucceed();
        final BankInfoForHuifuActivity web = start(BankInfoForHuifuActivity.class, next);
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, visit(url).getString("url"));
        waitFor(() -> "绑定成功".equals(text(web, R.id.wait_statue)));
    }

    /** The withholding pay page for the order, as a WithholdWebActivity opened on it. */
    private WithholdWebActivity payPage(JSONObject order) throws Exception {
        // Both flags are set on the FashionStatue that Builder() returns before the page is
        // started.
        FashionStatue.Builder().isPayWeb = true;
        FashionStatue.Builder().isXq = false;
        String url = "http://" + server.host() + "/dgd/withhold/pay?orderId=" + order.getInt("id") + "&type=0";
        WithholdWebActivity page = start(WithholdWebActivity.class, new Intent().putExtra("url", url));
        // The WebView only records the address, so visit() makes the request the page would, and
        // that request is what makes the server attempt the payment.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.tv_web)).getLastLoadedUrl());
        visit(url);
        return page;
    }

    @Test
    public void repayByWithholding() throws Exception {
        server.letPaymentsSucceed();
        JSONObject order = repayingOrder();
        server.add("dgd_withhold_cards", new JSONObject().put("id", 1).put("uid", uid).put("cardNo", "6217000000112233444")
                .put("bound", true));
        final WithholdWebActivity page = payPage(order);
        // With payments allowed and a bound card on file, visiting the pay page has already moved
        // the order to status 5.
        assertEquals(5, order.getInt("status"));
        // the page says "in progress": the result is asked for once more
        WebView web = (WebView) page.findViewById(R.id.tv_web);
        // The return address is on another host and carries a payResult code. The success text
        // appears only after a further reply, hence waitFor.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://bank.example/return?payResult=02000001");
        waitFor(() -> "还款成功".equals(text(page, R.id.wait_statue)));

        // After success, the next button leads back to LoanActivity.
        tap(page, "下一步");
        assertEquals(LoanActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void withholdingWithoutBoundCardFails() throws Exception {
        // No withhold card is added, so the payment attempt fails and the order stays at status 3.
        JSONObject order = repayingOrder();
        final WithholdWebActivity page = payPage(order);
        assertEquals(3, order.getInt("status"));
        // The server records the failed attempt with a resultCode and a desc. Both are passed back
        // in the return address, with desc URL-encoded.
        JSONObject pay = server.list("dgd_withhold_pays").get(0);
        WebView web = (WebView) page.findViewById(R.id.tv_web);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://bank.example/return?payResult="
                + pay.getString("resultCode") + "&desc=" + URLEncoder.encode(pay.getString("desc"), "UTF-8"));
        // The failure status and the server's desc show at once, without waiting.
        assertEquals("还款失败", text(page, R.id.wait_statue));
        assertEquals("请先绑定代扣银行卡", text(page, R.id.wait_des));
    }
}
