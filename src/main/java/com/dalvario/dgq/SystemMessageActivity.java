/*
 * Shows the current user's system messages in a list that loads from the server when it is pulled
 * to refresh or asked for more. onCreate runs initViews before initEvents. initEvents builds the
 * helpers and the adapter, registers the refresh and load listeners, and starts the first refresh.
 * Every request goes through getDataMessage, which sends maxId and a page id to the server. On
 * status 0, doRefreshUI resets the stored counters and merges the reply into data, the list the
 * adapter shows.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.SystemMessageAdapater;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.RecordNumberDao;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.dao.impl.RecordNumberDaoI;
import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.SystemMessageAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息 
 */
public class SystemMessageActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btn_back;
	private TextView tv_back;
	private AutoListView lv_sysmessage_list;
	SystemMessageAdapater adapater;
	private List<SystemMessage> data;
	FriendDao friendDao;
	Context context;
	private SystemMessageAPI messageAPI;
	/**
	 * Paging cursor taken from the "max" field of the last reply. It is 0 before the first reply
	 * and is set back to 0 on every refresh.
	 */
	int maxId;
	Http_Post http_Post;
	APItxtParams apItxtParams;
	private RecordNumberDao recordNumberDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_system_message);
		context = this;
		// initEvents hands lv_sysmessage_list to the adapter and listeners, so initViews has to
		// find the views first.
		initViews();
		initEvents();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		lv_sysmessage_list = (AutoListView) findViewById(R.id.lv_sysmessage_list);
		lv_sysmessage_list.setRefreshMode(ALVRefreshMode.HEAD);
		tv_back.setText("系统消息");
	}

	@Override
	protected void initEvents() {
		maxId = 0;
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		friendDao = new FriendDaoI(context);
		data = new ArrayList<SystemMessage>();
		messageAPI = new SystemMessageAPI();
		recordNumberDao=new RecordNumberDaoI(context);
		adapater = new SystemMessageAdapater(context, data, lv_sysmessage_list);
		lv_sysmessage_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getDataMessage(ListenerType.onRefresh);
			}
		});
		lv_sysmessage_list.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				getDataMessage(ListenerType.onload);
			}
		});
		// The first load starts only after both listeners are registered, so it follows the same
		// path as a manual pull-to-refresh.
		lv_sysmessage_list.onRefresh();
		lv_sysmessage_list.setAdapter(adapater);
		btn_back.setOnClickListener(this);
	}

	protected void getDataMessage(final ListenerType listenerType) {
		// A refresh resets the cursor so the server starts again from the top. A load keeps the
		// maxId from the previous reply, so the next page carries on after it.
		if (listenerType == ListenerType.onRefresh) {
			maxId = 0;
		}
		String textParams = apItxtParams.getTextParam1083(maxId,lv_sysmessage_list.pageID.getPageID(listenerType));
		http_Post.doPost(textParams, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				// "max" is read before the status is checked, so any reply carrying it moves the
				// cursor. A null or empty value keeps the old cursor. Integer.valueOf throws on
				// non-numeric text.
				String max = http_Post.getJsonObject(resultData, "max");
				if (max != null && !max.equals("")) {
					maxId = Integer.valueOf(max);
				}
				switch (status) {
				// Only status 0 ends the refresh and applies the data. Other statuses leave the
				// list as it is and do not call completeRefresh here.
				case 0:
					lv_sysmessage_list.completeRefresh(true);
					doRefreshUI(listenerType, resultData);
					break;
				default:
					break;
				}
				// Runs for every status, so the list redraws even when nothing was merged.
				adapater.notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				// A transport error ends the refresh as a failure and leaves data and maxId
				// unchanged.
				lv_sysmessage_list.completeRefresh(false);
			}
		});
	}

	protected void doRefreshUI(ListenerType listenerType, Object resultData) {
		// Before any items are merged, each successful reply sets the "post" record count to 0 and
		// calls updateLastStatus for the current uid with -100 and 0.
		clearPostDB();
		friendDao.updateLastStatus(BaseApp.userBaseInfos.uid, -100, 0);
		// A refresh drops the old items. A load keeps them, so the parser receives the existing
		// list and the new page is added to it.
		if (listenerType == ListenerType.onRefresh) {
			data.clear();
		}
		data = messageAPI.getSysMessResult(data, resultData);
		// The page size is set to the total item count after the merge, not to the size of the
		// latest page alone.
		lv_sysmessage_list.setPageSize(data.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	private void clearPostDB(){
		recordNumberDao.updateNumberByType("post", BaseApp.userBaseInfos.uid, 0);	
	}
	@Override
	protected void onDestroy() {
		// Swapping in the dgq_null_act layout before the base teardown detaches the list layout's
		// views from the window.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
