/*
 * Runs the daily sign-in screen. It fetches today's status with the request built by
 * getTextParam1128, then renders the draw button, the two bonus-chance buttons and a countdown for
 * a share task. Tapping the button runs the draw through getTextParam1103. A broadcast strip
 * cycles through large past wins, fetched once through getTextParam1105 and rotated by hand1 and
 * run1 every three seconds. Up to three promoted apps come from getApiParam1146; they are
 * downloaded one at a time through downList, a queue also stored in BaseApp under "downList", and
 * each app's stage is reported through getToServiceNotity. The Handler published as "regHandler"
 * receives download messages and advances that queue, and most actions end by calling
 * getStatusData so the screen follows the server's state.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.easemob.hxchat.utils.DeleteRepeat;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.entity.MyFile;
import com.dalvario.dgq.entity.RegiestrationInfo;
import com.dalvario.dgq.entity.RegiestrationResultInfo;
import com.dalvario.dgq.entity.RegiestrationStatusInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.Download;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.BaseDeployAPI;
import com.dalvario.dgq.dalvario.api.DownLoadAppAPI;
import com.dalvario.dgq.dalvario.api.RegiestrationAPI;
import com.dalvario.dgq.tencent.QQ;
import com.dalvario.dgq.util.ApkSearchUtils;
import com.dalvario.dgq.util.DailySgin;
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.util.LayoutAnimation;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.widget.CAlterDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * mScreenWidth, dgq_mgr, the toast helpers and startActivity(Class) are not declared here, so they
 * come from BaseActivity. Fields are declared in two places: at the top and again after onClick.
 */
@SuppressLint({ "SimpleDateFormat", "ResourceAsColor", "ShowToast" })
public class RegistrationActivity extends BaseActivity implements OnClickListener {
	private Context context;
	private Activity activity;
	private Button btn_back;
	private TextView tv_back;
	private LinearLayout ll_user_gold;
	private LinearLayout ll_continuity_day_registration;
	private LinearLayout ll_lucky_star;
	private LinearLayout ll_continuity_registration;
	private LinearLayout ll_lucky_day_star;
	private LinearLayout ll_regesition_boradcast;
	private Button btn_regesition_start;
	private RelativeLayout rl_regesition_boradcast;
	private ImageView iv_reg_ad,iv_reg_download_all,iv_reg_download_app1,iv_reg_download_app2,iv_reg_download_app3;
	private LinearLayout ll_reg_down_load;
	private TextView tv_reg_download_more;
	private RelativeLayout rl_reg_download_all,rl_reg_download_app1,rl_reg_download_app2,rl_reg_download_app3;
	private TextView tv_gold_num;
	private LinearLayout ll_regesition_share;
	private TextView tv_regesition_share;
	private LinearLayout ll_regesition_get_chance_15;
	private TextView tv_regesition_get_chance_15;
	private LinearLayout ll_regesition_get_chance_60;
	private TextView tv_regesition_get_chance_60;
	private TextView tv_chance_count;
	private TextView tv_reg_download_add_num1,tv_reg_download_add_num2,tv_reg_download_add_num3;
	private TextView tv_reg_download_app_name1,tv_reg_download_app_name2,tv_reg_download_app_name3;
	private TextView regesition_continue_count;

	private TextView tv_regesition_boradcast;
	private TextView tv_regesition_boradcast2;
	private SharePreferenceUtil spu;
	
	// The download queue. Only its head is downloading; later entries wait until the handler
	// removes the head on completion or failure. The same list object is written back to BaseApp
	// after every change.
	private List<DownLoadInfo> downList;
	
	// Promoted apps from the latest ad response. Indexes 0, 1 and 2 map to app slots 1, 2 and 3.
	// getAdData replaces the list with an empty one before each request, so slot taps do nothing
	// until the response arrives.
	private List<DownLoadInfo> msgData;
	private List<RegiestrationInfo> msgData1,msgData2;
	int maxId,day;

	private HttpPostV2 httpPostV2;
	private RegiestrationAPI rgiestAPI;
	private QQ newQQ_share;
	int isRegiest = 0;
	int last_sign_type =0;
	int inType =0;
	private Intent intent;
	// Result of the last draw. initEvents creates an empty one so onResume can add info.money to
	// the balance before any draw has happened.
	private RegiestrationResultInfo info;
	// Parallel lists for the broadcast: luckydata holds the plain prefix and luckydata2 the
	// highlighted suffix at the same index.
	private List<String> luckydata,luckydata2;
	private Object QQShareData; 

	private CAlterDialog alterDialog;
	private DownLoadAppAPI dLoadApi;
	private ApkSearchUtils apkSearchUtils;
	private Download download;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private RegiestrationStatusInfo statusData;
	// The running share-task countdown, if any. getStatusData cancels it before starting a new
	// one.
	private TimeCount time;
	private String url;
	private int isshare;
	// Index of the next broadcast entry. run1 wraps it back to 0 when it reaches the list size.
	private int luckyindex = 0;
	private int money;
	// 声音池
    private SoundPool soundPool;
    // Sound id returned by SoundPool.load and played after a successful draw. Loading is
    // asynchronous, so a play call made before loading finishes can be silent.
    private int music; 
	private boolean isFristDown;
    private int mday;
    // Created during field initialization on the thread that builds the activity, so run1 runs on
    // that thread's looper.
    Handler hand1 = new Handler();
	// Shows the entry at luckyindex, advances the index and reposts itself every 3000 ms until
	// onDestroy removes it. With three entries the index goes 0, 1, 2, 0. While the list is empty
	// nothing is shown, but the loop keeps reposting.
	Runnable run1 = new Runnable() {
		public void run() {
			if (luckydata.size() > luckyindex) {
				// The old animation is cleared first so the layout animation replays for each new
				// entry.
				ll_regesition_boradcast.clearAnimation();
				// The suffix is wrapped in a font tag so Html.fromHtml renders it in the orange
				// colour ff730d, while the prefix stays in the default colour.
				tv_regesition_boradcast.setText(Html.fromHtml(luckydata.get(luckyindex).toString() +
			           "<font color=\"#ff730d\" font size>" + luckydata2.get(luckyindex).toString()+"</font>"));
				ll_regesition_boradcast.setLayoutAnimation(LayoutAnimation.getAnimationControllerD2U());
			}
			luckyindex++;
			if (luckyindex == luckydata.size()) {
				luckyindex = 0;
			}
			hand1.postDelayed(run1, 3000);
		}
	};
	
