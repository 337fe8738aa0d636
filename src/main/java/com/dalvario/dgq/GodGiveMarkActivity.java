/*
 * Lets the user score an entry on a circular seek bar and shows the entry's image above it. The
 * mark field follows the bar through the listener, and the confirm button is disabled at 40 or
 * below. Confirming posts fsid, mark and thid with the 1115 request. On success the code stores
 * "ismark" and the post index in sp, sends the new average score and count to the app-wide
 * Handler, and closes. The first time the screen is opened, a hint image flashes for four seconds.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.dalvario.api.NumyphOrMangodAPI;
import com.dalvario.dgq.view.CircleSeekBar;
import com.dalvario.dgq.view.ScaleImageView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 给大神打分
 * 
 */
public class GodGiveMarkActivity extends BaseActivity implements
		View.OnClickListener {
	private int fsid;
	private Bitmap bitmap;
	private String pic;
	private List<NumyphOrMangodInfo> nGodDatas;
	private NumyphOrMangodAPI nymphGodAPI;
	private CircleSeekBar circleSeekBar;
	private TextView tv_god_mark_mark;
	private TextView btn_comm_cancle;
	private ScaleImageView iv_god_give_mark;
	private TextView btn_comm_confrim;
	private ImageView iv_god_mark_hint;
	private LinearLayout ll_mark_progress;
	private RelativeLayout rl_go_give_mark_bg; // 整个布局
	/**
	 * Starts at 80 to match the seek bar's initial progress; the listener updates it and giveMark
	 * reads it.
	 */
	private int mark = 80;
	private boolean isfrist = true;
	/**
	 * Tracks whether the flashing hint is currently shown; each timer tick flips it.
	 */
	Boolean isshow = false;
	private int thid;
	private Intent intent;
	/**
	 * Passed in by the caller, -1 when absent, and written to sp only after a successful score.
	 */
	private int post;
	/**
	 * App-wide handler from BaseApp; when it is null, setResult sends nothing.
	 */
	Handler mhHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_god_give_mark);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		circleSeekBar = (CircleSeekBar) findViewById(R.id.circle_seekbar);
		tv_god_mark_mark = (TextView) findViewById(R.id.tv_god_mark_mark);
		btn_comm_cancle = (TextView) findViewById(R.id.btn_comm_cancle);
		btn_comm_confrim = (TextView) findViewById(R.id.btn_comm_confrim);
		iv_god_give_mark = (ScaleImageView) findViewById(R.id.iv_god_give_mark);
		ll_mark_progress = (LinearLayout) findViewById(R.id.ll_mark_progress);
		iv_god_mark_hint = (ImageView) findViewById(R.id.iv_god_mark_hint);
		rl_go_give_mark_bg = (RelativeLayout) findViewById(R.id.rl_go_give_mark_bg);//整个布局
		rl_go_give_mark_bg.setBackgroundDrawable(SexImageViewUtil.getDefultDrawable(context));
	}

	@Override
	protected void initEvents() {
		// Progress and label are set before the listener is attached, so onProgressChanged does
		// not run for them, and mark's own initial 80 keeps the three values in step.
		circleSeekBar.setProgress(80);
		tv_god_mark_mark.setText("80");
		circleSeekBar.setProgressFrontColor(Color.parseColor("#FF853B"));
		circleSeekBar.setOnSeekBarChangeListener(new CircleSeekBarOnChangeListener());
		nGodDatas = new ArrayList<NumyphOrMangodInfo>();
		nymphGodAPI = new NumyphOrMangodAPI();
		// Defaults to true on the first visit and is written back as false right away, so later
		// visits read false and hide the hint without flashing it.
		isfrist = sp.getValue("is_frist_grade", true);//是否为第一打分
		if (!isfrist) {
			iv_god_mark_hint.setVisibility(View.GONE);
		} else {
			dis_Dialog();
			sp.setValue("is_frist_grade", false);
		}
		btn_comm_cancle.setOnClickListener(this);
		btn_comm_confrim.setOnClickListener(this);
		Intent intent = getIntent();
		pic=intent.getStringExtra("pic");
		fsid = intent.getIntExtra("fsid", 0);
		thid = intent.getIntExtra("thid", 0);
		post=intent.getIntExtra("post", -1);
		setImage(pic);
		mhHandler = BaseApp.getInstance().getHandler();
	}
	/**
	 * 加载图片
	 * @param pic
	 */
	private void setImage(String pic){
		ImageLoader.getInstance().loadImage(pic, new ImageLoadingListener(){

			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1,
					FailReason arg2) {
				
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				if(arg2!=null){
					// The 187 value goes through BaseContext.pxTodip, and the result is used for
					// both height and width, so the loaded bitmap is always shown in a square box.
					int width = 187;
					width = BaseContext.pxTodip(width);
					arg2.getWidth();
					iv_god_give_mark.setImageHeight(width);
					iv_god_give_mark.setImageWidth(width);
					iv_god_give_mark.setImageBitmap(arg2);
				}
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				

			}
		});
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_comm_cancle:
			finish();
			break;
		case R.id.btn_comm_confrim:
			// Hiding confirm and showing the progress bar while the request runs stops a second
			// submit. Both callbacks of giveMark restore the two views.
			btn_comm_confrim.setVisibility(View.GONE);
			ll_mark_progress.setVisibility(View.VISIBLE);
			giveMark();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 
	 * 文件名：com.dalvario.dgq.GodGiveMarkActivity.java 功能说明：调用接口
	 */
	private void giveMark() {
		String Txtdata = apItxtParams.getTextParam1115(fsid, mark, thid);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int type, String result, Object jsonData) {
				switch (type) {
				case 0:
					String data = http_Post.getJsonObject(jsonData, "data");
					double score = http_Post.getDoubleByKey(data, "score");
					int number = http_Post.getValueByKey(data, "number");
					// This "ismark" flag is the one GiveMeMarkLIsitActivity removes on each list
					// fetch.
					sp.setValue("ismark", 1);
					sp.setValue("post", post);
					// The score and count are sent to the handler before finish, so the receiver
					// gets them as this screen closes.
					setResult(score, number);
					showShortToast("评分成功");
					finish();//对话框关闭
					break;
				// Types other than 0 and -1 show no message and only restore the buttons below.
				case -1:
					showShortToast(result);
					break;
				}
				// Runs after the switch for every type, including the success case that has
				// already called finish.
				btn_comm_confrim.setVisibility(View.VISIBLE);
				ll_mark_progress.setVisibility(View.GONE);
			}
			@Override
			public void OnHttpError(int type, String message, Object jsonData) {
				showShortToast(message);
				btn_comm_confrim.setVisibility(View.VISIBLE);
				ll_mark_progress.setVisibility(View.GONE);
			}

		});

	}
	/**
	 * 给大神打分，设置数据给详情页
	 */
	private void setResult(double score,int number){
		if (mhHandler != null) {
			// The message carries what 0 and a bundle with score, number and is_grade 1.
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.what = 0;
			data.putDouble("score", score);
			data.putInt("number", number);
			data.putInt("is_grade", 1);
			msg.setData(data);
			mhHandler.sendMessage(msg);
		}
	}
	

	/**
	 * 闪动的提示框
	 */
	private void dis_Dialog() {
		// Four seconds with one-second ticks: each tick flips the hint between visible and gone,
		// so it blinks about four times, and onFinish always leaves it hidden.
		CountDownTimer Timers = new CountDownTimer(4000, 1000) {
			@Override
			public void onTick(long arg0) {
				if (!isshow) {
					iv_god_mark_hint.setVisibility(View.VISIBLE);
					isshow = true;
				} else {
					isshow = false;
					iv_god_mark_hint.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFinish() {
				iv_god_mark_hint.setVisibility(View.GONE);
			}

		};
		Timers.start();
	}

	/**
	 * 拖动滚动条加入的监听事件
	 */
	private class CircleSeekBarOnChangeListener implements CircleSeekBar.OnSeekBarChangeListener {
		// 拖动改变监听
		@Override
		public void onProgressChanged(int progress) {
			mark = progress;
			tv_god_mark_mark.setText("" + mark);
			// The threshold is inclusive: 40 greys the button and makes it unclickable, while 41
			// restores the blue background and the click.
			if (mark <= 40) {
				btn_comm_confrim.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
				btn_comm_confrim.setClickable(false);
			} else {
				btn_comm_confrim.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
				btn_comm_confrim.setClickable(true);
			}
		}

		// 开始拖动
		@Override
		public void onStartTrackingTouch() {

		}

		// 停止拖动
		@Override
		public void onStopTrackingTouch() {

		}
	}

	/** 内存回收 */
	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base teardown, so the screen's views are released
		// from the window first.
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
