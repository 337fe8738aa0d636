/*
 * Tests the find-friends screen in three ways: phone contacts matched against registered users,
 * hometown mates and factory colleagues read from server tables, and a hometown picked in a
 * dialog. Helpers fake the contacts provider, log in through LoginActivity and reach the
 * SearchInviteAdapter behind each list's header wrapper. Each test adds its own users under
 * distinct phones to the shared StubServer. It then logs in and sets the contacts before building
 * AddFriendActivity, so the screen finds everything on its first load.
 */
package com.dalvario.dgq.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvario.dgq.AddFriend.adapter.SearchInviteAdapter;
import com.dalvario.dgq.AddFriend.view.AddFriendActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The newer find-friends screen: contacts matched on the stand-in (follow, SMS invite), town-mates, colleagues. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

    /**
     * One server for all tests in the class; users added by one test stay for the next.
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

    /** The phone's contacts: name and number rows of the Phone table. */
    static void contacts(final String... nameNumber) {
        // Registers a provider under the contacts authority, so the screen's contact queries reach
        // this one.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            // Every query gets the same rows, whatever its Uri or selection. Values go in
            // projection order, so the screen's projection must list the name first and the number
            // second.
            public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(projection);
                // Arguments come in name and number pairs: contacts("阿华", "136-0000-0052") gives
                // one row, and no arguments give an empty cursor.
                for (int i = 0; i < nameNumber.length; i += 2) {
                    c.addRow(new Object[] {nameNumber[i], nameNumber[i + 1]});
                }
                return c;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /**
     * Logs in through the screen with secret123, the password every user here gets, and waits
     * until BaseApp reports a login.
     */
    static void login(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret123");
        Finger.tap(login.findViewById(R.id.btn_login_login));
        assertTrue(StubServer.idleUntil(() -> BaseApp.isLogin()));
    }

    static SearchInviteAdapter adapter(android.app.Activity page, int listId) {
        // The list wraps its adapter in a HeaderViewListAdapter because of its header, so the
        // SearchInviteAdapter is unwrapped from it.
        return (SearchInviteAdapter) ((HeaderViewListAdapter) ((ListView) page.findViewById(listId)).getAdapter()).getWrappedAdapter();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void contactsFollowAndInvite() throws Exception {
        JSONObject me = AccountHandlers.addUser(server, "13600000051", "secret123", "阿明");
        login("13600000051");
        final JSONObject known = AccountHandlers.addUser(server, "13600000052", "secret123", "老乡阿华");
        // Numbers are written with dashes and spaces. 136-0000-0052 still matches the user
        // registered as 13600000052, and the invite below goes to 13900000001, so the screen drops
        // the separators.
        contacts("阿华", "136-0000-0052", "表哥", "139 0000 0001");
        AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.pull_contacts_list);
        // Two rows: the registered contact to follow and the other one to invite.
        assertTrue(StubServer.idleUntil(() -> list.getAdapter() != null && adapter(page, R.id.pull_contacts_list).getCount() == 2));
        // Child views count from the first visible position, so the first adapter row is child
        // headers minus that; with one header and no scrolling, that is child 1.
        View user = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        View invite = list.getChildAt(list.getHeaderViewsCount() + 1 - list.getFirstVisiblePosition());
        // Each row carries its section title.
        assertEquals("待关注好友", text(user, R.id.tv_dgq_include_search_item_title));
        assertEquals("老乡阿华", text(user, R.id.tv_dgq_include_search_item_nickname));
        assertEquals("可邀请好友", text(invite, R.id.tv_dgq_include_search_item_title));
        assertEquals("表哥", text(invite, R.id.tv_dgq_include_search_item_nickname));

        // On an invite row the same button starts an SMS screen and sends no request; the start is
        // read from the application's queue.
        Finger.tap(invite.findViewById(R.id.iv_dgq_include_search_item_attention));
        Intent sms = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000001", sms.getDataString());

        // On a user row it sends a follow request, answered with the toast 关注成功.
        Finger.tap(user.findViewById(R.id.iv_dgq_include_search_item_attention));
        assertTrue(StubServer.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        boolean stored = false;
        // The follow counts only if some follows row pairs both uids.
        for (JSONObject f : server.list("follows")) {
            stored |= f.optInt("uid") == me.optInt("uid") && f.optInt("fuid") == known.optInt("uid");
        }
        assertTrue(stored);
    }

    @Test
    public void townMatesAndColleagues() throws Exception {
        server.add("hometowns", new JSONObject().put("tid", 6001).put("title", "东莞"));
        server.add("topics", new JSONObject().put("tid", 7001).put("title", "电子厂").put("type", 3).put("status", 0));
        JSONObject mate = AccountHandlers.addUser(server, "13600000062", "secret123", "同乡小李");
        // Edits the object addUser returned, which relies on the server keeping that same object.
        mate.put("hometown", "东莞").put("hometown_tid", 6001);
        JSONObject colleague = AccountHandlers.addUser(server, "13600000063", "secret123", "工友小张");
        server.add("bindings", new JSONObject().put("uid", colleague.getInt("uid")).put("tid", 7001));
        JSONObject me = AccountHandlers.addUser(server, "13600000061", "secret123", "阿伟");
        // The logged-in user shares the hometown and the factory binding, so both lists hold the
        // other users.
        me.put("hometown", "东莞").put("hometown_tid", 6001).put("binding", 7001);
        server.add("bindings", new JSONObject().put("uid", me.getInt("uid")).put("tid", 7001));
        login("13600000061");
        // No contacts, so the contacts page stays empty.
        contacts();

        AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ((ViewPager) page.findViewById(R.id.vp_add_friends)).setCurrentItem(2);
        final TextView town = (TextView) page.findViewById(R.id.tv_fellow_top_hometown);
        final TextView factory = (TextView) page.findViewById(R.id.tv_colleague_top_factory_full);
        assertTrue(StubServer.idleUntil(() -> "东莞".equals(town.getText().toString()) && "电子厂".equals(factory.getText().toString())));
        // Both counts are 2: the logged-in user and one other share the hometown, and likewise the
        // factory.
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_fellow_top_hometown_num)).getText().toString());
        assertEquals("2人", ((TextView) page.findViewById(R.id.tv_colleague_top_factory_num)).getText().toString());
        ListView fellows = (ListView) page.findViewById(R.id.pull_search_fellow_list);
        // getView on the adapter builds row 0 without depending on the list's layout.
        assertEquals("同乡小李", text(adapter(page, R.id.pull_search_fellow_list).getView(0, null, fellows), R.id.tv_dgq_include_search_item_nickname));
        ListView colleagues = (ListView) page.findViewById(R.id.pull_search_colleague_list);
        assertEquals("工友小张", text(adapter(page, R.id.pull_search_colleague_list).getView(0, null, colleagues), R.id.tv_dgq_include_search_item_nickname));
    }

    @Test
    public void pickHometownThenTownMates() throws Exception {
        JSONObject mate = AccountHandlers.addUser(server, "13600000092", "secret123", "广州老乡");
        mate.put("hometown", "广州").put("hometown_tid", 6101);
        server.add("hometowns", new JSONObject().put("tid", 6101).put("title", "广州"));
        JSONObject me = AccountHandlers.addUser(server, "13600000091", "secret123", "阿峰");
        login("13600000091");
        contacts();
        AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ((ViewPager) page.findViewById(R.id.vp_add_friends)).setCurrentItem(1, false); // swiped there: the page in place
        // The fellow list's grandparent holds the empty-state button, which reads 绑定家乡 while the
        // user has no hometown.
        TextView bind = (TextView) ((View) page.findViewById(R.id.pull_search_fellow_list).getParent().getParent()).findViewById(R.id.tv_search_no_bnt);
        assertEquals("绑定家乡", bind.getText().toString());
        Finger.tap(bind);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((Spinner) picker.findViewById(R.id.sp_myfellow_province)).setSelection(3);
        // The province choice has to settle before the city spinner is set, so the looper is idled
        // between the two selections.
        ShadowLooper.idleMainLooper();
        ((Spinner) picker.findViewById(R.id.sp_myfellow_city)).setSelection(0);
        ShadowLooper.idleMainLooper();
        Finger.tap(picker.findViewById(R.id.btn_myfellow_ok));
        // The confirm dialog's positive button is read from a static field of ConfirmDialog.
        Finger.tap(ConfirmDialog.positiveButton);
        final TextView town = (TextView) page.findViewById(R.id.tv_fellow_top_hometown);
        // The header shows 广州 once the chosen hometown has been saved.
        assertTrue(StubServer.idleUntil(() -> "广州".equals(town.getText().toString())));
        // The server changed the same user object this test holds.
        assertEquals("广州", me.optString("hometown"));
        ListView fellows = (ListView) page.findViewById(R.id.pull_search_fellow_list);
        // With the hometown set, the mate added at the start is listed first.
        assertEquals("广州老乡", text(adapter(page, R.id.pull_search_fellow_list).getView(0, null, fellows), R.id.tv_dgq_include_search_item_nickname));
    }
}
