/*
 * Screen opened from the failure link on UpDatePassWordActivity. Its code only sets the title and
 * hides the loan image and message area of the shared header. It registers no listeners, so
 * whatever else it shows comes from its layout.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;

public class UpDatePassWordWayActivity extends CustomBaseActivity{
	   private TextView titleView;
	   private RelativeLayout messageLayout;
	   private ImageView myLoanImage;

	@Override
	protected final int getLayoutId() {
		return R.layout.dagongloan_loanmain_updatepasswordway;
	}

	@Override
	protected final void initViews() {
		titleView = (TextView) findView(R.id.dagongloan_tv_title);
		messageLayout = (RelativeLayout) findView(R.id.dagongloan_rl_message);
		myLoanImage = (ImageView) findView(R.id.dagongloan_iv_my_loan);

	}

	@Override
	protected final void initData() {
        titleView.setText("重置服务密码");
		// Hides the shared header's loan image and message area, which this page does not use.
		myLoanImage.setVisibility(View.GONE);
		messageLayout.setVisibility(View.GONE);
	}

}
