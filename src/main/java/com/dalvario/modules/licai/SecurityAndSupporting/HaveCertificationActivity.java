/*
 * Shows the user's real-name certification details. initViews sends a certification request
 * through CidBindClient with a CertificationCallback bound to this activity. showCertification
 * then either fills the name, ID card and phone fields or opens BindCertificationActivity. Those
 * text fields are looked up in loadData, so they must exist before a response is applied.
 */
package com.dalvario.modules.licai.SecurityAndSupporting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.modules.licai.BindInfo.model.CertificationEntity;
import com.dalvario.modules.licai.BindInfo.view.BindCertificationActivity;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;

/**
 * 已实名认证
 * 
 *
 */
public class HaveCertificationActivity extends CustomBaseActivity implements
		View.OnClickListener {

	private FrameLayout backLayout;
	private TextView titleText;

	/* 个人信息 */
	TextView userNameText;// 姓名
	TextView idCardText;// 身份证
	TextView phoneText;// 手机号

	/** ************************** 页面生命周期方法 ****************************/
	@Override
	protected int getLayoutId() {
		return R.layout.activity_haveing_cert_layout;
	}

	@Override
	protected void loadData() {
		titleText = (TextView) findViewById(R.id.tv_center_txt);
		userNameText = (TextView) findViewById(R.id.tv_cert_userName);
		idCardText = (TextView) findViewById(R.id.tv_cert_userIdCard);
		phoneText = (TextView) findViewById(R.id.tv_cert_usermobil);
		backLayout = (FrameLayout) findViewById(R.id.fl_left_back);
	}

	@Override
	protected void initViews() {
		// A new certification request is sent each time the views are set up, so the details come
		// from the response and not from any cached flag.
		CidBindClient.request(ListUrlBuilder.getCertificationParams(), new CertificationCallback(this));
		titleText.setText("实名认证信息");
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_left_back:
			finish();
			break;
		default:
			break;
		}
	}

	// 已认证则显示认证信息，否则跳转到实名认证页面
	static void showCertification(HaveCertificationActivity activity, CertificationEntity entity) {
		// Both flags must equal 1. For example, isAuthenticated 1 with isIDVerified 0 opens
		// BindCertificationActivity instead of filling the fields.
		if (entity.isAuthenticated == 1 && entity.isIDVerified == 1) {
			activity.userNameText.setText(entity.realname);
			activity.idCardText.setText(entity.identificationCardLocal);
			activity.phoneText.setText(entity.telephoneLocal);
		} else {
			activity.openPage(BindCertificationActivity.class);
		}
	}

}
