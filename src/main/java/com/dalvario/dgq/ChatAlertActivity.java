/*
 * Shows a chat prompt with two images that do the same thing when tapped. Either one copies the
 * post and author details from the launching Intent into a new Intent for ChatActivity, under the
 * same keys, and then closes the prompt. initEvents must run before any click, because goChat
 * reads the fields it fills.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.chat.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.HXRegLogin;

/** 聊天提示页面 */
public class ChatAlertActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView iv_chat_alert_one,iv_chat_alert_two;
	
	private String author,towntalk;
	private String message, image, avatar,feeling;
	private int uid, thid,rank;
	
	/** 聊天提示页面 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_chat_alert);
		this.initViews();
		this.initEvents();
	}

	@Override
	protected void initViews() {
		iv_chat_alert_one = (ImageView)findViewById(R.id.iv_chat_alert_one);
		iv_chat_alert_two = (ImageView)findViewById(R.id.iv_chat_alert_two);
	}

	@Override
	protected void initEvents() {
		Intent intent = getIntent();
		author = intent.getStringExtra("author");
		// A missing uid, thid or rank defaults to 0 and is passed on as 0.
		uid = intent.getIntExtra("uid",0);
		towntalk = intent.getStringExtra("towntalk");
		thid = intent.getIntExtra("thid",0);
		message = intent.getStringExtra("post_content");
		image = intent.getStringExtra("post_image");
		avatar = intent.getStringExtra("headImage_url");
		feeling = intent.getStringExtra("feeling");
		rank = intent.getIntExtra("rank", 0);
		
		iv_chat_alert_one.setOnClickListener(this);
		iv_chat_alert_two.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_chat_alert_one:
			// finish runs even when goChat opens nothing, so a user who is not logged in to chat
			// is simply returned to the previous screen.
			goChat();
			finish();
			break;
		case R.id.iv_chat_alert_two:
			goChat();
			finish();
			break;
		default:
			break;
		}
	}

	
	/** 跳转到聊天页面 */
	private void goChat(){
		// 判断是否聊天注册+登录
		if(HXRegLogin.hxIsLogin()){
			// This is reached only when HXRegLogin reports the chat login as done; otherwise no
			// activity is started.
			Intent intent = new Intent();
			intent.setClass(ChatAlertActivity.this, ChatActivity.class);
			/** 楼主 */
			intent.putExtra("author", author);
			/** uid */
			intent.putExtra("uid",uid);
			/** 镇话 */
			intent.putExtra("towntalk", towntalk);
			/** 帖子id */
			intent.putExtra("thid",thid);
			/** 帖子内容 */
			intent.putExtra("post_content", message);
			/** 帖子图片 */
			intent.putExtra("post_image", image);
			/** 楼主头像 */
			intent.putExtra("headImage_url", avatar);
			/** 楼主心情*/
			intent.putExtra("feeling", feeling);
			/** 该用户的权限 */
			intent.putExtra("rank", rank);
			startActivity(intent);
		}
	}

	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
