/*
 * Asks the user to confirm the mobile number stored in BaseApp.userBaseInfos. Opening the screen
 * records a "confirmphone" flag in licaiInfo; the no-change button continues straight to buying
 * through ContinueStatusUtil.goBuy, and the back area closes the screen.
 */
package com.dalvario.modules.licai.lcComments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.licai.Common.util.ContinueStatusUtil;

/**
* 确认预留手机号界面
*/
public class ConfirmPhoneActivity extends CustomBaseActivity implements View.OnClickListener {

    private Button rightChangeButton;
    private Button noChangeButton;
    private TextView phoneText;
    private FrameLayout backLayout;
    private TextView titleText;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_confirm_phone;
    }

    @Override
    protected final void initViews() {
        phoneText = (TextView) findView(R.id.tv_confirmphone_phone);
        rightChangeButton = (Button) findView(R.id.btn_confirmphone_rightchange);
        noChangeButton = (Button) findView(R.id.btn_confirmphone_nochange);
        titleText = (TextView) findView(R.id.tv_center_txt);
        backLayout = (FrameLayout) findView(R.id.fl_left_back);
    }

    @Override
    protected final void initData() {
        // Set as soon as the screen opens, before the user taps any button.
        BaseApp.licaiInfo.put("confirmphone",true);
        titleText.setText("");
        // Shows the mobile number kept in the app's user info.
        phoneText.setText(BaseApp.userBaseInfos.mobile);
        backLayout.setOnClickListener(this);
        rightChangeButton.setOnClickListener(this);
        noChangeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_left_back:
                finish();
                break;
            case R.id.btn_confirmphone_nochange:
                // Keeping the number means the purchase goes on with it unchanged.
                ContinueStatusUtil.goBuy(this);
                break;
        }
    }
}
