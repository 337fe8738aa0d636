/*
 * Screen where the user draws a new unlock pattern twice. onCreate binds views and creates a
 * GestureContentView whose onGestureCodeInput callback drives a two-step state held in
 * firstPattern and gesturePath: a first valid code is stored and shown on the LockIndicator, and a
 * second is compared against it. A match writes the flag and code to AppSettings and returns
 * result 310 with pwdok set; the reset control puts the screen back to step one.
 */
package com.dalvario.dgq.gesturePassword.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.gesturePassword.widget.GestureContentView;
import com.dalvario.dgq.gesturePassword.widget.GestureDrawline;
import com.dalvario.dgq.gesturePassword.widget.LockIndicator;
import com.dalvario.dgq.util.AppSettings;

/**
 * 创建手势密码，绘制解锁图案。
 * 
 * 
 */
public class GestureEditActivity extends Activity implements View.OnClickListener
{
	private TextView titleText;
	private TextView cancelText;
	// 显示绘制密码的提示
	TextView tipText;
	// 手势密码的view的容器
	private FrameLayout gestureContainer;
	// 手势密码的View
	GestureContentView gestureView;
	TextView resetText;
	// 手势密码设置的条结构
	private LockIndicator lockIndicator;
	// 手势密码的保存
	private String gesturePath = null;
	// 是否是第一次输入密码
	boolean firstPattern = true;
	String tempPath = null;
	private String confirmPath = null;
	AppSettings prefs;
	private ImageView backImage;
	private View backView;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_edit);
		titleText = (TextView)findViewById(R.id.text_title);
		cancelText = (TextView)findViewById(R.id.text_cancel);
		resetText = (TextView)findViewById(R.id.text_reset);
		resetText.setClickable(false);
		lockIndicator = (LockIndicator)findViewById(R.id.lock_indicator);
		tipText = (TextView)findViewById(R.id.text_tip);
		gestureContainer = (FrameLayout)findViewById(R.id.gesture_container);
		backImage = (ImageView) findViewById(R.id.btn_user_login_head_back);
		backView = findViewById(R.id.v_back);
		// 初始化一个显示各个点的viewGroup
		prefs = AppSettings.getInstance();
		// Built with false and an empty string; only onGestureCodeInput acts here, because both
		// checked callbacks are empty.
		gestureView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack()
		{
			@Override
			public void checkedSuccess()
			{
			}
			@Override
			public void checkedFail()
			{
			}
			@Override
			public void onGestureCodeInput(String inputCode)
			{
				// Codes shorter than four characters are rejected before either step, and the
				// drawing is cleared without touching firstPattern.
				if (!isInputPassValidate(inputCode))
				{
					tipText.setText(Html.fromHtml("<font color='#c70c1e'>最少连接4个点, 请重新输入</font>"));
					gestureView.clearDrawlineState(0L);
					return;
				}
				
				if (firstPattern)
				{
					gesturePath = inputCode;
					updatePath(gesturePath);
					tipText.setText(getString(R.string.set_gesture_pattern_again));
					resetText.setClickable(true);
					resetText.setVisibility(View.VISIBLE);
					firstPattern = false;
					return;
				}
				else
				{
					// On a mismatch firstPattern stays false, so the next drawing is compared with
					// the same first code rather than restarting; the reset control is hidden and
					// disabled.
					if (inputCode.equals(gesturePath))
					{
						// Stored under the gesturePsd key that GestureVerifyActivity reads on
						// every resume.
						prefs.putBoolean("isSetting", true);
						prefs.putString("gesturePsd", gesturePath);
						setResult(310, new Intent().putExtra("pwdok", true));
						finish();
						return;
					}
					resetText.setClickable(false);
					resetText.setVisibility(View.GONE);
					tipText.setText(getString(R.string.confirm_gesture_pattern_error));
				}
			}
		});
		// 设置手势解锁显示到哪个布局里面
		gestureView.setParentView(gestureContainer);
		updatePath("");
		cancelText.setOnClickListener(this);
		resetText.setOnClickListener(this);
		backImage.setOnClickListener(this);
		backView.setOnClickListener(this);
	}
	
	/**
	 * 更新状态
	 */
	final void updatePath(String path)
	{
		this.lockIndicator.setPath(path);
	}
	
	/**
	 * 检查输入的手势密码是否符合要求<br>
	 * 要求：手势密码不得小于4位
	 */
	private static boolean isInputPassValidate(String inputPassword)
	{
		if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4)
			return false;
		return true;
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		
			case R.id.v_back:
			case R.id.btn_user_login_head_back:
			{
				finish();
				break;
			}
			case R.id.text_cancel:
			{
				finish();
				break;
			}
			case R.id.text_reset:
			{
				// Only the step flag, indicator and tip are reset; gesturePath keeps the old code
				// until the next valid drawing overwrites it, and resetText keeps its current
				// visibility.
				firstPattern = true;
				updatePath("");
				tipText.setText(getString(R.string.set_gesture_pattern));
				break;
			}
			default:
				break;
		}
	}
	
	
	
}
