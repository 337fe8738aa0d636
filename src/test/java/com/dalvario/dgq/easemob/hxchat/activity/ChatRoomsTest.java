/*
 * Drives the chat-room flow end to end under Robolectric against one StubServer shared by the
 * class. The rooms grid loads, and tapping a room starts ChatActivity for result. The chat's
 * members button then shows the count, a sent message becomes the last list row, and picking a
 * member from the members dialog mutes them on the server. The order inside setUp matters because
 * every screen is built after it: the user is stored in the app, bound to a server session and
 * taken to the chat service login. Every wait goes through StubServer.idleUntil, whose boolean
 * result is asserted.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dalvario.api.LoginAPI;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Chat rooms (job A22): the rooms list (10021), joining a room (10024), the room's chat on the
 * Easemob stand-in, and the room's owner muting a member (10024 type 2).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomsTest {
    /**
     * One server for the whole class, started before the first test and stopped after the last.
     */
    private static StubServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the first user is uid 1, the owner of room1 in the seed
        JSONObject u = AccountHandlers.addUser(server, "13800000001", "123456", "小王");
        // Stores the login in the app the way a login reply would, with the user JSON wrapped
        // under data.
        new LoginAPI(app).getResult(new JSONObject().put("data", u));
        // Binds the app's session id to this uid on the server, so later requests carrying that
        // session act as uid 1, room1's owner.
        server.login(BaseApp.userBaseInfos.PHPSESSID, u.getInt("uid"));
        // Runs after the app login above, so it acts for the user just stored.
        HXRegLogin.getInstance().dgqRegToHX();
        // another worker is in the room already
        server.add("room_members", new JSONObject().put("room_id", "room1").put("uid", 2)
                .put("nickname", "小李").put("sex", 0).put("rank", 1).put("isAdmin", 0));
    }

    @Test
    public void enterRoomSendAndMuteMember() throws Exception {
        // setup() runs create, start and resume, so the rooms request goes out here; the grid
        // fills only while the looper is idled.
        final PublicChatRoomsActivity rooms = Robolectric.buildActivity(PublicChatRoomsActivity.class).setup().get();
        final GridView grid = (GridView) rooms.findViewById(R.id.list);
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Two rooms in the seed, plus laid-out children, because the tap below needs a
                // real child view at position 0.
                return grid.getAdapter().getCount() == 2 && grid.getChildCount() > 0;
            }
        }));
        // Taps the first cell, which the next assertions expect to be room1.
        Finger.tapItem(grid, grid.getChildAt(0), 0, 0);
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The room is opened with startActivityForResult, so it lands in the for-result
                // queue and not in the plain started-activity queue.
                return shadowOf(rooms).peekNextStartedActivityForResult() != null;
            }
        }));
        // get removes the entry from the queue, unlike the peek used while waiting.
        Intent open = shadowOf(rooms).getNextStartedActivityForResult().intent;
        assertEquals("room1", open.getStringExtra("groupId"));

        // Built from the same intent, so ChatActivity reads groupId room1.
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        final Button members = (Button) chat.findViewById(R.id.btn_room_members);
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The label reads 成员(2) only once the members reply is in: the owner and 小李 added
                // in setUp.
                return "成员(2)".equals(members.getText().toString());
            }
        }));
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("大家好");
        Finger.tap(chat.findViewById(R.id.btn_send));
        // Lets the work the send posted run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) chat.findViewById(R.id.list);
        // The newest message is expected as the last child of the list.
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("大家好", ((TextView) last.findViewById(R.id.tv_chatcontent)).getText().toString());

        // the owner mutes 小李 from the members list
        Finger.tap(members);
        // Tapping members opens an item dialog; item 1 must be 小李, and item 0 is not checked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("小李", shadowOf(dialog).getItems()[1].toString());
        // Choosing 小李 sends the mute request; the toast below is shown once it is answered.
        Finger.tapItem(dialog.getListView(), 1);
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("小李 已被禁言");
            }
        }));
        // The server recorded the mute in room1 for uid 2, 小李.
        assertEquals(2, server.find("room_mutes", "room_id", "room1").getInt("uid"));
    }
}
