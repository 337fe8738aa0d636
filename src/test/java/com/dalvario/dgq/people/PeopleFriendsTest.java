package com.dalvario.dgq.people;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.MyAttentionActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.entity.AboutAttention;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: follow a user from their profile, then see them among my follows. */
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
        assertEquals(1, server.list("follows").size());

        MyAttentionActivity follows = People.start(MyAttentionActivity.class,
                new Intent().putExtra("uid", me.getInt("uid")));
        final ListView list = (ListView) follows.findViewById(R.id.alv_myAttention_list);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        AboutAttention row = (AboutAttention) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("老乡阿强", row.getNickname());
    }
}
