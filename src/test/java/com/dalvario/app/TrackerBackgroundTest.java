package com.dalvario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dalvario.dgq.R;
import com.dalvario.dgq.util.AppSettings;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "change the home background": a picked image (the path TakeImageActivity leaves in
 * "bgOutImage") shows as the chosen background and 保存 keeps it; choosing the default again
 * switches back at once.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerBackgroundTest extends TrackerTestSupport {

    @Test
    public void pickAnImageSaveItThenGoBackToTheDefault() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bg.png");
        Bitmap bitmap = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picked);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        AppSettings settings = AppSettings.getInstance();
        settings.putString("bgOutImage", picked.getPath());

        ChangeBackGroundActivity screen = start(ChangeBackGroundActivity.class);
        assertTrue(visible(screen, R.id.iv_change_back_self));
        assertTrue(visible(screen, R.id.iv_change_back_self_select));
        assertFalse(visible(screen, R.id.iv_change_back_defult_select));
        click(screen, R.id.tv_topic); // 保存
        assertTrue(screen.isFinishing());
        assertTrue(settings.getBoolean("isSelfSelect", false));
        assertEquals(picked.getPath(), settings.getString("selfImageUrl", ""));

        settings.remove("bgOutImage");
        ChangeBackGroundActivity again = start(ChangeBackGroundActivity.class);
        assertTrue(visible(again, R.id.iv_change_back_self)); // the saved image is offered
        assertTrue(visible(again, R.id.iv_change_back_self_select));
        click(again, R.id.iv_change_back_defult);
        assertTrue(visible(again, R.id.iv_change_back_defult_select));
        assertFalse(settings.getBoolean("isSelfSelect", true));
    }
}
