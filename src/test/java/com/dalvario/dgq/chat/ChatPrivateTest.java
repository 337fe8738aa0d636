/*
 * Robolectric tests of private chat against StubServer, which answers the app's HTTP calls and
 * also listens for IM on imPort. setUp adds two users and logs the app in as the first through
 * LoginAPI and the server's session. It then starts IMService and waits until the IM stub has
 * recorded that user's login frame, and tearDown destroys the service. friendSends plays the other
 * user as a raw socket client. The tests check the stub's tables (im_msgs, im_frames, blacklist),
 * the visible texts in the chat list and the rows ChatDaoI reads back.
 */
package com.dalvario.dgq.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.ChatEditoralActivity;
import com.dalvario.dgq.DgqMessageActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.chat.service.IMService;
import com.dalvario.dgq.dalvario.api.LoginAPI;
import com.dalvario.dgq.dao.impl.ChatDaoI;
import com.dalvario.dgq.entity.message.MessageInfo;
import com.dalvario.dgq.httpclient.Gzip;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Private chat over the app's IM socket (job A21): the IM service logs in to the IM stand-in, the
 * chat screen sends a text and a picture (1102), the stand-in confirms and relays them, a message
 * from the other side shows up, the history is kept in jll_chat_msg; a blocked user is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPrivateTest {
    /**
     * One server for the whole class, and setUp adds new users to it for every test.
     */
    private static StubServer server;
    /**
     * Built in setUp and destroyed in tearDown, so each test has its own service instance.
     */
    private ServiceController<IMService> im;
    private Application app;
    private int me, friend;
    /**
     * Kept so that a test can log this user in again after another user.
     */
    private JSONObject meUser;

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
        JSONObject u = AccountHandlers.addUser(server, "13800000001", "123456", "小王");
        friend = AccountHandlers.addUser(server, "13800000002", "123456", "小李").getInt("uid");
        me = u.getInt("uid");
        meUser = u;
        new LoginAPI(app).getResult(new JSONObject().put("data", u));
        // The session id read here is the one the app holds after getResult. The server ties it to
        // me, so the app's calls are answered for this user.
        server.login(BaseApp.userBaseInfos.PHPSESSID, me);
        // the IM service gets the IM server from 10001, connects and logs in when it is asked to
        im = Robolectric.buildService(IMService.class).create().startCommand(0, 1);
        // the first connection of a run can take longer than one wait: up to three
        Callable<Boolean> loggedIn = new Callable<Boolean>() {
            public Boolean call() {
                return server.find("im_frames", "user", me) != null;
            }
        };
        // Up to three idleUntil waits. The assertion fails only if all three time out.
        boolean ok = false;
        for (int i = 0; i < 3 && !ok; i++) {
            ok = StubServer.idleUntil(loggedIn);
        }
        assertTrue(ok);
    }

    @After
    public void tearDown() {
        im.destroy();
    }

    private ChatActivity openChat() {
        Intent intent = new Intent(app, ChatActivity.class).putExtra("author", "小李")
                .putExtra("uid", friend).putExtra("headImage_url", "").putExtra("sex", 1);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * Collects the text of every visible tv_msg, depth first. Sent and received rows both show up
     * through this id, as the tests below rely on, so the list holds both sides in layout order.
     */
    private static void texts(View v, List<String> out) {
        if (v.getId() == R.id.tv_msg && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static List<String> shown(ChatActivity a) {
        List<String> l = new ArrayList<String>();
        texts(a.findViewById(R.id.lv_chat_content), l);
        return l;
    }

    /** The other user's client: logs in to the IM stand-in and sends one chat frame. */
    private void friendSends(String text) throws Exception {
        friendSends(me, text);
    }

    private void friendSends(int to, String text) throws Exception {
        // A second client on the loopback port of the IM stub, besides the phone's IMService
        // connection.
        Socket s = new Socket("127.0.0.1", server.imPort);
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        // The login frame and then the chat frame are written back to back, both encoded by
        // Util.byteTOobject.
        out.write(Util.byteTOobject(new JSONObject().put("type", "login").put("user", friend).toString()));
        out.write(Util.byteTOobject(new JSONObject().put("type", "chat").put("from", friend).put("to", to)
                .put("sn", "sn-friend").put("contentType", "text").put("body", text).toString()));
        out.flush();
        // read the stand-in's (gzip'd) frames until it confirms the message
        DataInputStream in = new DataInputStream(s.getInputStream());
        String frame = "";
        // Each frame read is a 4-byte length followed by that many gzip bytes. Frames before the
        // confirmation are read and dropped.
        while (!frame.contains("confirmchat")) {
            byte[] b = new byte[in.readInt()];
            in.readFully(b);
            frame = Gzip.gunzip(b);
        }
        // The socket is closed only after the confirmation, so the stub has accepted the message
        // before the test goes on.
        s.close();
    }

    @Test
    public void sendTextAndReceiveReply() throws Exception {
        final ChatActivity chat = openChat();
        ((TextView) chat.findViewById(R.id.et_chat_msg)).setText("晚上加班吗");
        Finger.tap(chat.findViewById(R.id.btn_chat_send));
        // sent through the socket, confirmed by the IM stand-in: the row is no longer "sending"
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.find("im_msgs", "body", "晚上加班吗") != null
                        && chat.findViewById(R.id.pb_sending).getVisibility() == View.GONE;
            }
        }));
        // The stub recorded the friend's uid as the receiver.
        assertEquals(friend, server.find("im_msgs", "body", "晚上加班吗").getInt("to"));
        assertTrue(shown(chat).contains("晚上加班吗"));

        friendSends("加到十点");
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shown(chat).contains("加到十点");
            }
        }));
        // both are kept in jll_chat_msg: mine confirmed (status 0), the friend's as received (type 1)
        List<MessageInfo> stored = new ChatDaoI(app).findAll(friend, me, "", "", 1, 10, 0);
        assertEquals(2, stored.size());
        for (MessageInfo m : stored) {
            if (m.getMessageType() == 0) {
                assertEquals("晚上加班吗", m.getContent());
                assertEquals(0, m.getSend_status());
            } else {
                assertEquals("加到十点", m.getContent());
            }
        }
    }

    /** A post forwarded into a chat is kept with the message, so the history still quotes it. */
    @Test
    public void aForwardedPostIsKeptInTheHistory() throws Exception {
        // thid and post_content carry the forwarded post into the chat screen.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("author", "小李").putExtra("uid", friend).putExtra("thid", 5)
                .putExtra("post_content", "今天发工资了")).setup().get();
        ((TextView) chat.findViewById(R.id.et_chat_msg)).setText("这帖子说的对");
        Finger.tap(chat.findViewById(R.id.btn_chat_send));
        // Read right after the tap with no wait, so the row and its post_content must be stored by
        // the tap itself.
        List<MessageInfo> stored = new ChatDaoI(app).findAll(friend, me, "", "", 1, 10, 0);
        assertEquals(1, stored.size());
        assertEquals("今天发工资了", stored.get(0).getPost_content());
    }

    /** The emoticon panel's delete key takes one character off text that ends in spaces. */
    @Test
    public void theDeleteKeyAfterTrailingSpaces() throws Exception {
        ChatActivity chat = openChat();
        // Opens the emoticon panel that holds the delete key. Finger would refuse the key while
        // the panel is hidden.
        Finger.tap(chat.findViewById(R.id.iv_chat_item_bottom_emoticons));
        EditText box = (EditText) chat.findViewById(R.id.et_chat_msg);
        box.setText("加班  ");
        box.setSelection(box.length());
        Finger.tap(chat.findViewById(R.id.emotionbar_iv_delete));
        // From two trailing spaces one is removed: the key deletes a single character before the
        // cursor, not a run of spaces.
        assertEquals("加班 ", box.getText().toString());
    }

    /** Logs the user in on this phone as the app does: the login's user kept, the IM connection logged in as them. */
    private void logInOnThePhone(JSONObject u) throws Exception {
        // The frames are counted before the login, so the wait below looks only at frames that
        // arrive after it.
        final int logins = server.list("im_frames").size();
        final int uid = u.getInt("uid");
        new LoginAPI(app).getResult(new JSONObject().put("data", u));
        server.login(BaseApp.userBaseInfos.PHPSESSID, uid);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("needLoginSocket")); // as LoginActivity does
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                List<JSONObject> frames = server.list("im_frames");
                for (int i = logins; i < frames.size(); i++) {
                    // optString and optInt read a missing key as an empty string or 0 instead of
                    // throwing.
                    if ("login".equals(frames.get(i).optString("type")) && frames.get(i).optInt("user") == uid) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }

    @Test
    public void aReplyWaitsForMeWhileAnotherUserIsLoggedInOnThePhone() throws Exception {
        logInOnThePhone(AccountHandlers.addUser(server, "13800000009", "123456", "小张"));
        friendSends("晚上见");
        logInOnThePhone(meUser);
        final ChatActivity chat = openChat();
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shown(chat).contains("晚上见");
            }
        }));
    }

    /** A message waits for a user who then logs in on the newer login screen: the messages list shows its sender and the message. */
    @Test
    public void aWaitingMessageAfterTheNewerLogin() throws Exception {
        final int she = AccountHandlers.addUser(server, "13700000031", "secret7", "阿兰").getInt("uid");
        friendSends(she, "明天换班吗");
        // The account and password are typed into Loging_Activity and its login button is tapped.
        final Loging_Activity login = Robolectric.buildActivity(Loging_Activity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_account)).setText("13700000031");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("secret7");
        Finger.tap(login.findViewById(R.id.btn_login));
        // The login screen finishes itself once the login has gone through.
        assertTrue(StubServer.idleUntil(() -> login.isFinishing()));
        // DgqMessageActivity is added as a fragment to a bare AppCompatActivity. commitNow creates
        // its view at once, so getView below is not null.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DgqMessageActivity messages = new DgqMessageActivity();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, messages).commitNow();
        final ListView list = (ListView) messages.getView().findViewById(R.id.mlv_main_message_recent_contacts);
        assertTrue(StubServer.idleUntil(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Rows are built straight from the adapter rather than taken from the ListView's
                // children, so a row counts even before the list is laid out.
                View row = list.getAdapter().getView(i, null, list);
                if ("小李".equals(((TextView) row.findViewById(R.id.tv_main_message_item_nickname)).getText().toString())) {
                    // the row's line is the last message
                    return "明天换班吗".equals(((TextView) row.findViewById(R.id.tv_main_message_item_content)).getText().toString());
                }
            }
            return false;
        }));
        // The message that waited is also stored in the conversation between friend and her.
        assertEquals("明天换班吗", new ChatDaoI(app).findAll(friend, she, "", "", 1, 10, 0).get(0).getContent());
    }

    @Test
    public void sendPicture() throws Exception {
        // A 40x30 JPEG written to the cache dir is the picture handed to the chat.
        File f = new File(app.getCacheDir(), "pick.jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream os = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, os);
        os.close();
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("author", "小李").putExtra("uid", friend))
                .setup();
        // the picture screen hands its result back through chatOutputImage; the chat sends it on resume
        SharePreferenceUtil.getInstance(app).setValue("chatOutputImage", f.getAbsolutePath());
        // Pausing and then resuming runs onResume again, which finds the path just stored.
        c.pause().resume();
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.find("im_msgs", "contentType", "image") != null;
            }
        }));
        // The upload's answer is JSON text with escaped slashes, so the message's bigimage is
        // compared with each / written as \/, for example a/b.jpg as a\/b.jpg.
        String url = server.last("1102").answer;
        JSONObject msg = server.find("im_msgs", "contentType", "image");
        assertTrue(url.contains(msg.getString("bigimage").replace("/", "\\/")));
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.iv_ePic).getVisibility());
    }

    @Test
    public void unreadDotFollowsIncomingMessage() throws Exception {
        // Kept as a controller so that the main screen can be paused and resumed around the chat.
        ActivityController<MainFragmentActivity> home = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        final View dot = home.get().findViewById(R.id.iv_dgq_main_message_dot);
        assertEquals(View.GONE, dot.getVisibility());
        friendSends("下班一起吃饭");
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return dot.getVisibility() == View.VISIBLE;
            }
        }));
        // reading the chat clears it when the main screen is back
        home.pause();
        // The chat is opened while the main screen is paused, and resuming the main screen must
        // hide the dot again.
        openChat();
        home.resume();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void blockedUserIsRefused() throws Exception {
        // a friend who has written to me is in my friends list, where blocking applies
        friendSends("在吗");
        // Waits until the friend's message is stored, so the friend is in my list before the
        // block.
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return new ChatDaoI(app).findAll(friend, me, "", "", 1, 10, 0).size() == 1;
            }
        }));
        // the chat details screen blocks the friend (1129) after the "小黑屋" confirm
        final ChatEditoralActivity details = Robolectric.buildActivity(ChatEditoralActivity.class,
                new Intent(app, ChatEditoralActivity.class).putExtra("uid", friend).putExtra("author", "小李"))
                .setup().get();
        Finger.tap(details.findViewById(R.id.chat_message_blacklist));
        // Confirms in the dialog that the tap above just opened.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_comm_confrim));
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "已屏蔽".equals(((TextView) details.findViewById(R.id.chat_message_blacklist)).getText().toString());
            }
        }));
        // The stub keeps the block as my uid with the friend's uid in buid.
        assertEquals(friend, server.find("blacklist", "uid", me).getInt("buid"));
        // Opening a chat with the blocked friend must show the refusal toast checked below.
        openChat();
        assertTrue(ShadowToast.showedToast("你已经屏蔽了TA，不能和Ta私聊了"));
    }
}