	// initViews must run before initEvents, because initEvents attaches listeners to the views and
	// fires requests whose callbacks write to them.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_registration);
		// context is set before initEvents because every helper built there takes it.
		context = this;
		initViews();
		initEvents();
	}

	// Binds every view used by the class. rl_registration_top_bg is declared near the end of the
	// class and gets its background image here.
	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		ll_user_gold = (LinearLayout) findViewById(R.id.ll_user_gold);
		tv_gold_num = (TextView) findViewById(R.id.tv_gold_num);
		ll_lucky_star = (LinearLayout) findViewById(R.id.ll_lucky_star);
		ll_continuity_registration = (LinearLayout) findViewById(R.id.ll_continuity_registration);
		ll_lucky_day_star = (LinearLayout) findViewById(R.id.ll_lucky_day_star);
		ll_continuity_day_registration = (LinearLayout) findViewById(R.id.ll_continuity_day_registration);
		btn_regesition_start = (Button) findViewById(R.id.btn_regesition_start);
		rl_regesition_boradcast = (RelativeLayout) findViewById(R.id.rl_regesition_boradcast);
		ll_regesition_boradcast = (LinearLayout) findViewById(R.id.ll_regesition_boradcast);
		tv_regesition_boradcast = (TextView) findViewById(R.id.tv_regesition_boradcast);
		ll_regesition_share = (LinearLayout) findViewById(R.id.ll_regesition_share);
		tv_regesition_share = (TextView) findViewById(R.id.tv_regesition_share);
		ll_regesition_get_chance_15 = (LinearLayout) findViewById(R.id.ll_regesition_get_chance_15);
		tv_regesition_get_chance_15 = (TextView) findViewById(R.id.tv_regesition_get_chance_15);
		ll_regesition_get_chance_60 = (LinearLayout) findViewById(R.id.ll_regesition_get_chance_60);
		tv_regesition_get_chance_60 = (TextView) findViewById(R.id.tv_regesition_get_chance_60);
		tv_chance_count = (TextView) findViewById(R.id.tv_chance_count);
		regesition_continue_count = (TextView) findViewById(R.id.regesition_continue_count);

		rl_registration_top_bg = (RelativeLayout) findViewById(R.id.rl_registration_top_bg);
		rl_registration_top_bg.setBackgroundResource(R.drawable.registration_top_bg);
		tv_back.setText("每日签到");
		iv_reg_ad = (ImageView) findViewById(R.id.iv_reg_ad);
		ll_reg_down_load = (LinearLayout) findViewById(R.id.ll_reg_down_load);
		tv_reg_download_more = (TextView) findViewById(R.id.tv_reg_download_more);
		rl_reg_download_all = (RelativeLayout) findViewById(R.id.rl_reg_download_all);
		iv_reg_download_all = (ImageView) findViewById(R.id.iv_reg_download_all);
		rl_reg_download_app1 = (RelativeLayout) findViewById(R.id.rl_reg_download_app1);
		iv_reg_download_app1 = (ImageView) findViewById(R.id.iv_reg_download_app1);
		tv_reg_download_add_num1 = (TextView) findViewById(R.id.tv_reg_download_add_num1);
		tv_reg_download_app_name1 = (TextView) findViewById(R.id.tv_reg_download_app_name1);
		rl_reg_download_app2 = (RelativeLayout) findViewById(R.id.rl_reg_download_app2);
		iv_reg_download_app2 = (ImageView) findViewById(R.id.iv_reg_download_app2);
		tv_reg_download_add_num2 = (TextView) findViewById(R.id.tv_reg_download_add_num2);
		tv_reg_download_app_name2 = (TextView) findViewById(R.id.tv_reg_download_app_name2);
		rl_reg_download_app3 = (RelativeLayout) findViewById(R.id.rl_reg_download_app3);
		iv_reg_download_app3 = (ImageView) findViewById(R.id.iv_reg_download_app3);
		tv_reg_download_add_num3 = (TextView) findViewById(R.id.tv_reg_download_add_num3);
		tv_reg_download_app_name3 = (TextView) findViewById(R.id.tv_reg_download_app_name3);
	}


	// The balance shown is the base money plus the last draw's money. Ads and status are refetched
	// on every resume, so returning from an install or another screen refreshes them. On first
	// start both requests run twice, once from initEvents and once here.
	@Override
	protected void onResume() {
		super.onResume();
		tv_gold_num.setText(new StringBuilder(String.valueOf(
				BaseApp.userBaseInfos.money+ info.money)).toString());
		getAdData();
		getStatusData();
	}

	// Message codes used here: 888 refreshes the status, 804 reports an installed package whose
	// name is in obj, 801 carries download progress in the data bundle, and 803 reports a failed
	// download.
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			DownLoadInfo itemData;
			boolean isNetConnect;
			String msgstr;
			switch (msg.what) {
			case 888:
				getStatusData();
				break;
				// 下载安装完毕
			case 804:
				Object obj = msg.obj;
				// If obj is null, packagName stays null, equals never matches, and no item is
				// reported.
				String packagName = null;
				if (obj != null) {
					packagName = (String) obj;
				}
				int pos = -1;
				for (int i = 0; i < msgData.size(); i++) {
					if (msgData.get(i).identifier.equals(packagName)) {
						pos = i;
						break;
					}
				}
				if (pos > -1) {
					// Only an item at stage 0 moves on. Its status is set to 1 locally right away,
					// so a repeated install message for the same package does not send a second
					// report.
					if (msgData.get(pos).status == 0) {
						getToServiceNotity(msgData.get(pos), pos);
						msgData.get(pos).status = 1;
					}
				}
				break;
			case 801:
				Bundle data = msg.getData();
				// prog defaults to 0. The "tag" value is read but not used.
				int prog = data.getInt("prog", 0);
				data.getInt("tag", 0);
				obj = msg.obj;
				if (obj != null) {
					itemData = (DownLoadInfo) obj;
				} else {
					// A placeholder item stands in when the message carries none, so the queue
					// checks below still receive an object.
					itemData = new DownLoadInfo();
				}
				// 下载完成
				if (prog == 100) {
					getStatusData();
					if (DeleteRepeat.hasDownLoad(downList, itemData)) {
						downList.remove(itemData);
					}

					BaseApp.getInstance().setDataTable("downList", downList);
					if (downList.size() > 0) {
						download.Download_File_withNoif_handler(
								downList.get(0), "", handler, 0);
					}
				}
				break;

			case 803:
				obj = msg.obj;
				if (obj != null) {
					itemData = (DownLoadInfo) obj;
				} else {
					itemData = new DownLoadInfo();
				}
				// The toast text depends on connectivity: a retry prompt when the network is up,
				// and a network warning when it is down.
				isNetConnect = BaseContext.isNetworkConnected(context);
				if (isNetConnect) {
					msgstr = "下载失败，请重新下载";
				} else {
					msgstr = "网络连接失败，请检查网络";
				}
				showLongToast(msgstr);
				// A failed item is removed and the next one started exactly as on completion, so
				// one failure does not stall the queue.
				if (DeleteRepeat.hasDownLoad(downList, itemData)) {
					downList.remove(itemData);
				}
				BaseApp.getInstance().setDataTable("downList", downList);
				if (downList.size() > 0) {
					download.Download_File_withNoif_handler(
							downList.get(0), "", handler, 0);
				}
				break;
					
			default:
				break;
			}
		}
	};

	// Builds the helpers, publishes the handler, reads the intent extras, restores the queue,
	// fires the first requests, and only then attaches click listeners. Network callbacks
	// therefore arrive after the listeners are set.
	@SuppressWarnings("unchecked")
	@Override
	protected void initEvents() {
		activity = this;
		alterDialog = new CAlterDialog(context);
		download = new Download(context);
		http_Post = new Http_Post(context);
		spu = SharePreferenceUtil.getInstance(context);
		dLoadApi = new DownLoadAppAPI();
		info = new RegiestrationResultInfo();
		apkSearchUtils = new ApkSearchUtils(context);
		// Stored before any download starts, so download messages always have a handler to reach.
		BaseApp.getInstance().setDataTable("regHandler", handler);
		httpPostV2 = new HttpPostV2(context);
		apItxtParams = new APItxtParams(context);
		newQQ_share = new QQ(context, activity);
		rgiestAPI = new RegiestrationAPI();
		msgData1 = new ArrayList<RegiestrationInfo>();

		luckydata = new ArrayList<String>();
		luckydata2 = new ArrayList<String>();
		statusData = new RegiestrationStatusInfo();
		QQShareData = apItxtParams.getTextParamShareData(0, 0, 0);
		// Allows up to 10 simultaneous streams on the system audio stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        music = soundPool.load(this, R.raw.record_ring, 1); 
		Intent intentid = getIntent();
		// Both extras default to 0 when the launching intent omits them.
		money = intentid.getIntExtra("money", 0);
		isopen = getIntent().getIntExtra("isopen", 0);
		// Reuses a queue left in BaseApp by an earlier visit so pending downloads survive leaving
		// the screen; otherwise it starts an empty queue. The cast is unchecked.
		Object cacheDownList = BaseApp.getInstance().getDataTable("downList",
				false);
		if (cacheDownList != null) {
			downList = (List<DownLoadInfo>) cacheDownList;
		} else {
			downList = new ArrayList<DownLoadInfo>();
		}
		getStatusData();
		getData(msgData1);
		getAdData();
		setBaseDeploy();

		btn_back.setOnClickListener(this);
		ll_user_gold.setOnClickListener(this);
		ll_lucky_star.setOnClickListener(this);
		ll_continuity_registration.setOnClickListener(this);
		ll_lucky_day_star.setOnClickListener(this);
		ll_continuity_day_registration.setOnClickListener(this);
		btn_regesition_start.setOnClickListener(this);
		ll_regesition_share.setOnClickListener(this);
		tv_regesition_share.setOnClickListener(this);
		ll_regesition_get_chance_15.setOnClickListener(this);
		ll_regesition_get_chance_60.setOnClickListener(this);
		tv_regesition_get_chance_15.setOnClickListener(this);
		tv_regesition_get_chance_60.setOnClickListener(this);
		rl_reg_download_all.setOnClickListener(this);
		tv_reg_download_more.setOnClickListener(this);
		rl_reg_download_app1.setOnClickListener(this);
		rl_reg_download_app2.setOnClickListener(this);
		rl_reg_download_app3.setOnClickListener(this);
		iv_reg_ad.setOnClickListener(this);
		rl_regesition_boradcast.setOnClickListener(this);
	}

	// open_ad selects the sections to show: 0 hides both, 1 shows only the ad image, 2 shows only
	// the app list, and 3 shows both. Any other value leaves the layout defaults.
	private void setBaseDeploy(){
		BaseDeployInfo info = BaseDeployAPI.getInstance().getDeployInfo(true);

		if (info.open_ad==0) { 	//关闭所有
			iv_reg_ad.setVisibility(View.GONE);
			ll_reg_down_load.setVisibility(View.GONE);
		}else if(info.open_ad==1){ //关闭应用推广
			iv_reg_ad.setVisibility(View.VISIBLE);
			ll_reg_down_load.setVisibility(View.GONE);
		}else if(info.open_ad==2){ //关闭广告图片
			iv_reg_ad.setVisibility(View.GONE);
			ll_reg_down_load.setVisibility(View.VISIBLE);
		}else if(info.open_ad==3){
			iv_reg_ad.setVisibility(View.VISIBLE);
			ll_reg_down_load.setVisibility(View.VISIBLE);
		}
		// The ad view is sized and its image requested even when it is hidden.
		setAdViewHW(iv_reg_ad);
		setAdImage(info.ad_img);
	}
	protected void setAdImage(String path) {
		ImageLoader.getInstance().displayImage(path, iv_reg_ad, ImageLoaderOptions.getPostImage().getOptions(), ImageLoaderOptions.getPostImage().getAnimateFirstListener());
	}
	// Keeps a 720 by 198 aspect at full screen width. The multiplication runs before the integer
	// division to keep precision: width 1080 gives 1080*198/720 = 297.
	private void setAdViewHW(View view) {
		ViewGroup.LayoutParams para = view.getLayoutParams();
		para.height = mScreenWidth*198/720;
		para.width = mScreenWidth;
		view.setLayoutParams(para);
		view.setBackgroundColor(Color.WHITE);
	}
	private void getAdData() {
		msgData = new ArrayList<DownLoadInfo>();
		ApiRequest app = httpPostV2.apiParamsV2.getApiParam1146(BaseApp.userBaseInfos.deviceID);
		httpPostV2.doPost(app, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int request, String resultMsg, Object resultData) {
				// Only request code 0 updates the slots. Errors leave the slots as they were,
				// while msgData stays the empty list set above.
				if (request == 0) {
					msgData = dLoadApi.getDownResult(msgData, resultData, context);
					setAdListView(msgData);
				}
			}
			@Override
			public void OnHttpError(int request, String resultMsg, Object resultData) {
			}
		});
	}

	// Fills up to three slots in order and hides unused ones with INVISIBLE, so they keep their
	// space. With two items, slots 1 and 2 show and slot 3 is hidden; with none, all three are
	// hidden.
	private void setAdListView(List<DownLoadInfo> msgData){
		if (msgData.size()>0) {
			rl_reg_download_app1.setVisibility(View.VISIBLE);
			tv_reg_download_add_num1.setText(new StringBuilder(String.valueOf(
					msgData.get(0).add_number)).toString());
			tv_reg_download_app_name1.setText(msgData.get(0).name);
			setImage(iv_reg_download_app1,msgData.get(0).icon);
			if (msgData.size()>1) {
				rl_reg_download_app2.setVisibility(View.VISIBLE);
				tv_reg_download_add_num2.setText(new StringBuilder(String.valueOf(
						msgData.get(1).add_number)).toString());
				tv_reg_download_app_name2.setText(msgData.get(1).name);
				setImage(iv_reg_download_app2,msgData.get(1).icon);
			}else {
				rl_reg_download_app2.setVisibility(View.INVISIBLE);
				rl_reg_download_app3.setVisibility(View.INVISIBLE);
			}
			if (msgData.size()>2) {
				// Slot 2 is set visible again here. This is already true whenever three or more
				// items exist.
				rl_reg_download_app2.setVisibility(View.VISIBLE);
				rl_reg_download_app3.setVisibility(View.VISIBLE);
				tv_reg_download_add_num3.setText(new StringBuilder(String.valueOf(
						msgData.get(2).add_number)).toString());
				tv_reg_download_app_name3.setText(msgData.get(2).name);
				setImage(iv_reg_download_app3,msgData.get(2).icon);
			}else {
				rl_reg_download_app3.setVisibility(View.INVISIBLE);
			}
		}else {
			rl_reg_download_app1.setVisibility(View.INVISIBLE);
			rl_reg_download_app2.setVisibility(View.INVISIBLE);
			rl_reg_download_app3.setVisibility(View.INVISIBLE);
		}
	}
	// Only errors thrown during the displayImage call itself fall back to the default post image.
	private void setImage(final ImageView iv,String imgUrl){
		try {
			ImageLoader.getInstance().displayImage(imgUrl, iv, ImageLoaderOptions.getPostImage().getOptions(), ImageLoaderOptions.getPostImage().getAnimateFirstListener());
		} catch (Exception e) {
			iv.setImageBitmap(SexImageViewUtil.getDefultPostImage(context));
		}catch (OutOfMemoryError e) {
			iv.setImageBitmap(SexImageViewUtil.getDefultPostImage(context));
		}
		
	}
	
	// Fetches status and applies it to the UI. is_time -1 starts a countdown of distance_time
	// seconds; 1 shows the share button as ready; any other value leaves that button unchanged.
	// Only event type 0 is handled, and errors show the message as a short toast.
	private void getStatusData(){
		String textParams = apItxtParams.getTextParam1128();
		http_Post.doPost(textParams, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int evenType, String msg,
					Object resultData) {
				switch (evenType) {
				case 0:
					statusData = rgiestAPI.getRegiestStatus(resultData);
					setStatus(statusData);
					// Cancelling first stops repeated refreshes from running two timers that write
					// to the same label.
					if (time != null) {
						time.cancel();
					}
					is_time = statusData.is_time;
					if (is_time == -1) {
					// distance_time is in seconds and the timer takes milliseconds: 90 becomes
					// 90000, ticking once per second.
					time = new TimeCount(statusData.distance_time*1000, 1000);
					time.start();
					}else if(is_time == 1){
						ll_regesition_share.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
						tv_regesition_share.setText("立刻领取");	
					}
					break;
				}
			}
			@Override
			public void OnHttpError(int errType, String msg, Object resultData) {
				showShortToast(msg);
			}
		});
	}
	
	// The button's label depends on the local DailySgin flag, while todayNum from the server
	// decides whether a draw is left. When todayNum is 0 the button is finished and unclickable,
	// whether or not the user signed today. sign_L1 and sign_L2 map -1 to not eligible, 0 to
	// claimable, and 1 or 2 to claimed; other values leave the button as it was.
	private  void setStatus(RegiestrationStatusInfo statusData){
		//设置用户当前状态
		if (DailySgin.isTodaySigned()) {
			btn_regesition_start.setTextSize(18f);
			if (statusData.todayNum>0) {
				btn_regesition_start.setBackgroundResource(R.drawable.dgq_registration_start_selector);
				btn_regesition_start.setText("再捞一次");
				btn_regesition_start.setClickable(true);
			}else {
				btn_regesition_start.setBackgroundResource(R.drawable.registration_finish_lao);
				btn_regesition_start.setText("明天再来");
				btn_regesition_start.setClickable(false);
			}
		}else if (statusData.todayNum>0) {
			// The large 55sp size applies only to the single-character first-draw label; every
			// other state uses 18sp.
			btn_regesition_start.setTextSize(55f);
			btn_regesition_start.setBackgroundResource(R.drawable.dgq_registration_start_selector);
			btn_regesition_start.setText("捞");
			btn_regesition_start.setClickable(true);
		}else {
			btn_regesition_start.setTextSize(18f);
			btn_regesition_start.setBackgroundResource(R.drawable.registration_finish_lao);
			btn_regesition_start.setText("明天再来");
			btn_regesition_start.setClickable(false);
		}

		tv_chance_count.setText(new StringBuilder(String.valueOf(statusData.todayNum)).toString());
		regesition_continue_count.setText(new StringBuilder(String.valueOf(statusData.sign_number)).toString());

		if (statusData.sign_L1==-1) {
			//你不能领
			ll_regesition_get_chance_15.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			tv_regesition_get_chance_15.setText("不可领取");
		}else if (statusData.sign_L1==0) {
			//可以领
			ll_regesition_get_chance_15.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
			tv_regesition_get_chance_15.setText("领取");
		}else if (statusData.sign_L1==1 || statusData.sign_L1==2) {
			//已经领取
			ll_regesition_get_chance_15.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			tv_regesition_get_chance_15.setText("已领取");
		}

		if (statusData.sign_L2==-1) {
			//你不能领
			ll_regesition_get_chance_60.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			tv_regesition_get_chance_60.setText("不可领取");
		}else if (statusData.sign_L2==0) {
			//可以领
			ll_regesition_get_chance_60.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
			tv_regesition_get_chance_60.setText("领取");
		}else if (statusData.sign_L2==1 || statusData.sign_L2==2) {
			//已经领取
			ll_regesition_get_chance_60.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			tv_regesition_get_chance_60.setText("已领取");
		}

	}
	
	// All three success callbacks, for online cache, offline cache and live result, go to
	// doRefreshUI. Each call appends to the broadcast lists and posts run1 again. Errors are
	// ignored.
	private void getData(final List<RegiestrationInfo> msgData) {
		String textParams = apItxtParams.getTextParam1105(BaseApp.userBaseInfos.uid);
		http_Post.doPostWithCache(textParams, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpOnLineCache(int evenType, String msg,
					Object resultData) {
				doRefreshUI(msgData, resultData);
			}
			@Override
			public void OnHttpOfflineCache(int evenType, String msg,
					Object resultData) {
				doRefreshUI(msgData, resultData);
			}

			@Override
			public void OnHttpExecResult(int evenType, String msg,
					Object resultData) {
				doRefreshUI(msgData, resultData);
			}

			@Override
			public void OnHttpError(int errType, String msg, Object resultData) {
			}

		});
	}

	// Keeps only wins of money 2000 or more. A nickname of six or more characters becomes its
	// first five plus "...": "abcdefg" becomes "abcde...", while "abcde" stays whole. run1 is
	// posted with no delay so the strip starts at once.
	@SuppressWarnings("deprecation")
	protected void doRefreshUI(List<RegiestrationInfo> msgData,Object resultData) {
		List<RegiestrationInfo> data = rgiestAPI.getWeekResult(msgData, resultData);
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).money>=2000) {
				String str = data.get(i).nickname.length()<6?data.get(i).nickname:data.get(i).nickname.substring(0, 5)+"...";
				luckydata.add("恭喜 "+str+" 抽中 ");
				luckydata2.add(data.get(i).desc+"元话费!");
			}
		}
		hand1.postDelayed(run1, 0);
	}

	// Performs a draw while showing a loading message. Event 0 parses the result, plays the sound
	// at volume 0.2, refreshes status, opens MainRegistrationActivity and sets the local signed
	// flag. Event 1 means the server already counts the user as signed, so only the local flag is
	// set.
	private void getRegiestType(int type) {
		String textParams = apItxtParams.getTextParam1103(BaseApp.userBaseInfos.uid, type);
		http_Post.doPost(textParams, true, "一大波工钱正在赶来...",new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int evenType, String msg,
					Object resultData) {
				switch (evenType) {
				case 0:
					info = rgiestAPI.getRegiestResult(resultData);
					soundPool.play(music, 0.2f, 0.2f, 0, 0, 1); 
					getStatusData();
					Intent intent = new Intent(context, MainRegistrationActivity.class);
					intent.putExtra("isregesition", 2);
					intent.putExtra("money", info.money);
					// statusData still holds the count from before the draw, because the refresh
					// above is asynchronous; subtracting one gives what remains. For example, 3
					// becomes 2.
					intent.putExtra("num", statusData.todayNum-1);
					startActivity(intent);
					tv_gold_num.setText(new StringBuilder(String.valueOf(
							BaseApp.userBaseInfos.money+ info.money)).toString());
					DailySgin.setSign();
					break;
				case 1:
					//已签到
					DailySgin.setSign();
					break;
				}
			}
			@Override
			public void OnHttpError(int errType, String msg, Object resultData) {
				showLongToast(msg);
			}
		});
	}
	// type 1 claims the first bonus and type 2 the second, as onClick passes them. The server
	// message is toasted in every outcome, and status is refetched only on event 0.
	private void getChance(int type) {
		String textParams = apItxtParams.getTextParam1127(type);
		http_Post.doPost(textParams, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int evenType, String msg,
					Object resultData) {
				if (evenType == 0) {
					getStatusData();
				}
				showShortToast(msg);
			}
			@Override
			public void OnHttpError(int errType, String msg, Object resultData) {
				showShortToast( msg);
			}
		});
	}
	
	// Actions that depend on server state check statusData, msgData or is_time first, so taps
	// before a response arrives do nothing or show a hint.
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_regesition_start:

			// The button is also made unclickable when no draws remain. This check covers taps
			// made before the first status response arrives.
			if (statusData.todayNum>0) {
				getRegiestType(2);
			}
		
			break;
		case R.id.ll_user_gold:
			startActivity(MineMyCircleActivity.class);
			break;
		// The broadcast strip and this item both open the ranking with ranktype 0; the continuity
		// item further down opens it with ranktype 1.
		case R.id.rl_regesition_boradcast:
		case R.id.ll_lucky_day_star:
			dgq_mgr.save_user_log("155", OpType.onClick);
			intent = new Intent(context,RegestartionLuckyStarActivity.class);
			intent.putExtra("ranktype", 0);
			startActivity(intent);
			break;
		case R.id.ll_lucky_star:
			startActivity(MineQuestRewardActivity.class);
			break;
		case R.id.ll_continuity_registration:
			startActivity(MineMyCircleActivity.class);
			break;
		case R.id.iv_reg_ad:
			dgq_mgr.save_user_log("152", OpType.onClick);
			loadAd();
			break;
		case R.id.tv_reg_download_more:
		case R.id.rl_reg_download_all:
			startActivity(DownLoadAPPActivity.class);
			break;
		// Status -1 means not yet downloaded, so the app is queued unless it is already in
		// downList. Otherwise the installed app is launched if a launch intent exists. If not, a
		// downloaded APK for the package is installed, and failing that the app is queued. The
		// catch block repeats the APK-or-download fallback.
		case R.id.rl_reg_download_app1:
			if (msgData.size()>0) {
				if (msgData.get(0).status==-1) {
					if (!DeleteRepeat.hasDownLoad(downList, msgData.get(0))) {
						dialogIsWIFI(msgData.get(0), 0);
					}
				}else {
					try {
						PackageManager pm = context.getPackageManager();
						intent = pm.getLaunchIntentForPackage(msgData.get(0).identifier);
						if (intent != null) {
							context.startActivity(intent);
							// Slot 1 reports the next stage after launching the app; slots 2 and 3
							// launch without reporting.
							getToServiceNotity(msgData.get(0), 0);
						}else {
							MyFile myFile = apkSearchUtils.hasAPK(msgData.get(0).identifier);
							// A null package name on the search result is treated as no downloaded
							// APK.
							if (myFile.getPackageName() != null)  {  
								showLongToast("正在下载...");
								download.installApk(myFile.getFilePath());  
								//直接启动安装按钮
							}else {
								if (!DeleteRepeat.hasDownLoad(downList, msgData.get(0))) {
									dialogIsWIFI(msgData.get(0), 0);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						MyFile myFile = apkSearchUtils.hasAPK(msgData.get(0).identifier);
						if (myFile.getPackageName() != null)  {  
							showLongToast("正在下载...");
							download.installApk(myFile.getFilePath());  
							//直接启动安装按钮
						}else {
							if (!DeleteRepeat.hasDownLoad(downList, msgData.get(0))) {
								dialogIsWIFI(msgData.get(0), 0);
							}
						}
					}
				}
			}
			break;
		case R.id.rl_reg_download_app2:
			if (msgData.size()>1) {
				if (msgData.get(1).status==-1) {
					if (!DeleteRepeat.hasDownLoad(downList, msgData.get(1))) {
						dialogIsWIFI(msgData.get(1), 1);
					}
				}else {
					try {
						PackageManager pm = context.getPackageManager();
						intent = pm.getLaunchIntentForPackage(msgData.get(1).identifier);
						if (intent != null) {
							context.startActivity(intent);
						}else {
							MyFile myFile = apkSearchUtils.hasAPK(msgData.get(1).identifier);
							if (myFile.getPackageName() != null)  {  
								showLongToast("正在下载...");
								download.installApk(myFile.getFilePath());  
								//直接启动安装按钮
							}else {
								if (!DeleteRepeat.hasDownLoad(downList, msgData.get(1))) {
									dialogIsWIFI(msgData.get(1), 1);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						MyFile myFile = apkSearchUtils.hasAPK(msgData.get(1).identifier);
						if (myFile.getPackageName() != null)  {  
							showLongToast("正在下载...");
							download.installApk(myFile.getFilePath());  
							//直接启动安装按钮
						}else {
							if (!DeleteRepeat.hasDownLoad(downList, msgData.get(1))) {
								dialogIsWIFI(msgData.get(1), 1);
							}
						}
					}
				}
			}
			
			break;
		case R.id.rl_reg_download_app3:
			// Here the PackageManager is fetched before the size check, unlike the other two
			// slots.
			PackageManager pm = context.getPackageManager();
			if (msgData.size()>2) {	
				if (msgData.get(2).status==-1) {
					if (!DeleteRepeat.hasDownLoad(downList, msgData.get(2))) {
						dialogIsWIFI(msgData.get(2), 2);
					}
				}else {
					try {
						intent = pm.getLaunchIntentForPackage(msgData.get(2).identifier);
						if (intent != null) {
							context.startActivity(intent);
						}else {
							MyFile myFile = apkSearchUtils.hasAPK(msgData.get(2).identifier);
							if (myFile.getPackageName() != null)  {  
								showLongToast("正在下载...");
								download.installApk(myFile.getFilePath());  
								//直接启动安装按钮
							}else {
								if (!DeleteRepeat.hasDownLoad(downList, msgData.get(2))) {
									dialogIsWIFI(msgData.get(2), 2);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						MyFile myFile = apkSearchUtils.hasAPK(msgData.get(2).identifier);
						if (myFile.getPackageName() != null)  {  
							showLongToast("正在下载...");
							download.installApk(myFile.getFilePath());  
							//直接启动安装按钮
						}else {
							if (!DeleteRepeat.hasDownLoad(downList, msgData.get(2))) {
								dialogIsWIFI(msgData.get(2), 2);
							}
						}
					}
				}
			}
			break;
		case R.id.ll_regesition_share:
		case R.id.tv_regesition_share:
			dgq_mgr.save_user_log("197", OpType.onClick);
			// is_time 1 opens the share task for a result. 2 means the task was already done. Any
			// other value, including -1 during the countdown, shows a not-started hint.
			if (is_time==1) {
				intent = new Intent(context, ShareTaskActivity.class);
				startActivityForResult(intent, 125);
			}else if(is_time==2){
				showShortToast("你已经做过一次任务了");
			}else {
				//结束需要提示
				showShortToast("任务还没开始，等会儿再来吧~");
			}
			break;
		case R.id.ll_regesition_get_chance_15:
		case R.id.tv_regesition_get_chance_15:
			// Claims only when the last status marked the bonus claimable, with sign_L1 equal to
			// 0.
			if (statusData.sign_L1==0) {
				getChance(1);
			}
			break;
		case R.id.ll_regesition_get_chance_60:
		case R.id.tv_regesition_get_chance_60:
			if (statusData.sign_L2==0) {
				getChance(2);
			}
			break;
		case R.id.ll_continuity_day_registration:
			dgq_mgr.save_user_log("156", OpType.onClick);
			intent = new Intent(context,RegestartionLuckyStarActivity.class);
			intent.putExtra("ranktype", 1);
			startActivity(intent);
			break;
		}
	}

	private int isopen = 0;

	private boolean isOpen = false;

	private boolean hasAd = false;

	private RelativeLayout rl_registration_top_bg;

	// -1 means the share task is counting down. getStatusData sets it from the server,
	// TimeCount.onFinish sets it to 1, and onActivityResult sets it from the share screen's
	// result.
	private int is_time = -1;

	// Drives the share-task button. Each tick shows the remaining time formatted by DateUtil and
	// greys out the button. On finish the button turns blue with the ready label and is_time
	// becomes 1, so taps open the task without a new status fetch.
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			ll_regesition_share.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
			tv_regesition_share.setText("立刻领取");			
			is_time = 1;
		}

		public void onTick(long millisUntilFinished) {
			String distance_time = DateUtil.getDistanceTime(millisUntilFinished);
			tv_regesition_share.setText(distance_time);
			ll_regesition_share.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		}
	}
	// Reports the item's next stage from its current status: -1 becomes 0, 0 becomes 1, 1 becomes
	// 2, 2 becomes 3. The local status moves forward only after the server accepts, and it is
	// written back to the reported item.
	public void getToServiceNotity(DownLoadInfo itemData, int position) {
	    // Any other status, such as 3, builds no request, and the method returns without
	    // contacting the server.
	    ApiRequest app = null;
	    final int oldStatus = itemData.status;
		if (itemData.status == -1) {
			app = httpPostV2.apiParamsV2.getApiParam1154(BaseApp.userBaseInfos.deviceID, itemData.app_id);
			
		}else if (itemData.status ==0) {
			app = httpPostV2.apiParamsV2.getApiParam1147(BaseApp.userBaseInfos.deviceID, itemData.app_id);
		}else if (itemData.status ==1) {
			app = httpPostV2.apiParamsV2.getApiParam1148(BaseApp.userBaseInfos.deviceID, itemData.app_id);
		}else if (itemData.status ==2) {
			app = httpPostV2.apiParamsV2.getApiParam1149(BaseApp.userBaseInfos.deviceID, itemData.app_id);
		}
		if (app == null) {
			return;
		}
		httpPostV2.doPost(app, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int request, String resultMsg,
					Object resultData) {
				// Any OnHttpExecResult advances the stage, whatever its request code. Errors leave
				// the status unchanged.
				if (oldStatus == -1) {
					itemData.status = 0;
				}else if (oldStatus ==0) {
					itemData.status = 1;
				}else if (oldStatus ==1) {
					itemData.status = 2;
				}else if (oldStatus ==2) {
					itemData.status = 3;
				}
			}
			@Override
			public void OnHttpError(int request, String resultMsg,
					Object resultData) {
			}
		});
	}
	/**
	 * 加载广告
	 */
	private void loadAd() {
		// Opens the ad list URL from BaseConst in WebviewActivity, with a title and the isAd flag
		// set.
		String jlUrl = BaseConst.DALVARIO_AD_LIST_URL();
		Intent intent = new Intent();
		intent.setClass(context, WebviewActivity.class);
		intent.putExtra("webView_title", "赚工钱");
		intent.putExtra("loadurl",jlUrl);
		intent.putExtra("isAd", true);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.dgq_null_act);
		// Removing run1 stops the broadcast loop from reposting itself after the activity is gone.
		hand1.removeCallbacks(run1);
	}
	
	// One-time notice explaining that the reward needs the user to return and open the app. Only
	// the confirm result, 0, starts the download.
	private void dialog(final DownLoadInfo itemData,final int position) {
		String msg = "下载安装后，需返回本页打开才会奖励抽奖次数";
		alterDialog.showAlterDialog("温馨提示", msg, "确定", "", new CAlterDialog.AlterListener() {
			public void onAlterResult(int result) {
				switch (result) {
				case 0:// 确定
					toDownLoad(itemData,position);
					break;
				}
			}
		});

	}
	// Online over WIFI, it downloads directly, or shows the first-time notice first. Online
	// without WIFI, it asks for confirmation and then follows the same branch. Offline, it warns,
	// and confirming opens the wireless settings. The first-download flag is reread from
	// preferences on every call.
	private void dialogIsWIFI(final DownLoadInfo itemData,final int position){
		boolean isNetConnect = BaseContext.isNetworkConnected(context);
		String msg;
		boolean isWIFI = BaseContext.isWIFIConnected(context);
		isFristDown = spu.getValue("isFristDown",false);
		if (isNetConnect) {
			if (isWIFI) {
				if (!isFristDown) {
					dialog(itemData,position);
				}else {
					toDownLoad(itemData, position);
				}
				return;
			}
			msg = "你当前处于非WIFI状态，是否继续下载？";
		}else {
			msg = "当前网络不可以，请检查网络状况！";
		}
		alterDialog.showAlterDialog("温馨提示", msg,"确定","取消", new CAlterDialog.AlterListener() {
			public void onAlterResult(int result) {
				switch (result) {
				case 0:// 确定
					if (isNetConnect) {
						if (!isFristDown) {
							dialog(itemData,position);
						}else {
							toDownLoad(itemData, position);
						}
					}else {
						Intent intent;
						// GINGERBREAD_MR1 is API 10. Newer systems use the public settings action,
						// and older ones target the settings component explicitly.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ) {
							intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						} else {
							intent = new Intent();
							ComponentName component = new ComponentName(
									"com.android.settings","com.android.settings.WirelessSettings");
									intent.setComponent(component);
									intent.setAction("android.intent.action.VIEW");
						}
						context.startActivity(intent);
					}
					break;
				}
			}
		});
	}
	// Appends the item and saves the queue. An item at stage -1 is reported and set to 0 locally
	// at once. The download starts only if this item is now the sole entry; otherwise the handler
	// starts it when the earlier entries finish. For example, A is added to an empty queue and
	// starts; B is added and waits; when A reaches 100, the handler drops A and starts B.
	private void toDownLoad(DownLoadInfo itemData,int position){
		downList.add(itemData);
		BaseApp.getInstance().setDataTable("downList", downList);
		if (itemData.status==-1) {
			getToServiceNotity(itemData, position);
			itemData.status =0;
		}
		if (downList.size() == 1) {
			download.Download_File_withNoif_handler(itemData, "正在下载...",
					handler, position);
		}
		Toast.makeText(context, "正在下载中...", Toast.LENGTH_LONG).show();
		// Storing isFristDown makes dialogIsWIFI skip the notice from now on.
		spu.setValue("isFristDown", true);
		spu.setValue("isDown", true);
	}

	// The switch is on resultCode. When it is 125, the returned is_share extra, defaulting to 0,
	// becomes is_time; any other result is ignored.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 125:
			is_time = data.getIntExtra("is_share", 0);
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
