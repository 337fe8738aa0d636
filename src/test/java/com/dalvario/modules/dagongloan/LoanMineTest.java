/*
 * Checks the loan module's question list, the password reset by SMS code, a later phone step that
 * checks the new password, the fallback code screen, and the order of the coupon list. It extends
 * LoanTestSupport, whose start, click, type, next, waitFor, smsCode and toast helpers drive the
 * screens and read results. In the password test the steps build on each other: the password saved
 * on the server by the reset is what the later phone step accepts.
 */
package com.dalvario.modules.dagongloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.modules.dagongloan.data.CityListBuilder;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.dagongloan.loanmine.DgdQuestionActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.SetUpUserPhoneInfoActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.UpDatePassWordActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.UpDatePassWordCode2Activity;
import com.dalvario.modules.dagongloan.loanuserinfo.UpDatePassWordCodeActivity;
import com.dalvario.modules.dagongloan.model.DialogDatas;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.model.Tickets;
import com.dalvario.modules.dagongloan.tickets.view.MyTicketsActivity;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs "questions", "coupons", "change the service password by SMS code" (a new application's phone step then checks it). */
@RunWith(RobolectricTestRunner.class)
public class LoanMineTest extends LoanTestSupport {

    /**
     * ListView wraps its adapter in HeaderViewListAdapter when it has headers or footers;
     * unwrapping gives data positions from 0, so getView(0) is the first data row and getCount
     * leaves out headers.
     */
    static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Sets only the four fields these tests vary: id, the type text, the expiry text and status.
     */
    private static Tickets ticket(int id, String type, String invalidate, int status) {
        Tickets t = new Tickets();
        t.id = id;
        t.ticketType = type;
        t.invalidate = invalidate;
        t.status = status;
        return t;
    }

    @Test
    public void questionsAndServicePassword() throws Exception {
        final DgdQuestionActivity questions = start(DgdQuestionActivity.class);
        final ListView qlist = (ListView) questions.findViewById(R.id.dgdquestion_alv);
        waitFor(() -> rows(qlist).getCount() == 3);
        // Three questions are expected, and the first row's text carries the [热] mark.
        assertEquals("[热] 借款需要什么条件？", ((TextView) rows(qlist).getView(0, null, qlist)).getText().toString());

        // 我的 → reset the service password, for the signed-in user's phone
        String mobile = server.find("users", "uid", uid).getString("mobile");
        // The app's user info gets the same mobile the server holds for uid, and the later lookups
        // of code and saved password both use that number.
        BaseApp.userBaseInfos.mobile = mobile;
        LoanActivity loan = start(LoanActivity.class);
        click(loan, R.id.dagongloan_ll_bottom_right);
        click(loan, R.id.dgd_mine_tv_password);
        // next(loan) supplies the Intent the password item started, and the screen is built from
        // it.
        final UpDatePassWordActivity password = start(UpDatePassWordActivity.class, next(loan));
        waitFor(() -> smsCode(mobile) != null); // the code arrives as the page opens, its countdown running
        // The resend button stays disabled while the countdown from the automatic send runs.
        assertFalse(password.findViewById(R.id.updatepassword_btn_validation).isEnabled());
        // A wrong code is tried first and must be refused before the real one, read back with
        // smsCode, is typed.
        type(password, R.id.updatepassword_et_validation, "000000");
        type(password, R.id.updatepassword_et_password, "654321");
        click(password, R.id.updatepassword_btn_next);
        waitFor(() -> "验证码不正确".equals(toast()));
        type(password, R.id.updatepassword_et_validation, smsCode(mobile));
        click(password, R.id.updatepassword_btn_next);
        // The screen finishing marks success, and the stored row for the mobile then holds the new
        // password.
        waitFor(() -> password.isFinishing());
        JSONObject saved = server.find("dgd_passwords", "mobile", mobile);
        assertEquals("654321", saved.getString("password"));

        // a new application's phone step takes the new password only
        OrderManager.setOrder(new Gson().fromJson(withOrder(1, 102).toString(), OrderNumber.class));
        SetUpUserPhoneInfoActivity phone = start(SetUpUserPhoneInfoActivity.class);
        type(phone, R.id.dgd_phoneinfo_et_mobile, mobile);
        // The old password is refused with a toast; only the one saved above lets the step go on.
        type(phone, R.id.dgd_phoneinfo_et_password, "123456");
        click(phone, R.id.dgd_phoneinfo_btn_next);
        waitFor(() -> "服务密码不正确".equals(toast()));
        type(phone, R.id.dgd_phoneinfo_et_password, "654321");
        click(phone, R.id.dgd_phoneinfo_btn_next);
        // Success shows in the next Intent, which must target UpDatePassWordCodeActivity.
        assertEquals(UpDatePassWordCodeActivity.class.getName(), next(phone).getComponent().getClassName());
    }

    /** The fallback phone check sends its code as it opens, its countdown running, and takes that code. */
    @Test
    public void fallbackCodeScreenSendsTheCodeOnOpen() throws Exception {
        // The current order must be set before the screen starts, since the screen sends its code
        // as it opens.
        OrderManager.setOrder(new Gson().fromJson(withOrder(1, 110).toString(), OrderNumber.class));
        UpDatePassWordCode2Activity code = start(UpDatePassWordCode2Activity.class);
        waitFor(() -> smsCode("13900001111") != null);
        assertFalse(code.findViewById(R.id.updatepasswordcode_btn_validation).isEnabled());
        type(code, R.id.updatepasswordcode_et_validation, smsCode("13900001111"));
        click(code, R.id.updatepasswordcode_btn_finish);
        // With the right code the next screen starts with status 120; getIntExtra's default of 0
        // would show the extra is missing.
        assertEquals(120, next(code).getIntExtra("status", 0));
    }

    @Test
    public void couponsUsableFirst() {
        DialogDatas datas = new DialogDatas();
        // Ticket 2 is the only one with status 0 and a future expiry; it must be listed first,
        // though it is added second.
        datas.tickets.add(ticket(1, "1000&50", "2020-06-30 23:59:59", 0));
        datas.tickets.add(ticket(2, "500&20", "2999-12-31 23:59:59", 0));
        datas.tickets.add(ticket(3, "500&10", "2999-06-30 23:59:59", -1));
        // The data is set in CityListBuilder before the screen starts, so the list is filled at
        // start with no wait.
        CityListBuilder.setDatas(datas);
        MyTicketsActivity coupons = start(MyTicketsActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.alv_mytickets);
        ListAdapter rows = rows(list);
        assertEquals(3, rows.getCount());
        View first = rows.getView(0, null, list);
        // The type text 500&20 shows as ¥20 and as 借款满500元可用: its second part is the amount and
        // its first part the threshold.
        assertEquals("¥20", ((TextView) first.findViewById(R.id.dgd_tickets_item_tv_money)).getText().toString());
        assertEquals("借款满500元可用", ((TextView) first.findViewById(R.id.dgd_tickets_item_tv_rule)).getText().toString());
        assertEquals("可用", ((TextView) first.findViewById(R.id.dgd_tickets_item_tv_state)).getText().toString());
        View last = rows.getView(2, null, list);
        // The last row, at position 2, is shown as 已过期.
        assertEquals("已过期", ((TextView) last.findViewById(R.id.dgd_tickets_item_tv_state)).getText().toString());
    }
}
