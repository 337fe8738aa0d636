/*
 * Exercises the main screen's topic and found tabs, the newest-posts screen with its sex filter,
 * the category strip, the square and its hot heading, and the my-channels list. Each test runs
 * against the StubServer seed plus the rows it adds. Tests add topics, threads and memberships to
 * the shared server, and one test removes its added topics in a finally block so later tests see
 * the seed again. A change in server.last("1007") is the sign that a new feed request was sent.
 * The helpers rows, towntalks and messages read list adapters directly, and PostsChannelsTest also
 * uses rows.
 */
package com.dalvario.dgq.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.FoundScreenActivity;
import com.dalvario.dgq.MyCreateActivity;
import com.dalvario.dgq.NewPostActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The topic tab (A8) and the found tab (A9) of the main screen, the newest posts with the sex filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostsFeedTest {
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
    public void topicTabShowsRecommendedAndFollowedTopics() throws Exception {
        JSONObject me = PostsTestSupport.login(server, "阿强", 1, null);
        // Membership in tid 4 is what should put a row in the followed list, which is then
        // expected to show 音乐分享.
        server.add("topic_members", new JSONObject().put("tid", 4).put("uid", me.getInt("uid")));
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        final ListView recommend = (ListView) main.findViewById(R.id.myTopic_listview_recommend);
        final ListView followed = (ListView) main.findViewById(R.id.dgq_main_topic_listview_attention);
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for both lists, because either may fill later than the other.
                return PostsTestSupport.text(recommend).contains("美食天地") && rows(followed) > 0;
            }
        });
        assertTrue(PostsTestSupport.text(recommend).contains("美食天地"));
        assertTrue(towntalks(followed).contains("音乐分享"));
        // The action 1138 request must have been sent while the tab loaded.
        assertTrue(server.last("1138") != null);
    }

    @Test
    public void theLastRecommendedTopicsOpenBelowThePhotoCards() throws Exception {
        PostsTestSupport.login(server, "阿勇", 1, null);
        for (int tid = 301; tid <= 304; tid++) { // seven open channels with the seed's three
            server.add("topics", new JSONObject().put("tid", tid).put("title", "新频道" + tid).put("type", 0).put("status", 0));
        }
        // The finally block removes the four added topics even when an assertion fails, since the
        // server is shared by the class's tests.
        try {
            MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
            final ListView recommend = (ListView) main.findViewById(R.id.myTopic_listview_recommend);
            PostsTestSupport.until(new Callable<Boolean>() {
                public Boolean call() {
                    // Waits for at least seven data rows, one for each open channel.
                    return rows(recommend) >= 7;
                }
            });
            // Selects the last data row: the count minus footers minus one. For example, 7 data
            // rows with 1 header and 1 footer give a count of 9, and 9 - 1 - 1 = 7.
            recommend.setSelection(recommend.getCount() - recommend.getFooterViewsCount() - 1); // the finger scrolls to the last row
            // One frame of looper time lets the list lay out the rows around the new selection
            // before their text is read.
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
            assertTrue(PostsTestSupport.text(recommend).contains("音乐分享"));
            // Only laid-out children are searched, so 打工日记 must be among the rows on screen after
            // the scroll, or no tap happens.
            for (int i = 0; i < recommend.getChildCount(); i++) {
                if (PostsTestSupport.text(recommend.getChildAt(i)).contains("打工日记")) {
                    Finger.tap(recommend.getChildAt(i).findViewById(R.id.message_linear_recommend));
                }
            }
            Intent opened = shadowOf(main).getNextStartedActivity();
            // A null Intent becomes a null title, so a missing start fails as a mismatch with 打工日记
            // instead of a NullPointerException.
            assertEquals("打工日记", opened == null ? null : opened.getStringExtra("towntalk"));
        } finally {
            for (int tid = 301; tid <= 304; tid++) {
                server.list("topics").remove(server.find("topics", "tid", tid));
            }
        }
    }

    @Test
    public void foundTabShowsNewestPostsAndTheSexFilterNarrowsThem() throws Exception {
        PostsTestSupport.login(server, "阿花", 0, null);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.rl_dgq_main_found));
        final MainFragmentActivity m = main;
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                // The feed is looked up inside the poll because the found tab's list may not exist
                // right after the tap.
                ListView feed = (ListView) m.findViewById(R.id.pull_refresh_list);
                return feed != null && rows(feed) >= 3;
            }
        });
        ListView feed = (ListView) main.findViewById(R.id.pull_refresh_list);
        assertTrue(messages(feed).contains("夜班的同事们，早点休息"));
        assertTrue(messages(feed).contains("今天加班到十点，终于发工资了"));

        FoundScreenActivity screen = Robolectric.buildActivity(FoundScreenActivity.class).setup().get();
        // The filter is chosen on its own screen: woman, then confirm. The next 1007 request is
        // expected to carry sex 0.
        Finger.tap(screen.findViewById(R.id.tv_found_screen_user_woman));
        Finger.tap(screen.findViewById(R.id.tv_found_screen_confirm));
        // This is the last feed request before the newest-posts screen starts. The wait below ends
        // once a different request object is logged, so the checks read that screen's request.
        final StubServer.Request feedsOwn = server.last("1007");
        NewPostActivity newest = Robolectric.buildActivity(NewPostActivity.class).setup().get();
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1007") != feedsOwn;
            }
        });
        assertEquals(0, server.last("1007").json.getInt("sex"));
        // The filtered answer must keep the night-shift post and drop the overtime one.
        assertTrue(server.last("1007").answer.contains("夜班的同事们"));
        assertTrue(!server.last("1007").answer.contains("今天加班到十点"));
    }

    @Test
    public void aCategoryTapOnFoundAsksForThatGroupsPosts() throws Exception {
        JSONObject me = PostsTestSupport.login(server, "阿兰", 0, null);
        // a feed longer than the screen, as a user's is
        for (int i = 1; i <= 8; i++) {
            server.add("threads", new JSONObject().put("thid", server.nextId("threads")).put("tid", 3).put("uid", me.getInt("uid"))
                    .put("type", 0).put("message", "今天的班次 " + i));
        }
        final MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.rl_dgq_main_found));
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                LinearLayout strip = (LinearLayout) main.findViewById(R.id.category_layout);
                // The strip's first child is a GridView, and more than one item is needed because
                // the test taps item 1.
                return strip != null && strip.getChildCount() > 0 && ((GridView) strip.getChildAt(0)).getCount() > 1;
            }
        });
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS); // the strip's first frame draws its items
        GridView category = (GridView) ((LinearLayout) main.findViewById(R.id.category_layout)).getChildAt(0);
        // Captured before the tap so the poll below can wait for a different request.
        final StubServer.Request before = server.last("1007");
        // Taps position 1 with id 1 through the second child. The request that follows is expected
        // to carry type 1.
        Finger.tapItem(category, category.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the list refreshes 150 ms after the tap
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1007") != before;
            }
        });
        assertEquals(1, server.last("1007").json.getInt("type"));
        List<String> feed = messages((ListView) main.findViewById(R.id.pull_refresh_list));
        // No message may appear twice: a set of the messages must be as large as the list.
        assertEquals(new HashSet<String>(feed).size(), feed.size());
        assertTrue(feed.contains("夜班的同事们，早点休息"));
    }

    @Test
    public void theSquareShowsEachPostOnceAfterReturningToIt() throws Exception {
        JSONObject me = PostsTestSupport.login(server, "阿梅", 0, null);
        server.add("threads", new JSONObject().put("thid", server.nextId("threads")).put("tid", 3).put("uid", me.getInt("uid"))
                .put("type", 0).put("message", "广场上见"));
        ActivityController<MainFragmentActivity> screen = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        final MainFragmentActivity main = screen.get();
        Finger.tap(main.findViewById(R.id.rl_dgq_main_found));
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.tv_vpTab2) != null;
            }
        });
        Finger.tap(main.findViewById(R.id.tv_vpTab2));
        final LinearLayout news = (LinearLayout) main.findViewById(R.id.news_horizontal_list_view);
        for (int i = 0; i < 2; i++) { // to another screen and back
            // Pause, stop, restart, start and resume is the lifecycle an activity goes through
            // when another screen covers it and then closes.
            screen.pause().stop().restart().start().resume();
            PostsTestSupport.until(new Callable<Boolean>() {
                public Boolean call() {
                    return news.getChildCount() > 0;
                }
            });
        }
        // The square's text is split into lines, and every line must be unique, so a post shown
        // twice after returning fails the set-size check.
        List<String> shown = Arrays.asList(PostsTestSupport.text(news).split("\n"));
        assertEquals(new HashSet<String>(shown).size(), shown.size());
        assertTrue(shown.contains("广场上见"));
    }

    @Test
    public void theHotHeadingOnTheSquareOpensTheHotChannelWithItsPictures() throws Exception {
        JSONObject me = PostsTestSupport.login(server, "阿秀", 0, null);
        for (int i = 1; i <= 2; i++) {
            server.add("threads", new JSONObject().put("thid", server.nextId("threads")).put("tid", 3).put("uid", me.getInt("uid"))
                    .put("type", 0).put("message", "晒图 " + i).put("images", new JSONArray().put(server.putFile("hot" + i + ".jpg", new byte[0]))));
        }
        final MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.rl_dgq_main_found));
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.tv_vpTab2) != null;
            }
        });
        Finger.tap(main.findViewById(R.id.tv_vpTab2));
        ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
        for (int i = 0; i < 60; i++) { // the pager slides to 广场 frame by frame, as the screen draws it
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // computeScroll is called by hand at each step to advance the pager's running scroll.
            pager.computeScroll();
        }
        Finger.tap(main.findViewById(R.id.ll_square_top));
        // The hot heading's Intent is replayed into a new PostListActivity so its list can be
        // checked.
        Intent hot = shadowOf(main).getNextStartedActivity();
        PostListActivity channel = Robolectric.buildActivity(PostListActivity.class, hot).setup().get();
        final ListView list = (ListView) channel.findViewById(R.id.alv_post_list);
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return messages(list).size() > 0;
            }
        });
        // Newest first: 晒图 2 was added after 晒图 1.
        assertEquals(Arrays.asList("晒图 2", "晒图 1"), messages(list));
        assertEquals("热门", PostsTestSupport.text(channel.findViewById(R.id.tv_back)).trim());
    }

    @Test
    public void tappingTheLineAboveMyChannelsOpensNothing() throws Exception {
        JSONObject me = PostsTestSupport.login(server, "小建", 1, null);
        int tid = server.nextId("topics");
        server.add("topics", new JSONObject().put("tid", tid).put("uid", me.getInt("uid")).put("title", "我的频道").put("type", 1).put("status", 1));
        MyCreateActivity mine = Robolectric.buildActivity(MyCreateActivity.class).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.myTopic_listview_create);
        PostsTestSupport.until(() -> rows(list) > 0);
        Finger.tapItem(list, 0); // the grey line the screen puts above its list
        assertNull(shadowOf(mine).getNextStartedActivity());
        // Position 2 is expected to open the channel added above, passing its tid as the extra.
        Finger.tapItem(list, 2);
        assertEquals(tid, shadowOf(mine).getNextStartedActivity().getIntExtra("tid", 0));
    }

    /**
     * Counts data rows only. The adapter's count includes headers and footers, so both are
     * subtracted, and a list with no adapter yet counts as 0. For example, 9 items with 1 header
     * and 1 footer give 7.
     */
    static int rows(ListView list) {
        Adapter a = list.getAdapter();
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Walks every adapter position, headers included, skips null items, and reads each remaining
     * item's towntalk field through PostsTestSupport.field.
     */
    static List<Object> towntalks(ListView list) throws Exception {
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o != null) {
                out.add(PostsTestSupport.field(o, "towntalk"));
            }
        }
        return out;
    }

    /**
     * Keeps only PostDetail items, in adapter order, so header, footer and other items are left
     * out. The hot-channel test compares this order.
     */
    static List<String> messages(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof PostDetail) {
                out.add(((PostDetail) o).message);
            }
        }
        return out;
    }
}
