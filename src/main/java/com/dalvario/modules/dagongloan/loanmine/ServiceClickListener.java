/*
 * Opens a one-to-one chat with the customer service centre when tapped. It does so only after
 * ChatLoginChecker reports the chat account as logged in; otherwise it shows a toast on
 * ContactCustomerServiceActivity and stops.
 */
package com.dalvario.modules.dagongloan.loanmine;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginChecker;
import com.dalvario.dgq.easemob.hxchat.domain.HxAttrType;

/** 在线客服：与客服中心聊天（需聊天已登录） */
class ServiceClickListener implements View.OnClickListener {

	private final ContactCustomerServiceActivity activity;

	ServiceClickListener(ContactCustomerServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Checking first keeps ChatActivity from being opened without a chat login.
		if (!ChatLoginChecker.isLoggedIn()) {
			activity.showToast("环信未登录");
			return;
		}
		// The extras fix the chat peer: its display name, user id, rank, waiter flag, attribute
		// type and single-chat type.
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("author", "客服中心");
		intent.putExtra("userId", "30000");
		intent.putExtra("rank", 20);
		intent.putExtra("is_waiter", 1);
		intent.putExtra("attrType", HxAttrType.kefu);
		intent.putExtra("chatType", ChatActivity.CHATTYPE_SINGLE);
		activity.startActivity(intent);
	}
}
