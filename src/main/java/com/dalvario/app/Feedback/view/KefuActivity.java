/*
 * Shows a contact-support screen with three entry points: an online chat row, a feedback row and a
 * help-centre row. loadData looks up the views and hides the message area of the title bar.
 * initViews then sets the title and registers this activity as the click listener, so it relies on
 * loadData having filled the fields first. onClick routes each row, and chat opens only when a
 * chat login exists; otherwise it shows a toast and opens the login page.
 */
package com.dalvario.app.Feedback.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.HelpActivity;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginChecker;
import com.dalvario.dgq.easemob.hxchat.domain.HxAttrType;
import com.dalvario.dgq.entity.enums.OpType;

/**
 * 联系客服
 *
 */
public class KefuActivity extends CustomBaseActivity implements View.OnClickListener {
	private TextView huanxinText,titleText;//文字
	private LinearLayout feedbackLayout,helpLayout;//在线反馈、帮助中心

	@Override
	protected final int getLayoutId() {
		return R.layout.kefu_act_layout;
	}

	@Override
	protected final void loadData() {
		titleText = (TextView) findViewById(R.id.dagongloan_tv_title);
		findViewById(R.id.dagongloan_rl_message).setVisibility(View.GONE);
		huanxinText = (TextView) findViewById(R.id.tv_kefu_huanxin);
		feedbackLayout = (LinearLayout) findViewById(R.id.ll_to_fankui);
		helpLayout= (LinearLayout) findViewById(R.id.ll_to_help);
	}

	@Override
	protected final void initViews() {
		titleText.setText("联系客服");
		huanxinText.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.tv_kefu_huanxin:
				if (ChatLoginChecker.isLoggedIn()) {
					// Every extra here is a constant, so each tap opens the same single-chat
					// conversation with user id 30000, labelled 客服中心.
					Intent in = new Intent();
					in.setClass(this, ChatActivity.class);
					in.putExtra("author", "客服中心");
					in.putExtra("userId", "30000");
					in.putExtra("rank", 20);
					in.putExtra("is_waiter", 1);
					in.putExtra("attrType", HxAttrType.kefu);
					in.putExtra("chatType", ChatActivity.CHATTYPE_SINGLE);
					in.putExtra("sex", 1);
					in.putExtra("is_fans", 1);
					startActivity(in);
				} else {
					showShortToast("你只有登录后才能在线反馈");
					openLoginPage();
				}
				break;
			case R.id.ll_to_fankui:
				openPage(User_Feedback_Activity.class);
				break;
			case R.id.ll_to_help:
				// Logs operation code 540 before opening the help page; the feedback screen's help
				// entry logs the same code.
				opLogger.log("540", OpType.onClick);
				openPage(HelpActivity.class);
				break;
			default:
				break;
		}

	}
}
