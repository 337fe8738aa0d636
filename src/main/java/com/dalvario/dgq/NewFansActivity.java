/*
 * Lists the user's new fans in a list that supports pull-to-refresh and load-more, with a gray
 * header row. Both gestures go to getMsgData, which resets maxId on a refresh, asks the list's
 * pageID for the page that matches the gesture, and posts the request. A status 0 reply is merged
 * by doRefreshUI, which clears the list on a refresh. Each time the screen starts, it also updates
 * a stored status for the current user through FriendDao.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.NewFansAdapater;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.entity.NewFansInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.AboutAttentionAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class NewFansActivity extends BaseActivity {

	private Button btn_back;
	private TextView tv_back;
	private AutoListView alv_newfans_list;
	private Context context;
	private List<NewFansInfo> fansInfos;
	private NewFansAdapater fansAdapater;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private AboutAttentionAPI aboutAttentionAPI;
	FriendDao friendDao;
	int maxId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_new_fans);
		context = NewFansActivity.this;
		initViews();
		initEvents();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// friendDao is created in initEvents during onCreate, which runs before onStart, so it is
		// already set when this line runs.
		friendDao.updateLastStatus(BaseApp.userBaseInfos.uid,
				-400, 0);
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("新的粉丝");
		alv_newfans_list = (AutoListView) findViewById(R.id.alv_newfans_list);
		alv_newfans_list.setRefreshMode(ALVRefreshMode.BOTH);
		// The header is added here, before initEvents attaches the adapter.
		initHeadView();

	}

	@Override
	protected void initEvents() {
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		aboutAttentionAPI = new AboutAttentionAPI();
		friendDao = new FriendDaoI(context);
		fansInfos = new ArrayList<NewFansInfo>();
		fansAdapater = new NewFansAdapater(context, fansInfos,
				alv_newfans_list);
		alv_newfans_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getMsgData(ListenerType.onRefresh);
			}
		});
		alv_newfans_list.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				getMsgData(ListenerType.onload);
			}
		});
		alv_newfans_list.onRefresh();
		alv_newfans_list.setAdapter(fansAdapater);

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	private void initHeadView() {

		View handView = View.inflate(this, R.layout.dgq_list_gray_head, null);
		alv_newfans_list.addHeaderView(handView);

	}

	protected void getMsgData(final ListenerType listenerType) {
		if (listenerType == ListenerType.onRefresh) {
			// A refresh starts again from maxId 0; a load keeps the current value.
			maxId = 0;
		}
		String textParams = apItxtParams.getTextParam1072(maxId,
				alv_newfans_list.pageID.getPageID(listenerType));
		http_Post.doPost(textParams, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				switch (status) {
				case 0:
					alv_newfans_list.completeRefresh(true);
					doRefreshUI(listenerType, resultData);

					break;

				default:
					alv_newfans_list.completeRefresh(false);
					break;
				}
				// Runs for every status, including failures, so the list redraws whatever
				// fansInfos holds; the error callback does not notify.
				fansAdapater.notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int errType, String resultMsg,
					Object resultData) {
				// A transport error only ends the refresh as failed and leaves the list content as
				// it was.
				alv_newfans_list.completeRefresh(false);
			}

		});
	}

	protected void doRefreshUI(ListenerType listenerType, Object resultData) {
		if (listenerType.equals(ListenerType.onRefresh)) {
			// A refresh replaces the list contents; a load appends to them.
			fansInfos.clear();
		}
		fansInfos = aboutAttentionAPI.getNewfansResult(fansInfos, resultData);
		// Passes the size of the whole list, not just the new batch.
		alv_newfans_list.setPageSize(fansInfos.size());
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
