package com.dalvario.dgq.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dalvario.dgq.BundPhoneActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.MineSettingActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.security.MD5;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: bind a phone from the settings and set a new password with the SMS code the stand-in sent. */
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
        me.put("mobile", "");
        BaseApp.userBaseInfos.setVaule("mobile", "0");
        MineSettingActivity settings = People.start(MineSettingActivity.class);
        assertEquals("点击绑定", People.text(settings, R.id.tv_seteditoria_banding));
        Finger.tap(settings.findViewById(R.id.rl_seteditoria_banding));
        BundPhoneActivity a = People.start(BundPhoneActivity.class, People.next(settings));
        ((EditText) a.findViewById(R.id.et_bund_phone)).setText("13900000081");
        Finger.tap(a.findViewById(R.id.btn_bund_code));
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
        assertEquals(MD5.MD5_32("newpass1"), me.getString("pwd"));
        assertEquals("13900000081", BaseApp.userBaseInfos.mobile);
        assertTrue(a.isFinishing());
    }
}
