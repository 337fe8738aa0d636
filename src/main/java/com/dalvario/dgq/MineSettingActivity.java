/*
 * Settings screen. It shows or hides rows by login state, build flags, channel and deploy info,
 * and routes every row tap through a single onClick switch. initEvents creates the DAOs, the
 * dialog, the QQ helper and the HTTP helpers, then starts a silent version check that toggles a
 * red dot. onResume reloads the user's mobile number on every return, masks it for display and
 * sets isBund. onClick later reads isBund to build the intent for BundPhoneActivity. Logging out
 * runs behind a confirmation dialog. It clears uid-scoped chat and friend data, logs the user out,
 * broadcasts "sendLogout", revokes QQ authorisation and closes the screen.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.dao.ChatDao;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.RecordNumberDao;
import com.dalvario.dgq.dao.impl.ChatDaoI;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.dao.impl.RecordNumberDaoI;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.BaseDeployAPI;
import com.dalvario.dgq.tencent.QQ;
import com.dalvario.dgq.util.DataCleanManager;
import com.dalvario.dgq.widget.CAlterDialog;

import java.io.File;

@SuppressLint("SdCardPath")
/**
 * 设置页面
 *
 */
public class MineSettingActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener
{
	private Button btn_back;
	private TextView tv_back;
	private RelativeLayout rl_setmain_token, rl_setmain_nearby, rl_setmain_delete, rl_setmain_socre, rl_setmain_version, rl_setmain_cancle,rl_setmain_agrement,rl_setmain_qq;
	private Context context;
	private TextView tv_setmain_versionmes;
	private TextView tv_setmain_size;
	private Http_Post http_Post;
	/**
	 * Used only to send the local "sendLogout" broadcast during logout.
	 */
	LocalBroadcastManager localBroadcastManager;
	private APItxtParams apItxtParams;
	private RecordNumberDao recordNumberDao;
	private FriendDao friendDao;
	private ChatDao chatDao;
	CAlterDialog alterDialog;
	Activity activity;
	QQ qq;
	/**
	 * True while a mobile number is bound. onResume sets it from the stored number, and onClick
	 * flips it while building the bind or unbind intent.
	 */
	boolean isBund;
	private RelativeLayout rl_seteditoria_banding;
	private TextView tv_seteditoria_haoma;
	private TextView tv_seteditoria_banding;
	private ImageView banding_phone_enter;
	private TextView tv_seteditoria_phone;

