/*
 * Drives the reward screens end to end under Robolectric against one StubServer, started once for
 * the class and stopped after all tests. Each test logs in a fresh account through People.login,
 * seeds server collections with server.add, opens an activity and taps views with Finger. It then
 * polls with People.until until the UI or the server's records reach the expected state, and only
 * then asserts. The drag, scrollToEnd, requests and pullReloads helpers build touch gestures and
 * read the server's request log, so a test can tell when a gesture caused a new request. Tests
 * share the server's data, so each uses its own phone number, and one undoes its change to a
 * shared seed.
 */
package com.dalvario.dgq.people;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalvario.dgq.AllMedalActivity;
import com.dalvario.dgq.DownLoadAPPActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.MedalAlertDailogActivity;
import com.dalvario.dgq.MedalShowActivity;
import com.dalvario.dgq.MineMyCircleActivity;
import com.dalvario.dgq.MineQuestRewardActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.RedemptionGiftActivity;
import com.dalvario.dgq.RegistrationActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dalvario.api.BaseDeployAPI;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.integral.MineCoinCentActivity;
import com.dalvario.stubserver.StubServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Jobs: the sign-in streak reward, a finished task's reward, claiming medals, the device gift, the coin mall's gift tab. */
@RunWith(RobolectricTestRunner.class)
public class PeopleRewardsTest {

