/*
 * Robolectric scenarios that run across several screens. They forward a post to a mutual follower
 * and see it arrive as a chat message, and they set the notification times and then take the
 * version check through to a saved download. They also cover the likes notification switch, the
 * help pictures, and a share task that grants a draw before the wallet and ranking lists are
 * checked. All tests share one StubServer started before the class. Each test logs in first and
 * seeds rows, then drives activities with Finger taps and opens each started intent through
 * People.start with People.next. Waits poll the server's last request for a code, or a view's
 * text, because answers arrive asynchronously.
 */
package com.dalvario.dgq.people;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.MineMyCircleActivity;
import com.dalvario.dgq.MineSettingActivity;
import com.dalvario.dgq.MyFriendsActivity;
import com.dalvario.dgq.New_Rev;
import com.dalvario.dgq.R;
import com.dalvario.dgq.RegestartionLuckyStarActivity;
import com.dalvario.dgq.RegistrationActivity;
import com.dalvario.dgq.SetMessageActivity;
import com.dalvario.dgq.ShareActivity;
import com.dalvario.dgq.ShareTaskActivity;
import com.dalvario.dgq.ShareToFriendActivity;
import com.dalvario.dgq.SignPicsActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.HXRegLogin;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: forward a post to a friend in the circle; notifications, the version check and the update's download; the help pictures; wallet, lucky star, sign-in ranking. */
@RunWith(RobolectricTestRunner.class)
public class PeopleMoreTest {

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
    public void forwardAPostToAFriend() throws Exception {
        JSONObject me = People.login(server, "13800000071", "转发哥");
        JSONObject mate = People.other(server, "13800000072", "工友阿明");
        HXRegLogin.getInstance().dgqRegToHX(); // as LoginActivity does after a login
        // Follow rows both ways make mate a friend, so mate shows up in the friends list used to
        // pick the forward's target.
        server.add("follows", new JSONObject().put("uid", me.getInt("uid")).put("fuid", mate.getInt("uid")));
        server.add("follows", new JSONObject().put("uid", mate.getInt("uid")).put("fuid", me.getInt("uid")));

        // Opens the post with thid 2 and tid 5, whose text the confirm screen shows later.
        CommentsActivity post = People.start(CommentsActivity.class, new Intent().putExtra("thid", 2).putExtra("tid", 5));
        // Waits until a request with code 1020 has reached the server before the arrow in the
        // post's header is tapped.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("1020") != null;
            }
        });
        Finger.tap(post.findViewById(R.id.ib_include_item_head_user_arrow));
        ShareActivity share = People.start(ShareActivity.class, People.next(post));
        Finger.tap(share.findViewById(R.id.tv_share_to_circle));
        MyFriendsActivity friends = People.start(MyFriendsActivity.class, People.next(share));
        final ListView list = (ListView) friends.findViewById(R.id.alv_myfriends_list);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(); // a friend's row
            }
        });
        Finger.tapItem(list, null, 2, 2);
        ShareToFriendActivity confirm = People.start(ShareToFriendActivity.class, People.next(friends));
        // The confirm screen shows the forwarded post's text and its circle name, both from the
        // post at thid 2 as the server holds it.
        assertEquals("厂门口新开了一家拉面馆，推荐", People.text(confirm, R.id.tv_image10));
        assertEquals("美食天地", People.text(confirm, R.id.tv_image30));
        Finger.tap(confirm.findViewById(R.id.btn_query));
        final ChatActivity chat = People.start(ChatActivity.class, People.next(confirm));
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                // Exactly one chat message: the forward sent on confirm.
                return ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount() == 1;
            }
        });
        assertEquals("工友阿明", People.text(chat, R.id.tv_title));
        // The first chat row is built straight from the adapter with null views, and its text must
        // be the share prefix followed by the post's text.
        assertEquals("分享个帖给你：厂门口新开了一家拉面馆，推荐",
                People.text(((ListView) chat.findViewById(R.id.list)).getAdapter().getView(0, null, null), R.id.tv_chatcontent));
    }

    @Test
    public void quietHoursAndTheVersionCheck() throws Exception {
        People.login(server, "13800000073", "夜猫子");
        SetMessageActivity notify = People.start(SetMessageActivity.class);
        // A switch and two rows are tapped; the last tap opens the first time picker, which
        // getLatestDialog then returns.
        Finger.tap(notify.findViewById(R.id.check_pub_push));
        Finger.tap(notify.findViewById(R.id.rl_hd_load));
        Finger.tap(notify.findViewById(R.id.rl_pub_load));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time is set through updateTime and saved by tapping the positive button, as a user's
        // choice would be.
        picker.updateTime(22, 0);
        Finger.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        Finger.tap(notify.findViewById(R.id.rl_no_disturb));
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        Finger.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // A new instance shows the stored times, which proves they were saved and not only
        // displayed; hour 7, minute 5 must appear zero-padded.
        notify = People.start(SetMessageActivity.class);
        assertEquals("22:00", People.text(notify, R.id.check_pub_load));
        assertEquals("07:05", People.text(notify, R.id.check_no_disturb));
        // The default is true, so this passes only if one of the taps above wrote false under
        // issongopen.
        assertFalse(SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).getValue("issongopen", true));

        final MineSettingActivity settings = People.start(MineSettingActivity.class);
        // Waits until the iv_hong_dian marker is GONE before the version row is tapped, while the
        // version seed is still unchanged.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return settings.findViewById(R.id.iv_hong_dian).getVisibility() == View.GONE;
            }
        });
        Finger.tap(settings.findViewById(R.id.rl_setmain_version));
        // Polls the latest dialog until its tv_msg no longer shows the checking message; a null
        // view is allowed while the dialog is not yet filled.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
                return msg != null && !msg.getText().toString().equals("正在检查新版本...");
            }
        });
        // No activity was started, so with the unchanged seed the check ends in the dialog alone.
        assertNull(People.next(settings));

        // The version seed is then changed in place to 9.9 with new notes, and the url it returns
        // is where putFile serves these bytes.
        byte[] apk = "新版本的安装包".getBytes("UTF-8");
        ((JSONObject) server.seed("version")).put("version", "9.9").put("content", "签到送双倍金币")
                .put("url", server.putFile("dgq_9.9.apk", apk));
        // The second check must now start the update screen, so the test waits for a started
        // activity.
        Finger.tap(settings.findViewById(R.id.rl_setmain_version));
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(settings).peekNextStartedActivity() != null;
            }
        });
        New_Rev rev = People.start(New_Rev.class, People.next(settings));
        assertEquals("签到送双倍金币", People.text(rev, R.id.tv_dialog_left_desc));
        // 立即更新: the package is kept in otherapp/ and handed to the installer
        Finger.tap(rev.findViewById(R.id.btn_comm_true));
        People.until(() -> shadowOf(rev).peekNextStartedActivity() != null);
        File saved = new File(Environment.getExternalStorageDirectory(), "otherapp/dgq_9.9.apk");
        // The installer intent's data is the file Uri of the saved path, and the saved bytes must
        // equal the served package exactly.
        assertEquals(Uri.fromFile(saved), People.next(rev).getData());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void theLikesSwitchKeepsTheRepliesSwitch() throws Exception {
        People.login(server, "13800000075", "点赞控");
        SetMessageActivity notify = People.start(SetMessageActivity.class);
        // Tapping the likes row must write true under isAgreeNoty (read below with default false)
        // and leave isCommentNoty true.
        Finger.tap(notify.findViewById(R.id.rl_message_agree));
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(sp.getValue("isAgreeNoty", false));
        assertTrue(sp.getValue("isCommentNoty", true));
    }

    @Test
    public void theHelpPicturesShowTheirHeadings() throws Exception {
        People.login(server, "13800000076", "求助者");
        final SignPicsActivity help = People.start(SignPicsActivity.class);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                // Waits both for a request with code 1085 and for the first heading to be filled
                // before its text is checked.
                return server.last("1085") != null && People.text(help, R.id.tv_sign_pics_item1).length() > 0;
            }
        });
        assertEquals("签到送金币", People.text(help, R.id.tv_sign_pics_item1));
    }

    @Test
    public void theShareTaskGivesADrawThenWalletAndRankings() throws Exception {
        JSONObject me = People.login(server, "13800000074", "捞金币");
        // Today's date in yyyy-MM-dd; draws_ plus that date is set to 1 on my user row, and a sign
        // row for today with money 5 is added.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        me.put("draws_" + today, 1);
        server.add("signs", new JSONObject().put("uid", me.getInt("uid")).put("day", today).put("money", 5)
                .put("datetime", System.currentTimeMillis() / 1000));
        // An order whose goods name and status are read back later from the exchange record list;
        // addtime is in seconds.
        server.add("orders", new JSONObject().put("uid", me.getInt("uid")).put("order_id", 7).put("goods_id", 1)
                .put("goods_name", "充电宝").put("goods_money", 500).put("status", "已发货").put("msg", "王小二 东莞")
                .put("addtime", 1735660800L));
        // Built with a controller rather than People.start, so the same instance can be paused and
        // resumed later in the test.
        ActivityController<RegistrationActivity> regs = Robolectric.buildActivity(RegistrationActivity.class).setup();
        final RegistrationActivity reg = regs.get();
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return People.text(reg, R.id.tv_regesition_share).equals("立刻领取");
            }
        });
        Finger.tap(reg.findViewById(R.id.tv_regesition_share));
        final ShareTaskActivity task = People.start(ShareTaskActivity.class, People.next(reg));
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return People.text(task, R.id.tv_share_task_content).length() > 0;
            }
        });
        // the QQ stand-in reports every share cancelled: run what QQ's success callback runs
        task.shareSuccess("qq");
        // Waits for the task to read as done before the prize dialog's confirm button is tapped.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return People.text(task, R.id.tv_share_start).equals("已完成");
            }
        });
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_hongbao_dialog_confrim));
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(task).peekNextStartedActivity() != null;
            }
        });
        Intent prize = People.next(task);
        // The prize intent carries isregesition 2, and the last request with code 1103 sent type
        // 2.
        assertEquals(2, prize.getIntExtra("isregesition", 0));
        assertEquals(2, server.last("1103").json.getInt("type"));
        // Drives the kept instance through pause and resume; the poll below reads its private
        // is_time field by reflection until it becomes 2.
        regs.pause().resume();
        final java.lang.reflect.Field state = RegistrationActivity.class.getDeclaredField("is_time");
        state.setAccessible(true);
        People.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return state.getInt(reg) == 2;
            }
        });
        // Once the task is done, a second tap on the share entry only shows a toast.
        Finger.tap(reg.findViewById(R.id.tv_regesition_share));
        assertEquals("你已经做过一次任务了", People.toast());

        // The streak row opens the ranking screen with the intent it fires.
        Finger.tap(reg.findViewById(R.id.ll_continuity_day_registration));
        RegestartionLuckyStarActivity rank = People.start(RegestartionLuckyStarActivity.class, People.next(reg));
        final ListView ranks = (ListView) rank.findViewById(R.id.alv_registration_new_list_one);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return ranks.getAdapter().getCount() > ranks.getHeaderViewsCount() + ranks.getFooterViewsCount();
            }
        });
        // getView with the list as parent builds the first data row, which must carry my nickname
        // from today's sign row.
        assertEquals("捞金币", People.text(ranks.getAdapter().getView(ranks.getHeaderViewsCount(), null, ranks),
                R.id.tv_include_regiestration_item_head_user_nickname));

        MineMyCircleActivity wallet = People.start(MineMyCircleActivity.class);
        Finger.tap(wallet.findViewById(R.id.tv_vpTab3)); // the exchange record's tab (the gift mall's comes first)
        final ListView log = (ListView) wallet.findViewById(R.id.alv_mine_my_circle_two);
        final ListView orders = (ListView) wallet.findViewById(R.id.alv_mine_my_circle_three);
        // Both the log list and the orders list must have data rows before either is read.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return log.getAdapter().getCount() > log.getHeaderViewsCount() + log.getFooterViewsCount()
                        && orders.getAdapter().getCount() > orders.getHeaderViewsCount() + orders.getFooterViewsCount();
            }
        });
        View row = log.getAdapter().getView(log.getHeaderViewsCount(), null, log);
        assertEquals("再捞一次", People.text(row, R.id.tv_mine_my_circle_two_item_action));
        // The log row's amount is the prize intent's money extra with a leading plus sign.
        assertEquals("+" + prize.getIntExtra("money", 0), People.text(row, R.id.tv_mine_my_circle_two_item_money));
        row = orders.getAdapter().getView(orders.getHeaderViewsCount(), null, orders);
        assertEquals("充电宝", People.text(row, R.id.tv_mine_my_circle_three_item_name));
        assertEquals("已发货", People.text(row, R.id.tv_mine_my_circle_three_item_status));
    }
}
