/*
 * Drives DgqMessageActivity through its logged-out and logged-in states in a single test. The
 * fragment is hosted in a plain AppCompatActivity and attached synchronously, so its view can be
 * inspected at once. First the stored login is blanked and the in-memory user info rebuilt, and
 * the prompt, its title and the register button are checked. Then a real login runs and a Friend
 * row is saved locally under the new uid. A pause/resume of the host follows, and the same root
 * view is checked again, so the assertions see one fragment instance updating in place.
 */
package com.dalvario.dgq.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.loginManage.view.UserRegisterActivity;
import com.dalvario.dgq.DgqMessageActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.util.SharePreferenceUtil;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** DgqMessageActivity (a fragment): the login/register prompt when logged out, the recent contacts once logged in. */
@RunWith(RobolectricTestRunner.class)
public class NewerMessageTest {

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
    public void promptThenRecentContacts() throws Exception {
        // logged out (the preferences singleton may still hold an earlier test's login)
        SharePreferenceUtil.getInstance(RuntimeEnvironment.application).setValue("loginInfo", "");
        // Runs after the preference write, so the in-memory user info is rebuilt from the
        // now-empty login value before the fragment is created.
        BaseApp.userBaseInfos.initUserInfo();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        DgqMessageActivity messages = new DgqMessageActivity();
        // commitNow attaches the fragment before returning, so getView() on the next line already
        // has the inflated layout.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, messages).commitNow();
        View root = messages.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_login_not).getVisibility());
        assertEquals("打破沉默", ((TextView) root.findViewById(R.id.tv_might_title)).getText().toString());
        // The register button is judged only by the intent recorded on the host's shadow; the
        // register activity itself is never built.
        Finger.tap(root.findViewById(R.id.btn_register));
        assertEquals(UserRegisterActivity.class.getName(),
                Shadows.shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        JSONObject user = AccountHandlers.addUser(server, "13600000011", "secret123", "阿明");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13600000011");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret123");
        Finger.tap(login.findViewById(R.id.btn_login_login));
        assertTrue(StubServer.idleUntil(() -> BaseApp.isLogin()));
        Friend friend = new Friend();
        friend.setUid(600000123);
        friend.setNickname("老乡小王");
        friend.setLastContent("下班一起吃饭");
        friend.setLastTime("1700000000");
        List<Friend> list = new ArrayList<Friend>();
        list.add(friend);
        // The friend is stored after login succeeds and before the resume below, keyed by the uid
        // the server returned for the new user.
        new FriendDaoI(RuntimeEnvironment.application).save(list, user.getInt("uid"));

        // Cycling the host through pause and resume lets the fragment re-render with the login and
        // saved friend in place; the following assertions depend on that re-render.
        host.pause().resume();
        assertEquals(View.GONE, root.findViewById(R.id.ll_login_not).getVisibility());
        ListView contacts = (ListView) root.findViewById(R.id.mlv_main_message_recent_contacts);
        assertEquals(View.VISIBLE, contacts.getVisibility());
        boolean found = false;
        // found is OR-ed over every row, so the contact may sit at any position. The cast assumes
        // every adapter item is a Friend.
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            found |= "老乡小王".equals(((Friend) contacts.getAdapter().getItem(i)).getNickname());
        }
        assertTrue(found);
    }
}
