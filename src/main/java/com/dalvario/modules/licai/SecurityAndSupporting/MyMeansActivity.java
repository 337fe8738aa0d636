/*
 * Shows the profile menu and routes its two rows by the cached flags in BaseApp.licaiInfo. The
 * real-name row opens either the certification details or the certification form. The bank row
 * always opens BindBankInfoActivity and passes isbindka as 1 or 0, so that page picks its layout.
 */
package com.dalvario.modules.licai.SecurityAndSupporting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.licai.BindInfo.view.BindCertificationActivity;

/**
 * 我的资料
 * 
 *
 */
public class MyMeansActivity extends CustomBaseActivity implements View.OnClickListener {

    private FrameLayout backLayout;
    private TextView titleText;

    /* 实名 */
    private LinearLayout realNameLayout;
    /* 绑定银行卡 */
    private LinearLayout bindCardLayout;

    /** ************************** 页面生命周期方法 **************************** */
    @Override
    protected int getLayoutId() {
	return R.layout.activity_security_and_supporting;
    }

    @Override
    protected void loadData() {
	titleText = (TextView) findViewById(R.id.tv_center_txt);
	realNameLayout = (LinearLayout) findViewById(R.id.ll_security_shiming);
	bindCardLayout = (LinearLayout) findViewById(R.id.ll_security_bindcard);

	backLayout = (FrameLayout) findViewById(R.id.fl_left_back);
    }

    @Override
    protected void initViews() {
	titleText.setText("我的资料");
	realNameLayout.setOnClickListener(this);
	bindCardLayout.setOnClickListener(this);
	backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.ll_security_shiming:// 实名认证信息
	    // Uses the cached flag in BaseApp.licaiInfo; the certification page checks the server again
	    // on its own.
	    if (BaseApp.licaiInfo.isRealnameAuthenticated) {
		// The details page opens without the slide-in animation that the other routes use.
		openPage(HaveCertificationActivity.class);
	    } else {
		openPage(BindCertificationActivity.class);
		overridePendingTransition(R.anim.slide_in_from_right, 0);
	    }
	    break;
	case R.id.ll_security_bindcard:// 银行卡信息
		// With isbindka 1, BindBankInfoActivity loads the card through its presenter; with 0 it
		// shows only the bind prompt.
		if (BaseApp.licaiInfo.isBankAuthenticated) {
	    
	    	openPageWithExtra(BindBankInfoActivity.class, "isbindka", 1);
		} else {
		    openPageWithExtra(BindBankInfoActivity.class, "isbindka", 0);
		}
		// Applied after either branch, so both bank routes slide in from the right.
		overridePendingTransition(R.anim.slide_in_from_right, 0);
	    break;
	case R.id.fl_left_back:
	    finish();
	    break;
	default:
	    break;
	}
    }
}