	private RelativeLayout rl_top;
	private LinearLayout LL_CHANNEL;
	private TextView tv_CHANNEL;
	/**
	 * Mirrors BaseContext.isJJB(). When it is true, the logout row stays hidden.
	 */
	boolean isShow = false;
	/**
	 * Raw mobile number read in onResume. It is passed to BundPhoneActivity only on the unbind
	 * path.
	 */
	String number;
	private ImageView iv_hong_dian;
	private LinearLayout ll_setmain_socre;
	private LinearLayout ll_info_manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_setting);
		initViews();
		initEvents();
	}
	
	@Override
	protected void initViews()
	{
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		ll_setmain_socre = (LinearLayout) findViewById(R.id.ll_setmain_socre);
		rl_setmain_token = (RelativeLayout) findViewById(R.id.rl_setmain_token);
		rl_setmain_nearby = (RelativeLayout) findViewById(R.id.rl_setmain_nearby);
		rl_setmain_agrement = (RelativeLayout) findViewById(R.id.rl_setmain_agrement);
		rl_setmain_delete = (RelativeLayout) findViewById(R.id.rl_setmain_delete);
		rl_setmain_socre = (RelativeLayout) findViewById(R.id.rl_setmain_socre);
		rl_setmain_version = (RelativeLayout) findViewById(R.id.rl_setmain_version);
		rl_setmain_cancle = (RelativeLayout) findViewById(R.id.rl_setmain_cancle);
		rl_setmain_qq = (RelativeLayout) findViewById(R.id.rl_setmain_qq);
		LL_CHANNEL = (LinearLayout) findViewById(R.id.LL_CHANNEL);
		tv_CHANNEL = (TextView) findViewById(R.id.tv_CHANNEL);
		tv_setmain_versionmes = (TextView) findViewById(R.id.tv_setmain_versionmes);
		tv_setmain_size = (TextView) findViewById(R.id.tv_setmain_size);
		tv_setmain_versionmes.setText(BaseContext.getVersionName());
		/*****************************
		 * 绑定手机号
		 * **************************
		 */
		rl_seteditoria_banding = (RelativeLayout) findViewById(R.id.rl_seteditoria_banding);
		tv_seteditoria_haoma = (TextView) findViewById(R.id.tv_seteditoria_haoma);
		tv_seteditoria_banding = (TextView) findViewById(R.id.tv_seteditoria_banding);
		banding_phone_enter = (ImageView) findViewById(R.id.banding_phone_enter);
		tv_seteditoria_phone = (TextView) findViewById(R.id.tv_seteditoria_phone);
		iv_hong_dian = (ImageView) findViewById(R.id.iv_hong_dian);
		
		ll_info_manager = (LinearLayout) findViewById(R.id.ll_info_manager);
		// Checked once at creation, so logging in or out while this screen is open does not change
		// the block's visibility.
		if(BaseApp.userBaseInfos.isLogin){
			ll_info_manager.setVisibility(View.VISIBLE);
		}else{
			ll_info_manager.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void initEvents()
	{
		tv_back.setText("设置");
		context = this;
		activity = this;
		chatDao = new ChatDaoI(context);
		friendDao = new FriendDaoI(context);
		recordNumberDao = new RecordNumberDaoI(context);
		alterDialog = new CAlterDialog(context);
		// QQ gets the application context for long-lived use and the activity for anything that
		// needs a foreground screen.
		Context ctxContext = context.getApplicationContext();
		qq = new QQ(ctxContext, activity);
		isBund = false;
		// 实例化变量
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		localBroadcastManager = LocalBroadcastManager.getInstance(context);
		isShowMineSetting();
		tv_CHANNEL.setText(BaseContext.getChannel());
		// When isJJB is true the version row is hidden, so neither the version check dialog nor
		// the red dot can be reached from it.
		if (BaseContext.isJJB())
		{
			rl_setmain_version.setVisibility(View.GONE);
		}
		// On the "xiaomi" channel the store-rating row is hidden. It is shown for every other
		// channel.
		if (BaseContext.getChannel().equals("xiaomi")){
			rl_setmain_socre.setVisibility(View.GONE);
		}else {
			rl_setmain_socre.setVisibility(View.VISIBLE);
		}
		// Silent check: it shows no progress and only toggles iv_hong_dian, the red dot on the
		// version row.
		getIsVersion();
		BaseDeployInfo deployInfo = BaseDeployAPI.getInstance().getDeployInfo(true);
		// A dgq_fivestar_key of 0 shows the rating block and any other value hides it. This runs
		// after the channel check, which handles only the inner row.
		if (deployInfo.dgq_fivestar_key == 0){
			ll_setmain_socre.setVisibility(View.VISIBLE);
		}else {
			ll_setmain_socre.setVisibility(View.GONE);
		}
		// 绑定事件
		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		rl_setmain_token.setOnClickListener(this);
		rl_setmain_nearby.setOnClickListener(this);
		rl_setmain_agrement.setOnClickListener(this);
		rl_setmain_delete.setOnClickListener(this);
		rl_setmain_socre.setOnClickListener(this);
		rl_setmain_version.setOnClickListener(this);
		rl_setmain_cancle.setOnClickListener(this);
		rl_setmain_qq.setOnClickListener(this);
		// Long-pressing the top bar is the only way to reveal the channel text.
		rl_top.setOnLongClickListener(this);
		tv_seteditoria_banding.setOnClickListener(this);
		rl_seteditoria_banding.setOnClickListener(this);
	}
	
	private void isShowMineSetting()
	{
		isShow = BaseContext.isJJB();
		if (!isShow && BaseApp.userBaseInfos.isLogin)
		{
			rl_setmain_cancle.setVisibility(View.VISIBLE);
		}
		else
		{
			rl_setmain_cancle.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onClick(View v)
	{
		// A single Intent is created per click but filled only by the branches that set a target
		// class.
		Intent intent = new Intent();
		switch (v.getId())
		{
			case R.id.btn_back:
			case R.id.tv_back:
				// 后退
				finish();
				break;
			
			case R.id.rl_setmain_token:
				intent.setClass(MineSettingActivity.this, SetMessageActivity.class);
				startActivity(intent);
				
				break;
			
			case R.id.rl_setmain_nearby:
				// 清除聊天记录
				startActivity(ChatManageActivity.class);
				break;
			case R.id.rl_seteditoria_banding:
			case R.id.tv_seteditoria_banding:
				intent.setClass(context, BundPhoneActivity.class);
				// The extra sent is the opposite of the current state. With a bound number isBund
				// is true, so the number is attached and "isBund" is sent as false. With no
				// number, "isBund" is sent as true. onResume resets the flag from the stored
				// number when this screen returns.
				if (isBund)
				{
					intent.putExtra("number", number);
					isBund = false;
				}
				else
				{
					isBund = true;
				}
				intent.putExtra("isBund", isBund);
				startActivity(intent);
				break;
			
			case R.id.rl_setmain_socre:
				// 去应用市场评分
				getScore();
				
				break;
			
			case R.id.rl_setmain_delete:
				// 清除下载图片
				File file = new File("/sdcard/Android/data/com.dalvario.dgq/cache/uil-images");
				DataCleanManager.deleteFilesByDirectory(file, MineSettingActivity.this, false);
				break;
			
			case R.id.rl_setmain_version:
				// 版本升级
				iv_hong_dian.setVisibility(View.GONE);
				getVersion();
				break;
			
			case R.id.rl_setmain_qq:
				// 加入QQ群
				qq.joinQQGroup(BaseConst.DALVARIO_QQ_QUN_ANDROID_KEY_3);
				
				break;
			
			case R.id.rl_setmain_cancle:
				dialog();
				break;
			default:
				break;
		}
	}
	
	private void getScore()
	{
		// Opens the store listing for this app's own package. FLAG_ACTIVITY_NEW_TASK starts the
		// store in its own task.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	@Override
	protected void onResume()
	{
		// A value of "0" means no number is bound. Numbers longer than 8 characters have
		// characters 3 to 6 masked, so "13812345678" becomes "138****5678". Shorter numbers, and
		// "0", are shown as "0".
		number = BaseApp.userBaseInfos.mobile;
		String newnumber = "0";
		if (!number.equals("0") && number.length() > 8) {
			// 隐藏中间四位
			newnumber = number.substring(0, 3) + "****" + number.substring(7);
		}
		//用户类型, 0:普通用户,1:企业用户,2:线索用户
		if(BaseApp.userBaseInfos.user_type == 1){
			// Enterprise accounts get a read-only row: it cannot be clicked, the arrow is hidden
			// and the masked number is shown in tv_seteditoria_phone.
			rl_seteditoria_banding.setClickable(false);
			banding_phone_enter.setVisibility(View.GONE);
			tv_seteditoria_phone.setVisibility(View.VISIBLE);
			tv_seteditoria_banding.setVisibility(View.GONE);
			tv_seteditoria_phone.setText(newnumber);
		}else{
			banding_phone_enter.setVisibility(View.VISIBLE);
			tv_seteditoria_phone.setVisibility(View.GONE);
			tv_seteditoria_banding.setVisibility(View.VISIBLE);
			// For other account types the row stays clickable. The bound state, and with it
			// isBund, depends only on whether the number is "0".
			if (!number.equals("0")) {
				tv_seteditoria_haoma.setVisibility(View.VISIBLE);
				tv_seteditoria_haoma.setText(newnumber);
				tv_seteditoria_banding.setText("解除绑定");
				isBund = true;
			}else {
				tv_seteditoria_haoma.setVisibility(View.GONE);
				tv_seteditoria_banding.setText("点击绑定");
				isBund = false;
			}
		}
		super.onResume();
	}
	
	private void getIsVersion()
	{
		String textJsonParam = apItxtParams.getTextParam10001();
		http_Post.doPost(textJsonParam, new HttpPostListener()
		{
			@Override
			public void OnHttpExecResult(int upgradeCode, String result, Object oResult)
			{
				// Either 100 or 200 shows the red dot, and any other code hides it.
				if (upgradeCode == 100 || upgradeCode == 200)
				{
					iv_hong_dian.setVisibility(View.VISIBLE);
				}else{
					iv_hong_dian.setVisibility(View.GONE);
				}
			}
			
			// An error leaves the dot in its current state.
			@Override
			public void OnHttpError(int errorCode, String result, Object oResult)
			{
			
			}
		});
	}
	
	private void getVersion()
	{
		String textJsonParam = apItxtParams.getTextParam10001();
		// Same request as getIsVersion, but shown with a progress message, and its result drives
		// navigation instead of the dot.
		http_Post.doPost(textJsonParam, true, "正在检查新版本...", new HttpPostListener()
		{
			@Override
			public void OnHttpExecResult(int upgradeCode, String result, Object oResult)
			{
				if (upgradeCode == 100 || upgradeCode == 200)
				{
					Intent intent = new Intent();
					intent.putExtra("upgradeCode", upgradeCode);
					// New_Rev receives both the code and the parsed result as text.
					intent.putExtra("result", oResult.toString());
					intent.setClass(context, New_Rev.class);
					startActivity(intent);
				}
				else
				{
					// For any other code, including an up-to-date reply, the server's result text
					// is shown in a top dialog.
					showTopDialog(result);
				}
			}
			
			@Override
			public void OnHttpError(int errorCode, String result, Object oResult)
			{
				showTopDialog(result);
			}
		});
	}
	
	
	/**
	 * @Title: dialog
	 * @Description: 显示信息框
	 */
	private void dialog()
	{
		alterDialog.showAlterDialog("累了就休息一会吧，记得回来哦", new CAlterDialog.AlterListener()
		{
			@Override
			public void onAlterResult(int alterResult)
			{
				// Only result 0 runs the logout sequence. Every other value just dismisses the
				// dialog.
				switch (alterResult)
				{
					case 0:
						// These run while userBaseInfos still holds the current uid, ahead of
						// Logout().
						chatDao.clearZeroUid(BaseApp.userBaseInfos.uid);
						friendDao.clearZeroUidEmptyNickname(BaseApp.userBaseInfos.uid);
						BaseApp.userBaseInfos.Logout();
						sp.setValue("postnumber_frist", false);
						outIMLogin();
						outQQ();
						MineSettingActivity.this.finish();
						break;
					
					default:
						break;
				}
			}
		});
	}
	
	/**
	 * @Title: outIMLogin
	 * @Description: 退出通讯登录
	 */
	private void outIMLogin()
	{
		// Sent through LocalBroadcastManager, so only receivers registered in this process with
		// the same manager get it.
		Intent intent = new Intent("sendLogout");
		localBroadcastManager.sendBroadcast(intent);
	}
	
	/**
	 * @Title: outQQ
	 * @Description: 退出QQ的授权
	 */
	private void outQQ()
	{
		qq.QQOut();
	}
	
	@Override
	public boolean onLongClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_top:
			{
				// The channel label stays visible until the activity is recreated. Nothing hides
				// it again.
				LL_CHANNEL.setVisibility(View.VISIBLE);
				
				break;
			}
			
			default:
				break;
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}
	@Override
    protected void onDestroy() {
    	// Replaces the settings layout with dgq_null_act before the base class teardown.
    	setContentView(R.layout.dgq_null_act);
    	super.onDestroy();
    }
}
