/*
 * Runs three friend flows against one shared stub server. The first test follows a user from
 * SetIEditorialActivity and then finds that user in MyAttentionActivity. The second sets the
 * cached rank to 1 and checks that a private chat is refused with a level dialog and starts
 * nothing. The third seeds two likers on thread 9055, taps each liker's follow button twice in
 * turn on CommentsListActivity, and checks the action of each request the server logged.
 */
package com.dalvario.dgq.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalvario.dgq.CommentsListActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.MyAttentionActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.AboutAttention;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: follow a user from their profile, then see them among my follows; 私聊 there below Lv3; follow and unfollow likers. */
@RunWith(RobolectricTestRunner.class)
public class PeopleFriendsTest {

    static StubServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void followFromProfileAndListFollows() throws Exception {
        final JSONObject me = People.login(server, "13800000051", "找工友");
        JSONObject mate = People.other(server, "13800000052", "老乡阿强");
        SetIEditorialActivity profile = People.start(SetIEditorialActivity.class,
                new Intent().putExtra("uid", mate.getInt("uid")));
        Finger.tap(profile.findViewById(R.id.ll_add_attention));
        People.untilToast("关注成功");
        // Only this test follows anyone in this class, so the server holds exactly one follow row.
        assertEquals(1, server.list("follows").size());

        MyAttentionActivity follows = People.start(MyAttentionActivity.class,
                new Intent().putExtra("uid", me.getInt("uid")));
        final ListView list = (ListView) follows.findViewById(R.id.alv_myAttention_list);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                // The list's adapter counts header and footer views too, so any count above them
                // means at least one data row has loaded.
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        // On the header-wrapped adapter, the first data item sits at the position equal to the
        // header count.
        AboutAttention row = (AboutAttention) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("老乡阿强", row.getNickname());
    }

    @Test
    public void privateChatBelowLv3IsRefusedWithTheLevelAlert() throws Exception {
        People.login(server, "13800000053", "新手一级");
        // The rank is set only in the app's cache, so the refusal below is decided on the device
        // and not by the server.
        BaseApp.userBaseInfos.setVaule("rank", 1);
        JSONObject mate = People.other(server, "13800000054", "老工友");
        final SetIEditorialActivity profile = People.start(SetIEditorialActivity.class,
                new Intent().putExtra("uid", mate.getInt("uid")));
        // The tap must wait until the profile has loaded, so it acts on the loaded user.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return "老工友".equals(People.text(profile, R.id.tv_editorial_user_nickname));
            }
        });
        Finger.tap(profile.findViewById(R.id.tv_talk_user_private));
        Dialog alert = ShadowDialog.getLatestDialog();
        // The dialog's texts are read from its window's decor view.
        assertEquals("等级大于2时，才可以私聊哦~", People.text(alert.getWindow().getDecorView(), R.id.tv_dialog_text));
        assertEquals("如何升级？", People.text(alert.getWindow().getDecorView(), R.id.btn_comm_confrim));
        Finger.tap(alert.findViewById(R.id.btn_comm_cancle));
        assertFalse(alert.isShowing());
        // Cancelling starts no activity, so next() finds nothing to return.
        assertNull(People.next(profile));
    }

    @Test
    public void twoLikersAreFollowedAndUnfollowedInTurn() throws Exception {
        JSONObject me = People.login(server, "13800000055", "看点赞");
        final JSONObject[] likers = {People.other(server, "13800000056", "点赞甲"), People.other(server, "13800000057", "点赞乙")};
        for (JSONObject liker : likers) {
            server.add("thread_likes", new JSONObject().put("thid", 9055).put("uid", liker.getInt("uid")));
        }
        CommentsListActivity page = People.start(CommentsListActivity.class, new Intent().putExtra("thid", 9055));
        final ListView list = (ListView) page.findViewById(R.id.pull_refresh_comments_list_view);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > list.getHeaderViewsCount() + 1;
            }
        });
        for (int tap = 0; tap < 4; tap++) { // 点赞甲 followed, unfollowed; then 点赞乙 the same
            // tap / 2 picks the liker: taps 0 and 1 go to the first liker, taps 2 and 3 to the
            // second.
            String name = likers[tap / 2].getString("nickname");
            // The request log's size before the tap is also the index of the request the tap adds.
            final int asked = server.requests().size();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Views without an author field, such as headers, are skipped, and the row is
                // picked by the author's nickname because the display order is not fixed here.
                if (row.findViewById(R.id.tv_comments_item_author) != null && name.equals(People.text(row, R.id.tv_comments_item_author))) {
                    Finger.tap(row.findViewById(R.id.iv_comments_item_add_attention));
                }
            }
            People.until(new Callable<Boolean>() {
                public Boolean call() {
                    return server.requests().size() > asked;
                }
            });
            // Even taps must log action 1057 and odd taps 1058, in the follow-then-unfollow order
            // of the loop.
            assertEquals(tap % 2 == 0 ? "1057" : "1058", server.requests().get(asked).action);
        }
        // Every follow was undone, so no follow row is left for the user.
        assertNull(server.find("follows", "uid", me.getInt("uid")));
    }
}
