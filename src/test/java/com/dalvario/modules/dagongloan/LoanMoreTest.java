/*
 * Runs the loan module's longer flows on LoanTestSupport's helpers and server. The first is a full
 * application, from the entry screen through personal info, amount choice, phone step and SMS
 * code, ending with the stored order and the review intent. The review screen itself is not
 * started, so its fragment runs in a plain FragmentActivity for the work-proof upload, and results
 * are passed between screens by hand through Robolectric shadows. The last two flows are the
 * "mine" tab's messages and invitations, with the QR code dialog.
 */
package com.dalvario.modules.dagongloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.customCamera.camera.ActivityCapture;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.dagongloan.examine.view.ExamineFragment;
import com.dalvario.modules.dagongloan.examine.view.UpdateEmployeeActivity;
import com.dalvario.modules.dagongloan.loanEntrance.LoanEntranceActivity;
import com.dalvario.modules.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.dagongloan.loanmine.Invitation.InvitationActivity;
import com.dalvario.modules.dagongloan.loanmine.Invitation.QRCodeDialogActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.SetUpUserPhoneInfoActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.UpDatePassWordCodeActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.UserInfoActivity;
import com.dalvario.modules.dagongloan.message.view.MessageActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Jobs "apply for a loan" (up to the stored application and the review screen's intent: that screen's
 * tab colours are the first commit's hidden literals, so it is not started), "upload work proof"
 * (from the review list, hosted on its own), "loan messages" and "invite friends".
 */
@RunWith(RobolectricTestRunner.class)
public class LoanMoreTest extends LoanTestSupport {

    @Test
    public void applyFromTheEntry() throws Exception {
        // With no personal info on file, the entry screen routes straight to the info form.
        Intent next = next(start(LoanEntranceActivity.class));
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());

        UserInfoActivity info = start(UserInfoActivity.class, next);
        // The page's own request is waited for so that its answer fills the fields before typing;
        // otherwise it could overwrite what the test types.
        waitFor(() -> server.last("/dgd/user/info") != null); // the page's own answer fills the fields first
        type(info, R.id.dgd_userinfo_et_name, "王小明");
        type(info, R.id.dgd_userinfo_et_idcard, "1101011990");
        click(info, R.id.dgd_userinfo_btn_save);
        // The toast is read without waiting, so the short ID number is refused on the device
        // before any request.
        assertEquals("请输入正确的身份证号", toast());
        type(info, R.id.dgd_userinfo_et_idcard, "110101199001011234");
        type(info, R.id.dgd_userinfo_et_contact_name, "王大明");
        type(info, R.id.dgd_userinfo_et_contact_num, "13700000000");
        type(info, R.id.dgd_userinfo_et_company, "电子厂");
        type(info, R.id.dgd_userinfo_et_address, "工业园1号");
        click(info, R.id.dgd_userinfo_btn_save);
        next = next(info);
        assertEquals(LoanActivity.class.getName(), next.getComponent().getClassName());
        // The saved address is read from the server's "dgd_users" record, proving the form was
        // sent and not only accepted.
        assertEquals("工业园1号", server.find("dgd_users", "uid", uid).getString("companyAddress"));

        final LoanActivity loan = start(LoanActivity.class, next);
        waitFor(() -> ((RadioGroup) loan.findViewById(R.id.dgd_home_rg_money)).getChildCount() == 3);
        // The default choice is the first amount and term: 500 principal + 5 interest + 10 service
        // fee + 5 review fee = 520.00.
        assertEquals("到期应还 520.00 元（利息 5.00，服务费 10.00，审核费 5.00）", text(loan, R.id.dgd_home_tv_repay));
        RadioGroup money = (RadioGroup) loan.findViewById(R.id.dgd_home_rg_money);
        money.check(money.getChildAt(1).getId());
        RadioGroup days = (RadioGroup) loan.findViewById(R.id.dgd_home_rg_days);
        days.check(days.getChildAt(1).getId());
        // Second amount and second term: 1000 + 20 + 30 + 5 = 1055.00; the review fee stays 5
        // while interest and service fee change with the choice. The text updates as soon as the
        // radio checks change.
        assertEquals("到期应还 1055.00 元（利息 20.00，服务费 30.00，审核费 5.00）", text(loan, R.id.dgd_home_tv_repay));
        click(loan, R.id.dgd_home_btn_apply);
        next = next(loan);
        assertEquals(SetUpUserPhoneInfoActivity.class.getName(), next.getComponent().getClassName());

        SetUpUserPhoneInfoActivity phone = start(SetUpUserPhoneInfoActivity.class, next);
        type(phone, R.id.dgd_phoneinfo_et_mobile, "13900001111");
        type(phone, R.id.dgd_phoneinfo_et_password, "123");
        click(phone, R.id.dgd_phoneinfo_btn_next);
        // A three-digit password is refused by the screen itself, as the toast is read at once.
        assertEquals("请输入手机服务密码", toast());
        type(phone, R.id.dgd_phoneinfo_et_password, "112233");
        click(phone, R.id.dgd_phoneinfo_btn_next);
        next = next(phone);
        assertEquals(UpDatePassWordCodeActivity.class.getName(), next.getComponent().getClassName());

        final UpDatePassWordCodeActivity code = start(UpDatePassWordCodeActivity.class, next);
        // The operator label is filled for the typed mobile, proving the phone step passed it on
        // in the intent.
        assertEquals("中国移动", text(code, R.id.updatepasswordcode_tv_operator));
        assertTrue(code.findViewById(R.id.updatepasswordcode_et_validation) instanceof EditText); // the code can be typed
        type(code, R.id.updatepasswordcode_et_validation, "000000");
        click(code, R.id.updatepasswordcode_btn_finish);
        waitFor(() -> "验证码不正确".equals(toast()));
        type(code, R.id.updatepasswordcode_et_validation, smsCode("13900001111"));
        click(code, R.id.updatepasswordcode_btn_finish);
        next = next(code);
        assertEquals(ExamineActivity_new.class.getName(), next.getComponent().getClassName());
        // The status extra must match the status stored on the order below, so the review screen
        // would open in the same state the server holds.
        assertEquals(120, next.getIntExtra("status", 0));

        JSONObject order = server.find("dgd_orders", "uid", uid);
        // Principal 1000 and 14 days come from the second radio choices made above, so the choice
        // reached the stored order.
        assertEquals(1000, order.getInt("principal"));
        assertEquals(14, order.getInt("loanDays"));
        assertEquals(2, order.getInt("pid"));
        assertEquals(120, order.getInt("status"));
        assertEquals("13900001111", order.getString("mobile"));
    }

    @Test
    public void uploadWorkProof() throws Exception {
        // The order JSON is kept because the server changes this same object; the waitFor below
        // reads its status and image field directly.
        final JSONObject order = withOrder(2, 117);
        OrderManager.setOrder(new Gson().fromJson(order.toString(), OrderNumber.class));
        // the review list on a plain host (its own screen can't open, see above)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously; idling the main looper then runs the work
        // it posted, so the title is set before it is read.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ExamineFragment.newInstance(117)).commitNow();
        ShadowLooper.idleMainLooper();
        final View list = host.findViewById(android.R.id.content);
        assertEquals("请重新上传工作证明", ((TextView) list.findViewById(R.id.examineactivity_tv_title)).getText().toString());
        Finger.tap(list.findViewById(R.id.examineactivity_btn_next));
        // The fragment starts its screen through its host, so the intent is taken from the host's
        // shadow; the same intent is used later to deliver the result back.
        Intent upload = shadowOf(host).getNextStartedActivity();
        assertEquals(UpdateEmployeeActivity.class.getName(), upload.getComponent().getClassName());

        final UpdateEmployeeActivity proof = start(UpdateEmployeeActivity.class, upload);
        // The upload button stays disabled until the screen's setup finishes, so it is polled
        // before the click.
        waitFor(() -> proof.findViewById(R.id.update_employee_activity_btn_update).isEnabled());
        click(proof, R.id.update_employee_activity_btn_update);
        Intent capture = shadowOf(proof).getNextStartedActivity();
        assertEquals(ActivityCapture.class.getName(), capture.getComponent().getClassName());
        // A real 400x300 JPEG is written so the upload sends non-empty bytes; its path goes into
        // the app's data table under "cropPhotoPath", where the screen reads the captured photo
        // after the capture result.
        File photo = new File(proof.getCacheDir(), "card.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        BaseApp.getInstance().setDataTable("cropPhotoPath", photo.getPath());
        shadowOf(proof).receiveResult(capture, ActivityCapture.RESULT_CAPTURED, null);
        // Handing back the capture result makes the proof screen upload and finish, so the result
        // intent read next is already set.
        assertTrue(proof.isFinishing());

        // Robolectric does not route results between screens, so the proof screen's result is fed
        // to the host as RESULT_OK for the intent that started it.
        shadowOf(host).receiveResult(upload, Activity.RESULT_OK, shadowOf(proof).getResultIntent());
        waitFor(() -> order.getInt("status") == 108
                && "资料审核中".equals(((TextView) list.findViewById(R.id.examineactivity_tv_title)).getText().toString()));
        // The server names stored images with a "dgd_" prefix, so this shows the server stored a
        // file name on the order rather than the local path.
        assertTrue(order.getString("employeeCardImage").startsWith("dgd_"));
        assertTrue(server.last("/dgd/upload").files.get("file").bytes.length > 0);
    }

    /** Opens an entry of the loan's "mine" tab and returns the screen it starts. */
    private static Intent fromMine(int entry) throws Exception {
        // Each call opens a new loan screen and switches to the "mine" tab before tapping the
        // entry, so callers need no prior state.
        LoanActivity loan = start(LoanActivity.class);
        click(loan, R.id.dagongloan_ll_bottom_right);
        click(loan, entry);
        return next(loan);
    }

    @Test
    public void loanMessages() throws Exception {
        Intent next = fromMine(R.id.dgd_mine_tv_message);
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        MessageActivity messages = start(MessageActivity.class, next);
        final ListView list = (ListView) messages.findViewById(R.id.message_lv_showmessage);
        // The messages come from the server, so the row count is awaited; the helper unwraps the
        // adapter so header rows are not counted.
        waitFor(() -> LoanMineTest.rows(list).getCount() == 2);
        View first = LoanMineTest.rows(list).getView(0, null, list);
        assertEquals("欢迎使用打工贷", ((TextView) first.findViewById(R.id.dgd_message_item_tv_title)).getText().toString());
        assertEquals("2026-01-01 10:00:00", ((TextView) first.findViewById(R.id.dgd_message_item_tv_time)).getText().toString());
    }

    @Test
    public void inviteFriends() throws Exception {
        Intent next = fromMine(R.id.dgd_mine_tv_invitation);
        assertEquals(InvitationActivity.class.getName(), next.getComponent().getClassName());
        final InvitationActivity invite = start(InvitationActivity.class, next);
        final LinearLayout panel = (LinearLayout) invite.findViewById(R.id.ll_invitation_bottom);
        waitFor(() -> panel.getChildCount() == 2);
        // Idling 100 ms lets the panel finish layout, so the share icon has a measured width when
        // it is checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(panel.getChildAt(0).getWidth() > 0);
        assertEquals("二维码", ((TextView) panel.getChildAt(1)).getText().toString());
        Finger.tap(panel.getChildAt(0));
        // The share target's package is not installed yet, so the first tap only shows a toast;
        // installing its PackageInfo in the shadow package manager makes the second tap send an
        // ACTION_SEND intent.
        assertEquals("您未安装QQ", toast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(invite.getPackageManager()).installPackage(qq);
        Finger.tap(panel.getChildAt(0));
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://127.0.0.1/invite"));
        assertEquals("分享成功", toast());

        Finger.tap(panel.getChildAt(1));
        next = shadowOf(invite).getNextStartedActivity();
        assertEquals(QRCodeDialogActivity.class.getName(), next.getComponent().getClassName());
        QRCodeDialogActivity qr = start(QRCodeDialogActivity.class, next);
        ImageView code = (ImageView) qr.findViewById(R.id.iv_promote_share_2d);
        // The QR image is set as a BitmapDrawable, so a bitmap was generated for it and not a
        // placeholder resource.
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        tap(qr, "关闭");
        assertTrue(qr.isFinishing());
    }
}
