/*
 * Maps a tapped recent-contact row to a screen by its uid. The uids -100, -200, -300 and -400 open
 * SystemMessageActivity, CommentMineActivity, AgreeMineActivity and NewFansActivity. Any other uid
 * opens ChatActivity with the friend's nickname, uid as a string, avatar, sex, feeling and rank.
 * That happens only while HXRegLogin.hxIsLogin() is true; otherwise the tap does nothing.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.HXRegLogin;
import com.dalvario.dgq.entity.message.Friend;

/**
 * 点最近联系人: 系统项 (负 uid) 打开各自的页面, 其他人打开聊天
 */
public class MessageItemClickListener implements AdapterView.OnItemClickListener {

	private final DgqMessageActivity fragment;

	public MessageItemClickListener(DgqMessageActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes fragment.friends directly, so the list must stay in step with the rows
		// the ListView reports. Header rows would shift the positions.
		Friend itemData = fragment.friends.get(position);
		switch (itemData.getUid()) {
		case -100:
			fragment.startActivity(SystemMessageActivity.class);
			break;
		case -200:
			fragment.startActivity(CommentMineActivity.class);
			break;
		case -300:
			fragment.startActivity(AgreeMineActivity.class);
			break;
		case -400:
			fragment.startActivity(NewFansActivity.class);
			break;
		default:
			if (HXRegLogin.hxIsLogin()) {
				Intent intent = new Intent();
				intent.setClass(fragment.context, ChatActivity.class);
				intent.putExtra("author", itemData.getNickname());
				intent.putExtra("userId", itemData.getUid() + "");
				intent.putExtra("avatar", itemData.getAvatar());
				intent.putExtra("sex", itemData.getSex());
				intent.putExtra("feeling", itemData.getFeeling());
				intent.putExtra("rank", itemData.getRank());
				fragment.startActivity(intent);
			}
			break;
		}
	}
}
