/*
 * Checks the dynamics screen end to end against a stub server that is started once and shared by
 * both tests. Each test seeds users and rows on the server, logs in through AddFriendTest.login,
 * builds PostDynamicActivity with Robolectric, and then runs the app's handlers through
 * StubServer.idleUntil until the list has data. The first test checks the order and type of the
 * three rows, binds every row, and checks that tapping the found-screen view starts
 * AddFriendActivity. The second test opens the first row's menu dialog, taps its follow text, and
 * waits until the server holds a follow for the logged-in user. Each test uses its own mobile
 * numbers because rows added by one test stay on the server for the next.
 */
package com.dalvario.dgq.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.AddFriend.view.AddFriendActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.PostDynamicActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The newer dynamics screen: the recommended person, the followed topics' posts and friends' posts; + opens find-friends. */
@RunWith(RobolectricTestRunner.class)
public class PostDynamicTest {

    /**
     * Lives for the whole class, so users, follows and threads added by one test are still there
     * in the next test.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test so that the login and the screen's first load already have a
        // server to answer them.
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void listsDynamicsAndOpensAddFriend() throws Exception {
        // The third user is not followed by anyone, and the assertions below show that this user
        // comes back as the recommended person in row 0.
        JSONObject me = AccountHandlers.addUser(server, "13600000071", "secret123", "阿亮");
        JSONObject friend = AccountHandlers.addUser(server, "13600000072", "secret123", "好友阿芬");
        AccountHandlers.addUser(server, "13600000073", "secret123", "新人小陈");
        // The follow puts the second user's posts into the friends row, and the topic membership
        // makes thread 90001, which is in topic 9001, appear as the followed topic's post in row
        // 1.
        server.add("follows", new JSONObject().put("uid", me.getInt("uid")).put("fuid", friend.getInt("uid")));
        server.add("topic_members", new JSONObject().put("uid", me.getInt("uid")).put("tid", 9001));
        server.add("threads", new JSONObject().put("thid", 90001).put("tid", 9001).put("uid", friend.getInt("uid"))
                .put("message", "今天加班到十点").put("images", "").put("datetime", 1700000000));
        // The login has to happen before setup, because the screen starts loading its data while
        // it is being created.
        AddFriendTest.login("13600000071");

        PostDynamicActivity page = Robolectric.buildActivity(PostDynamicActivity.class).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.alv_dynamic);
        // The list's own adapter also counts header and footer views, so "more than 2" only shows
        // that loading has finished; the exact count of 3 is checked on the wrapped adapter.
        assertTrue(StubServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
        // The cast works only because the list has header views, which makes ListView wrap the
        // adapter in a HeaderViewListAdapter.
        BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, adapter.getCount());
        PostDanymic hot = (PostDanymic) adapter.getItem(0);
        assertEquals(6, hot.posttype);
        assertEquals("新人小陈", hot.author);
        assertEquals("今天加班到十点", ((PostDanymic) adapter.getItem(1)).message);
        PostDanymic friends = (PostDanymic) adapter.getItem(2);
        assertEquals(8, friends.posttype);
        assertEquals("好友阿芬", friends.scanInfoList.get(0).author);
        // Passing a null convertView makes each row inflate and bind from scratch, so a row type
        // that fails to bind (such as posttype 6 or 8) throws here; the returned views are not
        // used.
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getView(i, null, list);
        }

        Finger.tap(page.findViewById(R.id.tv_found_screen));
        assertEquals(AddFriendActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecommendedPersonIsFollowedFromItsMenu() throws Exception {
        final JSONObject me = AccountHandlers.addUser(server, "13600000074", "secret123", "阿军");
        AccountHandlers.addUser(server, "13600000075", "secret123", "新人阿华");
        AddFriendTest.login("13600000074");

        PostDynamicActivity page = Robolectric.buildActivity(PostDynamicActivity.class).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.alv_dynamic);
        // The tap below needs a laid-out row view and not only adapter data, so the wait is for a
        // child view past the headers.
        assertTrue(StubServer.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > list.getHeaderViewsCount()));
        // getChildAt counts from the first visible position, while the first data row sits at
        // position getHeaderViewsCount. For example, one header and a first visible position of 0
        // give child 1.
        Finger.tap(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.ib_comments_arrow));
        // The menu is a dialog, and its follow text reads 关注 while the recommended user is not yet
        // followed.
        TextView follow = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dynamic_not_at);
        assertEquals("关注", follow.getText().toString());
        Finger.tap(follow);
        // The follow row appears only once the app's request has reached the server, which answers
        // on another thread, so the check must wait instead of reading the server at once.
        assertTrue(StubServer.idleUntil(() -> server.find("follows", "uid", me.getInt("uid")) != null));
    }
}
