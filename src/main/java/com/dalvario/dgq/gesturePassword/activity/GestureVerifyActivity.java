/*
 * A lock screen that checks a drawn gesture against the gesture stored in AppSettings. Each
 * onResume reloads that gesture and builds a new GestureContentView inside the container; the
 * drawing widget then reports the outcome through GestageCallBack. A match clears the "lockApp"
 * preference and finishes the screen, and failures count down remainingAttempts. The "lockApp"
 * preference and BaseApp.needGestureLock are cleared on resume and may be set again on pause. The
 * "lockout" extra decides whether back leaves for the home screen or simply finishes.
 */
package com.dalvario.dgq.gesturePassword.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.BundPhoneActivity;
import com.dalvario.app.preference.PreferenceHelper;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.dgq.gesturePassword.widget.GestureContentView;
import com.dalvario.dgq.gesturePassword.widget.GestureDrawline;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.util.AppSettings;
import com.dalvario.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 验证手势密码
 * 
 */
public class GestureVerifyActivity extends Activity implements View.OnClickListener
{
	private RelativeLayout topLayout;
	private TextView titleText;
	private TextView cancelText;
	private CircleImageView logoImage;
	private TextView phoneText;
	TextView tipText;
	// 手势密码的容器
	private FrameLayout gestureContainer;
	// 手势密码的View
	GestureContentView gestureView;
	// 保存的手势密码
	private String savedGesture = "";
	AppSettings settings;
	// 用户名
	private String username;
	// 忘记手势
	private TextView forgetText;
	// 是否锁定应用
	private boolean lockOut = false;
	
