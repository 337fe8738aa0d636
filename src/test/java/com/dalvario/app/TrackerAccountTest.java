/*
 * Robolectric tests of the account flows: login, SMS registration, password reset, QQ login and QQ
 * phone binding. The screens run against the StubServer reached through the inherited server
 * field. SMS codes are read back from the server's "sms" records, and passwords are checked as
 * PwdEncryptor output. Beyond the server state, the tests check the session that
 * SessionInitializer and BaseApp hold after each flow, and how local CalendarDataManager records
 * are assigned to and uploaded for the logged-in account. Helpers such as start, type, click,
 * toast and waitFor come from TrackerTestSupport.
 */
package com.dalvario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.model.OtDetial;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.loginManage.view.QqBindPhoneActivity;
import com.dalvario.app.loginManage.view.QqBindPhoneActivityCodeActivity;
import com.dalvario.app.loginManage.view.UserForgetPwdTwoActivity;
import com.dalvario.app.loginManage.view.UserRegisterActivity;
import com.dalvario.app.loginManage.view.UserRegisterTwoActivity;
import com.dalvario.app.security.PwdEncryptor;
import com.dalvario.app.userManage.session.SessionInitializer;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginChecker;
import com.dalvario.modules.licai.Main.LcRecommentActivity;
import com.dalvario.modules.licai.Main.MineActivity;
import com.dalvario.stubserver.AccountHandlers;
import com.easemob.chat.EMChat;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job "log in, register with an SMS code, reset the password, log in with QQ and bind a phone":
 * against the stand-in; after login the local records belong to the account and are backed up to it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerAccountTest extends TrackerTestSupport {

    /**
     * Scans every SMS record and keeps the last match, so the newest code for that number wins;
     * returns null if none was sent, which the tests use as the signal that sending is done.
     */
    static String smsCode(String mobile) {
        String code = null;
        for (JSONObject sms : server.list("sms")) {
            if (mobile.equals(sms.optString("mobile"))) {
                code = sms.optString("code");
            }
        }
        return code;
    }

    @Test
    public void registerWithAnSmsCode() throws Exception {
        final String mobile = "13800000021";
        UserRegisterActivity one = start(UserRegisterActivity.class,
                new Intent().putExtra("LogingTYpe", 0));
        // A seven-digit number is rejected before any request, which is why the toast is checked
        // right after the click without waiting.
        type(one, R.id.et_login_account, "1380000");
        type(one, R.id.et_pwd, "secret1");
        click(one, R.id.btn_next);
        assertEquals("手机号码长度错误", toast());
        type(one, R.id.et_login_account, mobile);
        click(one, R.id.btn_next);
        // The next screen is not launched by Robolectric, so the test starts it itself from the
        // intent that was recorded.
        Intent next = shadowOf(one).getNextStartedActivity();

        final UserRegisterTwoActivity two = start(UserRegisterTwoActivity.class, next);
        // The second screen requests the code on its own, so the test waits for it to appear on
        // the server.
        waitFor(() -> smsCode(mobile) != null);
        // A code the server never sent must be refused before the real one is tried.
        type(two, R.id.et_code, "0000");
        click(two, R.id.btn_next);
        waitFor(() -> "验证码错误".equals(toast()));
        type(two, R.id.et_code, smsCode(mobile));
        click(two, R.id.btn_next);
        waitFor(() -> "注册成功".equals(toast()));
        JSONObject user = server.find("users", "mobile", mobile);
        // The server stores the encrypted form, so both sides must use the same PwdEncryptor.
        assertEquals(PwdEncryptor.encrypt("secret1"), user.getString("pwd"));
        assertEquals(mobile, SessionInitializer.getInstance().user.mobile);
    }

    @Test
    public void logInAndTheLocalRecordsGoToTheAccount() throws Exception {
        final String mobile = "13800000022";
        server.add("users", new JSONObject().put("uid", 200022).put("mobile", mobile)
                .put("pwd", PwdEncryptor.encrypt("secret2")).put("nickname", "小王"));
        // The shift, salary setting and leave below are written while logged out, so they belong
        // to no account yet.
        CalendarDataManager.updateShift("2016-05-06", 1);   // a record made before logging in
        CalendarDataManager.saveSalarySetting(3480, 20, 1.5f, 2, 3, "2000-01-01");
        OtDetial leave = CalendarDataManager.getDetail("2016-05-06");
        // 120 minutes of leave at the hourly rate of 20 is what yields the 40 expected as
        // leave_hour_salary after upload.
        leave.setLeaveMins(120);                            // 2 hours of leave at 20 an hour
        CalendarDataManager.saveDetail(leave);

        final Loging_Activity login = start(Loging_Activity.class);
        type(login, R.id.et_login_account, mobile);
        type(login, R.id.et_pwd, "wrong12");
        click(login, R.id.btn_login);
        waitFor(() -> "手机号或密码错误".equals(toast()));
        type(login, R.id.et_pwd, "secret2");
        click(login, R.id.btn_login);
        waitFor(() -> login.isFinishing());
        assertEquals("登录成功", toast());
        assertEquals("200022", SessionInitializer.getInstance().user.jjbUid);
        // The upload runs after login finishes, so the test waits for exactly one uploaded row and
        // checks that it carries the new uid.
        waitFor(() -> server.list("ot_details").size() == 1);
        assertEquals(200022, server.list("ot_details").get(0).getInt("uid"));
        assertEquals(40, server.list("ot_details").get(0).getDouble("leave_hour_salary"), 0.001);
        OtDetial local = CalendarDataManager.getDetail("2016-05-06");
        // The local row is marked backed up (flag 1) only after the upload, hence a second wait.
        waitFor(() -> CalendarDataManager.getDetail("2016-05-06").getBackup() == 1);
        assertNotNull(local);
    }

    /** The newer login logs in the app's one user: a wealth page that needs the login opens, the chat is logged in. */
    @Test
    public void oneLoginForTheWholeApp() throws Exception {
        JSONObject user = AccountHandlers.addUser(server, "13800000025", "secret5", "阿芳");
        // Opened while logged out: tapping into the personal area must send the user to the login
        // screen first.
        ActivityController<LcRecommentActivity> wealth = Robolectric.buildActivity(LcRecommentActivity.class).setup();
        click(wealth.get(), R.id.rl_main_gomine);
        Intent toLogin = shadowOf(wealth.get()).getNextStartedActivity();
        assertEquals(Loging_Activity.class.getName(), toLogin.getComponent().getClassName());
        // Paused while login runs, so that resuming it later plays out returning from the login
        // screen.
        wealth.pause();
        final Loging_Activity login = start(Loging_Activity.class, toLogin);
        type(login, R.id.et_login_account, "13800000025");
        type(login, R.id.et_pwd, "secret6");
        click(login, R.id.btn_login);
        waitFor(() -> "手机号或密码错误".equals(toast()));
        type(login, R.id.et_pwd, "secret5");
        click(login, R.id.btn_login);
        waitFor(() -> login.isFinishing());
        assertEquals(user.getInt("uid"), BaseApp.userBaseInfos.uid);
        assertTrue(ChatLoginChecker.isLoggedIn());
        // After a successful login, resuming the wealth page carries on to MineActivity instead of
        // asking for login again.
        wealth.resume();
        assertEquals(MineActivity.class.getName(),
                shadowOf(wealth.get()).getNextStartedActivity().getComponent().getClassName());

        // logging out of the circle logs the tracker and the chat out too
        BaseApp.userBaseInfos.Logout();
        // The tracker session falls back to the "Guest_User" id, and the chat client is logged out
        // too.
        assertEquals("Guest_User", SessionInitializer.getInstance().user.jjbUid);
        assertTrue(!EMChat.getInstance().isLoggedIn());
    }

    @Test
    public void resetThePassword() throws Exception {
        final String mobile = "13800000023";
        server.add("users", new JSONObject().put("uid", 200023).put("mobile", mobile)
                .put("pwd", PwdEncryptor.encrypt("oldpwd1")));
        final UserForgetPwdTwoActivity reset = start(UserForgetPwdTwoActivity.class,
                new Intent().putExtra("phone_num", mobile));
        // the screen sends the first code on entry; 重新发送 stays disabled during the countdown
        waitFor(() -> smsCode(mobile) != null);
        // The resend control stays unclickable while the countdown started by the first send is
        // running.
        assertTrue(!reset.findViewById(R.id.tv_resend_SMS).isClickable());
        type(reset, R.id.et_code, smsCode(mobile));
        type(reset, R.id.et_reg_pwd, "newpwd1");
        type(reset, R.id.et_reg_pwd2, "newpwd1");
        click(reset, R.id.btn_submit);
        waitFor(() -> reset.isFinishing());
        // Only the stored hash is checked; the old password is not tried again.
        assertEquals(PwdEncryptor.encrypt("newpwd1"),
                server.find("users", "mobile", mobile).getString("pwd"));
    }

    @Test
    public void qqLoginReportsThatItDidNotHappen() throws Exception {
        // Registers a package with QQ's name so the app sees QQ as installed and starts the QQ
        // login path.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Loging_Activity login = start(Loging_Activity.class);
        click(login, R.id.ib_user_login_head_qq_login);
        waitFor(() -> "QQ登录已取消".equals(toast()));
        // The cancel only shows a toast and keeps the login screen open.
        assertTrue(!login.isFinishing());
    }

    @Test
    public void bindAPhoneToTheQqLogin() throws Exception {
        final String mobile = "13800000024";
        CalendarDataManager.updateShift("2016-05-07", 1);   // a record backed up before
        OtDetial before = CalendarDataManager.getDetail("2016-05-07");
        // Marked as already uploaded; binding a new account has to clear this flag.
        before.setBackup(1);
        before.save();
        // what the login screen passes on when the stand-in says the QQ account has no phone yet
        Intent fromLogin = new Intent().putExtra("LogingTYpe", 1).putExtra("uid", "")
                .putExtra("qq_openid", "QQOPENID24").putExtra("sex", 1);
        QqBindPhoneActivity bind = start(QqBindPhoneActivity.class, fromLogin);
        // A seven-digit number fails this screen's check, which reports incomplete data rather
        // than a length error.
        type(bind, R.id.et_login_account, "1380000");
        type(bind, R.id.et_login_password, "secret4");
        click(bind, R.id.btn_next);
        assertEquals("资料不完整！", toast());
        type(bind, R.id.et_login_account, mobile);
        click(bind, R.id.btn_next);

        final QqBindPhoneActivityCodeActivity code = start(QqBindPhoneActivityCodeActivity.class,
                shadowOf(bind).getNextStartedActivity());
        waitFor(() -> smsCode(mobile) != null);
        type(code, R.id.confim_phone_code, smsCode(mobile));
        click(code, R.id.btn_submit);
        waitFor(() -> code.isFinishing());
        JSONObject user = server.find("users", "mobile", mobile);
        // The new server user joins the QQ openid, the typed password and the bound mobile in one
        // record.
        assertEquals("QQOPENID24", user.getString("qq_openid"));
        assertEquals(PwdEncryptor.encrypt("secret4"), user.getString("pwd"));
        assertEquals(mobile, SessionInitializer.getInstance().user.mobile);
        // The flag was 1 before binding; 0 means the record is queued to upload under the new
        // account.
        assertEquals(0, CalendarDataManager.getDetail("2016-05-07").getBackup());  // to upload again
        // The bind screen closes as well as the code screen, so the user does not return to it.
        assertTrue(bind.isFinishing());
    }
}
