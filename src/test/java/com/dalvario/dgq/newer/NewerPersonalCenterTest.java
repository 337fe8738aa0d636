/*
 * Tests the personal page of another user against a stub server shared by both tests. One test
 * logs in through LoginActivity, opens the page of seeded user 9001, taps follow, and checks both
 * the server's follows table and the button hiding. The other taps follow without logging in and
 * expects the login screen to start while the follow button stays as it was. Page loads and the
 * follow answer arrive asynchronously, so each step waits with StubServer.idleUntil before
 * asserting.
 */
package com.dalvario.dgq.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The newer personal centre: open another user's page, follow them (the stand-in stores the follow). */
@RunWith(RobolectricTestRunner.class)
public class NewerPersonalCenterTest {

    /**
     * Started once for the class and stopped after it, so records such as follows persist across
     * the tests.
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
    public void openAndFollow() throws Exception {
        JSONObject me = AccountHandlers.addUser(server, "13600000031", "secret123", "阿强");
        // The seeded user with uid 9001 is the page that gets followed.
        final JSONObject other = server.find("users", "uid", 9001); // one of the seed's post authors
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13600000031");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret123");
        Finger.tap(login.findViewById(R.id.btn_login_login));
        // Login finishes asynchronously, so the test waits until BaseApp reports a login before it
        // opens the page.
        assertTrue(StubServer.idleUntil(() -> BaseApp.isLogin()));

        Intent intent = new Intent(RuntimeEnvironment.application, PersionalCenterActivity.class)
                .putExtra("uid", other.getInt("uid"));
        final PersionalCenterActivity page = Robolectric.buildActivity(PersionalCenterActivity.class, intent).setup().get();
        final TextView title = (TextView) page.findViewById(R.id.tv_title);
        // The title is set once the page's data has loaded, and its text is the seeded user's
        // name.
        assertTrue(StubServer.idleUntil(() -> "流水线小李".equals(title.getText().toString())));
        View follow = page.findViewById(R.id.ll_add_attention);
        assertEquals(View.VISIBLE, follow.getVisibility());

        Finger.tap(follow);
        // A successful follow hides the button, so its disappearance marks the answer as handled.
        assertTrue(StubServer.idleUntil(() -> follow.getVisibility() == View.GONE));
        // Every follows record is checked, and any one with this user's uid as uid and the page
        // user's uid as fuid makes stored true.
        boolean stored = false;
        for (JSONObject f : server.list("follows")) {
            stored |= f.optInt("uid") == me.optInt("uid") && f.optInt("fuid") == other.optInt("uid");
        }
        assertTrue(stored);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    /** Logged out, a tap on follow opens the login and leaves the button as it was, to tap again. */
    @Test
    public void followWhileLoggedOutStaysTappable() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.application, PersionalCenterActivity.class).putExtra("uid", 9001);
        final PersionalCenterActivity page = Robolectric.buildActivity(PersionalCenterActivity.class, intent).setup().get();
        final TextView title = (TextView) page.findViewById(R.id.tv_title);
        assertTrue(StubServer.idleUntil(() -> "流水线小李".equals(title.getText().toString())));
        View follow = page.findViewById(R.id.ll_add_attention);
        Finger.tap(follow);
        assertEquals(Loging_Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The progress view is hidden and the label shown again, which is the button's state
        // before the tap.
        assertEquals(View.GONE, page.findViewById(R.id.pb_editorial_add_attention).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_add_attention).getVisibility());
        assertTrue(follow.isClickable());
    }
}
