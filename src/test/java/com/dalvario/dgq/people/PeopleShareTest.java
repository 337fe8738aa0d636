/*
 * Checks two share paths under Robolectric against a StubServer shared by the class: sharing from
 * the gift screen to QQ and WeChat ends in failure toasts, and sharing a reply to the circle
 * passes the post's id and text to the next screen.
 */
package com.dalvario.dgq.people;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.RedemptionGiftActivity;
import com.dalvario.dgq.ShareActivity;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.dgq.wxapi.WXEntryActivity;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: share to QQ and WeChat; their stand-ins report that nothing was shared and the app says so. */
@RunWith(RobolectricTestRunner.class)
public class PeopleShareTest {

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
    public void qqAndWeChatSharesDidNotHappen() throws Exception {
        // The active flag and the device id are written to preferences before login, so the gift
        // screen opens with them in place.
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.setValue("isActive", true);
        sp.setValue("device", "D100001");
        People.login(server, "13800000041", "分享达人");
        final RedemptionGiftActivity gift = People.start(RedemptionGiftActivity.class);
        // Waits for the gift label, so the screen has loaded before its share buttons are tapped.
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return People.text(gift, R.id.tv_gift_getfix).equals("领饮料");
            }
        });
        Finger.tap(gift.findViewById(R.id.ll_gift_zone));
        People.untilToast("分享取消");

        Finger.tap(gift.findViewById(R.id.ll_gift_weixin));
        // The WeChat outcome comes back through WXEntryActivity, so starting it delivers the
        // result that the toast reports.
        People.start(WXEntryActivity.class);
        People.untilToast("分享失败");
    }

    @Test
    public void aReplySharedToTheCircleTakesItsPostToTheFriendPicker() throws Exception {
        People.login(server, "13800000042", "转发达人");
        ShareActivity share = People.start(ShareActivity.class, new Intent().putExtra("from_where", "CommentsActivityList")
                .putExtra("thid", 3).putExtra("message", "说得对"));
        Finger.tap(share.findViewById(R.id.tv_share_to_circle));
        // The circle share's next intent must carry the thid and the message given to the share
        // screen, the message as post_content.
        Intent friends = People.next(share);
        assertEquals(3, friends.getIntExtra("thid", 0));
        assertEquals("说得对", friends.getStringExtra("post_content"));
    }
}
