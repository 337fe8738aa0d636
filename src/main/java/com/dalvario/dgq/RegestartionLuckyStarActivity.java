/*
 * Shows one of two sign-in ranking lists, chosen by the "ranktype" intent extra. A value of 0
 * gives the daily lucky list; any other value, including the -1 default when the extra is absent,
 * gives the sign-in expert list. initEvents picks the request type and the adapter mode, and
 * initTab1 wires pull-to-refresh and fires the first load. getData then posts with cache, and
 * doRefreshUI parses the reply into the list object the adapter shows.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.RegisetrationAdapater;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.RegiestrationInfo;
import com.dalvario.dgq.entity.SignLogInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.RegistrationEnums;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.dalvario.api.RegiestrationAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class RegestartionLuckyStarActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_back;
	private TextView tv_back;
	/**
	 * Read once from the intent in initEvents; only the value 0 is singled out, and every other
	 * value takes the else branch.
	 */
	private int ranktype;
	private RegiestrationAPI rgiestAPI;
	/**
	 * Set back to 0 by getData on every refresh-type request.
	 */
	private int maxId;
	private AutoListView autoListView1;
	/**
	 * The same list object is handed to adapater1 and to the parsers in doRefreshUI, which clear
	 * it at the start of a refresh.
	 */
	private List<RegiestrationInfo> msgData1;
	private RegisetrationAdapater adapater1;
	/**
	 * Holds myMoneyDays from the sign-log part of the reply; it is set only when the regbefore
	 * list is loaded.
	 */
	int day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_lucky_star);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		autoListView1 = (AutoListView) findViewById(R.id.alv_registration_new_list_one);
		// Only head refresh is enabled and no load listener is set, so every fetch here is a full
		// refresh.
		autoListView1.setRefreshMode(ALVRefreshMode.HEAD);
	}

	@Override
	protected void initEvents() {
		rgiestAPI = new RegiestrationAPI();
		msgData1 = new ArrayList<RegiestrationInfo>();
		ranktype = getIntent().getIntExtra("ranktype", -1);
		if (ranktype == 0) {
			tv_back.setText("每日幸运榜");
			// The daily list uses adapter mode 2 with the regafter request; the other branch pairs
			// mode 1 with regbefore.
			adapater1 = new RegisetrationAdapater(context, autoListView1, msgData1, 2);
			initTab1(RegistrationEnums.regafter, autoListView1, adapater1, msgData1);
		} else {
			adapater1 = new RegisetrationAdapater(context, autoListView1, msgData1, 1);
			tv_back.setText("签到达人榜");
			initTab1(RegistrationEnums.regbefore, autoListView1, adapater1, msgData1);
		}
		btn_back.setOnClickListener(this);
	}

	/**
	 * 初始化列表
	 * 
	 * @param reg
	 * @param autoListView
	 * @param adapater
	 * @param msgData
	 */
	private void initTab1(final RegistrationEnums reg, final AutoListView autoListView,
			final RegisetrationAdapater adapater, final List<RegiestrationInfo> msgData) {
		// The listener must be set before onRefresh() below, because that call runs the first load
		// through it.
		autoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData(reg, ListenerType.onRefresh, autoListView, adapater, msgData);
			}
		});
		autoListView.onRefresh();
		autoListView.setAdapter(adapater);
	}

	/**
	 * 获取数据
	 * 
	 * @param reg
	 * @param listenerType
	 * @param autoListView
	 * @param adapater
	 * @param msgData
	 */
	private void getData(final RegistrationEnums reg, final ListenerType listenerType,
			final AutoListView autoListView, final RegisetrationAdapater adapater,
			final List<RegiestrationInfo> msgData) {
		String textParams = "";
		// A refresh starts again from the top, so maxId goes back to 0.
		if (listenerType == ListenerType.onRefresh) {
			maxId = 0;
		}
		// regbefore sends request 1104 and regafter sends 1105, both keyed by the current user's
		// uid.
		if (reg == RegistrationEnums.regbefore) {
			textParams = apItxtParams.getTextParam1104(BaseApp.userBaseInfos.uid);
		} else {
			textParams = apItxtParams.getTextParam1105(BaseApp.userBaseInfos.uid);
		}
		// Online-cache, offline-cache and live replies are handled the same way: end the refresh
		// as successful, parse, then redraw. An error only ends the refresh as failed and leaves
		// the rows as they were.
		http_Post.doPostWithCache(textParams, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpOnLineCache(int status, String resultMsg, Object resultData) {
				autoListView.completeRefresh(true);
				doRefreshUI(reg, autoListView, msgData, listenerType, resultData);
				adapater.notifyDataSetChanged();
			}

			@Override
			public void OnHttpOfflineCache(int status, String resultMsg, Object resultData) {
				autoListView.completeRefresh(true);
				doRefreshUI(reg, autoListView, msgData, listenerType, resultData);
				adapater.notifyDataSetChanged();
			}

			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				autoListView.completeRefresh(true);
				doRefreshUI(reg, autoListView, msgData, listenerType, resultData);
				adapater.notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				autoListView.completeRefresh(false);
			}
		});
	}

	/**
	 * 更新UI
	 * 
	 */
	protected void doRefreshUI(RegistrationEnums reg, AutoListView autoListView,
			List<RegiestrationInfo> msgData, ListenerType listenerType, Object resultData) {
		List<RegiestrationInfo> result = null;
		// The list is cleared first, so a refresh replaces the rows instead of adding to them.
		if (listenerType == ListenerType.onRefresh) {
			msgData.clear();
		}
		if (reg == RegistrationEnums.regbefore) {
			result = rgiestAPI.getResult(msgData, resultData);
			// Only the regbefore reply is also read for sign-log data, which fills the day field.
			SignLogInfo info = rgiestAPI.getSignLogResult(resultData);
			day = info.myMoneyDays;
		} else {
			result = rgiestAPI.getWeekResult(msgData, resultData);
		}
		// The list view receives the number of rows parsed from this reply.
		autoListView.setLastPageSize(result.size());
	}

	// 点击监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// The back button is the only view handled; it closes the screen.
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
