/*
 * Checks leaving a topic from its details screen, that a destroyed topic list ignores chat-room
 * broadcasts, that the details screen shows the server's follow state over the mark extra, and
 * that the company search waits for a location fix. Tests seed rows straight into the shared
 * StubServer with add before building screens, then confirm both the views and the stored rows. A
 * screen opened by another is built from the Intent that Robolectric recorded as its next started
 * activity, so it gets the extras the app really sends.
 */
package com.dalvario.dgq.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.ChannelDetailsActivity;
import com.dalvario.dgq.CompanyListActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Leaving a topic from its details and members screen (A10); finding a company by name near me (A18). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostsTopicsTest {
    /**
     * A single server for all tests in the class, started once before them and stopped once after.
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
    public void aFollowedTopicIsLeftFromItsDetails() throws Exception {
        final JSONObject me = PostsTestSupport.login(server, "小青", 1, null);
        // The membership is written before the list is built, so the list loads with the user
        // already following topic 6.
        server.add("topic_members", new JSONObject().put("tid", 6).put("uid", me.getInt("uid")).put("datetime", 0));
        final PostListActivity list = Robolectric.buildActivity(PostListActivity.class,
                new Intent().putExtra("tid", 6)).setup().get();
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                // The wait needs both the 1013 request in the log and the follow control gone,
                // which is how the list shows a followed topic.
                return server.last("1013") != null && list.findViewById(R.id.tv_topic).getVisibility() == View.GONE;
            }
        });
        // The tap on the bottom area starts the details screen, built here from the Intent the
        // list recorded.
        Finger.tap(list.findViewById(R.id.ll_post_list_botton));
        final ChannelDetailsActivity details = Robolectric.buildActivity(ChannelDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView button = (TextView) details.findViewById(R.id.tv_topic);
        assertEquals("取消关注", button.getText().toString());
        // The count is 2 before leaving and 1 after, so leaving removes exactly this user.
        assertEquals("2", ((TextView) details.findViewById(R.id.tv_people_number)).getText().toString());

        Finger.tap(button);
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                // The wait needs both the request in the log and the new label, since the label
                // may change only after the answer.
                return server.last("1030") != null && "关注".equals(
                        ((TextView) details.findViewById(R.id.tv_topic)).getText().toString());
            }
        });
        assertEquals("关注", button.getText().toString());
        assertEquals("1", ((TextView) details.findViewById(R.id.tv_people_number)).getText().toString());
        // The membership row must be gone from the server, not only hidden on screen.
        assertNull(server.find("topic_members", "uid", me.getInt("uid")));
    }

    @Test
    public void aClosedTopicListNoLongerShowsChatRoomNews() throws Exception {
        PostsTestSupport.login(server, "小周", 0, null);
        // The controller is kept so the same activity can be taken to destroy after its banner
        // view is grabbed.
        ActivityController<PostListActivity> closed = Robolectric.buildActivity(PostListActivity.class,
                new Intent().putExtra("tid", 3)).setup();
        // The banner view is held past destroy so its visibility can still be read.
        View banner = closed.get().findViewById(R.id.rl_room_message_notify);
        closed.pause().stop().destroy();
        // The chatroomaction broadcast is sent after destroy, and idling the main looper delivers
        // anything pending; the banner must stay GONE.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("chatroomaction").putExtra("message", "有人进群了"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void detailsOpenedWithAStaleMarkShowTheServersFollowState() throws Exception {
        JSONObject me = PostsTestSupport.login(server, "小红", 0, null);
        // A fresh tid from nextId keeps this topic apart from the seeded ones and from other
        // tests.
        int tid = server.nextId("topics");
        server.add("topics", new JSONObject().put("tid", tid).put("uid", 1).put("title", "夜班").put("type", 1).put("status", 1));
        server.add("topic_members", new JSONObject().put("tid", tid).put("uid", me.getInt("uid")).put("datetime", 0));
        // mark 0 is passed though the user is a member, so the label can only be right if the
        // screen follows the server's answer.
        final ChannelDetailsActivity details = Robolectric.buildActivity(ChannelDetailsActivity.class,
                new Intent().putExtra("tid", tid).putExtra("mark", 0).putExtra("posttype", 1)).setup().get();
        final TextView button = (TextView) details.findViewById(R.id.tv_topic);
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return "取消关注".equals(button.getText().toString());
            }
        });
        assertEquals("取消关注", button.getText().toString()); // a tap unfollows, so the label must say so
        // The count is 1 because this user's row is the only membership this test adds for the new
        // topic.
        assertEquals("1", ((TextView) details.findViewById(R.id.tv_people_number)).getText().toString());
    }

    @Test
    public void aCompanyIsFoundByNameOnceTheLocationComes() throws Exception {
        PostsTestSupport.login(server, "小金", 0, null);
        // The location permissions are granted before the screen is built, so it can ask for
        // updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        final CompanyListActivity companies = Robolectric.buildActivity(CompanyListActivity.class,
                new Intent().putExtra("name", "东莞")).setup().get();
        ((EditText) companies.findViewById(R.id.et_search)).setText("富华");
        Finger.tap(companies.findViewById(R.id.ll_search_company_start));
        assertNull(server.last("1014")); // no search before the phone knows where it is

        // A GPS fix is injected through the shadow LocationManager, and the main looper is idled
        // so the listener runs before the second search.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.8);
        fix.setLongitude(113.8);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) companies.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(companies.findViewById(R.id.ll_search_company_start));
        final ListView found = (ListView) companies.findViewById(R.id.company_listview);
        PostsTestSupport.until(new Callable<Boolean>() {
            public Boolean call() {
                return PostsFeedTest.rows(found) > 0;
            }
        });
        // The logged request carries the city from the name extra and the fix's latitude, both as
        // strings.
        assertEquals("东莞", server.last("1014").json.getString("city"));
        assertEquals("22.8", server.last("1014").json.getString("lat"));
        // The first data row's shortName must name the matched company.
        assertEquals("富华电子厂", PostsTestSupport.field(found.getAdapter().getItem(found.getHeaderViewsCount()), "shortName"));
    }
}
