/*
 * Runs the launch screen: it starts the music and chat services, registers the device once, warns
 * when BaseContext.isFake() is true, shows a channel badge, initializes push and analytics, and
 * requests deploy settings. A stored isFirstIn flag picks the layout: later launches show cover
 * art and move to the main screen after one second through mHandler, while the first launch shows
 * login and register buttons and waits. Taps route to a webview or the main screen, the login
 * screen, or the main screen.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.chat.service.IMService;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.entity.enums.FromContext;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.BaseDeployAPI;
import com.dalvario.dgq.dalvario.api.LoginAPI;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.music.PlayerService;
import com.dalvario.dgq.util.ImageUtil;
import com.umeng.analytics.MobclickAgent;

public class FrontCoverActivity extends BaseActivity implements
		View.OnClickListener {

	APItxtParams apItxtParams;
	Context ctx;
	Http_Post http_Post;

	private RelativeLayout RL_BG;
	ImageView ic_cover_top,iv_jijiaban;
	ImageView iv_shoufa_middle;
	ImageView iv_start_logo;
	ImageView iv_shoufa_logo;
	LoginAPI loginAPI;
	ImageView iv_login_bg_txt;

	String usrid = "";

	private static final long SPLASH_DELAY_MILLIS_MAIN = 1000;

	/**
	 * Codes handled by mHandler: GO_HOME is queued with a delay on a normal start, GO_FAKE 3000 ms
	 * after the warning in ChkFake, and GO_LOGIN_Reg by goDGQ to cancel GO_HOME.
	 */
	private static final int GO_HOME = 1000;
	private static final int GO_FAKE = 1002;
	boolean isFake = false;
	String deviceID = "";
	private static final int GO_LOGIN_Reg = 1003;

	private TextView tv_login;
	
	private TextView tv_reg;
	
	/**
	 * Read from the sp store in initEvents with default true, so a fresh install takes the
	 * first-launch branch.
	 */
	private boolean isFirstIn = false;
	
	/**
	 * Each case ends by removing other queued copies of the handled code, and GO_FAKE only does
	 * that, so it triggers no navigation. GO_LOGIN_Reg drops a pending GO_HOME and falls through
	 * to default; that is how a tap on the cover stops the one-second automatic move.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case GO_HOME:
				goHome();
				break;
			case GO_FAKE :
				if(isFake){
					removeMessages(msg.what);
					return;
				}
				break;
			case GO_LOGIN_Reg : 
				removeMessages(GO_HOME);
			default:
				break;
			}
			removeMessages(msg.what);
		}
	};
	private Bitmap bm = null;

	/**
	 * Finishes this screen after starting MainFragmentActivity, so back does not return to the
	 * cover; reached from GO_HOME and from the register text.
	 */
	private void goHome() {
		Intent intent = new Intent(FrontCoverActivity.this,
				MainFragmentActivity.class);
		FrontCoverActivity.this.startActivity(intent);
		FrontCoverActivity.this.finish();
	}
	private void goLogin(){
			Intent intent_login = new Intent(ctx, LoginActivity.class);
			intent_login.putExtra("from_where", FromContext.FrontCoverActivity);
			ctx.startActivity(intent_login);
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_front_cover);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		RL_BG = (RelativeLayout) findViewById(R.id.RL_BG);
		iv_login_bg_txt = (ImageView) findViewById(R.id.iv_login_bg_txt);
		ic_cover_top = (ImageView) findViewById(R.id.ic_cover_top);
		iv_shoufa_middle = (ImageView) findViewById(R.id.iv_shoufa_middle);
		iv_start_logo = (ImageView) findViewById(R.id.iv_start_logo);
		iv_shoufa_logo = (ImageView) findViewById(R.id.iv_shoufa_logo);
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_reg = (TextView) findViewById(R.id.tv_reg);
	}

	/**
	 * Services and device registration start before the layout branch. All of it sits in one try,
	 * so an exception at any step skips the rest but the three click listeners below are still
	 * attached.
	 */
	@Override
	protected void initEvents() {
		ctx = FrontCoverActivity.this;
		http_Post = new Http_Post(ctx);
		apItxtParams = new APItxtParams(ctx);
		loginAPI = new LoginAPI(ctx);
		//唱片机
		try {
			Intent i = new Intent(ctx, PlayerService.class);
			startService(i);
			initDevice();
			ChkFake();
			// The badge shows only for a first-publish build whose channel matches one of the
			// listed names; any other channel, or a build that is not first-publish, hides it. One
			// name is matched ignoring case, the rest exactly.
			if (BaseContext.isFirstPublish()) {
				String s = BaseContext.getChannel();
				if (s.equals("androidMarket") || s.equals("DGQ_jiuyi") || s.equals("DGQ_BAIDU")) {
					iv_shoufa_logo.setBackgroundResource(R.drawable.icon_baidu);
				} else if (s.equals("DGQ_lenovo")) {
					iv_shoufa_logo.setBackgroundResource(R.drawable.icon_lenovo);
				} else if (s.equals("DGQ_360")) {
					iv_shoufa_logo.setBackgroundResource(R.drawable.icon_360);
				} else if (s.equalsIgnoreCase("DGQ_YINGYONGBAO")) {
					iv_shoufa_logo.setBackgroundResource(R.drawable.icon_qqyingyongbao);
				} else if (s.equals("DGQ_huawei")) {
					iv_shoufa_logo.setBackgroundResource(R.drawable.icon_huawei);
				} else if (s.equals("DGQ_taobao")|| s.equals("DGQ_PP")) {
					iv_shoufa_logo.setBackgroundResource(R.drawable.icon_taobao);
				} else if (s.equals("DGQ_jinli")) {
					iv_shoufa_logo.setBackgroundResource(R.drawable.icon_jinli);
				}else if (s.equals("DGQ_MM")) {
					iv_shoufa_logo.setBackgroundResource(R.drawable.icon_mm);
				}else {
					iv_shoufa_logo.setVisibility(View.GONE);
				}
		} else {
				iv_shoufa_logo.setVisibility(View.GONE);
		}

			
			initGetui();
			startLoginService();
			MobclickAgent.setScenarioType(ctx, MobclickAgent.EScenarioType.E_UM_NORMAL);

			// Example: on a fresh install getValue returns the default true, the else branch
			// stores false, and every later launch takes the cover branch.
			isFirstIn = sp.getValue("isFirstIn", true);

			if (!isFirstIn) {
				mHandler.sendEmptyMessageDelayed(GO_HOME,
						SPLASH_DELAY_MILLIS_MAIN);
				int color =R.color.dgq_color_22b3e5;
				RL_BG.setBackgroundResource(color);
				iv_shoufa_middle.setVisibility(View.VISIBLE);
				bm = ImageUtil.readBitmap(ctx,
						R.drawable.ic_cover_middle);
				iv_shoufa_middle.setImageBitmap(bm);

				ic_cover_top.setVisibility(View.VISIBLE);
				bm = ImageUtil.readBitmap(ctx, R.drawable.ic_cover);
				ic_cover_top.setImageBitmap(bm);

				iv_start_logo.setVisibility(View.VISIBLE);
				bm = ImageUtil.readBitmap(ctx, R.drawable.ic_loadimg);
				iv_start_logo.setImageBitmap(bm);

				
				iv_login_bg_txt.setVisibility(View.GONE);
				
				tv_login.setVisibility(View.GONE);
				tv_reg.setVisibility(View.GONE);
				
			} else {
				// Stored at once, so the button screen appears on one launch only.
				sp.setValue("isFirstIn", false);
				bm = ImageUtil.readBitmap(ctx, R.drawable.login_bg);
				BitmapDrawable bd = new BitmapDrawable(context.getResources() ,bm);
				RL_BG.setBackgroundDrawable(bd);

				ic_cover_top.setVisibility(View.GONE);
				iv_shoufa_middle.setVisibility(View.GONE);
				iv_start_logo.setVisibility(View.GONE);

				iv_login_bg_txt.setVisibility(View.GONE);
				bm = ImageUtil.readBitmap(ctx, R.drawable.login_bg_txt);
				iv_login_bg_txt.setImageBitmap(bm);
				tv_login.setVisibility(View.VISIBLE);
				tv_login.setBackgroundResource(R.drawable.dgq_bg_login);
				tv_reg.setVisibility(View.VISIBLE);
				tv_reg.setBackgroundResource(R.drawable.dgq_bg_reg);
			}

			// Requested in both branches; goDGQ later reads the result through
			// getDeployInfo(true).
			BaseDeployAPI.getInstance().getBaseDeployFromServer();
		} catch (Exception e) {
			
		}

		tv_login.setOnClickListener(this);
		tv_reg.setOnClickListener(this);
		
		RL_BG.setOnClickListener(this);
	}

	/**
	 * Runs only while the sp flag isActive is not true. On status 0 the reply is saved through
	 * loginAPI and the shared user info is rebuilt; errors are ignored, so the request is sent
	 * again on later launches while the flag stays unset.
	 */
	private void initDevice() {
		boolean IsActive = sp.getValue("isActive", false);
		if (IsActive != true) {
			final String textJsonParam = apItxtParams.getTextParam10000();
			http_Post.doPost(textJsonParam, new HttpPostListener() {

				@Override
				public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
					if (status == 0) {
						loginAPI.SaveDeviceInfo(resultData);
						BaseApp.userBaseInfos.initUserInfo();
					}
				}

				@Override
				public void OnHttpError(int status, String resultMsg, Object resultData) {
				}
			});
		}
	}

	/**
	 * Shows a long warning toast and queues GO_FAKE after 3000 ms; the scheduled move to the main
	 * screen is not stopped by this.
	 */
	private void ChkFake() {
		isFake = BaseContext.isFake();
		if (isFake) {
			showLongToast("你所安装的是盗版软件，\n请到官方(www.official-site.example)下载正版保证数据安全。");
			Message msg = new Message();
			msg.what = GO_FAKE;
			mHandler.sendMessageDelayed(msg, 3000);
		}
	}

	private void startLoginService() {

		Intent intent = new Intent();
		intent.setClass(FrontCoverActivity.this, IMService.class);
		FrontCoverActivity.this.startService(intent);
	}

	private void initGetui() {
		PushManager.getInstance().initialize(ctx);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.dgq_null_act);
	}

	/**
	 * A background tap runs goDGQ and then always finishes, even on first launch when goDGQ does
	 * nothing; the login text opens LoginActivity and the register text opens the main screen
	 * through goHome.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RL_BG: {
			goDGQ();
			finish();
			break;
		}
		case R.id.tv_login : {
			goLogin();
			break;
		}
		case R.id.tv_reg : {
			goHome();
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Acts only after the first launch. It queues GO_LOGIN_Reg to cancel the pending GO_HOME, then
	 * opens WebviewActivity with title, URL and flag extras when the deploy info holds a non-empty
	 * frontcover_webview_url_dgq, and otherwise opens MainFragmentActivity.
	 */
	private void goDGQ() {
		if (!isFirstIn) {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(GO_LOGIN_Reg);
			}
			BaseDeployInfo deployInfo = BaseDeployAPI.getInstance()
					.getDeployInfo(true);
			String iv_url_1 = deployInfo.frontcover_webview_url_dgq;
			Intent intent = new Intent();
			if (iv_url_1 != null && !iv_url_1.equals("")) {
				intent.setClass(context, WebviewActivity.class);
				String webView_title = deployInfo.frontcover_webview_title_dgq;
				intent.putExtra("from_where",
						"FrontCoverActivity");
				intent.putExtra("webView_title", webView_title);
				intent.putExtra("loadurl", iv_url_1);
				intent.putExtra("is_first", false);
				intent.putExtra("from_promote", true);
			} else {
				intent.setClass(FrontCoverActivity.this,
						MainFragmentActivity.class);
			}
			startActivity(intent);
		}
	}
}
