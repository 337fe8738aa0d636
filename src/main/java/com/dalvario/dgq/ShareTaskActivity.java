/*
 * Shows one randomly picked share post with its image and text, lets the user share it to QZone,
 * and runs a countdown for a timed share task. initEvents starts a cached request, and every
 * response path goes through doRefreshUI, which refills msgData, reads the remaining seconds and
 * the task status, drops any running TimeCount and calls setData. setData picks a post, starts the
 * timer if the task is live and builds the share URL. A successful share is reported by
 * shareSuccess, and while is_time is still 1 it opens a reward dialog whose button calls
 * getRegiestType. The fields is_time and is_share carry state between the timer, the QQ callback
 * and onResume.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.RegiestrationResultInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.entity.enums.ShareType;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.PostedAPI;
import com.dalvario.dgq.dalvario.api.RegiestrationAPI;
import com.dalvario.dgq.tencent.QQ;
import com.dalvario.dgq.tencent.QQListener;
import com.dalvario.dgq.util.DailySgin;
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShareTaskActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_topic;
	private Button btn_back;
	private TextView tv_back;
	private RelativeLayout rl_top;
	private ImageView iv_share_task_image;
	private EmoticonsTextView tv_share_task_content;
	private TextView tv_share_task_trade;
	private TextView tv_share_start;
	private HttpPostV2 httpPostV2;

	List<PostDetail> msgData;
	private PostedAPI postedAPI;
	private QQ newQQ_share;
	private String url;
	private Activity activity;
	private SoundPool soundPool;
	private int music;
	private int thid;
	private int tid;
	private Intent intent;
	private String image;
	private String message;
	private RegiestrationAPI rgiestAPI;
	private RegiestrationResultInfo info;
	private PostDetail postDetail;
	private TextView tv_task_time_warn;
	private TimeCount time;
	private int distance_time;
	private boolean is_finish = false;
	/** 随机数变量 */
	private Random random = new Random();
	/**
	 * Starts at -2 until the first response sets the server status; TimeCount.onFinish also sets
	 * -1, so once the countdown ends shareSuccess shows the expired toast instead of the draw
	 * dialog.
	 */
	private int is_time = -2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_share_task);
		initViews();
		initEvents();
	}

	/**
	 * 0 idle, 1 after any QQ result, 2 once the share callback reported flag 0; onResume toasts
	 * only for 1 and resets it to 0, so a cancelled or failed share warns once when the user comes
	 * back.
	 */
	private int is_share = 0;

	@Override
	protected void onResume() {
		super.onResume();
		if (is_share == 1) {
			showShortToast("你还没有完成任务，不能抽奖哦");
			is_share = 0;
		}
	}

	@Override
	protected void initViews() {
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_topic = (TextView) findViewById(R.id.tv_topic);
		iv_share_task_image = (ImageView) findViewById(R.id.iv_share_task_image);
		tv_share_task_content = (EmoticonsTextView) findViewById(R.id.tv_share_task_content);
		tv_share_task_trade = (TextView) findViewById(R.id.tv_share_task_trade);
		tv_share_start = (TextView) findViewById(R.id.tv_share_start);
		tv_task_time_warn = (TextView) findViewById(R.id.tv_task_time_warn);
	}

	@Override
	protected void initEvents() {
		activity = ShareTaskActivity.this;
		rl_top.setBackgroundResource(R.color.dgq_color_399cff);
		btn_back.setBackgroundResource(R.drawable.dgq_aipaipai_back);
		tv_back.setText("限时任务");
		tv_back.setTextColor(getResources().getColor(R.color.dgq_white));
		tv_topic.setVisibility(View.VISIBLE);
		tv_topic.setText("帮助");
		tv_topic.setBackgroundResource(R.color.dgq_color_399cff);
		tv_topic.setTextColor(getResources().getColor(R.color.dgq_white));

		httpPostV2 = new HttpPostV2(context);
		msgData = new ArrayList<PostDetail>();
		info = new RegiestrationResultInfo();
		postDetail = new PostDetail();
		postedAPI = new PostedAPI();
		rgiestAPI = new RegiestrationAPI();
		// Up to 10 streams on the system stream; load returns the sound id kept in music, which
		// getRegiestType later plays.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = soundPool.load(activity, R.raw.record_ring, 1);
		// 分享
		newQQ_share = new QQ(context, activity);
		getMsgData();
		btn_back.setOnClickListener(this);
		tv_topic.setOnClickListener(this);
		tv_share_task_trade.setOnClickListener(this);
		tv_share_start.setOnClickListener(this);
	}

	/**
	 * 获取缓存数据
	 */
	private void getMsgData() {
		// Both cache callbacks and the success callback feed doRefreshUI, so several payloads may
		// arrive and each one rebuilds the list, the status and the timer; a nonzero result flag
		// or an error only shows the message.
		ApiRequest apiRequest = httpPostV2.apiParamsV2.getApiParam1156();
		apiRequest.setShowDialog(true);
		apiRequest.setDialogMsg("加载数据...");
		httpPostV2.doPostWithCache(apiRequest, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int flag, String msg, Object data) {
				switch (flag) {
				case 0:
					doRefreshUI(data);
					break;

				default:
					showShortToast(msg);
					break;
				}
			}

			@Override
			public void OnHttpError(int flag, String msg, Object data) {
				showShortToast(msg);
			}

			@Override
			public void OnHttpOnLineCache(int flag, String msg, Object data) {
				doRefreshUI(data);
			}

			@Override
			public void OnHttpOfflineCache(int flag, String msg, Object data) {
				doRefreshUI(data);
			}
		});
	}

	/**
	 * 刷新界面
	 */
	private void doRefreshUI(Object data) {
		msgData.clear();
		// The cleared list is passed in and the returned list replaces the field, so setData
		// always reads the list built from this payload.
		msgData = postedAPI.getSharePostDetail(msgData, data);
		// 获取活动剩余秒数
		distance_time = http_Post.getValueByKey(data, "daily_share_endtime");
		// 活动状态：1 进行中，-1 已过期
		is_time = http_Post.getValueByKey(data, "daily_share_status");
		// Cancelling and nulling here is what lets setData start a fresh timer with the new
		// distance_time, since setData only creates one while time is null.
		if (time != null) {
			time.cancel();
			time = null;
		}
		setData();
	}

	private void setData() {
		int i = 0;
		// With an empty list i stays 0, the bounds check fails and nothing is updated; with 5
		// posts nextInt(5) gives 0 to 4, so a repeat pick is possible.
		if (msgData.size() > 0) {
			i = random.nextInt(msgData.size());
		}
		//防止越界
		if (msgData.size() > i) {
			thid = msgData.get(i).thid;
			tid = msgData.get(i).tid;
			image = msgData.get(i).image;
			message = msgData.get(i).message;
			if (is_time == 1 && time == null) {
				if (time != null) {
					time.cancel();
				}
				// distance_time is in seconds and is scaled to milliseconds here, ticking once a
				// second; 90 seconds left gives a 90000 ms timer with about 90 ticks. A reload
				// cancels the earlier timer in doRefreshUI and a second call keeps the running one,
				// so two timers never write to tv_task_time_warn.
				time = new TimeCount(distance_time * 1000, 1000);
				time.start();
			}
			setImageView(image);
			// An empty or null message leaves the previous text on screen while the image and URL
			// still change.
			if (null != message && !message.equals("")) {
				tv_share_task_content.setText(msgData.get(i).message);
			}
			// 获取分享链接
			url = getShareURL();
		}
	}

	private void setImageView(String url) {
		// With an image the text is cut to 2 lines to leave room; without one it gets up to 8.
		if (url != null && !url.equals("")) {
			tv_share_task_content.setMaxLines(2);
			iv_share_task_image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(url, iv_share_task_image,
			        ImageLoaderOptions.getPostImage().getOptions(),
			        ImageLoaderOptions.getPostImage().getAnimateFirstListener());
		} else {
			iv_share_task_image.setVisibility(View.GONE);
			tv_share_task_content.setMaxLines(8);
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_topic:
			String url = "http://api.app.example/index.php?m=Article&c=Index&a=index&id=77";
			intent = new Intent(this, WebviewActivity.class);
			intent.putExtra("loadurl", url);
			intent.putExtra("webView_title", "每日分享任务详情");
			startActivity(intent);
			break;
		// Picks another post without touching the running timer, because setData only creates one
		// while time is null.
		case R.id.tv_share_task_trade:
			// 换一条
			setData();
			break;
		case R.id.tv_share_start:
			// Logs the tap before sharing; shareSuccess is reached only from the QQ callback,
			// where a second log is written.
			dgq_mgr.save_user_log("198", OpType.onClick);
			// 分享
			share_to_qq_zone();
			break;

		default:
			break;
		}
	}

	/**
	 * 自定义对话框
	 * 
	 * @param money
	 * @param tv_text
	 * @param btn_text
	 */
	private void setHuoDong2Dialog(final float money, String tv_text,
	        String btn_text) {
		// show() runs before the window content is replaced, so the jjb_hongbao_dialog layout is
		// put into a window that already exists; touches outside do not close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
		alertDialog.setCanceledOnTouchOutside(false);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.jjb_hongbao_dialog);
		TextView tv_hongbao_dialog_number = (TextView) window
		        .findViewById(R.id.tv_hongbao_dialog_number);
		TextView tv_hongbao_dialog_text = (TextView) window
		        .findViewById(R.id.tv_hongbao_dialog_text);
		ImageView iv_hongbao_comm_cancel = (ImageView) window
		        .findViewById(R.id.iv_hongbao_comm_cancel);
		TextView tv_hongbao_dialog_confrim = (TextView) window
		        .findViewById(R.id.tv_hongbao_dialog_confrim);

		tv_hongbao_dialog_confrim.setText(btn_text);
		tv_hongbao_dialog_text.setText(tv_text);
		// money is a float, so the value 50 passed by shareSuccess prints as "50.0 元".
		tv_hongbao_dialog_number.setText(money + " 元");
		tv_hongbao_dialog_number.setTextColor(Color.parseColor("#ffef00"));
		iv_hongbao_comm_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});

		tv_hongbao_dialog_confrim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入主界面
				getRegiestType(2);
				alertDialog.cancel();
			}
		});
	}

	/**
	 * 获取注册动作
	 */
	private void getRegiestType(final int regiestType) {
		// Sends the user's uid with the given type and shows a progress message while waiting.
		String txtdata = apItxtParams.getTextParam1103(
		        BaseApp.userBaseInfos.uid, regiestType);
		http_Post.doPost(txtdata, true, "一大波工钱正在赶来...",
		        new HttpPostListener() {
			        @Override
			        public void OnHttpExecResult(int flag, String msg,
			                Object data) {
				        switch (flag) {
				        case 0:
					        // 得到注册结果数据
					        info = rgiestAPI.getRegiestResult(data);
					        // 播放刷钱成功的音效
					        soundPool.play(music, 0.2f, 0.2f, 0, 0, 1.0f);
					        Intent intent = new Intent(context,
					                MainRegistrationActivity.class);
					        intent.putExtra("isregesition", 2);
					        intent.putExtra("money", info.money);
					        startActivity(intent);
					        DailySgin.setSign();
					        break;

				        // Flag 1 still calls DailySgin.setSign but opens nothing.
				        case 1:
					        DailySgin.setSign();
					        break;
				        default:
					        break;
				        }
			        }

			        @Override
			        public void OnHttpError(int flag, String msg, Object data) {
				        showLongToast(msg);
			        }
		        });
	}

	private void share_to_qq_zone() {
		// The title argument is empty; the link, text and image come from the post chosen in
		// setData.
		newQQ_share.Share_to_QZone(this, url, "", message, image,
		        new QQListener() {

			        @Override
			        public void onQQResult(int flag, String msg, Bundle data,
			                Bitmap drawable) {
				        // Set first for every result, then raised to 2 only for flag 0, which is
				        // how onResume tells an unfinished share from a completed one.
				        is_share = 1;
				        switch (flag) {
				        case 0:
					        dgq_mgr.save_user_log("199", OpType.onClick);
					        shareSuccess("qq");
					        is_share = 2;
					        break;
				        }
			        }
		        });
	}

	/**
	 * 获取分享的链接
	 * 
	 * @return String url地址
	 */
	public String getShareURL() {
		// The post's tid and thid, with 0 as the first value, are packed by apItxtParams into the
		// data query parameter.
		String data = apItxtParams.getTextParamShareData(0, tid, thid);
		return "http://api.app.example/index.php?m=Dgq&c=Post&data=" + data;
	}

	// 分享成功后提交数据
	public void shareSuccess(String qq_wx) {
		String txtdata = apItxtParams.getTextParam10007(qq_wx,
		        ShareType.qqzone, 1);
		http_Post.doPost(txtdata, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int flag, String msg, Object data) {
				if (flag == 0) {// 请求数据成功
					// is_time is read when the server answers, not when the share started, so a
					// countdown that ends in between leads to the expired toast.
					if (is_time == 1) {
						// 完成抽奖，现在会50工钱
						setHuoDong2Dialog(50,
						        "恭喜你，完成本次限时任务，获得一次抽奖机会，最高可中：",
						        "立即抽奖");
						tv_share_start
						        .setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
						tv_share_start.setText("已完成");
						tv_share_start.setClickable(false);
						// Stops the countdown so later ticks cannot overwrite the completion text
						// set below.
						time.cancel();
						tv_task_time_warn.setText("本次任务已完成，请期待下次任务");
					} else {
						showLongToast("很抱歉，活动时间已过，不能抽奖哦");
					}
				}
			}

			@Override
			public void OnHttpError(int flag, String msg, Object data) {
				showShortToast(msg);
			}
		});
		// Shown right after the report is sent, without waiting for the server's answer.
		showTopDialog("感谢你的分享，帮助打工圈更快的成长！");
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before the views go away, so onTick and onFinish no longer write
		// to tv_task_time_warn.
		if (time != null) {
			time.cancel();
		}
		// 恢复空布局
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		/**
		 * Both values are in milliseconds; setData passes the remaining seconds times 1000 and a
		 * 1000 ms interval.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_task_time_warn.setText("本次任务已经结束，请期待下次任务");
			is_time = -1;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick turns the remaining milliseconds into display text through DateUtil and
			// sets the gray background, as long as is_finish is false.
			if (!is_finish) {
				String distance_time = DateUtil.getDistanceTime(millisUntilFinished);
				tv_task_time_warn.setText("本次任务将在" + distance_time + "后结束");
				tv_task_time_warn.setBackgroundResource(R.color.dgq_gray_1690CD);
			}
		}
	}
}