    /**
     * Shared by every test and helper here; it is written once in up before any test runs.
     */
    static StubServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    /**
     * Blocks through People.until's polling until the view's text equals text exactly, so the
     * caller passes the label exactly as it will be shown.
     */
    static void untilText(final android.app.Activity a, final int id, final String text) throws Exception {
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return People.text(a, id).equals(text);
            }
        });
    }

    @Test
    public void threeDaysInARowGiveAnExtraDraw() throws Exception {
        JSONObject me = People.login(server, "13800000101", "天天签");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // Adds sign records for the three days before today, d = 1, 2, 3 days back, formatted
        // yyyy-MM-dd in the default time zone; for example d = 2 subtracts 2 × 86,400,000 ms. The
        // 24L keeps the product in long arithmetic.
        for (int d = 1; d <= 3; d++) {
            server.add("signs", new JSONObject().put("uid", me.getInt("uid"))
                    .put("day", f.format(new Date(System.currentTimeMillis() - d * 24L * 3600 * 1000))).put("money", 5));
        }
        RegistrationActivity a = People.start(RegistrationActivity.class);
        // The counts arrive from the server asynchronously, so the test waits for this label to
        // load before it reads the streak count.
        untilText(a, R.id.tv_regesition_get_chance_15, "领取");
        assertEquals("3", People.text(a, R.id.regesition_continue_count));
        assertEquals("不可领取", People.text(a, R.id.tv_regesition_get_chance_60));
        // Waiting for the label to change after the tap confirms the server answered before the
        // toast and the chance count are read.
        Finger.tap(a.findViewById(R.id.tv_regesition_get_chance_15));
        untilText(a, R.id.tv_regesition_get_chance_15, "已领取");
        assertEquals("领取成功，多了一次捞的机会", People.toast());
        assertEquals("2", People.text(a, R.id.tv_chance_count));
    }

    @Test
    public void claimAMedalFromTheMedalCentreAndFromThePopup() throws Exception {
        final JSONObject me = People.login(server, "13800000102", "勋章控");
        // Two unclaimed medals (is_get 0) for this user, um_id 71 and 72: the first is claimed
        // from the centre and the second from the popup.
        server.add("user_medals", new JSONObject().put("uid", me.getInt("uid")).put("um_id", 71).put("medal_id", 2)
                .put("is_get", 0));
        server.add("user_medals", new JSONObject().put("uid", me.getInt("uid")).put("um_id", 72).put("medal_id", 3)
                .put("is_get", 0));
        ActivityController<AllMedalActivity> centre = Robolectric.buildActivity(AllMedalActivity.class,
                new Intent().putExtra("uid", me.getInt("uid"))).setup();
        final AllMedalActivity all = centre.get();
        final GridView grid = (GridView) all.findViewById(R.id.gv_all_medal);
        // Waits for the grid's adapter to hold three items, meaning the medal list has loaded,
        // before it reads the empty-state label and the count.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 3;
            }
        });
        assertEquals("你还未获得勋章，快去努力吧 (0)", People.text(all, R.id.tv_no_medal) + " " + People.text(all, R.id.tv_my_medal_count));
        // getChildAt takes a child index, not an adapter position, so subtracting the first
        // visible position maps adapter position 1 to its view; with position 0 first visible,
        // that is child 1.
        Finger.tapItem(grid, grid.getChildAt(1 - grid.getFirstVisiblePosition()), 1, 1);
        MedalShowActivity show = People.start(MedalShowActivity.class, People.next(all));
        assertEquals("交友达人 点击立即领取", People.text(show, R.id.tv_medal_name) + " " + People.text(show, R.id.tv_medal_status));
        Finger.tap(show.findViewById(R.id.tv_medal_status));
        untilText(show, R.id.tv_medal_status, "炫耀一下");
        assertEquals("领取成功，获得20金币", People.toast());
        // me is the object login returned, and the claim's 20 coins must show up in it, so the
        // assertion needs the server to update that same record.
        assertEquals(20, me.getInt("money"));

        // Pausing and resuming the centre makes it load again, and the owned count turns to (1)
        // after one claim.
        centre.pause().resume();
        untilText(all, R.id.tv_my_medal_count, "(1)");

        // the pop-up of a medal just earned
        final MedalAlertDailogActivity popup = People.start(MedalAlertDailogActivity.class, new Intent().putExtra("um_id", 72)
                .putExtra("medal_name", "晒照能手").putExtra("money", 20));
        // The popup is opened directly with the second medal's um_id 72 and a reward of 20, as if
        // that medal had just been earned.
        assertEquals("奖励20工钱，快去领取吧~", People.text(popup, R.id.tv_medal_award));
        Finger.tap(popup.findViewById(R.id.tv_medal_status));
        // The popup finishes itself after the claim, so its next intent is read only once it is
        // finishing.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return popup.isFinishing();
            }
        });
        Intent next = People.next(popup);
        assertEquals(AllMedalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("task", next.getStringExtra("from"));
        // 40 is the 20 from the first medal plus the 20 from this one.
        assertEquals(40, me.getInt("money"));
    }

    @Test
    public void theDeviceGiftOnce() throws Exception {
        People.login(server, "13800000103", "领饮料");
        RedemptionGiftActivity a = People.start(RedemptionGiftActivity.class);
        untilText(a, R.id.tv_gift_getfix, "领饮料");
        Finger.tap(a.findViewById(R.id.tv_gift_getfix));
        // Waits on the server's device_gifts record rather than on the label, so the second screen
        // opened below finds the claim already stored.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.list("device_gifts").size() == 1;
            }
        });
        untilText(a, R.id.tv_gift_getfix, "领取成功");
        // A fresh instance of the same screen asks the server again and must show the
        // already-claimed label, so the gift is not offered a second time.
        RedemptionGiftActivity again = People.start(RedemptionGiftActivity.class);
        untilText(again, R.id.tv_gift_getfix, "您已经领取过");
    }

    /** A finger drags down the middle of the view by dy pixels (negative: up), a step each frame, and lifts. */
    static void drag(View v, float dy) {
        // Every event shares the downTime t; the moves come 16 ms apart, and the up comes at t +
        // 336, 16 ms after the last move at t + 320.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        Finger.touch(v, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Step i moves the finger dy × i / 20 from its start, so with dy = -300 each step goes
            // 15 px up and step 20 reaches y - 300; the up event repeats that end point.
            Finger.touch(v, MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
        }
        Finger.touch(v, MotionEvent.obtain(t, t + 336, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs the main-looper tasks posted for up to one second of clock time, so scroll and
        // release handling finish before the caller checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Drags the list up, a stroke at a time, until its last row shows. */
    static void scrollToEnd(ListView list) {
        // Stops when the last row is visible or after 40 strokes, so a list that never reaches its
        // end cannot loop forever; each stroke drags up half the list's height.
        for (int i = 0; i < 40 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            drag(list, -list.getHeight() / 2f);
        }
    }

    /**
     * Counts the logged requests whose action equals the given one; the count only rises, so
     * callers compare it before and after a gesture.
     */
    static int requests(String action) {
        int n = 0;
        for (StubServer.Request r : server.requests()) {
            n += action.equals(r.action) ? 1 : 0;
        }
        return n;
    }

    /** Pulls the view by dy and waits for the gifts to be asked for again. */
    static void pullReloads(View v, float dy) throws Exception {
        // before is null if no such request was logged yet; the wait compares references, so any
        // newly logged request ends it.
        final StubServer.Request before = server.last("1048");
        drag(v, dy);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1048") != before;
            }
        });
    }

    @Test
    public void theGiftTabWhenTheOldMallIsOn() throws Exception {
        People.login(server, "13800000104", "逛商城");
        // getDeployInfo(true) starts the fetch, and the test polls the returned object until
        // dgq_exchange_mall_old reads 3, so the mall setting is in place before the screen opens.
        final BaseDeployInfo info = BaseDeployAPI.getInstance().getDeployInfo(true);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return info.dgq_exchange_mall_old == 3;
            }
        });
        MineMyCircleActivity a = People.start(MineMyCircleActivity.class);
        final GridView grid = (GridView) a.findViewById(R.id.gv_mine_my_circle_one);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 2;
            }
        });
        // the gifts fill the page: a pull down and a pull up each load the gifts again
        pullReloads(a.findViewById(R.id.main_pull_refresh_view), 300);
        pullReloads(a.findViewById(R.id.main_pull_refresh_view), -300);
        // Taps adapter position 1, the second gift, whose intent must carry goodsid 2.
        Finger.tapItem(grid, grid.getChildAt(1 - grid.getFirstVisiblePosition()), 1, 1);
        Intent gift = People.next(a);
        assertEquals(MineCoinCentActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals(2, gift.getIntExtra("goodsid", 0));
    }

    @Test
    public void claimAFinishedTaskOnTheRewardList() throws Exception {
        final JSONObject me = People.login(server, "13800000105", "做完任务");
        // One award row for this user worth 5 points; claiming it moves those points into money.
        server.add("awards", new JSONObject().put("uid", me.getInt("uid")).put("id", 901).put("task_id", 3)
                .put("task_name", "每日签到").put("icon", "").put("point", 5).put("day", ""));
        MineQuestRewardActivity a = People.start(MineQuestRewardActivity.class);
        final ListView list = (ListView) a.findViewById(R.id.lv_mine_request_reward);
        // The list wraps its adapter with header views, so rows are counted on the wrapped
        // adapter: five before the claim and four after.
        final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getCount() == 5;
            }
        });
        // The child index of the first row after the headers, where the seeded award is expected.
        View award = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertEquals("完成任务 每日签到", People.text(award, R.id.tv_quest_reward_item_key) + " "
                + People.text(award, R.id.tv_quest_reward_item_task_name));
        Finger.tap(award.findViewById(R.id.btn_quest_reward_item_award));
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getCount() == 4;
            }
        });
        assertEquals("领取奖励成功", People.toast());
        // Matches the point value 5 of the seeded award.
        assertEquals(5, me.getInt("money"));
    }

    /** The chance tasks: 30 apps to try fill the first tab; scrolled to its end it asks again and lists each app once. */
    @Test
    public void theChanceTasksScrolledToTheEndListEachAppOnce() throws Exception {
        People.login(server, "13800000106", "做任务");
        JSONArray apps = ((JSONObject) server.seed("posts")).getJSONArray("apps");
        // Appends 29 apps, ids 3 to 31, to the shared posts seed; the finally block removes them
        // again.
        for (int id = 3; id <= 31; id++) {
            apps.put(new JSONObject().put("app_id", id).put("name", "应用" + id).put("identifier", "com.example.app" + id));
        }
        try {
            DownLoadAPPActivity a = People.start(DownLoadAPPActivity.class);
            ViewPager pager = (ViewPager) a.findViewById(R.id.vp_down_load_joined);
            ListView shown = null;
            // The page whose left edge equals the pager's scroll offset is the one on screen, and
            // its pull_refresh_list is the list that gets checked.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    shown = (ListView) pager.getChildAt(i).findViewById(R.id.pull_refresh_list);
                }
            }
            final ListView list = shown;
            People.until(new Callable<Boolean>() {
                public Boolean call() {
                    // Counts data rows only: the total count minus the header and footer views.
                    return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 30;
                }
            });
            // The request count before scrolling; scrolling to the end must raise it, which shows
            // that another page was asked for.
            final int asked = requests("1146");
            scrollToEnd(list);
            People.until(new Callable<Boolean>() {
                public Boolean call() {
                    return requests("1146") > asked;
                }
            });
            // Still 30 after the extra request, so nothing already shown was appended twice.
            assertEquals(30, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        } finally {
            // Removes every entry after the first two, restoring the shared seed for later tests
            // on this server.
            while (apps.length() > 2) {
                apps.remove(2);
            }
        }
    }

    /** Logged out while the reward list is open: a pull down that the server refuses stops spinning. */
    @Test
    public void aRefusedRefreshOfTheRewardListStopsSpinning() throws Exception {
        People.login(server, "13800000107", "下线了");
        MineQuestRewardActivity a = People.start(MineQuestRewardActivity.class);
        final ListView list = (ListView) a.findViewById(R.id.lv_mine_request_reward);
        // Waits for at least one data row, so the first load has finished before the logout.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() > list.getHeaderViewsCount();
            }
        });
        // Logs out on the app side only, so the refresh below is sent without a valid session.
        BaseApp.userBaseInfos.Logout();
        final StubServer.Request before = server.last("1042");
        drag(list, 600);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1042") != before;
            }
        });
        // Reads the status from the answer body the server logged for the refresh.
        assertEquals(-4, new JSONObject(server.last("1042").answer).getInt("status"));
        // A hidden header spinner shows that the refused answer still ends the refresh.
        assertEquals(View.GONE, list.findViewById(R.id.head_progressBar_l).getVisibility());
    }
}
