/*
 * Shows a refreshable, paged list of sign-picture messages under a header row of up to four
 * clickable text entries, and fills both from a single post request. Pull-to-refresh and load-more
 * on the list both call getMessageData, whose success callback passes the response to doRefreshUI.
 * A refresh clears the stored lists first, while a load keeps them. Header clicks go through
 * clickView, which logs the click with getClickRecord and opens the entry's URL in
 * WebviewActivity. sList holds the header entries and is shared by doRefreshUI and clickView, so
 * header clicks do nothing until data has arrived.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.SignPicsAdapater;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.SystemMessageAPI;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SignPicsActivity extends BaseActivity implements View.OnClickListener {

	Context context;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private SystemMessageAPI messageAPI;

	/**
	 * systemList backs the adapter's rows; sList holds the header entries, with indexes 0 to 3
	 * matching tv_sign_pics_item1 to tv_sign_pics_item4.
	 */
	private List<SystemMessage> systemList;
	private List<SystemMessage> sList;
	private SignPicsAdapater picsAdapater;
	private AutoListView lv_signpics_list;
	private Button btn_back;
	private TextView tv_back;

	private View headView;
	private TextView tv_sign_pics_item1;
	private TextView tv_sign_pics_item2;
	private TextView tv_sign_pics_item3;
	private TextView tv_sign_pics_item4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_sign_pics);
		context = this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);

		lv_signpics_list = (AutoListView) findViewById(R.id.lv_signpics_list);
		// Inflated with no parent; initEvents later attaches it to the list as a header view.
		headView = View.inflate(context, R.layout.dgq_sign_pics_head, null);
		tv_sign_pics_item1 = (TextView) headView.findViewById(R.id.tv_sign_pics_item1);
		tv_sign_pics_item2= (TextView) headView.findViewById(R.id.tv_sign_pics_item2);
		tv_sign_pics_item3= (TextView) headView.findViewById(R.id.tv_sign_pics_item3);
		tv_sign_pics_item4= (TextView) headView.findViewById(R.id.tv_sign_pics_item4);
		tv_back.setText("小助手帮助");
	}

	@Override
	protected void initEvents() {
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		messageAPI = new SystemMessageAPI();

		systemList = new ArrayList<SystemMessage>();
		sList = new ArrayList<SystemMessage>();
		picsAdapater = new SignPicsAdapater(context, systemList,
				lv_signpics_list);

		lv_signpics_list
				.setOnRefreshListener(new AutoListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getMessageData(ListenerType.onRefresh);
					}
				});

		lv_signpics_list.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				getMessageData(ListenerType.onload);
			}

		});
		// Starts the first load at once through the refresh listener registered above, so that
		// listener must be set before this call.
		lv_signpics_list.onRefresh();
		lv_signpics_list.addHeaderView(headView);
		lv_signpics_list.setAdapter(picsAdapater);
		
		tv_sign_pics_item1.setOnClickListener(this);
		tv_sign_pics_item2.setOnClickListener(this);
		tv_sign_pics_item3.setOnClickListener(this);
		tv_sign_pics_item4.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	/**
	 * Both list listeners pass their type through, so the callback knows whether doRefreshUI
	 * should replace or keep existing data.
	 */
	protected void getMessageData(final ListenerType listenerType) {
		String textParams = apItxtParams.getTextParam1085();
		http_Post.doPost(textParams, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int tId, String resultMsg,
					Object resultData) {
				// Only tId 0 counts as success and completes the refresh; any other tId skips
				// both, though the adapter is still notified below.
				switch (tId) {
				case 0:
					lv_signpics_list.completeRefresh(true);
					doRefreshUI(listenerType, resultData);
					break;
				}
				picsAdapater.notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int tId, String resultMsg, Object resultData) {
				lv_signpics_list.completeRefresh(false);
			}
		});
	}

	protected void doRefreshUI(ListenerType listenerType, Object resultData) {
		// A refresh discards both lists before parsing; a load keeps them for the API calls to
		// extend.
		if (listenerType == ListenerType.onRefresh) {
			sList.clear();
			systemList.clear();
		}
		systemList = messageAPI.getSignPicsResult(systemList, resultData);
		sList = messageAPI.getSignPicsHeadResult(sList, resultData);
		// Each header text changes only when that many entries arrived; with two entries, item3
		// and item4 keep their previous text.
		if (sList.size() > 0) tv_sign_pics_item1.setText(sList.get(0).title);
		if (sList.size() > 1) tv_sign_pics_item2.setText(sList.get(1).title);
		if (sList.size() > 2) tv_sign_pics_item3.setText(sList.get(2).title);
		if (sList.size() > 3) tv_sign_pics_item4.setText(sList.get(3).title);
		// Uses the size of systemList after this response has been merged in, not a count taken
		// from the response alone.
		lv_signpics_list.setPageSize(systemList.size());
	}

	/**
	 * Reports a header click by snid and device ID; the response and any error are ignored.
	 */
	protected void getClickRecord(int snid) {
		String textParams = apItxtParams.getTextParam1086(snid,
				BaseApp.userBaseInfos.deviceID);
		http_Post.doPost(textParams, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int tId, String resultMsg,
					Object resultData) {
			}

			@Override
			public void OnHttpError(int tId, String resultMsg, Object resultData) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_sign_pics_item1:
			clickView(0);
			break;
		case R.id.tv_sign_pics_item2:
			clickView(1);
			break;
		case R.id.tv_sign_pics_item3:
			clickView(2);
			break;
		case R.id.tv_sign_pics_item4:
			clickView(3);
			break;
		default:
			break;
		}
	}
	
	public void clickView(int position) {
		// The try is required because JSONObject.put declares JSONException; any failure is only
		// printed, and no page opens.
		try {
			// Ignores clicks made before data arrives, or on an entry that was not returned.
			if (position < sList.size()) {
				getClickRecord(sList.get(position).snid);
				Intent intent = new Intent();
				String url = sList.get(position).url;
				// The fourth entry opens the order page with the encrypted session
				if (position == 3) {
					// The session ID and uid are wrapped in JSON and DES-encrypted, and the result
					// is used as the data parameter of a fixed URL that replaces the entry's own
					// url.
					JSONObject dataJson = new JSONObject();
					dataJson.put("session", BaseApp.userBaseInfos.PHPSESSID);
					dataJson.put("uid", BaseApp.userBaseInfos.uid);
					String session = DES.encrypt_str(dataJson.toString());
					url = "https://api.service.example/index.php?m=Dgq&c=Order&data="
							+ session;
				}
				intent.setClass(context, WebviewActivity.class);
				intent.putExtra("loadurl", url);
				intent.putExtra("webView_title", "小助手帮助");
				// Uses the stored context, which is this activity.
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Swaps the content view for the dgq_null_act layout before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
