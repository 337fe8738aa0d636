/*
 * Drives the background picker end to end under Robolectric. pickFromTheAlbum walks from
 * ChangeBackGroundActivity through the upload dialog into TakeImageActivity, answers its gallery
 * request with a prepared picture file and confirms the crop. Each test then checks what the
 * screens leave in AppSettings: bgOutImage for the crop, and selfImageUrl and isSelfSelect for the
 * saved choice. It also checks what a later screen instance shows from those settings.
 */
package com.dalvario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.dalvario.dgq.R;
import com.dalvario.dgq.TakeImageActivity;
import com.dalvario.dgq.util.AppSettings;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Job "change the home background": an album picture cut to the crop frame in TakeImageActivity
 * (the path it leaves in "bgOutImage") shows as the chosen background and 保存 keeps it; choosing
 * the default again switches back at once. A picture picked and then the default chosen before
 * 保存 leaves the default in use.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerBackgroundTest extends TrackerTestSupport {

    /** 上传 → 相册选择 → the picture → the crop screen's 确定. */
    static TakeImageActivity pickFromTheAlbum(ChangeBackGroundActivity screen, File picked) {
        click(screen, R.id.tv_change_back_up);
        clickInDialog("相册选择");
        // The crop screen is started from the very intent the background screen launched, so it
        // gets the same extras.
        TakeImageActivity take = start(TakeImageActivity.class, shadowOf(screen).getNextStartedActivity());
        // receiveResult needs the intent TakeImageActivity itself started, which is how
        // Robolectric matches the reply to its request code; the reply carries the picked file as
        // a file Uri.
        Intent gallery = shadowOf(take).getNextStartedActivity();
        shadowOf(take).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        click(take, R.id.btn_post_crop);
        return take;
    }

    @Test
    public void pickAnImageSaveItThenGoBackToTheDefault() throws Exception {
        File picked = picture("bg.png", 36, 64, Color.BLUE);
        AppSettings settings = AppSettings.getInstance();
        // Set before setup, so the screens built below already see external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        ActivityController<ChangeBackGroundActivity> shown = Robolectric
                .buildActivity(ChangeBackGroundActivity.class).setup();
        ChangeBackGroundActivity screen = shown.get();
        TakeImageActivity take = pickFromTheAlbum(screen, picked);
        // Confirming the crop finishes TakeImageActivity, which hands control back to the
        // background screen.
        assertTrue(take.isFinishing());
        String cropped = settings.getString("bgOutImage", "");
        // The 36 by 64 source comes out as a square of screenWidth - 2 on each side, so the size
        // follows the screen, not the picture.
        Bitmap square = BitmapFactory.decodeFile(cropped);    // the crop frame: as wide as the screen
        assertEquals(screen.screenWidth - 2, square.getWidth());
        assertEquals(screen.screenWidth - 2, square.getHeight());

        // Replays the pause and resume that the background screen goes through while the crop
        // screen is on top; the visibility checks below depend on this resume.
        shown.pause().resume();
        assertTrue(visible(screen, R.id.iv_change_back_self));
        assertTrue(visible(screen, R.id.iv_change_back_self_select));
        assertFalse(visible(screen, R.id.iv_change_back_defult_select));
        click(screen, R.id.tv_topic); // 保存
        assertTrue(screen.isFinishing());
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check instead of passing by default.
        assertTrue(settings.getBoolean("isSelfSelect", false));
        assertEquals(cropped, settings.getString("selfImageUrl", ""));

        // With the crop path gone, selfImageUrl is the only place the new screen can take the
        // picture from.
        settings.remove("bgOutImage");
        ChangeBackGroundActivity again = start(ChangeBackGroundActivity.class);
        assertTrue(visible(again, R.id.iv_change_back_self)); // the saved image is offered
        assertTrue(visible(again, R.id.iv_change_back_self_select));
        // No 保存 follows; this click alone writes the default to settings, as the next checks show.
        click(again, R.id.iv_change_back_defult);
        assertTrue(visible(again, R.id.iv_change_back_defult_select));
        assertFalse(settings.getBoolean("isSelfSelect", true));
    }

    @Test
    public void pickAnImageThenChooseTheDefaultAndSave() throws Exception {
        File picked = picture("bg.png", 36, 64, Color.BLUE);
        AppSettings settings = AppSettings.getInstance();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<ChangeBackGroundActivity> shown = Robolectric
                .buildActivity(ChangeBackGroundActivity.class).setup();
        ChangeBackGroundActivity screen = shown.get();
        pickFromTheAlbum(screen, picked);
        // Read before the default is chosen, so the later comparison shows the picture path
        // outlives that choice.
        String cropped = settings.getString("bgOutImage", "");
        shown.pause().resume();

        click(screen, R.id.iv_change_back_defult);
        click(screen, R.id.tv_topic); // 保存
        assertFalse(settings.getBoolean("isSelfSelect", true));   // the default stays chosen
        assertEquals(cropped, settings.getString("selfImageUrl", "")); // the picture is kept to choose later
        // Taken all the way to destroy, so the reopened screen can only show what was stored.
        shown.pause().stop().destroy();
        ChangeBackGroundActivity again = start(ChangeBackGroundActivity.class);
        assertTrue(visible(again, R.id.iv_change_back_defult_select));
        assertFalse(visible(again, R.id.iv_change_back_self_select));
    }
}
