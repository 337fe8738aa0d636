/*
 * Tests three verification screens of the loan against the stub server: binding the payout card,
 * the real-name check and the selfie. Each test seeds a stage-2 order without a bank card, loads
 * it into OrderManager through Gson, drives the screen and waits for it to finish. It then checks
 * both the status the screen returns and the server's stored order, which the server updates in
 * place. Child screens started for a result are answered with receiveResult, using pressAndReturn
 * to get the result that child screen really produces.
 */
package com.dalvario.modules.dagongloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.examine.view.BindingBankCardActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.real.view.IDCardScanActivity;
import com.dalvario.modules.dagongloan.real.view.LivenessActivity;
import com.dalvario.modules.dagongloan.real.view.RealNameActivity;
import com.dalvario.modules.dagongloan.real.view.SelfPhotoActivity;
import com.dalvario.modules.dagongloan.weight.camera.CameraActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job "real-name check with the ID card and liveness stand-ins; a selfie through the camera screen;
 * bind the payout bank card (a wrong card number is refused)".
 */
@RunWith(RobolectricTestRunner.class)
public class LoanVerifyTest extends LoanTestSupport {

    /**
     * bankCard is removed before both the Gson copy and the stored row are made, so the order
     * starts with no card and bindThePayoutCard can see the server write one.
     */
    private JSONObject order(int status) throws Exception {
        JSONObject order = withOrder(2, status);
        order.remove("bankCard");
        // OrderManager gets the model copy the screens read, while the test keeps the server's row
        // for its assertions.
        OrderManager.setOrder(new Gson().fromJson(order.toString(), OrderNumber.class));
        return order;
    }

    /** The result a stand-in screen gives after its only button is pressed. */
    private static Intent pressAndReturn(Class<? extends Activity> type, Intent intent) {
        Activity screen = start(type, intent);
        // Only direct children of the layout root are searched, so a Button nested deeper would
        // not be tapped.
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof Button) {
                Finger.tap(content.getChildAt(i));
            }
        }
        // Checking RESULT_OK here makes a failing child screen fail the test at its source rather
        // than later in the parent.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void bindThePayoutCard() throws Exception {
        final JSONObject order = order(120);
        final BindingBankCardActivity card = start(BindingBankCardActivity.class);
        // The card field regroups the digits in fours as they are set, and text() reads that
        // formatted value.
        type(card, R.id.binding_bankcard_ed_card, "6222000000000000");
        type(card, R.id.binding_bankcard_ed_bank, "工商银行");
        assertEquals("6222 0000 0000 0000", text(card, R.id.binding_bankcard_ed_card));
        click(card, R.id.binding_bankcard_btn_next);
        // This first number is refused on the spot with a toast; only the digits change before the
        // retry, and the bank name stays as typed.
        assertEquals("请输入正确的银行卡号", toast());

        type(card, R.id.binding_bankcard_ed_card, "6222000000000009");
        click(card, R.id.binding_bankcard_btn_next);
        // On acceptance the screen finishes with status 122, and the server stores the digits
        // without the grouping spaces.
        waitFor(() -> card.isFinishing());
        assertEquals(122, shadowOf(card).getResultIntent().getIntExtra("status", 0));
        assertEquals("6222000000000009", order.getString("bankCard"));
    }

    @Test
    public void realNameWithTheIdCardAndLiveness() throws Exception {
        final JSONObject order = order(122);
        final RealNameActivity real = start(RealNameActivity.class);
        // the screen first asks for photos sent before (none yet); let that reply arrive
        waitFor(() -> server.last("/dgd/face/info") != null);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        click(real, R.id.live_iv_start);
        // Starting liveness before any ID card photo is refused with a toast and starts nothing.
        assertEquals("请先拍身份证", toast());

        click(real, R.id.iv_idcard_1);
        // The scan screen is started for a result. Its intent is replayed into a real scan screen,
        // and that screen's result is fed back to RealNameActivity.
        Intent scan = shadowOf(real).getNextStartedActivity();
        assertEquals(IDCardScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(real).receiveResult(scan, Activity.RESULT_OK, pressAndReturn(IDCardScanActivity.class, scan));
        click(real, R.id.live_iv_start);
        Intent live = shadowOf(real).getNextStartedActivity();
        assertEquals(LivenessActivity.class.getName(), live.getComponent().getClassName());
        shadowOf(real).receiveResult(live, Activity.RESULT_OK, pressAndReturn(LivenessActivity.class, live));

        // With both results in, the next button submits. The screen finishes with status 108, and
        // the server moves the stored order to 108 as well.
        click(real, R.id.btn_next_ok);
        waitFor(() -> real.isFinishing());
        assertEquals(108, shadowOf(real).getResultIntent().getIntExtra("status", 0));
        assertEquals(108, order.getInt("status"));
    }

    @Test
    public void selfieThroughTheCamera() throws Exception {
        final JSONObject order = order(108);
        final SelfPhotoActivity selfie = start(SelfPhotoActivity.class);
        click(selfie, R.id.selfphotoactivity_btn_open_camera);
        Intent camera = shadowOf(selfie).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        // An 800 by 600 JPEG is written to the cache directory and its path is returned as the
        // camera result, so the screen has a real image file to show and upload.
        File photo = new File(selfie.getCacheDir(), "selfie.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        shadowOf(selfie).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        assertTrue(visible(selfie, R.id.selfphotoactivity_iv_photo));

        click(selfie, R.id.selfphotoactivity_ok);
        waitFor(() -> selfie.isFinishing());
        // Success is recorded under selfPhotoStatus as 108 in BaseApp's data table. The server
        // names the upload after the order id, so order id 1 gives a path ending
        // /files/dgd_selfie_1.jpg.
        assertEquals(108, BaseApp.getInstance().getDataTable("selfPhotoStatus", true));
        assertTrue(order.getString("handheldIdImageFull").endsWith("/files/dgd_selfie_" + order.getInt("id") + ".jpg"));
    }
}
