/*
 * Checks the friends, fans, new fans and who-liked-me lists against a stub server shared by the
 * class. Tests log in and create users through the People helpers, and write follows and likes
 * straight into the server's tables. They then start the screens and read the adapter items
 * through rows. Because the lists load asynchronously, rows waits until an adapter holds items
 * beyond its header and footer views. Paging is checked by counting the server's requests before
 * and after scrolling to the end.
 */
package com.dalvario.dgq.people;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.MyFellowActivity;
import com.dalvario.dgq.MyFriendsActivity;
import com.dalvario.dgq.NewFansActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.WhoLikeMeActivity;
import com.dalvario.dgq.entity.AboutAttention;
import com.dalvario.dgq.entity.NewFansInfo;
import com.dalvario.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: my friends, my fans (fellows), new fans and who liked me. */
@RunWith(RobolectricTestRunner.class)
public class PeopleListsTest {

    /**
     * Shared across the tests, so each test creates users with its own phone numbers.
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
     * A follows record has uid as the follower and fuid as the followed user, a datetime in
     * seconds and a sid from the server's next id.
     */
    static void follow(JSONObject who, JSONObject whom) throws Exception {
        server.add("follows", new JSONObject().put("uid", who.getInt("uid")).put("fuid", whom.getInt("uid"))
                .put("datetime", System.currentTimeMillis() / 1000).put("sid", server.nextId("follows")));
    }

    /** Waits for the list's rows and returns them (the items between its header and footer views). */
    static List<Object> rows(Activity a, int id) throws Exception {
        final ListView list = (ListView) a.findViewById(id);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                // A null adapter or one holding only header and footer views counts as not loaded
                // yet.
                return list.getAdapter() != null
                        && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        List<Object> out = new ArrayList<Object>();
        ListAdapter ad = list.getAdapter();
        // Only items between the headers and footers are copied: with 1 header, 1 footer and a
        // count of 5, positions 1 to 3 are returned.
        for (int i = list.getHeaderViewsCount(); i < ad.getCount() - list.getFooterViewsCount(); i++) {
            out.add(ad.getItem(i));
        }
        return out;
    }

    @Test
    public void friendsFansAndLikes() throws Exception {
        JSONObject me = People.login(server, "13800000111", "人缘好");
        JSONObject friend = People.other(server, "13800000112", "好哥们");
        JSONObject fan = People.other(server, "13800000113", "小粉丝");
        JSONObject liker = People.other(server, "13800000114", "点赞哥");
        // Me and friend follow each other, and fan follows me alone, so two users follow me.
        follow(me, friend);
        follow(friend, me);
        follow(fan, me);
        server.add("user_likes", new JSONObject().put("uid", liker.getInt("uid")).put("fid", me.getInt("uid"))
                .put("day", "2026-12-01").put("datetime", System.currentTimeMillis() / 1000));

        MyFriendsActivity friends = People.start(MyFriendsActivity.class);
        assertEquals("好哥们", ((AboutAttention) rows(friends, R.id.alv_myfriends_list).get(0)).getNickname());
        // The two counters read 1 and 2 after these follows.
        assertEquals("1 2", People.text(friends, R.id.tv_myfriends_my_comment_number) + " "
                + People.text(friends, R.id.tv_myfriends_my_fellow_number));
        Finger.tap(friends.findViewById(R.id.rl_myfriends_my_fellow));
        MyFellowActivity fans = People.start(MyFellowActivity.class, People.next(friends));
        assertEquals("我的粉丝", People.text(fans, R.id.tv_back));
        List<Object> fanRows = rows(fans, R.id.alv_myfellow_list);
        assertEquals("小粉丝 好哥们", ((AboutAttention) fanRows.get(0)).getNickname() + " "
                + ((AboutAttention) fanRows.get(1)).getNickname());
        List<Object> newFans = rows(People.start(NewFansActivity.class), R.id.alv_newfans_list);
        // The fan who follows me but is not followed back is the first of the new fans.
        assertEquals("小粉丝", ((NewFansInfo) newFans.get(0)).nickname);
        List<Object> likes = rows(People.start(WhoLikeMeActivity.class), R.id.alv_like_me_list);
        assertEquals(1, likes.size());
        assertEquals("点赞哥", ((AboutAttention) likes.get(0)).getNickname());
    }

    /** From a shared picture the fans list keeps the picture's thread id (sex goes under its own key). */
    @Test
    public void fansFromAPictureKeepTheThread() throws Exception {
        People.login(server, "13800000115", "看图的");
        // The screen is opened as from a picture view, with a thread id and a sex extra.
        Intent in = new Intent().putExtra("from_where", "BigViewAdapater").putExtra("thid", 42).putExtra("sex", 1);
        MyFriendsActivity friends = People.start(MyFriendsActivity.class, in);
        Finger.tap(friends.findViewById(R.id.rl_myfriends_my_fellow));
        // The fans screen's Intent keeps 42 under thid, so the sex extra did not take its place.
        assertEquals(42, People.next(friends).getIntExtra("thid", 0));
    }

    /** Who liked me, 35 people: the first tab shows a page of 30 and, scrolled to its end, the other five. */
    @Test
    public void likesScrolledToTheEndShowTheNextPage() throws Exception {
        JSONObject me = People.login(server, "13800000116", "人人爱");
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; i <= 35; i++) {
            // Phone numbers are zero-padded to the same length: i = 7 gives "13800001207" and i =
            // 12 gives "13800001212".
            JSONObject liker = People.other(server, "138000012" + (i < 10 ? "0" : "") + i, "赞" + i);
            server.add("user_likes", new JSONObject().put("uid", liker.getInt("uid")).put("fid", me.getInt("uid"))
                    .put("day", "2026-12-01").put("datetime", now - 100 + i));
        }
        WhoLikeMeActivity a = People.start(WhoLikeMeActivity.class);
        // The first load holds 30 of the 35 likes.
        assertEquals(30, rows(a, R.id.alv_like_me_list).size());
        // The request count is taken before scrolling, so the wait below ends once scrolling has
        // sent a new request.
        final int asked = server.requests().size();
        PeopleRewardsTest.scrollToEnd((ListView) a.findViewById(R.id.alv_like_me_list));
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.requests().size() > asked;
            }
        });
        List<Object> likes = rows(a, R.id.alv_like_me_list);
        assertEquals(35, likes.size());
        // After the second page all 35 are listed, and the oldest liker comes last at index 34.
        assertEquals("赞1", ((AboutAttention) likes.get(34)).getNickname());
    }
}
