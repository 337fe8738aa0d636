package com.dalvario.dgq.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.NoticeActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.CommentsData;
import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.PostNoticeData;
import com.dalvario.dgq.postList.fragment.PostListFragment;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.view.EmoticonsEditText;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A topic's newer post list (topic 3 of the seed) against the stand-in: posts, featured, follow, pinned notice, a post's comments. */
@RunWith(RobolectricTestRunner.class)
public class NewerPostListTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** One test hides a post the other lists. */
    @After
    public void unhide() {
        for (JSONObject p : server.list("threads")) {
            p.remove("hidden");
        }
    }

    private static JSONObject login(String mobile, String nickname) throws Exception {
        JSONObject u = AccountHandlers.addUser(server, mobile, "123456", nickname);
        BaseApp.userBaseInfos.uid = u.getInt("uid");
        BaseApp.userBaseInfos.nickname = nickname;
        BaseApp.userBaseInfos.isLogin = true;
        server.login(BaseApp.userBaseInfos.PHPSESSID, u.getInt("uid"));
        return u;
    }

    private static PostListActivity openTopic() throws Exception {
        return Robolectric.buildActivity(PostListActivity.class,
                new Intent().putExtra("tid", 3).putExtra("towntalk", "打工日记")).setup().get();
    }

    private static ListView page(PostListActivity a, boolean essence) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getBoolean("essence") == essence) {
                return (ListView) ((PostListFragment) f).getScrollableView();
            }
        }
        return null;
    }

    /** The rows' texts: a notice's title, a post's message. */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof PostNoticeData) {
                sb.append("置顶 ").append(((PostNoticeData) o).title).append('\n');
            } else if (o instanceof PostDetail) {
                sb.append(((PostDetail) o).message).append('\n');
            }
        }
        return sb.toString();
    }

    @Test
    public void topicPostsFollowAndNotice() throws Exception {
        JSONObject me = login("13600000061", "阿华");
        for (JSONObject p : server.list("threads")) {
            if (p.optInt("tid") == 3 && p.optInt("uid") == 9002) {
                p.put("featured", 1);
            }
        }
        final PostListActivity a = openTopic();
        assertTrue(StubServer.idleUntil(() -> rows(page(a, false)).contains("今天加班到十点")
                && rows(page(a, true)).contains("夜班的同事们")
                && ((TextView) a.findViewById(R.id.tv_post_list_botton_attention_one)).getText().length() > 0));
        assertEquals("打工日记", ((TextView) a.findViewById(R.id.tv_back)).getText().toString());
        assertEquals("置顶 本圈规矩：发帖请文明\n夜班的同事们，早点休息\n今天加班到十点，终于发工资了\n", rows(page(a, false)));
        assertEquals("置顶 本圈规矩：发帖请文明\n夜班的同事们，早点休息\n", rows(page(a, true)));

        // follow the topic: the stand-in keeps me as a member, the header shows the joined group
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_not_attention_group).getVisibility());
        a.findViewById(R.id.tv_add_attention).performClick();
        assertTrue(StubServer.idleUntil(() -> a.findViewById(R.id.ll_have_attention_group).getVisibility() == View.VISIBLE));
        assertNotNull(find("topic_members", 3, me.getInt("uid")));
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_post_list_botton_attention_one)).getText().toString());

        // the pinned notice opens NoticeActivity, which shows its writer and body
        ListView all = page(a, false);
        all.performItemClick(all, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), next.getComponent().getClassName());
        final NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, next).setup().get();
        assertTrue(StubServer.idleUntil(() -> "流水线小李".contentEquals(
                ((TextView) notice.findViewById(R.id.tv_include_item_head_user_nickname)).getText())));
        ListView body = (ListView) notice.findViewById(R.id.alv_comments_lv);
        assertEquals("欢迎来到打工日记，发帖请文明，广告贴一律删除。", ((EditData) body.getAdapter().getItem(0)).inputStr);
    }

    @Test
    public void commentLikeAndHideAPost() throws Exception {
        JSONObject admin = login("13800000001", "管理员");
        BaseApp.userBaseInfos.is_waiter = 1;
        final PostListActivity a = openTopic();
        assertTrue(StubServer.idleUntil(() -> rows(page(a, false)).contains("今天加班到十点")));
        ListView all = page(a, false);
        all.performItemClick(all, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), next.getComponent().getClassName());
        final int thid = next.getIntExtra("thid", 0);
        final CommentsActivity c = Robolectric.buildActivity(CommentsActivity.class, next).setup().get();

        // an empty comment is refused with the app's message; a written one is stored and listed
        c.findViewById(R.id.btn_send).performClick();
        assertEquals("回复不能为空,请输入内容！", ShadowToast.getTextOfLatestToast());
        ((EmoticonsEditText) c.findViewById(R.id.et_comment)).setText("说得好，加油");
        c.findViewById(R.id.btn_send).performClick();
        final ListView comments = (ListView) c.findViewById(R.id.pull_refresh_list_comments);
        assertTrue(StubServer.idleUntil(() -> {
            for (int i = 0; i < comments.getAdapter().getCount(); i++) {
                Object o = comments.getAdapter().getItem(i);
                if (o instanceof CommentsData && "说得好，加油".equals(((CommentsData) o).message)) {
                    return true;
                }
            }
            return false;
        }));
        assertNotNull(server.find("thread_comments", "message", "说得好，加油"));

        // like
        c.findViewById(R.id.btn_include_item_bottom_good).performClick();
        assertTrue(StubServer.idleUntil(() -> find("thread_likes", -1, admin.getInt("uid")) != null));

        // hide (HideRequest, a 1088) from the post's menu
        c.findViewById(R.id.ib_arrow).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_hidden).performClick();
        assertTrue(StubServer.idleUntil(() -> server.find("threads", "thid", thid).optInt("hidden") == 1));
        assertEquals("隐藏成功", ShadowToast.getTextOfLatestToast());
    }

    /** A row of a collection with this uid (and tid, unless -1). */
    private static JSONObject find(String name, int tid, int uid) {
        for (JSONObject o : server.list(name)) {
            if (o.optInt("uid") == uid && (tid == -1 || o.optInt("tid") == tid)) {
                return o;
            }
        }
        return null;
    }
}
