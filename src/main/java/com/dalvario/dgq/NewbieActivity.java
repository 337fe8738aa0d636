/*
 * Shows a pull-to-refresh, load-more list of topics. Both list gestures call getMsgData, which
 * builds request 1056 from maxTid and the list's page id. It posts the request and, on status 0,
 * merges the returned topics into topicDetails through NewestAPI before notifying the adapter.
 * maxTid is the state shared between requests: it is reset to 0 on refresh and replaced by the
 * response's "max" field whenever that field is present. initEvents creates the HTTP helpers
 * before calling onRefresh, because the first load runs through the same listener.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.MainTopicNewestAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.NewestAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手必玩
 */
public class NewbieActivity extends BaseActivity {
    /* 新手必玩列表*/
    private AutoListView lv_newbie_newest;
    private Button btn_back;
    private TextView tv_back;
    private List<TopicDetail> topicDetails;
    private MainTopicNewestAdapter mainTopicNewestAdapter;
    private NewestAPI newestAPI;
    private Http_Post http_Post;
    private APItxtParams apItxtParams;
    private Context ctx;
    /**
     * Sent with every request and updated from each response's "max" value; 0 means start from the
     * newest topics on a refresh.
     */
    int maxTid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.dgq_newbie);
	ctx = this;
	initViews();
	initEvents();
    }
    @Override
    protected void initViews() {
	lv_newbie_newest = (AutoListView) findViewById(R.id.lv_newbie_newest);
	btn_back = (Button) findViewById(R.id.btn_back);
	tv_back = (TextView) findViewById(R.id.tv_back);
	tv_back.setText("新手必玩");
    }
    @Override
    protected void initEvents() {
	http_Post = new Http_Post(ctx);
	apItxtParams = new APItxtParams(ctx);
	newestAPI = new NewestAPI(ctx);
	lv_newbie_newest.setRefreshMode(ALVRefreshMode.BOTH);
	topicDetails = new ArrayList<TopicDetail>();
	mainTopicNewestAdapter = new MainTopicNewestAdapter(ctx, lv_newbie_newest, topicDetails);
	lv_newbie_newest.setOnRefreshListener(new AutoListView.OnRefreshListener() {
	    @Override
	    public void onRefresh() {
		getMsgData(ListenerType.onRefresh);
	    }
	});
	lv_newbie_newest.setOnLoadListener(new AutoListView.OnLoadListener() {
	    @Override
	    public void onLoad() {
		getMsgData(ListenerType.onload);
	    }
	});
	// Starts the first load through the refresh listener, so maxTid begins at 0.
	lv_newbie_newest.onRefresh();
	lv_newbie_newest.setAdapter(mainTopicNewestAdapter);
	btn_back.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
		NewbieActivity.this.finish();
	    }
	});
    }
    /** 获取帖子事件 */
    private void getMsgData(final ListenerType listenerType) {
	if (listenerType == ListenerType.onRefresh) {
	    maxTid = 0;
	}
	// The page id comes from the list's pageID for this gesture, so refresh and load-more ask for
	// different pages.
	String Txtdata = apItxtParams.getTextParam1056(maxTid, lv_newbie_newest.pageID.getPageID(listenerType));
	http_Post.doPost(Txtdata, new HttpPostListener() {

	    @Override
	    public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
		// "max" is read before the status is checked, so maxTid updates even on a non-zero status
		// when the field is present. Non-numeric text makes Integer.valueOf throw
		// NumberFormatException.
		String max = http_Post.getJsonObject(resultData, "max");
		if (max != null && !max.equals("")) {
		    maxTid = Integer.valueOf(max);
		}
		if (status == 0) {
		    lv_newbie_newest.completeRefresh(true);
		    if (listenerType == ListenerType.onRefresh) {
			// A refresh empties the list the adapter was built with, so the new results replace
			// the old ones instead of being appended.
			topicDetails.clear();
		    }
		    topicDetails = newestAPI.getResult(topicDetails, resultData);
		    // Passes the size of the whole merged list, not just the page that was fetched.
		    lv_newbie_newest.setLastPageSize(topicDetails.size());
		    mainTopicNewestAdapter.notifyDataSetChanged();
		} else {
		    lv_newbie_newest.completeRefresh(false);
		}

	    }

	    @Override
	    public void OnHttpError(int status, String resultMsg, Object resultData) {
		// Network errors end the refresh with false, the same as a non-zero status.
		lv_newbie_newest.completeRefresh(false);
	    }

	});
    }
    @Override
    protected void onDestroy() {
	// Swaps in an empty layout before the base class tears down the activity.
	setContentView(R.layout.dgq_null_act);
	super.onDestroy();
    }

}
