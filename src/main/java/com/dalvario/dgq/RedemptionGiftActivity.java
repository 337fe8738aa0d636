/*
 * Runs a gift-claim screen keyed by device ID. It makes sure a device ID exists, asks the server
 * whether the gift can be claimed, and lets the user claim it, share to QQ or WeChat, or join a QQ
 * group. initDevice is where every path without a device ID begins: when the isActive preference
 * is false it registers the device with a 10000 request, and then calls queryGift, which sets
 * canClick and the button's look from the server's answer. getGift posts its 10005 claim only
 * while canClick is true. Each share tap also posts a 10004 request naming the channel, without
 * waiting for the share result.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.LoginAPI;
import com.dalvario.dgq.tencent.QQ;
import com.dalvario.dgq.tencent.QQListener;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.wxapi.WXShare;

@SuppressLint("ResourceAsColor")
public class RedemptionGiftActivity extends BaseActivity implements View.OnClickListener{
	private ImageView iv_gift_getfix;
	private LinearLayout ll_gift_zone, ll_gift_weixin, ll_joinQQ;
	private TextView tv_gift_zone, tv_gift_weixin, tv_gift_getfix, tv_joinQQ; 
	private APItxtParams apItxtParams;
	/** 设备号 */
	private String deviceID = "";
	/** 是否可点击领取 */
	boolean canClick = false;
	/** 分享的内容url */
    String TargetUrl = "";
    String Share_TITLE = "上海示例电子";
    String SHARE_SUMMARY = "再也看不上其他男人了！就爱这样的痴情男！你的大腿在哪里？让姐抱抱！姐来保护你！";
	private Http_Post http_Post;
	private LoginAPI loginAPI;
	private Context ctx;
	private Activity activity;
	private QQ qq;
	private WXShare wxShare;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws; the flags make
		// the window full screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dgq_redemption_gift);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		iv_gift_getfix=(ImageView) findViewById(R.id.iv_gift_getfix);
		ll_gift_zone=(LinearLayout) findViewById(R.id.ll_gift_zone);
		tv_gift_zone=(TextView)findViewById(R.id.tv_gift_zone);
		ll_gift_weixin=(LinearLayout) findViewById(R.id.ll_gift_weixin);
		tv_gift_weixin=(TextView)findViewById(R.id.tv_gift_weixin);
		tv_gift_getfix=(TextView)findViewById(R.id.tv_gift_getfix);
		tv_joinQQ=(TextView)findViewById(R.id.tv_joinQQ);
		ll_joinQQ=(LinearLayout)findViewById(R.id.ll_joinQQ);
	} 

	@Override
	protected void initEvents() {
		ctx = this;
		activity = this;
		qq = new QQ(this, activity);
		wxShare = new WXShare(ctx);
		http_Post = new Http_Post(ctx);
		apItxtParams = new APItxtParams(ctx);
		// Stores true under the "getGift" preference key each time the screen sets up its events.
		sp.setValue("getGift", true);
		// Starts from the cached device ID; every claim and share path checks its length before
		// posting.
		deviceID = BaseApp.userBaseInfos.deviceID;
		loginAPI=new LoginAPI(ctx);
		
		ll_gift_zone.setOnClickListener(this);
		ll_gift_weixin.setOnClickListener(this);
		tv_gift_getfix.setOnClickListener(this);
		iv_gift_getfix.setOnClickListener(this);
		tv_joinQQ.setOnClickListener(this);
		ll_joinQQ.setOnClickListener(this);
		// Resolves the device ID and the claim state as soon as the screen opens.
		initDevice();
	}

	@Override
	public void onClick(View v) {
		String txtdataString;
		// The share URL is recomputed on every click, before the switch, including taps that do
		// not share.
		TargetUrl = qq.getShareURL(3, null);
		switch (v.getId()) {
		case R.id.iv_gift_getfix:
			getGift();
			break;
		case R.id.tv_gift_getfix:
			getGift();
			break;
		case R.id.ll_gift_zone:
			// Without a device ID, the tap only starts device registration, so the user must tap
			// again to share.
			if(deviceID.length() == 0){
				initDevice();
				break;
			}
			String df_url ="http://api.sharehost.example/Public/images/thread/14700004.png";
			qq.Share_to_QQ(activity, TargetUrl, Share_TITLE, SHARE_SUMMARY, df_url, new QQListener() {
				@Override
				public void onQQResult(int stauts, String resultMsg, Bundle userInfo, Bitmap userImage) {
					if(stauts == 0){
						tv_gift_zone.setText("已分享");
						tv_gift_zone.setBackgroundColor(getResources().getColor(R.color.dgq_bg_gray));
					}
					showShortToast(resultMsg);
				}
			});
			// The 10004 report is posted right after the QQ share starts, without waiting for its
			// result, and both callbacks ignore the reply.
			txtdataString = apItxtParams.getTextParam10004(deviceID, "qq");
			http_Post.doPost(txtdataString, new HttpPostListener() {
				@Override
				public void OnHttpExecResult(int type, String resultMsg, Object resultData) {}
				@Override
				public void OnHttpError(int type, String resultMsg, Object resultData) {}
			});
			break;
		case R.id.ll_gift_weixin:
			if(deviceID.length() == 0){
				initDevice();
				break;
			}
			// The WeChat share gets a bitmap drawn from a local drawable, while the QQ share uses
			// an image URL.
			Bitmap df_bit=ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.dafeng_wx));
			wxShare.wx_share_url_object(true, TargetUrl, Share_TITLE,SHARE_SUMMARY,df_bit, new WXShare.WXListener() {
				@Override
				public void OnWXResult(int stauts, String resultMsg) {
					if(stauts == 0){
						tv_gift_weixin.setText("已分享");
						tv_gift_weixin.setBackgroundColor(getResources().getColor(R.color.dgq_bg_gray));
					}
					showShortToast(resultMsg);
				}
			});
			// Same report as in the QQ branch, with the channel "wx".
			txtdataString = apItxtParams.getTextParam10004(deviceID, "wx");
			http_Post.doPost(txtdataString, new HttpPostListener() {
				@Override
				public void OnHttpExecResult(int type, String resultMsg, Object resultData) {}
				@Override
				public void OnHttpError(int type, String resultMsg, Object resultData) {}
			});
			break;
		case R.id.ll_joinQQ:
			// Only the layout row is handled here; a tap on tv_joinQQ reaches default and does
			// nothing.
			qq.joinQQGroup(BaseConst.DALVARIO_QQ_QUN_ANDROID_KEY_3);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取礼包
	 */
	private void getGift(){
		// A missing device ID turns the tap into a registration attempt, which ends in queryGift
		// and may enable claiming.
		if(deviceID.length() == 0){
			initDevice();
			return;
		}
		// Only queryGift sets canClick: true for reply type 0 and false for type 1.
		if(!canClick){
			return;
		}
		String txtdataString = apItxtParams.getTextParam10005(deviceID);
		http_Post.doPost(txtdataString,true,"提交中...", new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int type, String resultMsg, Object resultData) {
				// On success the button turns gray; for every reply type, the server message
				// becomes the button text and is shown as a toast.
				if(type == 0){
					iv_gift_getfix.setImageDrawable(getResources().getDrawable(R.drawable.share_gray));
					tv_gift_getfix.setTextColor(Color.parseColor("#ffffff"));
				}
				tv_gift_getfix.setText(resultMsg);
				showShortToast(resultMsg);
			}			
			@Override
			public void OnHttpError(int type, String resultMsg, Object resultData) {}
		});
	}
	
	/**
	 * 查询是否可以领取礼包
	 */
	private void queryGift(){
		String txtdataString = apItxtParams.getTextParam10006(deviceID);
		http_Post.doPost(txtdataString,true,"加载中...", new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int type, String resultMsg, Object resultData) {
				// Type 0 means the gift can be claimed and type 1 that it was already claimed; any
				// other type leaves the button and canClick unchanged.
				switch (type) {
				case 0:										
					iv_gift_getfix.setImageDrawable(getResources().getDrawable(R.drawable.share_red));
					tv_gift_getfix.setTextColor(Color.parseColor("#ffffff"));
					tv_gift_getfix.setText("领饮料");
					canClick = true;
					break;
				case 1:
					iv_gift_getfix.setImageDrawable(getResources().getDrawable(R.drawable.share_gray));
					tv_gift_getfix.setTextColor(Color.parseColor("#ffffff"));
					tv_gift_getfix.setText("您已经领取过");
					canClick = false;
					break;
				default:
					break;
				}
			}			
			@Override
			public void OnHttpError(int type, String resultMsg, Object resultData) {
				showShortToast(resultMsg);	
			}
		});
	}
	/**
	 * 设备号初始化
	 */
	private void initDevice(){
		// When isActive is false, the device is registered first and queryGift runs only after a
		// type 0 reply; otherwise the query runs at once with the current deviceID.
		if(!sp.getValue("isActive", false)){
			String textJsonParam=apItxtParams.getTextParam10000();
			http_Post.doPost(textJsonParam, new HttpPostListener() {
				public void OnHttpExecResult(int type,String resultMsg,Object resultData) {
					if(type==0){
					// Saving the device info and re-reading the user info must come before
					// deviceID is read, because queryGift then sends that value.
					loginAPI.SaveDeviceInfo(resultData);
					BaseApp.userBaseInfos.initUserInfo();
					deviceID = BaseApp.userBaseInfos.deviceID;
					queryGift();
					}
				}
				public void OnHttpError(int type,String resultMsg, Object object) {
					// A failed registration leaves deviceID unchanged and shows the error on the
					// claim button and in a long toast.
					tv_gift_getfix.setText("请重试,"+resultMsg);
					showLongToast(resultMsg);
				}
			});
		}
		else{
			 queryGift();
		}
	}
	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base teardown.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
