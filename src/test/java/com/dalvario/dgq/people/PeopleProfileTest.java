/*
 * Robolectric tests for editing my profile. The nickname screen refuses a name longer than eight
 * characters and saves a shorter one. The photo wall uploads an image whose path is set in
 * preferences and then deletes it. One StubServer serves the whole class. The tests check the
 * server's user row through the JSONObject People.login returned, the server's photos table, and
 * the app's own in-memory state.
 */
package com.dalvario.dgq.people;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.GetNickNameActivity;
import com.dalvario.dgq.PhotoWallActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.stubserver.StubServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job: see and edit my profile: the nickname (over 8 characters refused) and the photo wall (upload, delete). */
@RunWith(RobolectricTestRunner.class)
public class PeopleProfileTest {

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
    public void nicknameOverEightIsRefusedThenSaved() throws Exception {
        final JSONObject me = People.login(server, "13800000001", "小王");
        final GetNickNameActivity a = People.start(GetNickNameActivity.class);
        EditText name = (EditText) a.findViewById(R.id.tv_getnick_name);
        // The field starts out with the logged-in nickname.
        assertEquals("小王", name.getText().toString());

        // Nine characters, one over the limit: the toast must appear and the server row must keep
        // the old name.
        name.setText("流水线上的小王师傅");
        Finger.tap(a.findViewById(R.id.btn_getnick_name));
        People.untilToast("昵称不能超过8个字");
        assertEquals("小王", me.getString("nickname"));

        // Five characters pass; the wait needs both the saved name on the server and the screen
        // finishing.
        name.setText("夜班王师傅");
        Finger.tap(a.findViewById(R.id.btn_getnick_name));
        People.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return me.getString("nickname").equals("夜班王师傅") && a.isFinishing();
            }
        });
        // The app's in-memory user info in BaseApp must hold the new name too.
        assertEquals("夜班王师傅", BaseApp.userBaseInfos.nickname);
    }

    @Test
    public void photoWallUploadAndList() throws Exception {
        JSONObject me = People.login(server, "13800000002", "小李");
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wall.png");
        // Writes a real 8 by 8 PNG with the JDK's ImageIO, so the file given to the wall is a
        // decodable image.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // The wall screen starts with this path stored under photowallOutImage, and the test then
        // waits for the upload toast.
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setValue("photowallOutImage",
                png.getAbsolutePath());
        PhotoWallActivity a = People.start(PhotoWallActivity.class, new Intent().putExtra("uid", me.getInt("uid")));
        People.untilToast("上传成功");
        final GridView grid = (GridView) a.findViewById(R.id.gv_photo_wall);
        People.until(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 1;
            }
        });
        // One grid item and one server photo row after the upload.
        assertEquals(1, server.list("photos").size());

        // my photo's menu: delete (the photo is loaded from the stand-in first)
        Finger.tapItem(grid, grid.getChildAt(0), 0, 0);
        // The menu entry is looked up in the dialog's window; tapping it must delete the photo,
        // leaving the photos table empty.
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_jubao_reshengj));
        People.untilToast("删除成功");
        assertEquals(0, server.list("photos").size());
    }
}
