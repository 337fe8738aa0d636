/*
 * Signs one user in through the daily sign-in screen, follows the prize popup, and checks that a
 * second tap adds no sign-in. The server's signs list records sign-ins, so its size must stay 1
 * across both taps. The coins shown in the popup must equal the money field of the user record
 * People.login returned. The start button's text is the state the test waits on: 捞 before signing
 * in, 明天再来 after.
 */
package com.dalvario.dgq.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.MainRegistrationActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.RegistrationActivity;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: daily sign-in (once a day, a second time refused) and the lucky draw's coins. */
@RunWith(RobolectricTestRunner.class)
public class PeopleSignInTest {

    static StubServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void signInOnceADay() throws Exception {
        final JSONObject me = People.login(server, "13800000011", "签到王");
        final RegistrationActivity a = People.start(RegistrationActivity.class);
        final Button start = (Button) a.findViewById(R.id.btn_regesition_start);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return start.getText().toString().equals("捞");
            }
        });
        Finger.tap(start);
        // A one-element array lets the anonymous Callable hand the found Intent back out, since it
        // can only capture effectively final locals.
        final Intent[] popup = new Intent[1];
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                // People.next is polled until it yields an Intent, because the popup is started
                // only after the sign-in answer arrives.
                popup[0] = People.next(a);
                return popup[0] != null;
            }
        });
        assertEquals(MainRegistrationActivity.class.getName(), popup[0].getComponent().getClassName());
        assertEquals(1, server.list("signs").size());
        // The default of -1 makes a missing money extra fail the comparison instead of matching a
        // zero balance.
        assertEquals(me.getInt("money"), popup[0].getIntExtra("money", -1));
        MainRegistrationActivity prize = People.start(MainRegistrationActivity.class, popup[0]);
        assertEquals("获得" + me.getInt("money") + "工钱", People.text(prize, R.id.tv_regesition_text1));
        Finger.tap(prize.findViewById(R.id.btn_regesition_start));
        // Tapping the prize screen's button must close it before the sign-in screen updates its
        // text.
        assertTrue(prize.isFinishing());
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return start.getText().toString().equals("明天再来");
            }
        });
        // This is the second tap on the same day, so the signs list below must still hold one
        // entry.
        Finger.tap(start);
        assertEquals(1, server.list("signs").size());
    }
}
