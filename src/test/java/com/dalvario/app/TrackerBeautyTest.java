/*
 * Robolectric tests of the factory-beauty contest form, covering a new entry and an edit. Each
 * test logs a user into the StubServer with two sessions, drives FactoryBeautyActivity, the city
 * dialogs and SoundRecordingActivity, and forwards the activity results by hand. It then reads the
 * stored "stars" record and the uploaded "qiniu_files" from the server. The server has to be
 * running before the Application starts, which the @BeforeClass method makes sure of.
 */
package com.dalvario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.dalvario.app.factorybeauty.view.FactoryBeautyActivity;
import com.dalvario.app.factorybeauty.view.SoundRecordingActivity;
import com.dalvario.app.net.JjbApi;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.stubserver.AccountHandlers;
import com.dalvario.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job "factory-beauty contest": enter it with a photo, a recorded voice intro, hometown and company
 * area (stored by the stand-in); edit the entry again.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerBeautyTest extends TrackerTestSupport {

    /** Up before the Application, which builds the circle's API addresses (Qiniu tokens) from it. */
    @BeforeClass
    public static void standInFirst() throws Exception {
        // Reuses a server that is already running, so only the first test class to run starts one.
        if (server == null || !server.isRunning()) {
            server = new StubServer().start();
        }
    }

    /** Logs the app in (circle session for the Qiniu tokens, tracker session for the contest). */
    static int logIn(String mobile) throws Exception {
        // Marks BaseApp as logged in directly instead of going through the login screen.
        JSONObject u = AccountHandlers.addUser(server, mobile, "123456", "小芳");
        BaseApp.userBaseInfos.uid = u.getInt("uid");
        BaseApp.userBaseInfos.isLogin = true;
        // Both sessions are registered on the server for the same uid: BaseApp's PHPSESSID, and
        // "beauty" plus the uid (for uid 7, "beauty7") given to JjbApi.
        server.login(BaseApp.userBaseInfos.PHPSESSID, u.getInt("uid"));
        JjbApi.setSession("beauty" + u.getInt("uid"));
        server.login("beauty" + u.getInt("uid"), u.getInt("uid"));
        return u.getInt("uid");
    }

    /**
     * Depth-first search that returns the wanted-th ListView, counting from 0, in tree order. The
     * shared n[0] keeps the count across recursive calls, so wanted 1 finds the second ListView
     * even in another subtree. Because of the && short circuit, only ListViews are counted. It
     * returns null when there are fewer.
     */
    static ListView list(View v, int[] n, int wanted) {
        if (v instanceof ListView && n[0]++ == wanted) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i), n, wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens a city dialog and picks the province and city at these rows. */
    static void pickCity(Activity screen, int id, int province, int city) {
        click(screen, id);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's first ListView holds provinces and the second one the cities of the chosen
        // province; each lookup starts a fresh counter.
        Finger.tapItem(list(d.getWindow().getDecorView(), new int[1], 0), null, province, province);
        Finger.tapItem(list(d.getWindow().getDecorView(), new int[1], 1), null, city, city);
        // Runs the work the taps posted, so the chosen city reaches the form before the caller
        // checks it.
        ShadowLooper.idleMainLooper();
    }

    static void touch(View v, int action) {
        // Position and times are all 0, since the recording button reacts only to the action;
        // idling afterwards runs what it posted.
        Finger.touch(v, MotionEvent.obtain(0, 0, action, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void enterTheContestWithAPhotoAndAVoiceIntro() throws Exception {
        int uid = logIn("13800000091");
        FactoryBeautyActivity form = start(FactoryBeautyActivity.class, new Intent().putExtra("type", 0));
        GridView grid = (GridView) form.findViewById(R.id.factory_beauty_gv);
        // Before any photo the grid holds only the add tile and the voice tile.
        assertEquals(2, grid.getAdapter().getCount());           // the add tile and the voice tile

        // a photo from the album, then cropped
        Finger.tapItem(grid, null, 0, 0);
        // Row 1 of the source dialog opens the album.
        Finger.tapItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/me.jpg");
        photo.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.MAGENTA);
        // A real 40 by 40 JPEG on external storage, so the form has a file to crop and upload.
        b.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A picked photo is passed on to the system crop action before it is added.
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // An empty OK result from the crop is enough for the form to add the photo as a third
        // tile, so the voice tile is now at index 2.
        assertEquals(3, grid.getAdapter().getCount());

        // the voice intro: too short first, then 1 s
        Finger.tapItem(grid, null, 2, 2);
        Intent voice = shadowOf(form).getNextStartedActivityForResult().intent;
        SoundRecordingActivity rec = start(SoundRecordingActivity.class, voice);
        View record = rec.findViewById(R.id.sound_strat);
        touch(record, MotionEvent.ACTION_DOWN);
        // Pressing and releasing at once is rejected as too short.
        touch(record, MotionEvent.ACTION_UP);
        assertEquals("录音时间太短，长按开始录音", toast());
        touch(record, MotionEvent.ACTION_DOWN);
        File sound = new File(Environment.getExternalStorageDirectory(), "AsRecrod/Sounds/jjbsound.amr");
        // A few bytes are written to the file the recorder uses, so the upload has content.
        new FileOutputStream(sound).write(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        Thread.sleep(1100);                                      // the screen times with the wall clock
        // Runs the timer tick the screen posted, so the elapsed second shows on screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:01", text(rec, R.id.timer));
        touch(record, MotionEvent.ACTION_UP);
        // After release the timer shows the length in seconds.
        assertEquals("1\"", text(rec, R.id.timer));
        click(rec, R.id.fac_sound_comp);
        assertEquals(Activity.RESULT_OK, shadowOf(rec).getResultCode());
        // The recorder's result is handed back to the form by hand, since Robolectric does not
        // pass it on.
        shadowOf(form).receiveResult(voice, Activity.RESULT_OK, shadowOf(rec).getResultIntent());

        type(form, R.id.fac_add_name, "李小芳1");
        assertEquals("李小芳", text(form, R.id.fac_add_name));     // letters and Chinese only
        // Validation stops at the first missing field: the company is checked before the company
        // area.
        click(form, R.id.btn_xiugai);
        assertEquals("请填写公司", toast());
        type(form, R.id.fac_add_company, "华强电子");
        pickCity(form, R.id.fac_ed_select_home, 5, 2);           // 河南 周口
        assertEquals("家乡：河南 周口", text(form, R.id.fac_ed_select_home));
        click(form, R.id.btn_xiugai);
        assertEquals("请选择公司区域", toast());
        pickCity(form, R.id.fac_ed_select_company, 2, 2);        // 广东 东莞
        click(form, R.id.btn_xiugai);
        waitFor(() -> form.isFinishing());
        // The name returned to the caller is the filtered one, without the digit.
        assertEquals("李小芳", shadowOf(form).getResultIntent().getStringExtra("name"));

        JSONObject star = server.find("stars", "uid", uid);
        assertEquals("东莞", star.getString("companyarea2cn"));
        assertEquals(1, star.getInt("voicelength"));
        JSONArray pictures = star.getJSONArray("picture");
        assertEquals(1, pictures.length());
        for (String url : new String[] {pictures.getString(0), star.getString("voice")}) {
            // Every URL ends in its upload key, and the server must have a non-empty file under
            // that key for both the photo and the voice.
            String key = url.substring(url.lastIndexOf('/') + 1);
            assertTrue(server.find("qiniu_files", "key", key).getInt("size") > 0);
        }
    }

    @Test
    public void editTheEntryKeepsItsPhotosAndVoice() throws Exception {
        int uid = logIn("13800000092");
        String pic = "http://" + server.host() + "/qiniu/a1.jpg";
        // A stored entry with 120 votes, one photo and a 7-second voice clip, for the edit screen
        // to load.
        server.add("stars", new JSONObject().put("uid", uid).put("realname", "王芳").put("companyname", "富士康")
                .put("hometown1", 3).put("hometown1cn", "广东").put("hometown2", 301).put("hometown2cn", "广州")
                .put("companyarea1", 3).put("companyarea1cn", "广东").put("companyarea2", 302)
                .put("companyarea2cn", "深圳").put("picture", new JSONArray().put(pic)).put("vote", "120")
                .put("voice", "http://" + server.host() + "/qiniu/v1.jpg").put("voicelength", 7).put("modifylimit", 0));
        // type 1 opens the form in edit mode, which loads the entry from the server
        // asynchronously, so the test waits for the name.
        FactoryBeautyActivity form = start(FactoryBeautyActivity.class, new Intent().putExtra("type", 1));
        waitFor(() -> "王芳".equals(text(form, R.id.fac_add_name)));
        assertEquals("家乡：广东 广州", text(form, R.id.fac_ed_select_home));
        // Three tiles once the stored photo is loaded.
        assertEquals(3, ((GridView) form.findViewById(R.id.factory_beauty_gv)).getAdapter().getCount());
        Finger.longTap(form.findViewById(R.id.fac_add_name));
        // The vote count in the message comes from the stored "vote" field.
        assertEquals("你已达到120票，为了让粉丝们更方面找到你，我们不建议修改照片及姓名", toast());

        type(form, R.id.fac_add_company, "立讯精密");
        click(form, R.id.btn_xiugai);
        waitFor(() -> form.isFinishing());
        JSONObject star = server.find("stars", "uid", uid);
        assertEquals("立讯精密", star.getString("companyname"));
        assertEquals(pic, star.getJSONArray("picture").getString(0));
        // Only the company was changed, so the stored photo URL and the voice length of 7 must
        // come through the resubmit unchanged.
        assertEquals(7, star.getInt("voicelength"));
    }
}