	Vibrator vibrator;
	// 震动模式
	long[] vibratePattern;
	public PreferenceHelper prefs;
	// 请求码
	int requestCode;
	/**
	 * Failure counter shared by both callbacks. It counts down from 5, and -1 marks the attempts
	 * as used up.
	 */
	int remainingAttempts = 5;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_verify);
		settings = AppSettings.getInstance();
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		titleText = (TextView)findViewById(R.id.text_title);
		cancelText = (TextView)findViewById(R.id.text_cancel);
		logoImage = (CircleImageView)findViewById(R.id.user_logo);
		phoneText = (TextView)findViewById(R.id.text_phone_number);
		tipText = (TextView)findViewById(R.id.text_tip);
		gestureContainer = (FrameLayout)findViewById(R.id.gesture_container);
		forgetText = (TextView)findViewById(R.id.text_forget_gesture);
		prefs = new PreferenceHelper();
		// In lockout mode, success sets no result and back goes to the home screen.
		lockOut = getIntent().getBooleanExtra("lockout", false);
		requestCode = getIntent().getIntExtra("requestCode", 0);
		cancelText.setOnClickListener(this);
		forgetText.setOnClickListener(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		prefs.putBoolean("lockApp", false);
		BaseApp.getInstance().needGestureLock = false;
		
		// 次数只在换了新手势（如经“忘记手势密码”重设）时重新给，暂停后回来不重置
		if (!settings.getString("gesturePsd", "").equals(savedGesture)) {
			remainingAttempts = 5;
		}
		tipText.setText("");
		// Read after the comparison above, so the comparison sees the gesture from the previous
		// resume.
		savedGesture = settings.getString("gesturePsd", "");
		username = settings.getString("username", "username");
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		// Android pattern: wait 100 ms, vibrate 400 ms, pause 100 ms, vibrate 400 ms; it is played
		// with repeat index -1, so it runs once.
		vibratePattern = new long[]
		{ 100, 400, 100, 400 };
		phoneText.setText(username);
		ImageLoader.getInstance().displayImage(BaseApp.userBaseInfos.avatar, logoImage, ImageOptions.getInstance(BaseApp.userBaseInfos.sex).getDisplayOptions(), ImageOptions.getInstance(BaseApp.userBaseInfos.sex).getLoadingListener());
		// Overwrites the username set just above, so the nickname is what shows.
		phoneText.setText(BaseApp.userBaseInfos.nickname);
		
		// The last argument true and the saved gesture hand the checking to the widget, which
		// answers through the callback.
		gestureView = new GestureContentView(this, true, savedGesture, new GestageCallBack());
		// 设置手势解锁显示到哪个布局里面
		gestureView.setParentView(gestureContainer);

	}
	
	public void onClick(View v){
		switch (v.getId()){
			case R.id.text_cancel:
				// as the back key: home in lockout, else finish
				onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				break;
			case R.id.text_forget_gesture:
				Intent intent = new Intent();
				// Only a number longer than 10 characters counts as bound. For example, an
				// 11-digit mobile goes to CheckingMobile, and null or shorter goes to
				// BundPhoneActivity.
				if (BaseApp.userBaseInfos.mobile!=null&&BaseApp.userBaseInfos.mobile.length()>10) {
					intent.setClass(this, CheckingMobile.class);
				}else{
					intent.setClass(this, BundPhoneActivity.class);
				}
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 回调接口
	 * 
	 */
	private class GestageCallBack implements GestureDrawline.GestureCallBack
	{
		@Override
		public void checkedSuccess()
		{
			// Once the counter reaches -1, even a correct gesture is routed to the failure path.
			if (remainingAttempts < 0) {
				// 次数用完后手势不再解锁，只能“忘记手势密码”
				checkedFail();
				return;
			}
			prefs.putBoolean("lockApp", false);
			if (!lockOut) {
				// Code 320 with "closeok" tells the caller that verification passed.
				setResult(320, new Intent().putExtra("closeok", true));
			}
			finish();
		}
		
		@Override
		public void checkedFail()
		{
			tipText.setVisibility(View.VISIBLE);
			if (remainingAttempts>0) {
				// The current value is shown, then decremented. After five failures that show 5,
				// 4, 3, 2 and 1, the counter is 0.
				tipText.setText(Html.fromHtml("<font color='#c70c1e'>还有" + remainingAttempts-- + "次机会</font>"));
				gestureView.clearDrawlineState(1000L);
				// 左右移动动画
				Animation shakeAnim = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);
				tipText.startAnimation(shakeAnim);
			}else{
				// The sixth failure lands here. Pinning the counter at -1 also blocks later
				// successes.
				remainingAttempts = -1;
				tipText.setText(Html.fromHtml("<font color='#c70c1e'>输错3次</font>"));
			}
			// 若手机震动
			if (settings.getBoolean("vibrate", false) && vibrator != null)
			{
				// Vibration happens on every failure when the "vibrate" setting is on, including
				// when attempts are used up.
				vibrator.vibrate(vibratePattern, -1);
			}
		}
		
		@Override
		public void onGestureCodeInput(String inputCode)
		{
		}
		
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		if (vibrator != null)
		{
			// 关闭震动
			vibrator.cancel();
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// The lock is re-armed only when "default_close_gesture" is stored as false; a missing key
		// defaults to true.
		Boolean defaultCloseGesture = prefs.getBoolean("default_close_gesture", true);
		if (!defaultCloseGesture)
		{
			ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
			// True only when the top activity of the newest running task belongs to another
			// package, meaning the user has left this app. Only then are both lock flags set.
			boolean isAppOnForeground = !runningTaskInfos.isEmpty()
					&& !runningTaskInfos.get(0).topActivity.getPackageName().equals(getPackageName());
			if (isAppOnForeground)
			{
				BaseApp.getInstance().needGestureLock = true;
				prefs.putBoolean("lockApp", true);
			}
		}
	}
	
	/**
	 * The cancel text also calls this with a synthesized back event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch (event.getKeyCode())
		{
			case KeyEvent.KEYCODE_BACK:
			{
				if (lockOut)
				{
					Intent i = new Intent(Intent.ACTION_MAIN);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
				}
				else
				{
					finish();
				}
				break;
			}
			default:
				break;
		}
		// Returning true consumes every key, so the system's default back handling never runs.
		return true;
	}
}
