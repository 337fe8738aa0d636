/*
 * Exercises registration, login, a cancelled QQ sign-in and topic following against an in-process
 * stub server, asserting both the toasts shown and the records the server keeps. One server is
 * started before the class's tests and stopped after them, so its tables persist from test to
 * test; each test therefore uses its own phone numbers. Network answers come back asynchronously,
 * so the toast helper polls through StubServer.idleUntil until the expected text is the latest
 * toast.
 */
package com.dalvario.dgq.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dalvario.api.LoginAPI;
import com.dalvario.dgq.main.MainFragmentActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register with an SMS code, log in, and the refusals these rest on, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared by every test in the class and never reset between them.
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

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        // RegisterOneActivity: phone, SMS code, password
        RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
        type(one, R.id.et_register_phone, "13800000001");
        Finger.tap(one.findViewById(R.id.btn_register_code));
        assertTrue(toast("验证码已发送"));
        // The code is read from the server's sms table for that phone, so the test does not depend
        // on how codes are generated.
        String code = server.find("sms", "mobile", "13800000001").getString("code");
        type(one, R.id.et_register_code, code);
        type(one, R.id.et_register_password, "secret123");
        Finger.tap(one.findViewById(R.id.btn_register_next));
        Intent next = shadowOf(one).getNextStartedActivity();
        // The first step must start the second register screen, and its Intent carries the data
        // entered here.
        assertEquals(RegisterTwoActivity.class.getName(), next.getComponent().getClassName());

        // RegisterTwoActivity: nickname and sex, then the device (10000) and the account (1002)
        RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, next).setup().get();
        type(two, R.id.et_register_two_nickname, "夜班阿强");
        Finger.tap(two.findViewById(R.id.rl_register_two_male));
        Finger.tap(two.findViewById(R.id.btn_register_two_register));
        assertTrue(toast("注册成功！"));
        JSONObject user = server.find("users", "mobile", "13800000001");
        // The server stores MD5_32 of the password rather than the password itself.
        assertEquals(MD5.MD5_32("secret123"), user.getString("pwd"));
        // The male option was tapped, and it is stored as sex 1.
        assertEquals(1, user.getInt("sex"));
        // Registration also fills BaseApp.userBaseInfos with the new uid, so the app treats the
        // user as signed in.
        assertEquals(user.getInt("uid"), BaseApp.userBaseInfos.uid);
        assertEquals("夜班阿强", BaseApp.userBaseInfos.nickname);
        assertTrue(two.isFinishing());

        // LoginActivity: a wrong password is refused with the server's message, the right one logs in
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "secret124");
        Finger.tap(login.findViewById(R.id.btn_login_login));
        assertTrue(toast("密码错误"));
        // A refused login leaves the screen open.
        assertTrue(!login.isFinishing());
        type(login, R.id.et_login_password, "secret123");
        Finger.tap(login.findViewById(R.id.btn_login_login));
        assertTrue(toast("登录成功！"));
        assertTrue(login.isFinishing());
        assertEquals(user.getInt("uid"), BaseApp.userBaseInfos.uid);
        // The last request of kind 1001 the server saw carries the same uid.
        assertEquals(user.getInt("uid"), server.last("1001").uid());
    }

    @Test
    public void refusals() throws Exception {
        // The user is seeded directly on the server, so only its refusal of a second registration
        // is tested.
        AccountHandlers.addUser(server, "13800000002", "secret123", "老员工");
        RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
        // a registered phone gets no code
        type(one, R.id.et_register_phone, "13800000002");
        Finger.tap(one.findViewById(R.id.btn_register_code));
        assertTrue(toast("该手机号已注册"));
        // A refusal must not create an sms record for that phone.
        assertNull(server.find("sms", "mobile", "13800000002"));
        // a code other than the one sent is refused on the screen
        type(one, R.id.et_register_phone, "13800000003");
        Finger.tap(one.findViewById(R.id.btn_register_code));
        assertTrue(toast("验证码已发送"));
        String code = server.find("sms", "mobile", "13800000003").getString("code");
        // Whatever code was sent, a different one is typed: 654321 if the code was 123456,
        // otherwise 123456.
        type(one, R.id.et_register_code, code.equals("123456") ? "654321" : "123456");
        type(one, R.id.et_register_password, "secret123");
        Finger.tap(one.findViewById(R.id.btn_register_next));
        // The toast is read at once, with no wait, because the check of the code is made on the
        // screen.
        assertEquals("您输入的验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // After the refused code no next screen is started.
        assertNull(shadowOf(one).getNextStartedActivity());
        // an unknown phone can't log in
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, "13800000009");
        type(login, R.id.et_login_password, "secret123");
        Finger.tap(login.findViewById(R.id.btn_login_login));
        assertTrue(toast("该手机号还没有注册"));
        assertNotNull(server.last("1001"));
    }

    @Test
    public void aCancelledQqSignInClosesItsWaitingScreen() throws Exception {
        CopyOfLoginActivity login = Robolectric.buildActivity(CopyOfLoginActivity.class).setup().get();
        Finger.tap(login.findViewById(R.id.iv_login_qqlog));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginQQInterActivity.class.getName(), next.getComponent().getClassName());
        // the QQ stand-in answers the sign-in as cancelled
        LoginQQInterActivity qq = Robolectric.buildActivity(LoginQQInterActivity.class, next).setup().get();
        // Running the main looper's pending tasks lets the cancelled answer arrive, and that
        // answer finishes the waiting screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(qq.isFinishing());
    }

    @Test
    public void followTopicsAfterRegistering() throws Exception {
        // logged in as the app keeps a login (LoginAPI), its session bound on the stand-in
        JSONObject user = AccountHandlers.addUser(server, "13800000004", "secret123", "新来的");
        // The session is bound on the server first, so that requests using the app's PHPSESSID are
        // made as this user.
        server.login(BaseApp.userBaseInfos.PHPSESSID, user.getInt("uid"));
        // The user is wrapped under "data" and handed to LoginAPI's result handler, as a login
        // answer would be, so that the app keeps the login.
        new LoginAPI(RuntimeEnvironment.getApplication()).getResult(new JSONObject().put("data", user).toString());
        AddAttentionTopic add = Robolectric.buildActivity(AddAttentionTopic.class).setup().get();
        final ListView list = (ListView) add.findViewById(R.id.lv_add_attention_topic);
        // The topic list fills asynchronously, so the test waits until it has at least one item.
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() > 0;
            }
        }));
        final String first = (String) list.getItemAtPosition(0);
        Finger.tapItem(list, 0);
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // After the tap, the first item's text becomes its old text followed by the
                // followed marker.
                return (first + "（已关注）").equals(list.getItemAtPosition(0));
            }
        }));
        // The last request of kind 1010 carries this user's uid, and a topic_members record for it
        // exists.
        assertEquals(user.getInt("uid"), server.last("1010").json.getInt("uid"));
        assertNotNull(server.find("topic_members", "uid", user.getInt("uid")));
        Finger.tap(add.findViewById(R.id.btn_add_attention_topic_done));
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for the app's request to be answered and its toast shown. */
    private static boolean toast(final String text) throws Exception {
        // The wait is handed to StubServer.idleUntil, and its boolean is the result, so callers
        // wrap the call in assertTrue.
        return StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
