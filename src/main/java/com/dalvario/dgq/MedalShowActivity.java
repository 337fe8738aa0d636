/*
 * Shows one medal at a time from the medal list cached in the app under "allmedal", and lets the
 * user step left and right through it, claim a medal that is ready or share one already claimed.
 * initEvents reads position, medal_type and uid from the intent, loads the list, then calls
 * refreshUi, which redraws the arrows, texts, status area and icon for the current position. The
 * status label depends on medal_type, itemData.is_get and whether uid is the logged-in user, and
 * onClick tests the same conditions so the tap action matches the label. A successful claim in
 * setGetMedal switches medal_type to 1 and records the medal in claimedMedals, so paging back to
 * it still shows the share state.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.MedalData;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MedalShowActivity extends BaseActivity implements View.OnClickListener{

	private HttpPostV2 httpPostV2;
	private TextView tv_medal_describe;
	private TextView tv_medal_name;
	private TextView tv_medal_condition;
	private LinearLayout ll_medal_status;
	private TextView tv_medal_status;
	private Button btn_medal_toleft,btn_medal_toright,btn_cancel;
	/**
	 * 0 selects the claim or not-yet states for the viewer's own medals and 1 the share state; it
	 * starts from the intent and is recomputed on every page step.
	 */
	private int medal_type;
	/**
	 * Index into medalDatas of the medal on screen; refreshUi range-checks it before reading the
	 * list.
	 */
	private int position;
	private List<MedalData> medalDatas;
	/**
	 * Set only by refreshUi when position is in range; the click handlers, setGetMedal and toShare
	 * read it, so it stays null if the list is empty.
	 */
	private MedalData itemData;
	/**
	 * Holds objects taken from medalDatas, so contains() finds the same element again when the
	 * user pages back to it.
	 */
	private List<MedalData> claimedMedals = new ArrayList<MedalData>();
	private ImageView iv_medal_icon_show,medal_get_ok;
	/**
	 * Owner of the medals shown; comparing it with the logged-in uid chooses between the own-medal
	 * and other-user layouts.
	 */
	private int uid;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_medal_one_show);
		initViews();
		initEvents();
		setIsShowAnimation(false);
	}

	@Override
	protected void initViews() {
		btn_medal_toleft = (Button) findViewById(R.id.btn_medal_toleft);
		iv_medal_icon_show = (ImageView) findViewById(R.id.iv_medal_icon_show);
		btn_medal_toright = (Button) findViewById(R.id.btn_medal_toright);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		tv_medal_name = (TextView) findViewById(R.id.tv_medal_name);
		tv_medal_describe = (TextView) findViewById(R.id.tv_medal_describe);
		tv_medal_condition = (TextView) findViewById(R.id.tv_medal_condition);
		ll_medal_status = (LinearLayout) findViewById(R.id.ll_medal_status);
		tv_medal_status = (TextView) findViewById(R.id.tv_medal_status);
		medal_get_ok = (ImageView) findViewById(R.id.medal_get_ok);

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initEvents() {
		httpPostV2 = new HttpPostV2(context);
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		medal_type = intent.getIntExtra("medal_type",0);
		uid = intent.getIntExtra("uid", 0);
		// Starts as an empty list so refreshUi can still run when the cache returns null; its
		// range check then skips the content.
		medalDatas = new ArrayList<MedalData>();
		Object obj = baseApp.getDataTable("allmedal", true);
		if (obj != null) {
			medalDatas = (ArrayList<MedalData>) obj;
		}
		refreshUi(position);
		btn_cancel.setOnClickListener(this);
		btn_medal_toleft.setOnClickListener(this);
		btn_medal_toright.setOnClickListener(this);
		ll_medal_status.setOnClickListener(this);
		tv_medal_status.setOnClickListener(this);
	}
	
	/**
	 * Arrow backgrounds switch to the "last" drawables at the ends, e.g. with 3 medals and
	 * position 2 the left arrow is normal and the right one is "last".
	 */
	private void refreshUi(int position) {
		if (position == 0) {
			btn_medal_toleft.setBackgroundResource(R.drawable.medal_left_last);
		} else {
			btn_medal_toleft.setBackgroundResource(R.drawable.medal_left);
		}
		if (position == medalDatas.size() - 1) {
			btn_medal_toright.setBackgroundResource(R.drawable.medal_right_last);
		} else {
			btn_medal_toright.setBackgroundResource(R.drawable.medal_right);
		}
		if((position >= 0) && medalDatas.size() > position){
			itemData = medalDatas.get(position);
			tv_medal_name.setText(itemData.medal_name);
			tv_medal_describe.setText(itemData.desc);
			//判断自己和他人勋章
			if (uid == BaseApp.userBaseInfos.uid) {
				//自己
				ll_medal_status.setVisibility(View.VISIBLE);
				// These visible defaults stay in place when none of the three branches below
				// matches, for instance when medal_type is 0 and is_get is neither 0 nor 1.
				tv_medal_condition.setVisibility(View.VISIBLE);
				medal_get_ok.setVisibility(View.GONE);
				// is_get 1 means the claim condition is met, so the status reads as a tap-to-claim
				// button; is_get 0 shows the remind text and a grey, inactive label.
				if (medal_type == 0 && itemData.is_get == 1) {
					//个人勋章
					tv_medal_condition.setVisibility(View.GONE);
					ll_medal_status.setBackgroundResource(R.drawable.dgq_bg_find_topic);
					tv_medal_status.setTextColor(getResources().getColor(R.color.dgq_color_ff9f00));
					tv_medal_status.setText("点击立即领取");
				}else if (medal_type == 0 && itemData.is_get == 0) {
					//个人勋章
					tv_medal_condition.setVisibility(View.VISIBLE);
					tv_medal_condition.setText(itemData.remind);
					ll_medal_status.setBackgroundResource(R.drawable.dgq_bg_btn_medal_get);
					tv_medal_status.setTextColor(getResources().getColor(R.color.dgq_color_a1a1a1));
					tv_medal_status.setText("尚未达到领取条件");
				}else if (medal_type == 1) {
					//特殊说明勋章
					medal_get_ok.setVisibility(View.VISIBLE);
					tv_medal_condition.setVisibility(View.GONE);
					ll_medal_status.setBackgroundResource(R.drawable.dgq_bg_find_topic);
					tv_medal_status.setTextColor(getResources().getColor(R.color.dgq_color_ff9f00));
					tv_medal_status.setText("炫耀一下");
				}
			}else{
				//他人
				if (medal_type == 0) {
					//个人勋章
					medal_get_ok.setVisibility(View.GONE);
				}else {
					//个人勋章
					medal_get_ok.setVisibility(View.VISIBLE);
				}
				// Another user's medals show no status area and no condition, so no claim or share
				// action can be reached from the status area.
				ll_medal_status.setVisibility(View.GONE);
				tv_medal_condition.setVisibility(View.GONE);
			}
			// Loaded for every in-range position, whichever branch above ran.
			setGoodsImage(iv_medal_icon_show,itemData.icon);
		}
	}
	
	/**
	 * 设置封面图
	 */
	private void setGoodsImage(ImageView mIvGoodsImage, String mGoodsImageUrl) {
		if (mIvGoodsImage!=null) {
			ImageLoader.getInstance().displayImage(mGoodsImageUrl,
					mIvGoodsImage,
					ImageLoaderOptions.getPostImage().getOptions(),
					ImageLoaderOptions.getPostImage().getAnimateFirstListener());
		}
	}
	
	//立即领取
	private void setGetMedal(){
		// The request is keyed by the shown medal's um_id, and a progress dialog with the message
		// below shows while it runs.
		ApiRequest apiRequest = httpPostV2.apiParamsV2.getApiParam1133(itemData.um_id);
		apiRequest.setShowDialog(true);
		apiRequest.setDialogMsg("正在领取勋章...");
		httpPostV2.doPost(apiRequest, new HttpPostListener(){

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				// Status 0 is success; any other status only shows the server's message and leaves
				// the screen unchanged.
				switch (status) {
				case 0:
					showShortToast(resultMsg);
					// After a successful claim, medal_type becomes 1 so the redraw shows the share
					// state. The claimed medal is remembered so it keeps that state after navigating.
					medal_type = 1;
					claimedMedals.add(itemData);
					refreshUi(position);
					// Stores an is_get flag of 1 in shared preferences after a successful claim.
					sp.setValue("is_get", 1);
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
			}});
	}
	
	/**
	 * 炫耀一下跳转分享
	 */
	private void toShare(){
		// Sends the medal's icon URL and name to ShareActivity, tagged with this screen's name and
		// shareType 1.
		Intent intentshare = new Intent();
		intentshare.setClass(context,ShareActivity.class);
		intentshare.putExtra("from_where", "MedalShowActivity");
		intentshare.putExtra("image",itemData.icon);
		intentshare.putExtra("message",itemData.medal_name);
		intentshare.putExtra("shareType",1);
		startActivity(intentshare);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.tv_medal_status:
		case R.id.ll_medal_status:
			// Same conditions as the labels in refreshUi, so a tap on "尚未达到领取条件" (is_get 0) does
			// nothing.
			if (medal_type == 0 && itemData.is_get == 1) {
				//个人勋章立即领取
				setGetMedal();
			}else if (medal_type == 1) {
				//特殊勋章炫耀一下
				toShare();			
			}
			break;
		case R.id.btn_medal_toleft:
			// Stepping stops at index 0 here and at size - 1 on the right, so position never
			// leaves the list.
			if (position > 0) {
				position--;
				// medal_type is reread from the intent because a claim may have changed it for the
				// previous medal; a medal claimed on this screen keeps type 1.
				medal_type = claimedMedals.contains(medalDatas.get(position)) ? 1 : getIntent().getIntExtra("medal_type",0);
				refreshUi(position);
			}
			break;
		case R.id.btn_medal_toright:
			if (position < medalDatas.size() - 1) {
				position++;
				medal_type = claimedMedals.contains(medalDatas.get(position)) ? 1 : getIntent().getIntExtra("medal_type",0);
				refreshUi(position);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Replaces the medal layout before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
