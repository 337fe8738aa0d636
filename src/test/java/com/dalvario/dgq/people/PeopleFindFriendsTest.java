/*
 * Runs four friend-finding flows against one shared stub server. The Contacts provider supplies a
 * fixed address book; the rows and shown helpers read the data rows and the on-screen row views
 * past the list's header views. The contacts test matches one contact to a server user, invites
 * the other by SMS, follows the match and filters the list by name. A test with no provider checks
 * the empty state's path to the contacts help. The town-mate and colleague tests first set the
 * home town or company through the app's own dialogs, then wait for the matching user in the list.
 */
package com.dalvario.dgq.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalvario.dgq.AddFriendActivity;
import com.dalvario.dgq.CompanyListActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.ModifyMailListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SearchOrInviteActivity;
import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs: find friends among the phone's contacts (matched on the server), search and invite them; town-mates. */
@RunWith(RobolectricTestRunner.class)
public class PeopleFindFriendsTest {

    static StubServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    /** The phone's address book: two contacts, the first one on the server. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * The uri, selection and order are ignored and both rows are always returned. Each row is
         * name then number, so the caller's projection must list those two columns in that order.
         * The first number has dashes and the server user's number has none, so it matches only if
         * the app normalizes the number before asking the server.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {"阿强", "139-0000-0091"});
            c.addRow(new Object[] {"表妹", "13900000092"});
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The rows the list shows (the adapter under the list's header and footer). */
    static ListAdapter rows(ListView list) {
        // The cast holds only while the list has header or footer views; the wrapped adapter
        // counts data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The list's row on the screen that shows the item (under the list's header rows). */
    static View shown(ListView list, int row) {
        // For example, with one header, row 1 and a first visible position of 0, this returns
        // child 2.
        return list.getChildAt(list.getHeaderViewsCount() + row - list.getFirstVisiblePosition());
    }

    static String nickname(ListView list, int row) {
        return ((SearchOrInviteInfo) rows(list).getItem(row)).getNickname();
    }

    @Test
    public void contactsOnTheServerSearchedFollowedAndInvited() throws Exception {
        // The provider is registered before the screen starts, so the screen's contacts query
        // reaches Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        People.login(server, "13800000090", "找朋友");
        // Only the first contact's number belongs to a server user, so the other contact becomes
        // the one to invite.
        People.other(server, "13900000091", "强哥");
        SearchOrInviteActivity a = People.start(SearchOrInviteActivity.class);
        final ListView list = (ListView) a.findViewById(R.id.pull_contacts_list);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list).getCount() == 2;
            }
        });
        View friend = shown(list, 0);
        View invite = shown(list, 1);
        assertEquals("待关注好友 强哥", People.text(friend, R.id.tv_dgq_include_search_item_title) + " "
                + People.text(friend, R.id.tv_dgq_include_search_item_nickname));
        assertEquals("可邀请好友 表妹", People.text(invite, R.id.tv_dgq_include_search_item_title) + " "
                + People.text(invite, R.id.tv_dgq_include_search_item_nickname));

        // Inviting only starts an SMS compose intent and sends no server request.
        Finger.tap(invite.findViewById(R.id.iv_dgq_include_search_item_attention));
        Intent sms = People.next(a);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("打工圈"));
        Finger.tap(friend.findViewById(R.id.iv_dgq_include_search_item_attention));
        // The follow flag changes only after the server replies, and a single follow row shows
        // that one request was made.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return ((SearchOrInviteInfo) rows(list).getItem(0)).getFollow() == 1;
            }
        });
        assertEquals(1, server.list("follows").size());

        // search by name: each letter typed filters the list and asks the server again
        EditText search = (EditText) a.findViewById(R.id.et_search);
        search.setText("表");
        // Each setText runs the text watcher, and idling the main looper runs the work it posted
        // before the list is read.
        ShadowLooper.idleMainLooper();
        assertEquals("表妹", nickname(list, 0));
        search.setText("强");
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows(list).getCount());
        assertEquals("强哥", nickname(list, 0));
    }

    @Test
    public void noContactsSendsToTheContactsHelp() throws Exception {
        // No provider is registered in this test, so the screen finds no contacts and shows its
        // empty-state button.
        People.login(server, "13800000095", "没通讯录");
        SearchOrInviteActivity a = People.start(SearchOrInviteActivity.class);
        assertEquals("开启通讯录", People.text(a, R.id.tv_search_no_bnt));
        Finger.tap(a.findViewById(R.id.tv_search_no_bnt));
        assertEquals("请开启通讯录!", People.toast());
        assertEquals(ModifyMailListActivity.class.getName(), People.next(a).getComponent().getClassName());
    }

    @Test
    public void townMatesAfterChoosingTheHomeTown() throws Exception {
        People.login(server, "13800000093", "想家");
        JSONObject mate = People.other(server, "13800000094", "东莞老乡");
        // The hometowns row and the mate's hometown_tid share tid 5900, so the server can pair the
        // chosen home town with the mate.
        server.add("hometowns", new JSONObject().put("tid", 5900).put("title", "东莞"));
        mate.put("hometown", "东莞").put("hometown_tid", 5900);
        AddFriendActivity a = People.start(AddFriendActivity.class);
        // The tab tap only selects the page, and slide lets the pager settle so that page's views
        // are attached.
        Finger.tap(a.findViewById(R.id.tv_add_friends_fellow));
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_add_friends);
        People.slide(pager);
        View page = null;
        // The pager's child order is not its page order, so the page is found by the list it
        // contains; the last match wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.pull_search_fellow_list) != null) {
                page = pager.getChildAt(i);
            }
        }
        assertEquals("绑定家乡", People.text(page, R.id.tv_search_no_bnt));
        Finger.tap(page.findViewById(R.id.tv_search_no_bnt));
        ShadowLooper.idleMainLooper();
        Dialog pop = ShadowDialog.getLatestDialog();
        ((Spinner) pop.findViewById(R.id.sp_myfellow_province)).setSelection(3);
        // Each selection is followed by an idle so that the listener refilling the city spinner
        // runs before the next choice.
        ShadowLooper.idleMainLooper();
        ((Spinner) pop.findViewById(R.id.sp_myfellow_city)).setSelection(2);
        ShadowLooper.idleMainLooper();
        Finger.tap(pop.findViewById(R.id.btn_myfellow_ok));
        ShadowLooper.idleMainLooper();
        // Confirming the chosen town opens a second dialog, which must also be confirmed before
        // the list loads.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_comm_confrim));
        final ListView list = (ListView) page.findViewById(R.id.pull_search_fellow_list);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && rows(list).getCount() == 1;
            }
        });
        assertEquals("东莞老乡", nickname(list, 0));
        // The search starts at the list, so it also finds the header that shows the town title.
        assertEquals("东莞", People.text(list, R.id.tv_fellow_top_hometown));
    }

    @Test
    public void colleaguesAfterBindingTheCompany() throws Exception {
        People.login(server, "13800000096", "找同事");
        JSONObject mate = People.other(server, "13800000097", "五金老王");
        final CompanyListActivity companies = People.start(CompanyListActivity.class, new Intent().putExtra("name", "东莞"));
        Finger.tap(companies.findViewById(R.id.ll_create_list_topic));
        // The add-company form is a PopupWindow, which is read from the application's shadow and
        // not from a dialog.
        View add = shadowOf(companies.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) add.findViewById(R.id.et_company_full)).setText("长安五金厂");
        Finger.tap(add.findViewById(R.id.btn_add_company_confirm));
        People.untilToast("创建并绑定成功");
        // The mate is bound to the new company directly on the server, using the tid that the
        // server gave the created topic.
        server.add("bindings", new JSONObject().put("uid", mate.getInt("uid"))
                .put("tid", server.find("topics", "title", "长安五金厂").getInt("tid")));
        AddFriendActivity a = People.start(AddFriendActivity.class);
        Finger.tap(a.findViewById(R.id.tv_add_friends_colleague));
        final ListView list = (ListView) a.findViewById(R.id.pull_search_colleague_list);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && rows(list).getCount() == 1;
            }
        });
        assertEquals("五金老王", nickname(list, 0));
        assertEquals("长安五金厂", People.text(list, R.id.tv_colleague_top_factory_full));
        // Two people: the creator, bound when the company was created, and the mate, bound by the
        // added row.
        assertEquals("2人", People.text(list, R.id.tv_colleague_top_factory_num));
    }
}
