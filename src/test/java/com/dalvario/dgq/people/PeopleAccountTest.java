/*
 * Runs two phone-binding flows against one shared stub server and reads SMS codes from the
 * server's sms list. The first test logs in with People.login and clears the mobile number both on
 * the server record and in the app's cached info. It then goes from MineSettingActivity to
 * BundPhoneActivity, requests a code, submits it with a new password, and checks the stored
 * mobile, the MD5 password, the app's cache and that the screen finishes. The second test logs in
 * through LoginActivity, opens SetupActivity, passes VerificationPwdActivity, unbinds with a fresh
 * code, and resumes SetupActivity to see the unbound state.
 */
package com.dalvario.dgq.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalvario.app.bindphone.view.VerificationPwdActivity;
import com.dalvario.app.setting.view.SetupActivity;

import com.dalvario.dgq.BundPhoneActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.MineSettingActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.security.MD5;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job: bind a phone from the settings and set a new password with the SMS code the stand-in sent; the tracker's
 * settings show the phone of a login through the circle's screen, and none after unbinding it there.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleAccountTest {

    static StubServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    /** The last SMS code the stand-in sent to the number. */
    static String smsCode(String mobile) {
        // The loop does not stop at the first match, so the last matching row wins; if two codes
        // were sent to one number, the later one is returned. When no code has been sent yet it
        // returns null, which is the value the waits poll on.
        String code = null;
        for (JSONObject sms : server.list("sms")) {
            if (mobile.equals(sms.optString("mobile"))) {
                code = sms.optString("code");
            }
        }
        return code;
    }

    @Test
    public void bindAPhoneWithANewPassword() throws Exception {
        final JSONObject me = People.login(server, "13800000081", "换号码");
        // As the final assertions on me show, this object is the record the server keeps, so
        // clearing its mobile makes the server treat the user as having no phone.
        me.put("mobile", "");
        // The settings screen reads the app's cached value, and "0" is what makes it show the
        // unbound label asserted next.
        BaseApp.userBaseInfos.setVaule("mobile", "0");
        MineSettingActivity settings = People.start(MineSettingActivity.class);
        assertEquals("点击绑定", People.text(settings, R.id.tv_seteditoria_banding));
        Finger.tap(settings.findViewById(R.id.rl_seteditoria_banding));
        // The intent that the settings tap started carries whatever extras the bind screen
        // expects.
        BundPhoneActivity a = People.start(BundPhoneActivity.class, People.next(settings));
        ((EditText) a.findViewById(R.id.et_bund_phone)).setText("13900000081");
        Finger.tap(a.findViewById(R.id.btn_bund_code));
        // The code request is answered on a worker thread, so the code can be read only after an
        // sms row for the number appears.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return smsCode("13900000081") != null;
            }
        });
        ((EditText) a.findViewById(R.id.et_bund_code)).setText(smsCode("13900000081"));
        ((EditText) a.findViewById(R.id.et_bund_password)).setText("newpass1");
        assertTrue(a.findViewById(R.id.btn_bund_next).isEnabled());
        Finger.tap(a.findViewById(R.id.btn_bund_next));
        People.untilToast("绑定成功");
        assertEquals("13900000081", me.getString("mobile"));
        // The server stores the new password as MD5.MD5_32 of the plain text, not the plain text
        // itself.
        assertEquals(MD5.MD5_32("newpass1"), me.getString("pwd"));
        assertEquals("13900000081", BaseApp.userBaseInfos.mobile);
        assertTrue(a.isFinishing());
    }

    @Test
    public void theTrackerSettingsShowThePhoneOfACircleLoginAndItsUnbinding() throws Exception {
        // The user is only registered here; logging in through the real screen means the app's
        // stored record comes from the server's own login answer.
        AccountHandlers.addUser(server, "13800000082", "123456", "一个号");
        LoginActivity login = People.start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000082");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        Finger.tap(login.findViewById(R.id.btn_login_login));
        People.untilToast("登录成功！");
        ActivityController<SetupActivity> setup = Robolectric.buildActivity(SetupActivity.class).setup();
        // The phone is masked as the first three digits, four asterisks and the last four digits,
        // and it follows the bound label with a space.
        assertEquals("已绑定 138****0082", People.text(setup.get(), R.id.tv_seteditoria_banding) + " "
                + People.text(setup.get(), R.id.tv_seteditoria_phone));
        Finger.tap(setup.get().findViewById(R.id.rl_seteditoria_banding));
        // Unbinding first requires the account password, and the bind screen opens only from the
        // intent this check screen starts.
        final VerificationPwdActivity check = People.start(VerificationPwdActivity.class, People.next(setup.get()));
        ((EditText) check.findViewById(R.id.et_verification_pwd)).setText("123456");
        Finger.tap(check.findViewById(R.id.btn_verification_pwd_ok));
        // The check screen finishes only after the server has accepted the password, and that
        // happens asynchronously.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return check.isFinishing();
            }
        });
        BundPhoneActivity a = People.start(BundPhoneActivity.class, People.next(check));
        // Started from the check screen for a phone that is already bound, the bind screen's
        // button reads 解除绑定.
        assertEquals("解除绑定", People.text(a, R.id.btn_bund_next));
        ((EditText) a.findViewById(R.id.et_bund_phone)).setText("13800000082");
        Finger.tap(a.findViewById(R.id.btn_bund_code));
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return smsCode("13800000082") != null;
            }
        });
        ((EditText) a.findViewById(R.id.et_bund_code)).setText(smsCode("13800000082"));
        ((EditText) a.findViewById(R.id.et_bund_password)).setText("123456");
        Finger.tap(a.findViewById(R.id.btn_bund_next));
        People.untilToast("解绑成功");
        // Pausing and resuming makes the settings screen run its resume logic again, so it shows
        // the state after unbinding instead of what it showed when created.
        setup.pause().resume();
        assertEquals("点击绑定手机号", People.text(setup.get(), R.id.tv_seteditoria_banding));
        assertEquals(View.GONE, setup.get().findViewById(R.id.tv_seteditoria_phone).getVisibility());
    }
}
