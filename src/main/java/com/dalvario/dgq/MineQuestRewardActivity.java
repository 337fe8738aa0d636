/*
 * Shows a pull-to-refresh list of quest rewards for the current user. onCreate binds the views and
 * then runs initEvents. initEvents builds the HTTP helpers and two backing lists, registers a
 * refresh listener that posts a cached request, starts a first refresh and attaches the adapter.
 * Each accepted result, whether online cache, offline cache or a fresh reply with code 0, goes
 * through doRefreshUI. doRefreshUI clears and refills the same list objects that were handed to
 * the adapter's constructor. onResume triggers another refresh, so the list reloads each time the
 * screen returns to the front.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.QuestRewardAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.QuestReward;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.IntegralAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务奖励页面
 */
public class MineQuestRewardActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_back;
	private Button btn_back;
	private AutoListView lv_mine_request_reward;
	
	private QuestRewardAdapter questRewardAdapter;
	private List<QuestReward> questRewardList;
	/**
	 * Parallel to questRewardList and filled from IntegralAPI in the same step, so both lists are
	 * rebuilt together.
	 */
	private List<String> strList;
	
	private APItxtParams apItxtParams;
	private Http_Post http_Post;
	private IntegralAPI integralAPI;
	private Context context;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.dgq_mine_request_reward);
		 initViews();
		 initEvents();
	}
	 @Override
	protected void onResume() {
		// This also runs on first start, right after the refresh already started at the end of
		// initEvents.
		lv_mine_request_reward.onRefresh();
		super.onResume();
	}
	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back =(TextView) findViewById(R.id.tv_back);
		tv_back.setText("任务奖励");
		lv_mine_request_reward = (AutoListView) findViewById(R.id.lv_mine_request_reward);
		// HEAD mode limits the list to the pull-down refresh that the listener below handles.
		lv_mine_request_reward.setRefreshMode(ALVRefreshMode.HEAD);
	}

	@Override
	protected void initEvents() {
		// context must be set here, before the helpers and the adapter that are built from it.
		context = this;
		apItxtParams = new APItxtParams(context);
		http_Post = new Http_Post(context);
		integralAPI = new IntegralAPI();
		strList = new ArrayList<String>();
		questRewardList = new ArrayList<QuestReward>();
		// The adapter receives the list view as well as the two lists that doRefreshUI refills in
		// place.
		questRewardAdapter = new QuestRewardAdapter(context,strList,questRewardList,lv_mine_request_reward);
		
		lv_mine_request_reward.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// The request body for the reward list is built by getTextParam1042 and sent
				// through doPostWithCache.
				String Txtdata = apItxtParams.getTextParam1042();
				http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
					@Override
					public void OnHttpOnLineCache(int upgradeCode,
							String result, Object oresult) {
						// Online cache data is drawn at once but does not close the refresh. Only
						// the offline, result and error callbacks call completeRefresh.
						doRefreshUI(oresult);
					}
					
					@Override
					public void OnHttpOfflineCache(int upgradeCode,
							String result, Object oresult) {
						lv_mine_request_reward.completeRefresh(true);
						doRefreshUI(oresult);
					}
					
					@Override
					public void OnHttpExecResult(int upgradeCode, String result,
							Object oresult) {
							// Only code 0 counts as a fresh result. Other codes leave the current
							// list unchanged and close the refresh as failed.
							if (upgradeCode == 0) {
								lv_mine_request_reward.completeRefresh(true);
								doRefreshUI(oresult);
							} else {
								lv_mine_request_reward.completeRefresh(false);
							}
					}
					
					@Override
					public void OnHttpError(int upgradeCode, String result, Object oresult) {
						// Errors close the refresh as failed and keep whatever rows are already
						// shown.
						lv_mine_request_reward.completeRefresh(false);
					}
				});
			}
		});
		// The first refresh is started before setAdapter, and doRefreshUI notifies the same
		// adapter instance once data arrives.
		lv_mine_request_reward.onRefresh();
		lv_mine_request_reward.setAdapter(questRewardAdapter);
		
		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
	}

	

	private void doRefreshUI(Object oresult) {
		strList.clear();
		questRewardList.clear();
		// getResult must run first, because the next two lines read the strList and
		// questRewardList fields that it populates.
		integralAPI.getResult(oresult);
		strList.addAll(integralAPI.strList);
		questRewardList.addAll(integralAPI.questRewardList);
		questRewardAdapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		
		default:
			break;
		}
	}
	@Override
    protected void onDestroy() {
    	// Replaces the inflated list layout with dgq_null_act before the base class teardown.
    	setContentView(R.layout.dgq_null_act);
    	super.onDestroy();
    }
}
