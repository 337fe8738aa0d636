/*
 * Drives a two-step identity check for a loan order: the user scans the front of an ID card, then
 * runs a liveness capture, and the collected images are sent as one JSON body for the current
 * order. On start it settles a persistent device identifier, wires click handling and asks the
 * presenter to load existing data. The presenter answers through processImages, onError and
 * finishWithStatus. The scan result arrives in onActivityResult, which decodes the card image,
 * Base64-encodes the card and portrait bytes, and recolors the next button once card, portrait and
 * best image are all present. Leaving by the back key or the title back button goes through a
 * confirm dialog.
 */
package com.dalvario.modules.dagongloan.real.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.dbmanager.OP_type;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.real.presenter.RealNamePresenter;
import com.dalvario.modules.dagongloan.real.model.FaceModel;
import com.dalvario.modules.dagongloan.real.util.RealNamePrefs;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.widget.common.MultipleStatusView;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

/**
 * Implements RealNameView so the presenter can call back into it; the fields below hold the
 * captured images between the scan, liveness and submit steps.
 */
public class RealNameActivity extends CustomBaseActivity implements
        View.OnClickListener, RealNameView {
    ImageView idCardFrontView;
    Button nextButton;
    ImageView livenessStartView;
    FaceModel faceModel;
    /**
     * The card and portrait strings are filled by onActivityResult from the scan activity's byte
     * extras.
     */
    String idCardBase64;
    String portraitBase64;
    /**
     * Both are read at submit time; the submit check and the next-button check require
     * bestImageBase64 but not envBase64.
     */
    String bestImageBase64;
    String envBase64;
    private TextView stepNumberView;
    private TextView idCardProblemView;
    private TextView titleView;
    /**
     * Request code for the ID-card scan; onActivityResult reads it as this.requestCode because its
     * parameter has the same name.
     */
    int requestCode = 100;
    private AlertDialog dialog;
    private Button confirmButton;
    private OrderNumber orderNumber;
    private String deviceId;
    private RealNamePresenter presenter;
    /**
     * Set when the ID-card help dialog is opened; the confirm button's timer branch runs only
     * while it is false.
     */
    private boolean dialogShown;
    /**
     * Non-null means a card has been scanned; it gates the liveness step and submission, and
     * processImages clears it when the server returns no images.
     */
    Bitmap idCardBitmap;

    MultipleStatusView statusView;
    Handler handler = new RealNameHandler(this);

    @Override
    protected final int getLayoutId() {
        return R.layout.realname_activity_new;
    }

    @Override
    protected final void initViews() {
        idCardFrontView = (ImageView) findView(R.id.iv_idcard_1);
        nextButton = (Button) findView(R.id.btn_next_ok);

        livenessStartView = (ImageView) findView(R.id.live_iv_start);

        stepNumberView = (TextView) findView(R.id.tv_xuhao_2);
        idCardProblemView = (TextView) findView(R.id.tv_idcard_problem);
        titleView = (TextView) findView(R.id.dagongloan_tv_title);
        statusView = (MultipleStatusView) findView(R.id.realname_mu);
        titleView.setText("人脸识别");
        findView(R.id.dagongloan_rl_message).setVisibility(View.GONE);

        faceModel = new FaceModel();

        // The order is fetched once at view setup; its id is the target of the face-info
        // submission.
        orderNumber = OrderManager.getOrderNumber();
    }

    @Override
    protected final void initData() {
        RealNamePrefs sharedPreferences = new RealNamePrefs(this);
        String UUID = sharedPreferences.getString("eeKWJT04gp_92fX4sFlBvdPdf6mXl0LB");
        // A stored identifier is reused as is, so the fallback chain below runs only when none is
        // stored, and its result is persisted at the end for later launches.
        if (null == UUID) {
            // Fall back from phone number to Wi-Fi MAC, device ID and finally a random UUID
            TelephonyManager phoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            UUID = phoneManager.getLine1Number();
            Log.w("ceshi", "uuid====" + UUID);
            if (null == UUID || UUID.trim().length() == 0) {
                WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

                UUID = wifiInfo.getMacAddress();
                // Android reports this fixed address when an app may not read the real MAC, so it
                // counts as no value.
                if ("02:00:00:00:00:00".equals(UUID)) {
                    UUID = null;
                }
                if (null != UUID && UUID.length() > 0) {
                    // Colons are stripped from the MAC.
                    UUID = UUID.replace(":", "");
                }

                if (null == UUID || UUID.trim().length() == 0) {
                    try {
                        UUID = phoneManager.getDeviceId();
                    } catch (SecurityException e) {
                        // Android 10 and later refuse the device ID to ordinary apps.
                        UUID = null;
                    }
                    if (null == UUID
                            || (UUID != null && UUID.trim().length() == 0)) {
                        // A random UUID string is 36 characters, which Base64 turns into 48
                        // characters; DEFAULT mode also appends a line break.
                        UUID = Base64.encodeToString(java.util.UUID
                                .randomUUID().toString().getBytes(), Base64.DEFAULT);

                    }
                }
            }
            sharedPreferences.putString("eeKWJT04gp_92fX4sFlBvdPdf6mXl0LB", UUID);
        }
        this.deviceId = UUID;
        // Saving the identifier runs on its own thread, off the main thread.
        new Thread(new UuidSaveRunnable(this, deviceId)).start();

        setOnClickListeners(this, idCardFrontView, livenessStartView,
                nextButton, idCardProblemView);
        nextButton.setBackgroundResource(R.drawable.dgd_loan_btn_next_defult);

        presenter = new RealNamePresenter(this, this);
        // The loading view stays up until the presenter answers; processImages switches to content
        // when no images come back.
        statusView.showLoading();
        presenter.loadData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_idcard_1:
                MobclickAgent.onEvent(RealNameActivity.this,
                        "renlianshibie_shenfenzheng");
                Intent intent = new Intent(this,
                        IDCardScanActivity.class);
                intent.putExtra("side", 0);
                intent.putExtra("isvertical", false);
                // The side and orientation extras configure the scanner; its result comes back
                // through onActivityResult with this request code.
                startActivityForResult(intent, requestCode);
                break;
            case R.id.live_iv_start:
                MobclickAgent.onEvent(RealNameActivity.this, "renlianshibie_huotishibie");
                // Liveness needs a scanned card first; otherwise onError shows the prompt as a
                // toast.
                if (null == idCardBitmap) {
                    onError("请先拍身份证");
                } else {
                    startActivityWithCallback(LivenessActivity.class, new LivenessCallback(RealNameActivity.this));
                }

                break;
            case R.id.btn_next_ok:
                // Card, portrait and best image must all be present; envBase64 is not checked and
                // is copied as is.
                if (null == idCardBitmap || portraitBase64 == null
                        || bestImageBase64 == null) {
                    showToast("请先完成以上步骤");
                    return;
                }
                showLoading("正在上传信息,请稍后", false);
                faceModel.uuid = deviceId;
                faceModel.idCardInformation.idCardPositive = idCardBase64;
                faceModel.idCardInformation.portraitImg = portraitBase64;
                faceModel.liveInformation.image_best = bestImageBase64;
                faceModel.liveInformation.image_env = envBase64;
                // The whole FaceModel, with the device id as uuid, becomes one JSON string for the
                // order; the loading dialog stays until the presenter ends with finishWithStatus
                // or onError.
                String str = JsonUtils.toJson(faceModel);
                presenter.submitFaceInfo(orderNumber.id, str);
                break;
            case R.id.tv_idcard_problem:
                dialogShown = true;
                dialog = new AlertDialog.Builder(context).create();
                dialog.setCancelable(false);
                // The back key cannot cancel the dialog, but a touch outside still closes it.
                dialog.setCanceledOnTouchOutside(true);
                if (null != dialog && !((Activity) context).isFinishing()) {
                    dialog.show();
                }
                Window window = dialog.getWindow();
                // Width is 90 percent of the screen in integer math, multiplied first: a width of
                // 1080 px gives 972 px.
                window.setLayout((screenWidth * 9 / 10),
                        LayoutParams.WRAP_CONTENT);
                // The custom layout is set after show(), and its confirm button routes back into
                // this onClick.
                window.setContentView(R.layout.dagongloan_idcard_dialog);
                confirmButton = (Button) window
                        .findViewById(R.id.btn_idcard_confirm);
                confirmButton.setOnClickListener(this);
                break;
            case R.id.btn_idcard_confirm:
                if (null != dialog) {
                    dialog.cancel();
                }
                // Only when the help dialog was not opened does a toast appear and a
                // LoadingTimerTask fire once after 166 ms on a Timer thread.
                if (!dialogShown) {
                    showToast("正在加载");
                    Timer timer = new Timer();
                    timer.schedule(new LoadingTimerTask(this), 166);
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan with this request code updates the images; any other result still
        // falls through to the button refresh below.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                byte[] idcardImg = data.getByteArrayExtra("idcardImg");
                if (idcardImg != null) {
                    idCardBitmap = BitmapFactory.decodeByteArray(idcardImg, 0,
                            idcardImg.length);
                    idCardBase64 = com.loopj.android.http.Base64.encodeToString(idcardImg, com.loopj.android.http.Base64.DEFAULT);
                    // The portrait bytes come from the same result intent as the card image.
                    portraitBase64 = com.loopj.android.http.Base64.encodeToString(
                            data.getByteArrayExtra("portraitImg"), com.loopj.android.http.Base64.DEFAULT);
                    idCardFrontView.setImageBitmap(idCardBitmap);
                    stepNumberView.setBackgroundResource(R.drawable.tv_real_id);
                    // The liveness icon changes only while no best image exists yet.
                    if (null == bestImageBase64 || bestImageBase64.length() <= 0) {
                        livenessStartView
                                .setImageResource(R.drawable.real_self_2);
                    }
                }
            }
        }
        // Runs for every result, so the button always matches the current state: with a card and
        // portrait but no best image it keeps the default background.
        if (null == idCardBitmap
                || TextUtils.isEmpty(portraitBase64)
                || portraitBase64.length() <= 0
                || null == bestImageBase64 || bestImageBase64.length() <= 0) {
            nextButton.setBackgroundResource(R.drawable.dgd_loan_btn_next_defult);
        } else {
            nextButton.setBackgroundResource(R.drawable.dgd_btn_red_selector);
        }
    }

    @Override
    public final void finishWithStatus(int status) {
        // Records the submit event, then returns the status to the caller as RESULT_OK and closes.
        MobclickAgent.onEvent(RealNameActivity.this, "renlianshibie_tijiao");
        dismissLoading();
        Intent intent = new Intent();
        intent.putExtra("status", status);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onError(String error) {
        dismissLoading();
        showToast(error);
    }

    @Override
    public final void processImages(String idCard, String face) {
        // When both strings are non-empty, the upload runnable starts off the main thread;
        // otherwise the card bitmap is cleared, so the user must scan again, and content replaces
        // the loading view.
        if (!TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(face)) {
            new Thread(new ImageUploadRunnable(this, idCard, face)).start();
        } else {
            idCardBitmap = null;
            statusView.showContent();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // The back key is consumed by returning true, so the activity closes only through the
        // dialog's listener; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ConfirmDialog dialog = new ConfirmDialog(this, "亲~您距离放款只剩最后一步了哦，完成认证后1小时放款",
                    "继续认证", "确认退出", true);
            // Showing is skipped on a finishing activity, but the listener is attached either way.
            if (!isFinishing()) {
                dialog.show();
            }
            dialog.setOnDialogClickListener(new ExitConfirmListener(this, dialog));
            return true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;

    }

    @Override
    public void back(View view) {
        // Same prompt as the back key, shown without the finishing check.
        ConfirmDialog dialog = new ConfirmDialog(this, "亲~您距离放款只剩最后一步了哦，完成认证后1小时放款",
                "继续认证", "确认退出", true);
        dialog.show();
        dialog.setOnDialogClickListener(new BackConfirmListener(this, dialog));
    }


    @Override
    protected void onPause() {
        // Page tracking records the pause before super.onPause, while the resume is recorded after
        // super.onResume.
        pageTracker.record("043", "RealNameActivity", "", OP_type.onPause);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageTracker.record("043", "RealNameActivity", "", OP_type.onResume);
    }
}
