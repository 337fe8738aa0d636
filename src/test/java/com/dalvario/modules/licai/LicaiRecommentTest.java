/*
 * Drives LcRecommentActivity under Robolectric against a StubServer that is started once for the
 * class, and reads results off views found inside the screen's ListView. The screen fills in only
 * after its requests are answered, so every check first waits with StubServer.idleUntil, which
 * takes a condition and returns whether it came true. One test seeds a user and a paid order,
 * checks the product name, the earnings line and the banner, then follows the intent the banner
 * starts into CommentsActivity. Another pulls the list twice and counts /licai/projects requests
 * on the server, and the third reads the annual rate.
 */
package com.dalvario.modules.licai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.modules.licai.Main.LcRecommentActivity;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wealth home LcRecommentActivity against the stand-in: my earnings, the product, the banner opening a post, a pull. */
@RunWith(RobolectricTestRunner.class)
public class LicaiRecommentTest {

    /**
     * Shared by every test in the class and never reset between them, so users, sessions and
     * orders added by one test stay on it for the tests that follow.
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
    public void earningsProductsAndBannerPost() throws Exception {
        JSONObject u = AccountHandlers.addUser(server, "13700009901", "secret123", "理财首页");
        // Login state is written straight into BaseApp.userBaseInfos instead of going through a
        // login screen; server.login then ties the app's existing PHPSESSID to the new uid, so the
        // screen's requests are answered for this user.
        BaseApp.userBaseInfos.uid = u.getInt("uid");
        BaseApp.userBaseInfos.isLogin = true;
        server.login(BaseApp.userBaseInfos.PHPSESSID, u.getInt("uid"));
        // The first seeded product is the one the list is expected to show, and its name is
        // compared once the list has loaded.
        JSONObject product = ((JSONObject) server.seed("licai")).getJSONArray("products").getJSONObject(0);
        // A paid order that has not been withdrawn: 1000 at rate 10 over a full 365 days comes to
        // 100, the figure the earnings line must show. The product name is copied from the seed.
        server.add("lc_orders", new JSONObject().put("orderNo", "T1").put("uid", u.getInt("uid")).put("productId", 1)
                .put("productName", product.getString("productName")).put("rate", "10").put("days", 365)
                .put("amount", "1000").put("continueStatus", "B03").put("paid", true).put("withdrawn", false)
                .put("time", "2026-12-01 10:00:00"));

        final LcRecommentActivity a = Robolectric.buildActivity(LcRecommentActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.al_lr_project);
        final TextView name = (TextView) list.findViewById(R.id.tv_finince_productName);
        final TextView earning = (TextView) list.findViewById(R.id.tv_recom_earning);
        final View banner = list.findViewById(R.id.image_slide_show_lc);
        // One wait covers all three views because each fills in from a different answer; the
        // earnings check only looks for 100 here, and the exact text is asserted after.
        assertTrue(StubServer.idleUntil(() -> name.getText().length() > 0 && earning.getText().toString().contains("100")
                && banner.getVisibility() == View.VISIBLE));
        assertEquals(product.getString("productName"), name.getText().toString());
        assertEquals("当前收益100.00元", earning.getText().toString());

        // the first banner is a post: it opens the newer CommentsActivity on that post
        StubServer.idleUntil(() -> ((ViewGroup) ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0)).getChildCount() > 0);
        // The wait above is for the first child two levels inside the banner, because its pages
        // are added only after its data arrives; the tap goes to that first page.
        Finger.tap(((ViewGroup) ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0)).getChildAt(0));
        // getNextStartedActivity takes the intent the tap started, so the post screen can be built
        // from exactly what the app sent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), next.getComponent().getClassName());
        // The post id travels in a Bundle extra named thread, and the post the first banner opens
        // has thid 1.
        assertEquals(1, next.getBundleExtra("thread").getInt("thid"));
        // Building CommentsActivity from the captured intent gives it the same extras; the wait
        // then looks for the post's text in its comments list.
        final CommentsActivity post = Robolectric.buildActivity(CommentsActivity.class, next).setup().get();
        assertTrue(StubServer.idleUntil(() -> ((TextView) ((ListView) post.findViewById(R.id.pull_refresh_list_comments))
                .findViewById(R.id.tv_message)).getText().toString().contains("今天加班到十点")));
    }

    /** After the first load the refresh header closes; a pull shows 正在刷新... until the stand-in's answer, and loads again. */
    @Test
    public void aPullLoadsTheHomeAgain() throws Exception {
        final LcRecommentActivity a = Robolectric.buildActivity(LcRecommentActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.al_lr_project);
        final TextView tips = (TextView) list.findViewById(R.id.head_tipsTextView);
        final TextView name = (TextView) list.findViewById(R.id.tv_finince_productName);
        // The first load must finish before the header is checked, otherwise the pulls below would
        // start while the header is still busy with that load.
        assertTrue(StubServer.idleUntil(() -> name.getText().length() > 0));
        assertNotEquals("正在刷新...", tips.getText().toString());
        for (int pull = 1; pull <= 2; pull++) {
            // Counted before each pull, so the wait below proves a new /licai/projects request
            // rather than the first load's; running twice shows that the header opens again after
            // it has closed.
            final int before = requests("/licai/projects");
            pull(list);
            // Checked right after the touch events and before any idling, so the refreshing text
            // must appear straight from the gesture.
            assertEquals("正在刷新...", tips.getText().toString());
            assertTrue(StubServer.idleUntil(() -> requests("/licai/projects") > before
                    && !"正在刷新...".equals(tips.getText().toString())));
        }
    }

    /** The product's annual rate shows as the product has it (新手专享, 12.00%). */
    @Test
    public void theProductShowsItsRate() throws Exception {
        final LcRecommentActivity a = Robolectric.buildActivity(LcRecommentActivity.class).setup().get();
        final TextView rate = (TextView) a.findViewById(R.id.al_lr_project).findViewById(R.id.tv_recom_annual_yield);
        assertTrue(StubServer.idleUntil(() -> rate.getText().length() > 0));
        assertEquals("12.0%", rate.getText().toString());
    }

    /**
     * Counts the recorded requests whose action equals the given path by scanning the whole list
     * each time; it changes nothing, so it can be called inside a wait.
     */
    private static int requests(String action) {
        int n = 0;
        for (StubServer.Request r : server.requests()) {
            n += action.equals(r.action) ? 1 : 0;
        }
        return n;
    }

    /** Pulls the list down from its top, as a finger does to refresh it. */
    static void pull(ListView list) {
        // Eighteen events from y 50 to 900 in steps of 50, the first a DOWN and the rest MOVE, all
        // at x 360; each event's time is t plus its y, so the finger moves 50 pixels every 50 ms,
        // 850 pixels in all.
        long t = SystemClock.uptimeMillis();
        for (int y = 50; y <= 900; y += 50) {
            Finger.touch(list, MotionEvent.obtain(t, t + y, y == 50 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 360, y, 0));
        }
        // The lift comes 50 ms after the last move and at the same y of 900, ending the gesture
        // where the drag left it.
        Finger.touch(list, MotionEvent.obtain(t, t + 950, MotionEvent.ACTION_UP, 360, 900, 0));
    }
}
