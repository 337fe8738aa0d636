/*
 * Base class for the loan tests. Before each test it starts a stub server, points every AppConfig
 * host at it, registers a user with a unique phone number, binds that user's session and clears
 * OrderManager; after each test it stops the server. Subclasses seed rows with withUserInfo and
 * withOrder and drive screens with start, click, tap and type. They await asynchronous replies
 * with waitFor and next, which pump the main looper because the server's responses are delivered
 * there.
 */
package com.dalvario.modules.dagongloan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.net.JjbApi;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the loan's tests: a server stand-in per test (so payments stay unpaid unless the test lets them
 * succeed), a new signed-in user per test (the loan belongs to the user of the session cookie), starting
 * screens and waiting for replies.
 */
public abstract class LoanTestSupport {

    /**
     * Replaced in every test by startServer; protected so subclasses can seed tables and read back
     * what the screens wrote.
     */
    protected static StubServer server;
    private static String oldHost;
    /**
     * Incremented before each registration, so within one run the first user gets phone number
     * 13900000001 and the second 13900000002.
     */
    private static int users;
    protected int uid;

    private static void startServer() throws Exception {
        // a stand-in of its own at a free port (another test class may keep its own running)
        oldHost = System.getProperty("dgq.host");
        // The old value is saved before clearing so stopServer can restore it.
        System.clearProperty("dgq.host");
        server = new StubServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Only a property that existed before is put back; otherwise it stays cleared.
        if (oldHost != null) {
            System.setProperty("dgq.host", oldHost);
        }
    }

    @Before
    public void signInAtStandIn() throws Exception {
        startServer();
        // All five host fields get the same server host, so every API and web page the screens use
        // goes to this server.
        AppConfig.HOST = AppConfig.apiHost = AppConfig.WEB_HOST = AppConfig.JJB_HOST = AppConfig.DGD_HOST = server.host();
        // addUser returns the created row; its uid keys the session below and every row that
        // withUserInfo and withOrder add.
        JSONObject user = AccountHandlers.addUser(server, String.format("1390000%04d", ++users), "secret1", "loan");
        uid = user.getInt("uid");
        // The server maps the session value loan-<uid> to this uid, and JjbApi sends that same
        // value, so requests made by the screens act as this user.
        server.login("loan-" + uid, uid);
        JjbApi.setSession("loan-" + uid);
        // OrderManager is set through static calls, so an order left by an earlier test would
        // otherwise leak into this one.
        OrderManager.setOrder(null);
    }

    /** The user's personal information, as UserInfoActivity saves it. */
    protected void withUserInfo() throws Exception {
        server.add("dgd_users", new JSONObject().put("uid", uid).put("realName", "王小明")
                .put("idCard", "110101199001011234").put("contacts1Name", "王大明").put("contacts1Num", "13700000000")
                .put("companyName", "电子厂").put("companyAddress", "工业园1号"));
    }

    /** An order of the user in the stand-in at the given stage and status (500 yuan, 7 days). */
    protected JSONObject withOrder(int pid, int status) throws Exception {
        // nextId gives the row a fresh id in dgd_orders. The tests read server-side changes such
        // as status and bankCard straight from the returned object, so it is the row the server
        // updates.
        JSONObject o = server.add("dgd_orders", new JSONObject().put("id", server.nextId("dgd_orders")).put("uid", uid)
                .put("pid", pid).put("status", status).put("name", "王小明").put("mobile", "13900001111")
                .put("principal", 500).put("loanDays", 7).put("interest", 5.0).put("mangeFee", 10.0)
                .put("vettingFee", 5.0).put("isFristLoanOrder", 2).put("createTime", "2026-01-01 10:00:00")
                .put("bankCard", "6222020200112233446").put("bankName", "工商银行").put("paymentInfo", new JSONObject()));
        return o;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // One idle runs the work posted during creation; server replies may still be pending and
        // need waitFor.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Runs the main looper until done (the stand-in's replies arrive on it), at most about 5 s. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // idleUntil returns false on timeout; throwing here stops the test instead of letting it
        // continue with missing data.
        if (!StubServer.idleUntil(done)) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent next(final Activity activity) throws Exception {
        // The one-element array lets the anonymous Callable pass the intent out.
        // getNextStartedActivity consumes the intent, so it is kept as soon as it is seen.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    protected static void click(Activity activity, int id) {
        // The idle after the tap runs work the click handler posted before the caller's next
        // assertion.
        Finger.tap(activity.findViewById(id));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the first shown view with the text (the layout's android:onClick views have no id). */
    protected static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // found.get(0) throws when no view matches. TextView's matching is a case-insensitive
        // contains, so a longer text holding this one also matches.
        Finger.tap(found.get(0));
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The last SMS code the stand-in sent to the mobile (what its phone shows). */
    protected static String smsCode(String mobile) {
        String code = null;
        // Every row is scanned and the code overwritten on each match, so the last matching row
        // wins; the result is null if the mobile got none.
        for (JSONObject sms : server.list("sms")) {
            if (mobile.equals(sms.optString("mobile"))) {
                code = sms.optString("code");
            }
        }
        return code;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static boolean visible(Activity activity, int id) {
        View v = activity.findViewById(id);
        // A missing view counts as not visible; only the view's own flag is checked, not its
        // parents'.
        return v != null && v.getVisibility() == View.VISIBLE;
    }
}
