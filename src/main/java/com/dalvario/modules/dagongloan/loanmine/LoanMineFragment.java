/*
 * Menu screen whose rows each open a page. initViews binds the six text views, initData routes all
 * their clicks to onClick, and onClick compares the clicked view by identity to pick the target.
 */
package com.dalvario.modules.dagongloan.loanmine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.contract.view.MyContractActivity;
import com.dalvario.modules.dagongloan.loanmine.Invitation.InvitationActivity;
import com.dalvario.modules.dagongloan.loanuserinfo.UpDatePassWordActivity;
import com.dalvario.modules.dagongloan.message.view.MessageActivity;
import com.dalvario.modules.dagongloan.tickets.view.MyTicketsActivity;

import java.util.Collections;

/**
 * 打工贷“我的”：合同、消息、现金券、常见问题与客服、邀请好友、修改服务密码。
 */
public class LoanMineFragment extends BaseFragment implements View.OnClickListener {

	private TextView contractView;
	private TextView messageView;
	private TextView ticketsView;
	private TextView questionView;
	private TextView invitationView;
	private TextView passwordView;

	@Override
	protected int getLayoutId() {
		return R.layout.dagongloan_loanmine_fragment;
	}

	@Override
	protected void initViews(View view) {
		contractView = findView(R.id.dgd_mine_tv_contract);
		messageView = findView(R.id.dgd_mine_tv_message);
		ticketsView = findView(R.id.dgd_mine_tv_tickets);
		questionView = findView(R.id.dgd_mine_tv_question);
		invitationView = findView(R.id.dgd_mine_tv_invitation);
		passwordView = findView(R.id.dgd_mine_tv_password);
	}

	@Override
	protected void initData() {
		// Without this call none of the rows respond to taps.
		setClick(this, contractView, messageView, ticketsView, questionView, invitationView, passwordView);
	}

	@Override
	public void onClick(View v) {
		if (v == contractView) {
			openActivity(MyContractActivity.class);
		} else if (v == messageView) {
			openActivity(MessageActivity.class);
		} else if (v == ticketsView) {
			openActivity(MyTicketsActivity.class);
		} else if (v == questionView) {
			// The question row opens the customer service screen.
			openActivity(ContactCustomerServiceActivity.class);
		} else if (v == invitationView) {
			openActivity(InvitationActivity.class);
		} else if (v == passwordView) {
			// Before opening the password screen it posts a code request for the stored mobile
			// with no callback, so success or failure is never reported here.
			DgdApi.post("/dgd/user/passwordCode", Collections.singletonMap("mobile", BaseApp.userBaseInfos.mobile), null);
			Intent intent = new Intent(getContext(), UpDatePassWordActivity.class);
			// The password screen receives the same mobile under "mobile".
			intent.putExtra("mobile", BaseApp.userBaseInfos.mobile);
			startActivity(intent);
		}
	}
}
