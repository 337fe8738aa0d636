/*
 * Dialog-style activity that shows one medal from intent extras: icon, name and money reward, plus
 * a status label whose tap action depends on is_get. When is_get is 0, the tap posts a claim
 * request and, on success, opens AllMedalActivity with the medal details and closes. Any other
 * value makes the tap open ShareActivity for the medal. The cancel button only closes.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MedalAlertDailogActivity extends BaseActivity {

	private Button  btn_cancel;
	private ImageView iv_medal_icon_show;
	private TextView tv_medal_name;
	private int um_id;
    private String icon;
	private String medal_name;
	private int money;
	private String desc;
	private int experience;
	private TextView tv_medal_award;
	private TextView tv_medal_status;
	/**
	 * The label text treats only 1 as claimed, while the tap claims only on exactly 0, so a value
	 * such as 2 shows the unclaimed text but opens sharing.
	 */
	private int is_get=0;
	private HttpPostV2 httpPostV2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_medal_alert_show);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_cancel=(Button) findViewById(R.id.btn_cancel);
		iv_medal_icon_show=(ImageView) findViewById(R.id.iv_medal_icon_show);
		tv_medal_name=(TextView) findViewById(R.id.tv_medal_name);
		tv_medal_award=(TextView) findViewById(R.id.tv_medal_award);
		tv_medal_status=(TextView) findViewById(R.id.tv_medal_status);
	
	}

	@Override
	protected void initEvents() {
		httpPostV2 = new HttpPostV2(context);
		um_id=getIntent().getIntExtra("um_id", 0);
		medal_name=getIntent().getStringExtra("medal_name");
		icon=getIntent().getStringExtra("icon");
		money=getIntent().getIntExtra("money", 0);
		desc=getIntent().getStringExtra("desc");
		experience=getIntent().getIntExtra("experience", 0);
		is_get=getIntent().getIntExtra("is_get", 0);
		setGoodsImage(iv_medal_icon_show, icon);
		tv_medal_name.setText(medal_name);
		if(is_get==1){
			tv_medal_award.setText("奖励"+money+"工钱，领取成功！");
			tv_medal_status.setText("点我炫耀一下");
		}else{
			tv_medal_award.setText("奖励"+money+"工钱，快去领取吧~");
			tv_medal_status.setText("点我领取");
		}
		tv_medal_status.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(is_get==0){
					setGetMedal();
				}else{
					toShare();
				}
				
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	/**
	 * A null image view is skipped; loading and the first-display animation use the shared
	 * post-image options.
	 */
	private void setGoodsImage(ImageView imageView, String img) {
		if (imageView != null) {
			ImageLoader.getInstance().displayImage(img, imageView,ImageLoaderOptions.getPostImage().getOptions(),ImageLoaderOptions.getPostImage().getAnimateFirstListener());
		}
	}
	/**
	 * Sends the 1133 request for um_id behind a progress dialog. On status 0 it toasts the server
	 * message, opens AllMedalActivity with the current user's uid, the medal fields and from
	 * "task", then finishes. Other statuses and errors only toast the message, so the dialog stays
	 * open and the label can be tapped again.
	 */
	private void setGetMedal() {
		ApiRequest apiRequest=httpPostV2.apiParamsV2.getApiParam1133(um_id);
		apiRequest.setShowDialog(true);
		apiRequest.setDialogMsg("正在领取勋章...");
		httpPostV2.doPost(apiRequest, new HttpPostListener() {
			
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				switch (status) {
				case 0:
					showShortToast(resultMsg);
						Intent intent = new Intent(context,
								AllMedalActivity.class);
						intent.putExtra("uid", BaseApp.userBaseInfos.uid);
						intent.putExtra("um_id", um_id);
						intent.putExtra("medal_name", medal_name);
						intent.putExtra("icon", icon);
						intent.putExtra("experience", experience);
						intent.putExtra("money", money);
						intent.putExtra("from", "task");
						startActivity(intent);
						finish();
					break;
				default:
					showShortToast(resultMsg);
					
					break;
				}
			}
			
			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				showShortToast(resultMsg);
			}
		});
	}
		/**
		 * Sends the icon as image, the medal name as message, shareType 1 and from_where
		 * "MedalShowActivity" to ShareActivity; this dialog stays open underneath.
		 */
		private void toShare() {
			Intent intentshare = new Intent();
			intentshare.setClass(context, ShareActivity.class);
			intentshare.putExtra("from_where", "MedalShowActivity");
			intentshare.putExtra("image", icon);
			intentshare.putExtra("message", medal_name);
			intentshare.putExtra("shareType", 1);
			startActivity(intentshare);
		
			
		}
	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
	
}
