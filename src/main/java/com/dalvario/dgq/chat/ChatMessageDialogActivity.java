/*
 * Small activity with no title bar that shows four action rows for a chat message: resend, copy,
 * delete and cancel. onCreate sets the layout, finds the rows, then makes this activity their
 * click listener. onClick has a case only for cancel, which finishes the activity; clicks on the
 * other three reach the default branch and change nothing.
 */
package com.dalvario.dgq.chat;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseActivity;

/**
 * 
 * 聊天时，点击事件的弹出框
 * 
 */
public class ChatMessageDialogActivity extends BaseActivity implements
		View.OnClickListener {
	/**点击重新发送**/
	private LinearLayout ll_chat_message_dialog_resend;
	/** 点击复制   **/
	private LinearLayout ll_chat_message_dialog_copy;
	/** 点击删除     **/
	private LinearLayout ll_chat_message_dialog_delete;
	/** 点击取消  **/
	private LinearLayout ll_chat_message_dialog_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dgq_chat_message_dialog);
		// Must run before initEvents, which sets listeners on the views found here.
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		ll_chat_message_dialog_resend = (LinearLayout) findViewById(R.id.ll_chat_message_dialog_resend);
		ll_chat_message_dialog_copy = (LinearLayout) findViewById(R.id.ll_chat_message_dialog_copy);
		ll_chat_message_dialog_delete = (LinearLayout) findViewById(R.id.ll_chat_message_dialog_delete);
		ll_chat_message_dialog_cancel = (LinearLayout) findViewById(R.id.ll_chat_message_dialog_cancel);

	}

	@Override
	protected void initEvents() {
		ll_chat_message_dialog_resend.setOnClickListener(this);
		ll_chat_message_dialog_copy.setOnClickListener(this);
		ll_chat_message_dialog_delete.setOnClickListener(this);
		ll_chat_message_dialog_cancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_chat_message_dialog_cancel:

			finish();

			break;

		default:
			break;
		}
	}

}
