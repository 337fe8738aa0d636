package com.dalvario.dgq.people;

import static org.junit.Assert.assertEquals;

import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the people jobs rest on, as the stand-in answers the app's own requests. */
@RunWith(RobolectricTestRunner.class)
public class PeopleRulesTest {

    static StubServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    /** Sends a request the app's way; returns the status and message of the reply. */
    static String post(String json) throws Exception {
        final String[] out = new String[1];
        new Http_Post(RuntimeEnvironment.getApplication()).doPost(json, new HttpPostListener() {
            public void OnHttpExecResult(int status, String msg, Object data) {
                out[0] = status + " " + msg;
            }

            public void OnHttpError(int status, String msg, Object data) {
                out[0] = status + " " + msg;
            }
        });
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return out[0] != null;
            }
        });
        return out[0];
    }

    @Test
    public void signInTwiceADayIsRefused() throws Exception {
        People.login(server, "13800000071", "签两次");
        APItxtParams p = new APItxtParams(RuntimeEnvironment.getApplication());
        assertEquals(0, Integer.parseInt(post(p.getTextParam1103(0, 2)).split(" ")[0]));
        assertEquals("1 今天已经签到过了，明天再来吧", post(p.getTextParam1103(0, 2)));
    }

    @Test
    public void exchangeNeedsEnoughCoinsOnTheServer() throws Exception {
        JSONObject me = People.login(server, "13800000072", "没钱");
        APItxtParams p = new APItxtParams(RuntimeEnvironment.getApplication());
        assertEquals("-1 您的金币不足", post(p.getTextParam1050(2, "王", "13800000072", "东莞", "523850")));
        me.put("money", 100);
        assertEquals("0 兑换成功，礼品将寄到你填写的地址", post(p.getTextParam1050(2, "王", "13800000072", "东莞", "523850")));
        assertEquals(0, me.getInt("money"));
    }

    @Test
    public void followRules() throws Exception {
        JSONObject me = People.login(server, "13800000073", "关注我");
        JSONObject other = People.other(server, "13800000074", "被关注");
        APItxtParams p = new APItxtParams(RuntimeEnvironment.getApplication());
        assertEquals("-1 不能关注自己", post(p.getTextParam1057(me.getInt("uid"))));
        assertEquals("0 关注成功", post(p.getTextParam1057(other.getInt("uid"))));
        assertEquals("-1 你已经关注过TA了", post(p.getTextParam1057(other.getInt("uid"))));
        assertEquals("0 取消成功", post(p.getTextParam1058(other.getInt("uid"))));
    }

    @Test
    public void aFinishedTaskIsClaimedOnce() throws Exception {
        JSONObject me = People.login(server, "13800000075", "做任务");
        APItxtParams p = new APItxtParams(RuntimeEnvironment.getApplication());
        assertEquals("0 修改成功", post(p.getTextParam1029("任务达人")));
        int award = 0;
        for (JSONObject a : server.list("awards")) {
            if (a.getInt("uid") == me.getInt("uid")) {
                award = a.getInt("id");
            }
        }
        assertEquals("0 领取奖励成功", post(p.getTextParam1043(award)));
        assertEquals(10, me.getInt("money"));
        assertEquals("-1 没有可领取的奖励", post(p.getTextParam1043(award)));
    }
}
