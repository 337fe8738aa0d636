/*
 * Exchanges coins for a gift against a stub server, using two separate coin counts: the server
 * record gets 150 coins and the app's cached info gets 50. The gift page for goods 2 is refused on
 * the first tap because of the cached count. After the cache is raised, the tap starts
 * MineInfoActivity, the address form is filled and submitted, and the test checks the server's
 * remaining coins and its order list.
 */
package com.dalvario.dgq.people;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.integral.MineCoinCentActivity;
import com.dalvario.dgq.integral.MineInfoActivity;
import com.dalvario.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: exchange coins for a gift with a delivery address; not enough coins is refused. */
@RunWith(RobolectricTestRunner.class)
public class PeopleCoinsTest {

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
    public void exchangeAGiftForCoins() throws Exception {
        final JSONObject me = People.login(server, "13800000021", "攒金币");
        // The server record has enough coins, so the refusal that follows can only come from the
        // app's own cached count.
        me.put("money", 150);
        BaseApp.userBaseInfos.setVaule("money", 50);
        final MineCoinCentActivity gift = People.start(MineCoinCentActivity.class, new Intent().putExtra("goodsid", 2));
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                // The tap must wait until the goods details have loaded, which shows that the
                // page's request has been answered.
                return People.text(gift, R.id.tv_dgq_mine_coin_cent_goods_name).equals("10元话费");
            }
        });
        Finger.tap(gift.findViewById(R.id.btn_include_mine_top_gold));
        // The refusal is checked without waiting, so it is decided on the main thread without a
        // server round trip.
        assertEquals("您的金币不足", People.toast());

        BaseApp.userBaseInfos.setVaule("money", 150);
        Finger.tap(gift.findViewById(R.id.btn_include_mine_top_gold));
        // The gift page was opened with the extra "goodsid", but the form intent carries the goods
        // as "goods_id".
        Intent form = People.next(gift);
        assertEquals(2, form.getIntExtra("goods_id", 0));
        MineInfoActivity info = People.start(MineInfoActivity.class, form);
        ((EditText) info.findViewById(R.id.et_mine_info_account)).setText("王小二");
        ((EditText) info.findViewById(R.id.et_mine_info_phone)).setText("13800000021");
        ((EditText) info.findViewById(R.id.et_mine_info_location)).setText("东莞市长安镇");
        ((EditText) info.findViewById(R.id.et_mine_info_zipcode)).setText("523850");
        Finger.tap(info.findViewById(R.id.btn_mine_info_query));
        People.untilToast("兑换成功，礼品将寄到你填写的地址");
        // 150 coins before and 50 after means the server charged 100 for goods 2.
        assertEquals(50, me.getInt("money"));
        // The server lives for the whole class, and this is the only test that places an order, so
        // the list holds exactly one.
        assertEquals(1, server.list("orders").size());
    }
}
