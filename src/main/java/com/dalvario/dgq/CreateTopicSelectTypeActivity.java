/*
 * Drives a form for creating a channel: on start it loads the list of topic groups (possibly from
 * cache) and starts location lookup, then the user picks a group in a dialog activity, optionally
 * picks another icon, types a 10 to 100 character description and submits. The fields topic_id and
 * image_id carry the chosen group and icon into the create request. A local image path saved under
 * "topicimage" in sp is read on resume and, if present, is uploaded instead. The field position is
 * -1 until a group is chosen and indexes both topicgroup_list and topictypename, which doRefreshUI
 * keeps aligned.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvario.dgq.baidu.lbs.BaiduLBS;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicGroup;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.MallAPI;
import com.dalvario.dgq.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateTopicSelectTypeActivity extends BaseActivity implements View.OnClickListener{
	private Button btn_back;
	private TextView tv_back,tv_topic_type;
	private RelativeLayout rl_topic_type;
	private FrameLayout fl_cretate_topic_icon;
	private ImageView iv_cretate_topic_icon,iv_bg_topic_icon;
	private TextView btn_topic_create_start;
	/**
	 * Index of the chosen group; -1 means none yet, and onClick blocks icon selection and
	 * submission while it stays -1.
	 */
	private int position=-1;
	private String lat = "",lng = "",myCity = "";
	private BaiduLBS baiduLBS;
	private boolean baiduMapOK = false;
	private BaiduLBS.LBSListener lbsListener;
	private TextView tv_topic;
	private ScrollView ll_topic_desc;
	private EditText et_topic_desc;
	/**
	 * outImage is the path of the scaled custom image, or empty when there is none; addTopic uses
	 * its length to decide whether to upload a file.
	 */
	private String title,outImage;
	private TextView tv_desc_now_count,tv_topic_type_warn;
	private List<String> topictypename;
	private HttpPostV2 httpPostV2;
	private MallAPI mallAPI;
	private int topic_id,image_id,icon_position;
	private List<TopicGroup> topicgroup_list;
	private String icon;
	boolean isCustom = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_create_topic_select_type);
		initViews();
		initEvents();
	}
	
	@Override
	protected void onResume() {
		// Reread on every resume, so a custom image saved while another screen was open appears
		// when the user returns here.
		String topicImage = sp.getValue("topicimage", "");
		if(!topicImage.equals("")){
			Bitmap bm = ImageUtil.getLoacalBitmap(topicImage);
			// The local bitmap is scaled to 200 by 200 before it is saved again and shown, so the
			// uploaded file is that scaled copy.
			Bitmap bitmap = ImageUtil.zoomImg(bm, 200, 200);
			outImage = ImageUtil.saveBitmap2SD(bitmap, 100);
			iv_cretate_topic_icon.setImageBitmap(bitmap);
		}else{
			// Clearing the path ensures that once "topicimage" has been removed, addTopic falls
			// back to the selected group icon.
			outImage = "";
		}
		super.onResume();
	}
	@Override
	protected void initViews() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("创建频道");
		btn_back = (Button) findViewById(R.id.btn_back);
		ll_topic_desc = (ScrollView) findViewById(R.id.ll_topic_desc);
		rl_topic_type = (RelativeLayout) findViewById(R.id.rl_topic_type);
		tv_topic_type = (TextView) findViewById(R.id.tv_topic_type);
		fl_cretate_topic_icon = (FrameLayout) findViewById(R.id.fl_cretate_topic_icon);
		iv_cretate_topic_icon = (ImageView) findViewById(R.id.iv_cretate_topic_icon);
		btn_topic_create_start = (TextView) findViewById(R.id.btn_topic_create_start);
		et_topic_desc = (EditText) findViewById(R.id.et_topic_desc);
		tv_desc_now_count = (TextView) findViewById(R.id.tv_desc_now_count);
		iv_bg_topic_icon = (ImageView) findViewById(R.id.iv_bg_topic_icon);
		tv_topic_type_warn = (TextView) findViewById(R.id.tv_topic_type_warn);
	}

	@Override
	protected void initEvents() {
		mallAPI = new MallAPI();
		topicgroup_list=new ArrayList<TopicGroup>();
		topictypename = new ArrayList<String>();
		httpPostV2 = new HttpPostV2(context);
		title = getIntent().getStringExtra("title");
		// Starts the group fetch early, so the names list is usually filled before the user opens
		// the category dialog.
		getTypeName();
		//百度定位服务
		lbsListener = new BaiduLBS.LBSListener() {
			@Override
			public void OnLBSResult(int result, String bdlat, String bdlng,
					String city, String BDaddress) {
				// Each callback overwrites the last known location and city, and baiduMapOK only
				// ever turns from false to true.
				lat = bdlat;
				lng = bdlng;
				myCity = city;
				if (!baiduMapOK) {
					baiduMapOK = true;
				}
			}
		};
		baiduLBS = new BaiduLBS(lbsListener); //百度定位lbs
		baiduLBS.startLBS();

		btn_back.setOnClickListener(this);
		rl_topic_type.setOnClickListener(this);
		iv_cretate_topic_icon.setOnClickListener(this);
		fl_cretate_topic_icon.setOnClickListener(this);
		btn_topic_create_start.setOnClickListener(this);
		et_topic_desc.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Length is read from the field, not from the callback arguments. Typing 101
				// characters shows the warning but does not trim the text; the limit is enforced
				// only when the user submits.
				int textcount = et_topic_desc.length();
				tv_desc_now_count.setText(textcount+"");
				if(textcount>100){
					showShortToast("字数超过限制了哦");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}
	
	private void startUploadImageView(){
		Intent intent = new Intent(context,ChangeImageWhiteActivity.class);
		intent.putExtra("position", position);
		// The group list is handed over through baseApp, not the Intent, together with position,
		// so the icon picker can show the icons of that group.
		baseApp.setDataTable("topic_group", topicgroup_list);
		startActivityForResult(intent, 116);
	}
	
	private void getTypeName(){
		ApiRequest apiRequest = httpPostV2.apiParamsV2.getApiParam1142();
		httpPostV2.doPostWithCache(apiRequest, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpExecResult(int type, String CacheTime,
					Object responseInfo) {
				// Type 0 is the only network result that refreshes the lists; other result types
				// are ignored here.
				switch (type) {
				case 0: // 请求网络成功
					doRefreshUI(responseInfo);
					break;
				default:
					break;
				}
			}

			@Override
			public void OnHttpError(int type, String CacheTime,
					Object responseInfo) {
				// 请求网络失败
				showShortToast(CacheTime);
			}

			@Override
			public void OnHttpOnLineCache(int type, String CacheTime,
					Object responseInfo) {
				// Both online and offline cache hits fill the lists too, so a later network
				// success simply rebuilds them.
				doRefreshUI(responseInfo);
			}

			@Override
			public void OnHttpOfflineCache(int type, String CacheTime,
					Object responseInfo) {
				doRefreshUI(responseInfo);
			}
		});
	}
	
	private void doRefreshUI(Object responseInfo){
		topicgroup_list.clear();
		// The list is replaced with whatever getCreateTopicGroupAPI returns, so any stored index
		// into the old list must be treated as stale.
		topicgroup_list = mallAPI.getCreateTopicGroupAPI(topicgroup_list, responseInfo);
		topictypename.clear();
		// Names are added in the same order as the groups, so index i in topictypename always
		// refers to topicgroup_list.get(i).
		for(int i=0;i<topicgroup_list.size();i++){
			topictypename.add(topicgroup_list.get(i).group_name);
		}
	}
	
	private void addTopic(){
		List<Map<String, Object>> listImage = new ArrayList<Map<String, Object>>();
		// 如果照片不存在
		if (outImage.length() == 0) {
			// A null image list and isCustom false make the request use image_id from the selected
			// group icon.
			listImage = null;
			isCustom = false;
		} else {
			//如果照片存在
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("imageName", "photo");
			map.put("imagePath", outImage);
			listImage.add(map);
			isCustom = true;
			// With a custom upload, image_id is forced to 0 so the chosen group icon is not sent
			// along with the file.
			image_id = 0;
		}
		String desc = et_topic_desc.getText().toString();
		ApiRequest apiRequest = httpPostV2.apiParamsV2.getApiParam1141(topic_id, desc, title, image_id);
		if (isCustom) {
			apiRequest.setImageUrlList(listImage);
			// The progress dialog is turned on only for uploads; the message below is set in both
			// cases.
			apiRequest.setShowDialog(true);
		}
		apiRequest.setDialogMsg("正在提交...");
		httpPostV2.doPost(apiRequest, new HttpPostListener() {
			
			@Override
			public void OnHttpExecResult(int type, String CacheTime, Object responseInfo) {
				// On success the saved image path is removed so the next visit starts without it,
				// and result 118 is returned to the caller.
				if(type==0){
					sp.remove("topicimage");//提交后清空图片
					http_Post.getValueByKey(responseInfo, "data");
					setResult(118);
					finish();
				}
				// The message in CacheTime is shown after both success and failure results.
				showLongToast(CacheTime);
			}
			
			@Override
			public void OnHttpError(int type, String CacheTime, Object responseInfo) {
				showLongToast(CacheTime);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode rather than requestCode, so the called activities must finish
		// with 929 or 116 as their result code to be handled here.
		switch (resultCode) {
		// 选择分类后
		case 929:
			// A missing extra gives 0, which selects the first group.
			position = data.getIntExtra("position", 0);
			ll_topic_desc.setVisibility(View.VISIBLE);
			// The bounds check protects against an index returned before the lists were filled or
			// after a refresh shrank them; the warning text is hidden and the icon views are shown
			// even when the check fails.
			if (topictypename.size() > position) {
				tv_topic_type.setTextColor(getResources().getColor(R.color.dgq_color_444444));
				tv_topic_type.setText("频道分类——" + topictypename.get(position).toString());
				//获取topic_id
				topic_id = topicgroup_list.get(position).group_id;
			}
			tv_topic_type_warn.setVisibility(View.GONE);
			iv_bg_topic_icon.setVisibility(View.VISIBLE);
			iv_cretate_topic_icon.setVisibility(View.VISIBLE);
			// Runs only when the position is in range and the chosen group has at least one icon.
			if (topicgroup_list.size() > position && topicgroup_list.get(position).topicicon.size() > 0) {
				// Picking a group resets the icon to its first entry, which replaces any icon
				// picked earlier for another group.
				String icon_url = topicgroup_list.get(position).topicicon.get(0).image;
				image_id = topicgroup_list.get(position).topicicon.get(0).image_id;
				setTopicImage(iv_cretate_topic_icon, icon_url);
			}
			break;

		case 116:
			// The icon index is checked against the icon list of the current group, for example
			// index 3 is ignored when that group has only 3 icons.
			icon_position = data.getIntExtra("position", 0);
			if(topicgroup_list.size()> position&&topicgroup_list.get(position).topicicon.size()>icon_position){
				String icon_url2 = topicgroup_list.get(position).topicicon.get(icon_position).image;
				image_id = topicgroup_list.get(position).topicicon.get(icon_position).image_id;
				setTopicImage(iv_cretate_topic_icon, icon_url2);
			}
			break;
		}
	}
	
	private void setTopicImage(ImageView imageView, String url) {
		// Loaded asynchronously through the shared ImageLoader with the head image options from
		// ImageLoaderOptions.
		if (imageView != null)
			ImageLoader.getInstance().displayImage(
					url,
					imageView,
					ImageLoaderOptions.getHeadImage(0).getOptions(),ImageLoaderOptions.getHeadImage(0).getAnimateFirstListener());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_topic_type:
			Intent intent = new Intent(context,TopicTypeDailogActivity.class);
			baseApp.setDataTable("topictypename", topictypename);
			startActivityForResult(intent, 929);
			break;
			
		case R.id.fl_cretate_topic_icon:
		case R.id.iv_cretate_topic_icon:
			if(position==-1){
				showShortToast("请先选择频道分类");
			}else{
				startUploadImageView();
			}
			break;
		case R.id.btn_topic_create_start:
			if(position==-1){
				showShortToast("请先选择频道分类");
			}else if(et_topic_desc.length()<10||et_topic_desc.length()>100){
				showShortToast("请输入10~100字频道描述");
			}else{
				addTopic();
			}
			break;
		
		case R.id.btn_back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates so the listener stops writing to this activity after it is
		// destroyed.
		baiduLBS.stopLBS();
		setContentView(R.layout.dgq_null_act);
	}
	
}
