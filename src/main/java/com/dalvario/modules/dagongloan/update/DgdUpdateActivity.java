/*
 * Shows an update prompt as a window narrowed to 90% of the screen width, with custom enter and
 * exit animations. The message text comes from a serialized DownLoadModel in the intent. "Next"
 * just closes the window. "Download" logs an operation and returns RESULT_OK, so the starting
 * activity can tell the choice apart from a plain close.
 */
package com.dalvario.modules.dagongloan.update;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.jjbHome.model.DownLoadModel;
import com.dalvario.util.StatusBarUtil;

public class DgdUpdateActivity extends CustomBaseActivity implements
        View.OnClickListener {
    private Button nextButton;
    private Button downloadButton;
    private DownLoadModel downLoadModel;
    private TextView descView;

    @Override
    protected final int getLayoutId() {
        return R.layout.dgd_new_rev_download;
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied on every finish path, including both buttons and back.
        overridePendingTransition(0,R.anim.lc_pop_exit);
    }

    @Override
    protected final void initViews() {
        // Cleared before anything else in setup; what useDefaultStatusBarColor controls lies in CustomBaseActivity.
        useDefaultStatusBarColor = false;
        // The enter animation is set here, while the views are being set up.
        overridePendingTransition(R.anim.lc_pop_enter,0);
        nextButton = findView(R.id.btn_next);
        downloadButton = findView(R.id.btn_download);
        descView = findView(R.id.tv_new_desc);
    }

    @Override
    protected final void initStatusBar() {
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    protected final void initData() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸像素
        // On a 1080-pixel-wide screen the window becomes 972 pixels wide; the height is left as
        // the theme sets it.
        lp.width = (int) (d.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
        nextButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        downLoadModel = (DownLoadModel) getIntent().getSerializableExtra("downLoadModel");
        // Without the extra, the description keeps its layout text.
        if (downLoadModel != null) {
            descView.setText(downLoadModel.msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                this.finish();
                break;
            case R.id.btn_download:
                opLogger.log("347", OpType.onClick);
                // RESULT_OK is set only on this branch; "Next" finishes without setting a result.
                setResult(RESULT_OK);
                this.finish();
                break;
        }

    }
}
