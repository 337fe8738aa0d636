/*
 * Runs a screen where a logged-in user checks whether they may create a channel, picks a name, and
 * then moves on to choosing its type. Setup loads two illustration images and pre-fills the title
 * from the "et_search" extra. It also sends an eligibility request whose three flags set the check
 * icons, canCreate and networkOk, and starts a location lookup that stores lat, lng and city.
 * Clicks then move through stages: start reveals the naming panel, submit checks the name against
 * the server, and confirm opens CreateTopicSelectTypeActivity. Any edit to the title returns to
 * the naming stage.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.MainTopicCreateSearchAdapter;
import com.dalvario.dgq.baidu.lbs.BaiduLBS;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.SearchTopic;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.AutoListViewWithScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FoundTopicActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_create_topic_back;
	private TextView tv_create_topic_submit, tv_start_establish,btn_comm_cancle,btn_comm_confrim;
	private ImageView tv_time_judge, tv_topicnum_judge, tv_grade_judge;

	private LinearLayout ll_start_establish_one, ll_start_establish_two,ll_create_topic_name,ll_create_topic_name_isok;
	private EditText et_topic_title;
	private ImageView iv_foundtopic_one, iv_foundtopic_two,iv_name_delete;
	private AutoListViewWithScrollView topic_listview;
	private MainTopicCreateSearchAdapter mainTopicSearchAdapter;
	/**
	 * Holds the eligibility flags, replaced by each successful response in getNewestAPI; it starts
	 * as an empty TopicDetail until then.
	 */
	private TopicDetail data;
	private NewestAPI newestAPI;
	/**
	 * The list backing the adapter; it is cleared and refilled in place so the adapter keeps
	 * seeing the same instance.
	 */
	private List<SearchTopic> topicDetail;
	private HttpPostV2 httpPostV2;
	private APItxtParams apItxtParams;
	private String title=""; 
	private Context ctx;
	/**
	 * Starts true, is cleared by any failing eligibility flag, and is restored only when all three
	 * flags pass. Before any response arrives, networkOk being false blocks the start button
	 * anyway.
	 */
	private boolean canCreate=true;
	private BaiduLBS baiduLBS;
	private BaiduLBS.LBSListener lbsListener;
	/**
	 * lat, lng and myCity are written only by the location callback.
	 */
	private String lat="";
	private String lng="";
	private String myCity="";
	private boolean baiduMapOK=false;
	/**
	 * True only after the eligibility request returns resultCode 0; it gates both the start and
	 * confirm buttons.
	 */
	private boolean networkOk=false;
	private TextView tv_go_rank;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_topic_add);
		ctx=this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		iv_create_topic_back = (ImageView) findViewById(R.id.iv_create_topic_back);
		tv_time_judge = (ImageView) findViewById(R.id.tv_time_judge);
		tv_topicnum_judge = (ImageView) findViewById(R.id.tv_topicnum_judge);
		tv_grade_judge = (ImageView) findViewById(R.id.tv_grade_judge);
		ll_start_establish_one = (LinearLayout) findViewById(R.id.ll_start_establish_one);
		ll_start_establish_two = (LinearLayout) findViewById(R.id.ll_start_establish_two);
		tv_start_establish = (TextView) findViewById(R.id.tv_start_establish);
		tv_create_topic_submit = (TextView) findViewById(R.id.tv_create_topic_submit);
		et_topic_title = (EditText) findViewById(R.id.et_topic_title);
		iv_foundtopic_one = (ImageView) findViewById(R.id.iv_foundtopic_one);
		iv_foundtopic_two = (ImageView) findViewById(R.id.iv_foundtopic_two);
		ll_create_topic_name=(LinearLayout) findViewById(R.id.ll_create_topic_name);
		ll_create_topic_name_isok=(LinearLayout) findViewById(R.id.ll_create_topic_name_isok);
		btn_comm_cancle=(TextView) findViewById(R.id.btn_comm_cancle);
		btn_comm_confrim=(TextView) findViewById(R.id.btn_comm_confrim);
		topic_listview=(AutoListViewWithScrollView) findViewById(R.id.topic_listview);
		iv_name_delete=(ImageView) findViewById(R.id.iv_name_delete);
		tv_go_rank=(TextView)findViewById(R.id.tv_go_rank);
	}

	@Override
	protected void initEvents() {
		// These helpers are created before addTopicJudge runs, because that request and its
		// callback use apItxtParams and newestAPI.
		httpPostV2=new HttpPostV2(ctx);
		apItxtParams=new APItxtParams(ctx);
		newestAPI=new NewestAPI(ctx);
		data=new TopicDetail();
		Bitmap btm = ImageUtil.readBitmap(ctx, R.drawable.establish_topic_3_001);
		iv_foundtopic_one.setImageBitmap(btm);
		btm = ImageUtil.readBitmap(ctx, R.drawable.establish_topic_3_002);
		iv_foundtopic_two.setImageBitmap(btm);
		// The title is pre-filled before the text watcher is registered, so this setText does not
		// trigger the watcher's panel reset or button colouring.
		String et_search = getIntent().getStringExtra("et_search");
		if (et_search != null && !et_search.equals("")) {
			et_topic_title.setText(et_search);
		}
		addTopicJudge();
		if(data==null){
			showLongToast("网络请求失败");
		}
		// The adapter is created over the empty list and later filled by getTopicEqualName.
		topicDetail=new ArrayList<SearchTopic>();
		mainTopicSearchAdapter=new MainTopicCreateSearchAdapter(ctx, topic_listview, topicDetail);
		topic_listview.setAdapter(mainTopicSearchAdapter);
		//监听输入汉字长度.
		et_topic_title.addTextChangedListener(new TextWatcher(){  
		       
		    @Override  
		    public void onTextChanged(CharSequence arg0, int arg1, int arg2,  
		            int arg3) {  
		        // Every edit hides the confirm panel and shows the naming panel again, so a name
		        // checked earlier cannot be confirmed after it changes.
		        iv_name_delete.setVisibility(View.GONE);
		        ll_create_topic_name.setVisibility(View.VISIBLE);
		        ll_create_topic_name_isok.setVisibility(View.GONE);
		        // The colour uses the trimmed length: "  abc " trims to 3 and turns the button
		        // blue, while an empty or over-20 result turns it gray.
		        int textcount= et_topic_title.getText().toString().trim().length();
		        if(textcount==0||textcount>20){
			    	   tv_create_topic_submit.setBackgroundResource(R.drawable.dgq_bg_find_topic_gray2);
		        }
		        else{
			    	   tv_create_topic_submit.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
		        }
		        // The warning uses the untrimmed length, so trailing spaces can push the total
		        // past 20 and show the toast even though the button is blue.
		        if (et_topic_title.length() > 20) {
		            showShortToast("字数超过限制了哦");  
		        } 
		        }  
		       
		    @Override  
		    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,  
		            int arg3) {}  
		       
		    @Override  
		    public void afterTextChanged(Editable arg0) {  
		       
		    }  
		});  
		//百度地图当前位置.
		lbsListener=new BaiduLBS.LBSListener() {			
			@Override
			public void OnLBSResult(int status, String bdlat, String bdlng, String city,
					String ServerResult) {
				// Stores the reported coordinates and city on every result; baiduMapOK turns true
				// on the first result and stays true.
				lat=bdlat;
				lng=bdlng;
				myCity=city;
				if(baiduMapOK==false){
					baiduMapOK=true;
				}
			}
		};
		// Location updates started here are stopped in onDestroy.
		baiduLBS=new BaiduLBS(lbsListener);
		baiduLBS.startLBS();
		iv_create_topic_back.setOnClickListener(this);
		tv_create_topic_submit.setOnClickListener(this);
		tv_start_establish.setOnClickListener(this);
		btn_comm_cancle.setOnClickListener(this);
		btn_comm_confrim.setOnClickListener(this);
		iv_name_delete.setOnClickListener(this);
		tv_go_rank.setOnClickListener(this);
	}
	
	private void getNewestAPI(Object resultData){
		// Parses the raw response into a TopicDetail and replaces the previous data.
		data=newestAPI.getTopicJudgeAPI(resultData);
	}
	
	protected void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard attached to whichever view currently has focus.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	private void addTopicJudge() {
		// Sends the eligibility request through the inherited http_Post with a progress dialog.
		String Txtdata=apItxtParams.getTextParam1076();
		http_Post.doPost(Txtdata, true, "正在查询...", new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int resultCode,String resultMsg,Object resultData) {
				if (resultCode==0) {
					networkOk=true;
					getNewestAPI(resultData);
					// For each flag, a value of 1 shows the pass icon; any other value shows the
					// fail icon and clears canCreate. A failing rank also reveals the link to the
					// rank page.
					if(data.check_rank==1){
						tv_grade_judge.setImageResource(R.drawable.establish_topic_3_004);
					}else{
						canCreate=false;
						tv_grade_judge.setImageResource(R.drawable.establish_topic_3_005);
						tv_go_rank.setVisibility(View.VISIBLE);
					}
					if(data.check_day_create==1){
						tv_time_judge.setImageResource(R.drawable.establish_topic_3_004);
					}else{
						canCreate=false;
						tv_time_judge.setImageResource(R.drawable.establish_topic_3_005);
					}
					if(data.check_vote_number==1){
						tv_topicnum_judge.setImageResource(R.drawable.establish_topic_3_004);
					}else{
						canCreate=false;
						tv_topicnum_judge.setImageResource(R.drawable.establish_topic_3_005);
					}
					// canCreate is set back to true only when all three flags pass. For example,
					// rank=1, day=0 and vote=1 leaves it false.
					if(data.check_day_create==1&&data.check_vote_number==1&&data.check_rank==1){
						canCreate=true;
					}
				} else {
					// A non-zero result code or an HTTP error counts as no network, and the icons
					// keep their layout defaults.
					networkOk=false;
				}
			}

			@Override
			public void OnHttpError(int error_code,String resultMsg,Object resultData) {
				networkOk=false;
			}
		});
	}
	
	private void getTopicEqualName(final String topicname){
		// Builds request 1145 for topics matching the name and shows a "querying" dialog while it
		// runs.
		ApiRequest apiRequest=httpPostV2.apiParamsV2.getApiParam1145(topicname);
		apiRequest.setShowDialog(true);
		apiRequest.setDialogMsg("查询中...");
		httpPostV2.doPost(apiRequest, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int resultCode, String resultMsg,
					Object resultData) {
				if(resultCode==0){
					List<SearchTopic> tempall=newestAPI.getTopicResult(resultData);
					Log.d("topic_search",tempall.size()+"： 条目数");
					boolean isExist=false;
					 //判断返回的结果中是否有和改贴子名字相同的，如果有，那么不让创建频道
					for (int i = 0; i < 10; i++) {
						if (tempall.size()>i&&tempall.get(i).title.equals(topicname)){
							isExist=true;
							break;
						}
					}
					// On a match, a toast is shown and the panels stay unchanged, so the user has
					// to edit the name.
					if(isExist){
						showShortToast("此频道名已经存在，请重新输入频道名");
						return;
					}else{
						// With no match, the search results replace the list in place, the list
						// view gets the page size, and the confirm panel is shown.
						topicDetail.clear();
						topicDetail.addAll(tempall);
						topic_listview.setLastPageSize(tempall.size());
						mainTopicSearchAdapter.notifyDataSetChanged();
						iv_name_delete.setVisibility(View.VISIBLE);
						ll_create_topic_name.setVisibility(View.GONE);
						ll_create_topic_name_isok.setVisibility(View.VISIBLE);
					}
				}
			}
			@Override
			public void OnHttpError(int error_code,String resultMsg,Object resultData){
				showShortToast(resultMsg);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns to the naming panel but keeps the typed text.
		case R.id.btn_comm_cancle:
			iv_name_delete.setVisibility(View.GONE);
			ll_create_topic_name.setVisibility(View.VISIBLE);
			ll_create_topic_name_isok.setVisibility(View.GONE);
			break;
		case R.id.btn_comm_confrim:
			// Opens type selection with request code 118, passing the untrimmed title as the
			// "title" extra.
			if(networkOk==false){
				showShortToast("无网络连接");
				return;
			}
			Intent intent=new Intent(context,CreateTopicSelectTypeActivity.class);
			intent.putExtra("title", et_topic_title.getText().toString());
			startActivityForResult(intent, 118);
			break;
		case R.id.iv_create_topic_back:
			finish();
			break;
		case R.id.tv_go_rank:
			// Builds JSON from the session id and uid, encrypts it with DES.encrypt_str, and
			// appends it to the rank page URL as the data parameter. Any JSON or encryption
			// exception is printed and nothing opens.
			try {
				Intent intent1 = new Intent();
				JSONObject dataJson = new JSONObject();
				dataJson.put("session", BaseApp.userBaseInfos.PHPSESSID);
				dataJson.put("uid", BaseApp.userBaseInfos.uid);
				String session = DES.encrypt_str(dataJson.toString());
				String iv_url2 = "https://api.service.example/index.php?m=Dgq&c=Order&json=1&data="
						+ session;
				intent1.setClass(context, WebviewActivity.class);
				intent1.putExtra("loadurl", iv_url2);
				intent1.putExtra("webView_title", "我的等级");
				context.startActivity(intent1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.iv_name_delete:
			iv_name_delete.setVisibility(View.GONE);
			ll_create_topic_name.setVisibility(View.VISIBLE);
			ll_create_topic_name_isok.setVisibility(View.GONE);
			// Clearing the text also fires the watcher, which repeats the same panel resets.
			et_topic_title.setText("");
			break;
		case R.id.tv_create_topic_submit:
			// The trimmed name must be 1 to 20 characters: "   " trims to 0 and is rejected, and
			// 21 characters are rejected.
			String title=et_topic_title.getText().toString().trim();
			int leg=title.length();
			if(leg>20||leg<=0){
				showShortToast("请填写频道名称（不超过20个字）");
				return;
			}
			getTopicEqualName(et_topic_title.getText().toString());
			break;
		case R.id.tv_search:
			finish();
			break;
		case R.id.tv_start_establish:
			// Checks run in this order: login, then network, then canCreate. Only if all pass are
			// the panels swapped and the keyboard opened.
			if(BaseApp.isLogin()==false){
				showShortToast("未登录!");
				return;
			}
			if(networkOk==false){
				showShortToast("无网络连接");
				return;
			}
			if (canCreate) {
				ll_start_establish_one.setVisibility(View.GONE);
				ll_start_establish_two.setVisibility(View.VISIBLE);
				showKeyWord();
			}else{
				showShortToast("未达到创建频道条件");
				return;
			}
		}
	}

	private void showKeyWord() {
		// The field is made focusable and given focus before the soft input is requested, because
		// showSoftInput acts on the focused view.
		et_topic_title.setFocusable(true);
		et_topic_title.setFocusableInTouchMode(true);
		et_topic_title.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) et_topic_title
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(et_topic_title, 0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode: any returning activity that reports 118 closes this screen,
		// whatever the request code.
		switch (resultCode) {
		case 118:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location updates started in initEvents, then swaps in the dgq_null_act layout.
		baiduLBS.stopLBS();
		setContentView(R.layout.dgq_null_act);
	}
}
