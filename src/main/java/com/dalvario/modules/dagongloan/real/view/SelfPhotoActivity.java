/*
 * Lets the user take or retake a selfie holding an ID card and upload it for the current order.
 * initData reads the order from OrderManager. If the order already has a handheld-ID image URL, it
 * starts PhotoSaveThread, displays the image with ImageLoader and switches the screen to retake
 * mode. The camera button launches CameraActivity for a result, and onActivityResult hands that
 * result to a CameraCallback. The OK button sends photoData through SelfPhotoPresenter together
 * with handler. The presenter answers through onUploadResult or onUploadError, and both dismiss
 * the loading indicator.
 */
package com.dalvario.modules.dagongloan.real.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.real.presenter.SelfPhotoPresenter;
import com.dalvario.modules.dagongloan.weight.camera.CameraActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @Description: 自拍
 */
public class SelfPhotoActivity extends CustomBaseActivity implements View.OnClickListener, SelfPhotoView {
    /**
     * Used both as the startActivityForResult code and as the value stored under "camera" in the
     * app data table; onActivityResult only reacts when the returned code equals it.
     */
    int requestCode = 1;
    ImageView photoImage;
    String photoData;
    Bitmap photoBitmap;
    TextView tipOneText, tipTwoText;
    Button okButton;
    private int type;
    private OrderNumber order;
    private SelfPhotoPresenter presenter;
    /**
     * Bound to this activity and passed to the presenter on every upload.
     */
    private Handler handler = new SelfPhotoHandler(this);
    /** 自拍缩放后的短边长度 */
    int targetImageSize = 640;
    private ImageView backButton;
    private RelativeLayout topTitleLayout;
    private TextView titleText;
    private TextView tipThreeText;
    private Button openCameraButton;
    private View backView;

    /**
     * 按较短边缩放到目标尺寸，缩放后回收原图
     */
    static Bitmap scaleBitmap(SelfPhotoActivity activity, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap scaled;
        // A square image takes the else branch and becomes 640x640.
        if (width > height) {
            scaled = ImageUtil.zoomBitmap(bitmap, (int) (width * ((float) activity.targetImageSize / height)), activity.targetImageSize);
        } else {
            int scaledHeight = (int) ((float) activity.targetImageSize / width * height);
            scaled = ImageUtil.zoomBitmap(bitmap, activity.targetImageSize, scaledHeight);
        }
        // The original is recycled only when zoomBitmap returned a different object, so the bitmap
        // handed back is never recycled here.
        if (scaled != bitmap && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return scaled;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dagongloan_selephoto_activity;
    }

    @Override
    protected final void initViews() {
        topTitleLayout = (RelativeLayout) findView(R.id.RL_topTitle);
        backView = findView(R.id.v_back);
        backButton = (ImageView) findView(R.id.btn_back);
        titleText = (TextView) findView(R.id.examineactivity_tv_big_title);
        photoImage = (ImageView) findView(R.id.selfphotoactivity_iv_photo);
        tipOneText = (TextView) findView(R.id.selfphotoactivity_tv_tip_one);
        tipTwoText = (TextView) findView(R.id.selfphotoactivity_tv_tip_two);
        tipThreeText = (TextView) findView(R.id.selfphotoactivity_tv_tip_three);
        openCameraButton = (Button) findView(R.id.selfphotoactivity_btn_open_camera);
        okButton = (Button) findView(R.id.selfphotoactivity_ok);
    }

    @Override
    protected final void initData() {
        // Defaults to 1 when the launching intent has no "type" extra.
        type = getIntent().getIntExtra("type", 1);
        order = OrderManager.getOrder();
        presenter = new SelfPhotoPresenter(this, this);

        tipTwoText
                .setText(Html.fromHtml("请按照如图所示手持<font color='#F85F1B'>身份证</font>自拍"));

        // Retake mode is entered only when the order already carries a non-empty handheld-ID image
        // URL.
        if (order.handheldIdImageFull != null
                && order.handheldIdImageFull.length() > 0) {
            ImageView imageView = photoImage;
            String url = order.handheldIdImageFull;
            // Any exception from starting the thread, loading or encoding is swallowed, so the
            // retake-mode changes below still run.
            try {
                PhotoSaveThread thread = new PhotoSaveThread(this, url);
                thread.start();
                ImageLoader.getInstance().displayImage(url, imageView,
                        ImageOptions.getInstance().getDisplayOptions(),
                        ImageOptions.getInstance().getLoadingListener());
                photoData = ImageUtil.bitmapToBase64(photoBitmap);
            } catch (Exception e) {
            }
            // Retake mode shows the existing photo, enables the OK button style, clears the first
            // tip, hides the second and relabels the camera button.
            photoImage.setVisibility(View.VISIBLE);
            okButton.setBackgroundResource(R.drawable.jjb_login_btn_selector);
            tipOneText.setText("");
            tipTwoText.setVisibility(View.GONE);
            openCameraButton.setText("打开相机重拍");
        }
        setOnClickListeners(this, backView, backButton, openCameraButton, okButton, tipThreeText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
            case R.id.btn_back:
                finish();
                break;
            case R.id.selfphotoactivity_btn_open_camera:
                // The request code is put in the app data table before the camera screen opens.
                BaseApp.getInstance().setDataTable("camera", requestCode);
                startActivityForResult(new Intent(this, CameraActivity.class), requestCode);
                break;
            case R.id.selfphotoactivity_ok:
                opLogger.log("401",OpType.onClick);
                // Without a bitmap the upload is refused, because the presenter would receive no
                // image data.
                if (photoBitmap == null) {
                    showToast("");
                    break;
                }
                // With a null order the click does nothing beyond the log call.
                if (order != null) {
                    // 进行网络判断
                    if (DensityUtil.isNetworkAvailable()) {
                        showLoading("", true);
                        // Loading is dismissed here only if the call throws synchronously;
                        // otherwise onUploadResult or onUploadError dismisses it.
                        try {
                            presenter.uploadSelfPhoto(order.id, photoData, handler);
                        } catch (Exception e) {
                            dismissLoading();
                        }
                    } else {
                        showToast("请连接到网络重试");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // A fresh callback handles each camera result for this activity.
            new CameraCallback(this).onResult(resultCode, data);
        }
    }

    @Override
    public final void onUploadResult(int status) {
        dismissLoading();
        // Stores the status under "selfPhotoStatus" in the app data table before the screen
        // closes.
        BaseApp.getInstance().setDataTable("selfPhotoStatus", status);

        finish();
    }

    @Override
    public final void onUploadError(String info) {
        // On error the activity stays open so the user can tap OK again.
        dismissLoading();
        showToast(info);
    }
}
