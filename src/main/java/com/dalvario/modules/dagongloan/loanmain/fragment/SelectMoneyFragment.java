/*
 * Refusal screen built from a DgdRefuse passed to newInstance. The object travels in the arguments
 * Bundle under "dgdRefuse", and initData reads it back to show the date after which a new
 * application is possible.
 */
package com.dalvario.modules.dagongloan.loanmain.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.jjbHome.model.DgdRefuse;

/**
 * 借款被拒后的首页：告诉用户什么时候可以再申请。
 */
public class SelectMoneyFragment extends BaseFragment {

	private TextView tipView;

	public static Fragment newInstance(DgdRefuse refuse) {
		Bundle args = new Bundle();
		args.putSerializable("dgdRefuse", refuse);
		SelectMoneyFragment fragment = new SelectMoneyFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dagongloan_selectmoney_fragment;
	}

	@Override
	protected void initViews(View view) {
		tipView = findView(R.id.dgd_selectmoney_tv_tip);
	}

	@Override
	protected void initData() {
		// The fragment must be created through newInstance, or getArguments has no "dgdRefuse"
		// entry to read.
		DgdRefuse refuse = (DgdRefuse) getArguments().getSerializable("dgdRefuse");
		tipView.setText("很抱歉，您的借款申请未通过审核\n请于 " + refuse.dateArr.date + " 后再次申请");
	}
}
