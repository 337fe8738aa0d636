/*
 * Full-screen sign-in reward screen whose look comes from the intent extras isregesition, money
 * and num. The start button either opens RegistrationActivity (isregesition 0) or closes with a
 * toast. The again button posts a request, shows the returned description and starts a two-second
 * timer that closes the screen. DailySgin.setShowedSigned runs on create and again on every pause.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.easemob.hxchat.utils.DeleteRepeat;
import com.dalvario.dgq.entity.RegiestrationResultInfo;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.dalvario.api.RegiestrationAPI;
import com.dalvario.dgq.util.DailySgin;

public class MainRegistrationActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView tv_regesition_text1;
	private Button btn_regesition_agin;
	private Button btn_regesition_start;
	private Button btn_hongbao_back;
	private RegiestrationAPI rgiestAPI;
	private Handler regHandler;
	private RelativeLayout ll_main_registration;
	/**
	 * 0 makes the start button open RegistrationActivity; 2 switches to the reward layout; any
	 * non-zero value makes start close the screen with a toast.
	 */
	private int isregesition;
	/**
	 * Shown in the reward text; below 100 the start button gets the first label, so 50 gives the
	 * first label and 120 the second.
	 */
	private int money;
	/**
	 * In the isregesition 2 layout, the again button is shown only when this is above 0.
	 */
	private int num;
    HttpPostV2 httpPostV2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DailySgin.setShowedSigned(); 
		// The window feature must be requested before setContentView, otherwise Android throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.dgq_main_regesition_new);
		initViews();
		initEvents();

	}
	

	@SuppressLint("NewApi")
	@Override
	protected void initViews() {
		tv_regesition_text1 = (TextView) findViewById(R.id.tv_regesition_text1);
		btn_regesition_agin = (Button) findViewById(R.id.btn_regesition_agin);
		btn_regesition_start = (Button) findViewById(R.id.btn_regesition_start);
		btn_hongbao_back = (Button) findViewById(R.id.btn_hongbao_back);
		ll_main_registration = (RelativeLayout) findViewById(R.id.ll_main_registration);
		ll_main_registration.setBackgroundResource(R.drawable.dgq_hongbao_bg);
		
	}

	
	/**
	 * Runs 2000 ms with 1000 ms ticks that do nothing; onFinish closes the activity about two
	 * seconds after toRegByOnce starts the timer.
	 */
	private CountDownTimer timer = new CountDownTimer(2000, 1000) {

		@Override
		public void onTick(long l) {
		
		}

		@Override
		public void onFinish() {
			finish();
		}
	};
	Runnable run1 = new Runnable() {
		public void run() {
			finish();
		}
	};

	@Override
	protected void initEvents() {
		httpPostV2 = new HttpPostV2(context);
		rgiestAPI = new RegiestrationAPI();
		Intent intent = getIntent();
		isregesition = intent.getIntExtra("isregesition", 0);
		money = intent.getIntExtra("money", 0);
		num = intent.getIntExtra("num", 0);
		// The pool allows up to 10 streams on STREAM_SYSTEM; music keeps the sound id returned by
		// load.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = soundPool.load(this, R.raw.record_ring, 1);
		
		// Only the value 2 changes the layout; any other value keeps the layout from initViews and
		// the XML.
		if (isregesition == 2) {
			ll_main_registration.setBackgroundResource(R.drawable.dgq_hongbao_sign);
			btn_hongbao_back.setVisibility(View.GONE);
			tv_regesition_text1.setVisibility(View.VISIBLE);
			tv_regesition_text1.setText("获得"+money+"工钱");
			tv_regesition_text1.setTextColor(getResources().getColor(R.color.dgq_white));
			if (num>0) {
				btn_regesition_agin.setVisibility(View.VISIBLE);
			}else{
				btn_regesition_agin.setVisibility(View.GONE);
			}
			if (money<100) {
				btn_regesition_start.setText("返回");
			}else{
				btn_regesition_start.setText("立即领取");
			}
		}
		btn_regesition_start.setOnClickListener(this);
		btn_regesition_agin.setOnClickListener(this);
		btn_hongbao_back.setOnClickListener(this);
	}

	private SoundPool soundPool;
	private int music;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_hongbao_back:
			finish();
			break;
		case R.id.btn_regesition_start:
			if (isregesition == 0) {
				startRegesition();
			}else{
				finish();
				showShortToast("领取成功");
			}
			break;
		case R.id.btn_regesition_agin:
			toRegByOnce();
			break;
		}
	}

	/**
	 * Posts the 1151 request. On status 0 it parses the result, hides the again button, shows
	 * result.desc, starts the closing timer and sends message 888 to regHandler through
	 * DeleteRepeat. Any other status, and any transport error, leaves the screen unchanged.
	 */
	public void toRegByOnce() {
		ApiRequest apiRequest=httpPostV2.apiParamsV2.getApiParam1151();
		httpPostV2.doPost(apiRequest, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				if (status == 0) {
					RegiestrationResultInfo result = rgiestAPI
							.getRegiestResult(resultData);
					btn_regesition_agin.setVisibility(View.GONE);
					tv_regesition_text1.setText(result.desc);
					timer.start();
					DeleteRepeat.sendHandle(regHandler, "regHandler", 888, null);
				
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
			}
		});
	}

	/**
	 * 弹出签到框
	 */
	private void startRegesition() {
		Intent intent = new Intent(context, RegistrationActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onPause() {
		DailySgin.setShowedSigned(); 
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		}
		// Returns false for every key, so the base class handler is never called here; back
		// additionally finishes the activity.
		return false;

	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
