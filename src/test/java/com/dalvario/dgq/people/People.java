/*
 * Static steps shared by the people tests. login registers a user, writes an encrypted login
 * record into SharePreferenceUtil, reloads BaseApp.userBaseInfos and binds the app's session on
 * the server, so it must run before any screen is started. start builds an activity through its
 * whole Robolectric setup. until and untilToast wrap StubServer.idleUntil and turn a timeout into
 * an AssertionError. slide moves a ViewPager's scroll forward without a drawn frame, and next
 * takes the activity that the last tap started.
 */
package com.dalvario.dgq.people;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The people tests' shared steps: a logged-in user, starting a screen, waiting for the stand-in. */
final class People {

    /**
     * The class holds only static helpers, so nothing should create an instance of it.
     */
    private People() {
    }

    /** Registers a user on the stand-in and logs the app in as that user (what LoginAPI keeps after 1001). */
    static JSONObject login(StubServer s, String mobile, String nickname) throws Exception {
        // Every user made here has the same password, which the account tests type back into the
        // login and verification screens.
        JSONObject u = AccountHandlers.addUser(s, mobile, "123456", nickname);
        // Parsing the text builds a separate object, so removing pwd and adding isLogin leaves the
        // server's record u unchanged.
        JSONObject info = new JSONObject(u.toString());
        info.remove("pwd");
        info.put("isLogin", true);
        // The record is written before initUserInfo runs, so the app's user info is reloaded after
        // it changes; doing these two steps in the other order would leave the previous user in
        // place.
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication())
                .setValue("loginInfo", DES.encrypt_str(info.toString()));
        BaseApp.userBaseInfos.initUserInfo();
        // Ties the app's current session to the new uid, so the server's answers to later requests
        // are made for this user.
        s.login(BaseApp.getSession(), u.getInt("uid"));
        return u;
    }

    /** A user that exists on the stand-in only. */
    static JSONObject other(StubServer s, String mobile, String nickname) throws Exception {
        return AccountHandlers.addUser(s, mobile, "123456", nickname);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass points the given intent at cls, so an intent returned by next() can be passed
        // straight back in; its extras are kept and reach the new activity.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** Runs the app's handlers until done says true (the stand-in answers on a worker thread). */
    static void until(Callable<Boolean> done) throws Exception {
        // idleUntil reports false when the condition never holds; without this throw, a screen
        // that never loads would pass silently.
        if (!StubServer.idleUntil(done)) {
            throw new AssertionError("timed out waiting for the app");
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text shows. */
    static void untilToast(final String text) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Lets the pager slide to the page a tab chose, frame by frame as the screen draws it (no frame is drawn here). */
    static void slide(ViewPager pager) {
        // 60 steps of 16 ms run about 960 ms of main-looper time. Each computeScroll moves the
        // pager's scroller forward, because no draw pass here would call it.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
    }

    static Intent next(Activity a) {
        // Robolectric hands back and removes the next started intent, or returns null when nothing
        // was started, which PeopleFriendsTest relies on.
        return shadowOf(a).getNextStartedActivity();
    }
}
