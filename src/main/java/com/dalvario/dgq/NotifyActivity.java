/*
 * Shows three splash images, then after half a second clears all notifications and picks the next
 * screen from the push payload in the launching intent. getPushBundle parses the "jsonData" extra,
 * sets isBackground from the intent as a side effect, and stores a Bundle in the app data table
 * under a key chosen by the payload type. The handler then opens MainFragmentActivity and
 * finishes. When no usable payload arrived and the intent marks the app as in the background, it
 * only finishes.
 */
package com.dalvario.dgq;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.util.ImageUtil;

import org.json.JSONObject;

/**
 * 推送跳轉頁面
 */
public class NotifyActivity extends BaseActivity {
	Handler handler;
	Context context;
	/**
	 * Result of getPushBundle; null when the extra is missing, empty, unparsable or of a type not
	 * handled below.
	 */
	Bundle bundleData;
	ImageView iv_shoufa_middle;
	ImageView ic_cover_top;
	ImageView iv_start_logo;
	NotificationManager manager;
	// 判断是否再后台，在后台就finish，不在后台就跳转主页面
	boolean isBackground = false;
	/**
	 * Reused for each of the three images in turn, so afterwards it holds only the last one read.
	 */
	Bitmap bitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_notify);
		initViews();
		initEvents();		
	}

	@Override
	protected void onDestroy() {
		// Swapping in the empty layout before super.onDestroy removes the image views from the
		// window.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
	
	@Override
	public void initViews() {		
		iv_shoufa_middle = (ImageView) findViewById(R.id.iv_shoufa_middle);
		ic_cover_top = (ImageView) findViewById(R.id.ic_cover_top);
		iv_start_logo = (ImageView) findViewById(R.id.iv_start_logo);
	}

	@Override
	public void initEvents() {
		context = NotifyActivity.this;
		bitmap = ImageUtil.readBitmap(context, R.drawable.ic_cover_middle);
		iv_shoufa_middle.setImageBitmap(bitmap);
		
		bitmap = ImageUtil.readBitmap(context, R.drawable.ic_cover);
		ic_cover_top.setImageBitmap(bitmap);
		
		bitmap = ImageUtil.readBitmap(context, R.drawable.ic_loadimg);
		iv_start_logo.setImageBitmap(bitmap);
		
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Created on the UI thread, so handleMessage runs there once the 500 ms delay set below
		// has passed.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					manager.cancelAll();
					// Must run before the isBackground check, because getPushBundle is what
					// assigns that flag from the intent.
					bundleData = getPushBundle();
					if (bundleData == null) {
						if (isBackground) {
							// 判断是否再后台，再后台直接finish，不再后台就直接进入主页面
							finish();
						}else {
							startMain();
						}						
					} else {
						startMain();
					}
					break;
				default:
					break;
				}
			}
		};
		
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 500);
		
	}

	
	/**
	 * 	启动主页面
	 */
	private void startMain() {
		startActivity(MainFragmentActivity.class);
		// Finishing right after the launch keeps this screen out of the back stack.
		finish();
	}
	
	/**
	 * 	推送信息
	 */
	private Bundle getPushBundle() {
		Bundle bundleData = null;
		Intent intent = getIntent();
		String pushData = intent.getStringExtra("jsonData");
		isBackground = intent.getBooleanExtra("isBackground", false);

		// Null and empty extras both give null, which the handler treats as no push.
		if (pushData == null) {
			return bundleData;
		} else if (pushData.equals("")) {
			return bundleData;
		} else {
			try {
				JSONObject objj = new JSONObject(pushData);
				// getString throws when "type" is missing, and the catch below then leaves the
				// result null.
				String type = objj.getString("type");
				// The six message kinds share one Bundle that holds only the type, stored under
				// "message".
				if (type.equals("chat") || type.equals("fans") || type.equals("good") || type.equals("post") || type.equals("sys") || type.equals("thread")) {
					bundleData = new Bundle();
					bundleData.putString("type", type);
					baseApp.setDataTable("message", bundleData);
				} else if (type.equals("push")) {
					String pushtype = objj.optString("pushtype");// topic ,thread
					int pushId = objj.optInt("pushid");
					// A push without pushtype or data returns null before any Bundle is made.
					if (pushtype == null || pushtype.equals(""))
						return bundleData;
					String data = objj.optString("data");
					if (data == null || data.equals(""))
						return bundleData;
					JSONObject jsonObject = new JSONObject(data);
					// topic is matched ignoring case but thread only exactly, so "Thread" falls
					// through and returns null.
					if (pushtype.equalsIgnoreCase("topic")) {
						bundleData = new Bundle();
						int tid = jsonObject.optInt("tid", 0);
						String towntalk = jsonObject.optString("towntalk");
						bundleData.putInt("tid", tid);
						bundleData.putInt("pushid", pushId);
						bundleData.putString("towntalk", towntalk);
						baseApp.setDataTable("topic", bundleData);
					} else if (pushtype.equals("thread")) {
						bundleData = new Bundle();
						bundleData.putInt("pushid", pushId);
						bundleData.putString("url", jsonObject.optString("url"));
						// Missing numeric fields become 0 and missing strings become empty, so a
						// sparse payload still gives a full Bundle.
						bundleData.putInt("tid", jsonObject.optInt("tid", 0));
						bundleData.putInt("thid", jsonObject.optInt("thid"));
						bundleData.putString("message", jsonObject.optString("message"));
						bundleData.putString("author", jsonObject.optString("author"));
						bundleData.putString("color", jsonObject.optString("color"));
						bundleData.putString("datetime", jsonObject.optString("datetime"));
						bundleData.putString("avatar", jsonObject.optString("avatar"));
						bundleData.putInt("sex", jsonObject.optInt("sex"));
						bundleData.putString("feeling", jsonObject.optString("feeling"));
						baseApp.setDataTable("thread", bundleData);
					}
				}
			} catch (Exception e) {
			}
		}
		// Also reached for types not handled above and after swallowed parse errors, both of which
		// return null as an empty payload does.
		return bundleData;
	}
}
