/*
 * Shows a dialog-style screen with the user's avatar and a QR code for the URL passed in the
 * "targeUrl" extra. loadData binds the views and stretches the window to the full screen width.
 * initViews loads the avatar through ImageLoader, draws the QR code with QrCodeHelper, and wires
 * the save button to SaveQrCodeClickListener. finAct takes a View, so it can serve as a click
 * handler, and it closes the screen.
 */
package com.dalvario.modules.dagongloan.loanmine.Invitation;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvario.app.user_info.QrCodeHelper;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class QRCodeDialogActivity extends CustomBaseActivity {

    private ImageView qrImageView;
    private Button saveButton;
    private ImageView headView;
    RelativeLayout rootLayout;
    private String targetUrl;

    @Override
    protected final int getLayoutResId() {
        return R.layout.qrcode_layout;
    }

    @Override
    protected final void loadData() {
        qrImageView = (ImageView) findViewById(R.id.iv_promote_share_2d);
        saveButton = (Button) findViewById(R.id.ll_save);
        headView = (ImageView) findViewById(R.id.iv_head);
        rootLayout = (RelativeLayout) findViewById(R.id.cc);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Only the width is changed, to the display's pixel width. The window height keeps its
        // existing value.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    @Override
    protected final void initViews() {
        ImageLoader.getInstance().displayImage(BaseApp.userBaseInfos.avatar, headView, ImageOptions.getInstance().getDisplayOptions(), ImageOptions.getInstance().getLoadingListener());
        targetUrl = getIntent().getStringExtra("targeUrl");
        // If the extra is missing or empty, no QR code is generated and the image view stays
        // blank.
        if (!TextUtils.isEmpty(targetUrl))
            qrImageView.setImageBitmap(new QrCodeHelper().createQrCode(targetUrl));
        saveButton.setOnClickListener(new SaveQrCodeClickListener(this));
    }

    public void finAct(View view) {
        finish();
    }
}
