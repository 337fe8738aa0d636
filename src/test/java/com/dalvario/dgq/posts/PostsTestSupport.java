/*
 * Helpers shared by the posts tests. login registers a user on a StubServer and signs the app in
 * as that user through the static BaseApp.userBaseInfos. until pumps the main looper until a
 * condition holds, field and setField read and write fields by reflection, and text gathers the
 * visible text of a view tree.
 */
package com.dalvario.dgq.posts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/** What the posts tests share: logging the app in on the stand-in, waiting for replies, reading the screen. */
final class PostsTestSupport {
    /**
     * Counts logins across every test in the JVM, so generated mobiles never repeat: the first is
     * 13900001001, the second 13900001002.
     */
    private static int users;

    private PostsTestSupport() {
    }

    /** Registers a new user on the stand-in and logs the app in as that user. */
    static JSONObject login(StubServer s, String nickname, int sex, String mobile) throws Exception {
        users++;
        JSONObject u = AccountHandlers.addUser(s, mobile == null ? "1390000" + (1000 + users) : mobile, "123456", nickname);
        u.put("sex", sex);
        // The app reads the current user from these static fields, so each login replaces whatever
        // user the previous test left there.
        BaseApp.userBaseInfos.uid = u.getInt("uid");
        BaseApp.userBaseInfos.nickname = nickname;
        BaseApp.userBaseInfos.sex = sex;
        BaseApp.userBaseInfos.isLogin = true;
        // Binds the app's current session id to the new uid on the server, so the app's requests
        // act as this user.
        s.login(BaseApp.userBaseInfos.PHPSESSID, u.getInt("uid"));
        return u;
    }

    /** Runs the main looper until done holds (the app's requests answer on worker threads). */
    static boolean until(Callable<Boolean> done) throws Exception {
        // Gives StubServer.idleUntil up to three tries; returns true once done holds and false
        // after three failures.
        for (int i = 0; i < 3; i++) {
            if (StubServer.idleUntil(done)) {
                return true;
            }
        }
        return false;
    }

    /** A public field of an app object (the lists' rows are the app's entities). */
    static Object field(Object o, String name) throws Exception {
        return o.getClass().getField(name).get(o);
    }

    /** Sets a private field of a screen (what a drag on a custom control would set). */
    static void setField(Object o, String name, Object value) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** All the text the view shows, one piece per line. */
    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
