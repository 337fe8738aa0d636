/*
 * Shows a reward summary header built from the "money", "experience" and "desc" intent extras,
 * above this week's lucky-star list fetched from the server. initViews inflates the header and
 * sets its fixed labels. initEvents reads the extras, wires the refresh and load listeners, and
 * triggers the first fetch. getData posts request 1105 for the current uid, and doRefreshUI parses
 * the reply into rList. If the list comes back empty, the list heading is hidden.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.RegisetrationAdapater;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.RegiestrationInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.RegiestrationAPI;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class RegistrationResultActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this in onCreate before initViews runs, which needs it to load the header bitmap.
	 */
	private Context context;
	private Button btn_back;
	private TextView tv_back;
	private TextView tv_regiestration_success_text;
	private TextView tv_regiestration_success;
	private TextView tv_regiestration_text;
	private ImageView iv_regiestration_success;
	private LinearLayout ll_regiestration_reg;
	private LinearLayout ll_regiestration_success;
	/**
	 * The rows shown by the adapter. doRefreshUI clears this list on a refresh and then replaces
	 * it with the list that getWeekResult returns.
	 */
	private List<RegiestrationInfo> rList;
	private RegisetrationAdapater regisetrationAdapater;
	private APItxtParams apItxtParams;
	private Http_Post http_Post;
	/**
	 * Inflated in initHeadView; all of the header fields below are looked up inside this view, not
	 * in the activity layout.
	 */
	private View headView;
	int money;
	String desc;
	private AutoListView alv_registration_result_list;
	private RegiestrationAPI rgiestAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_registration_result);
		context = this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		// Must run before the next lines, because the header fields they use stay null until
		// initHeadView inflates the header.
		initHeadView();
		// The header layout has two sections; this screen hides the registration part and shows
		// the success part.
		ll_regiestration_reg.setVisibility(View.GONE);
		ll_regiestration_success.setVisibility(View.VISIBLE);
		tv_regiestration_text.setText("本周幸运之星");
		tv_back.setText("每日签到");
		alv_registration_result_list = (AutoListView) findViewById(R.id.alv_registration_result_list);
		iv_regiestration_success.setImageBitmap(ImageUtil.readBitmap(context,
				R.drawable.dgq_regiest_venturesome_big));
	}

	@Override
	protected void initEvents() {
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		rgiestAPI = new RegiestrationAPI();
		rList = new ArrayList<RegiestrationInfo>();
		// If the extra is missing, money falls back to 0, which is shown as "0".
		money = getIntent().getIntExtra("money", 0);
		desc = getIntent().getStringExtra("desc");
		tv_regiestration_success_text.setText(desc);
		String mo = money + "";
		String ex = getIntent().getStringExtra("experience");
		setText(mo, ex);
		// Pull refresh is disabled, so the first load is started by calling onRefresh() directly
		// below; more rows still come through the load listener.
		alv_registration_result_list.setRefreshMode(ALVRefreshMode.DISABLE);
		// The header is added before the adapter is set.
		alv_registration_result_list.addHeaderView(headView);
		regisetrationAdapater =  new RegisetrationAdapater(context, alv_registration_result_list, rList,2);
		alv_registration_result_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh clears the existing rows before parsing the reply.
				getData(ListenerType.onRefresh);
			}
		});
		alv_registration_result_list.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				// A load keeps the existing rows and passes them to the parser with the new reply.
				getData(ListenerType.onload);
			}
		});
		alv_registration_result_list.onRefresh();
		alv_registration_result_list.setAdapter(regisetrationAdapater);
		btn_back.setOnClickListener(this);
	}

	private void initHeadView() {
		headView = View.inflate(this, R.layout.dgq_regiestration_head_view, null);
		ll_regiestration_reg = (LinearLayout) headView.findViewById(R.id.ll_regiestration_reg);
		ll_regiestration_success = (LinearLayout) headView.findViewById(R.id.ll_regiestration_success);
		tv_regiestration_success_text = (TextView) headView.findViewById(R.id.tv_regiestration_success_text);
		tv_regiestration_success = (TextView) headView.findViewById(R.id.tv_regiestration_success);
		tv_regiestration_text = (TextView) headView.findViewById(R.id.tv_regiestration_text);
		iv_regiestration_success = (ImageView) headView.findViewById(R.id.iv_regiestration_success);
	}

	private void getData(final ListenerType listenerType) {
		// Refresh and load send the same request with no page cursor; the listener type only
		// decides whether the old rows are cleared.
		String textParams = apItxtParams.getTextParam1105(BaseApp.userBaseInfos.uid);
		http_Post.doPost(textParams, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				// Only status 0 ends the refresh and parses the reply. Any other status goes
				// straight to the empty check and the redraw.
				switch (status) {
				case 0:
					alv_registration_result_list.completeRefresh(true);
					doRefreshUI(listenerType, resultData);
					break;
				}
				// When there are no rows, the list heading is hidden, and nothing in this class
				// shows it again.
				if(rList.size() == 0){
					tv_regiestration_text.setVisibility(View.GONE);
				}
				regisetrationAdapater.notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				// On error the rows and the heading are left as they were.
				alv_registration_result_list.completeRefresh(false);
			}
		});
	}

	/**
	 * 更新UI
	 * 
	 * @param listenerType
	 * @param resultData
	 */
	protected void doRefreshUI(final ListenerType listenerType, final Object resultData){
		if (listenerType == ListenerType.onRefresh) {
			rList.clear();
		}
		// The field is replaced by the returned list, so later refreshes clear and extend that
		// returned object.
		rList = rgiestAPI.getWeekResult(rList, resultData);
		alv_registration_result_list.setLastPageSize(rList.size());
		
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
	
	/**
	 * Builds "恭喜领到{num}工钱，{ex}经验" and styles the two numbers. The prefix is 4 characters, so num
	 * always starts at index 4. After a 1-digit num, "工钱，" takes indexes 5–7 and ex starts at 8;
	 * after a 2-digit num, ex starts at 9. Example: num "5" and ex "20" give spans 4–5 and 8–10.
	 * An ex longer than 1 character always gets a 2-character span, and a num of 3 or more digits
	 * gets no styling.
	 */
	private void setText(String num,String ex){
		String str = "恭喜领到" + num + "工钱，" + ex + "经验";
		SpannableString msp = new SpannableString(str);
		if(num.length() == 1){
			msp.setSpan(new TextAppearanceSpan(this, R.style.tv_style_mo), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if(ex.length() == 1){
				msp.setSpan(new TextAppearanceSpan(this, R.style.tv_style_ex), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				msp.setSpan(new TextAppearanceSpan(this, R.style.tv_style_ex), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}else if(num.length() == 2){
			msp.setSpan(new TextAppearanceSpan(this, R.style.tv_style_mo), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if(ex.length() == 1){
				msp.setSpan(new TextAppearanceSpan(this, R.style.tv_style_ex), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				msp.setSpan(new TextAppearanceSpan(this, R.style.tv_style_ex), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// SPANNABLE buffer type keeps the spans applied above on the displayed text.
		tv_regiestration_success.setText(msp, TextView.BufferType.SPANNABLE);
	}
	
	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
