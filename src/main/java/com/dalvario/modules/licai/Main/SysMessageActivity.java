/*
 * Screen showing a paged list of system messages, with pull-to-refresh and load-more both enabled
 * on an AutoListView. initEvents clears the unread flag, wires the refresh and load listeners and
 * the adapter, then picks a start-up path from the login state and the stored member id.
 * requestList builds the URL for the page matching the listener type and sends it with a
 * ListResultCallback. handleResult merges a response into the shared messages list: it clears the
 * list on refresh, appends parsed entries, swaps between the list and the bottom text when nothing
 * is left, and passes on the endMark value.
 */
package com.dalvario.modules.licai.Main;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.util.ContinueStatusUtil;
import com.dalvario.modules.licai.Main.Model.SysMessageEntity;
import com.dalvario.modules.licai.Main.adapter.SysMessageAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**    
 * SysMessageActivity 系统消息
 */
public class SysMessageActivity extends CustomBaseActivity implements OnClickListener{
		private FrameLayout leftBackLayout;
		private TextView titleView,bottomTextView;
		/**
		 * This list is handed to the adapter at construction. handleResult clears it on refresh
		 * and reassigns it from the parse result.
		 */
		List<SysMessageEntity> messages = new ArrayList<SysMessageEntity>();
		AutoListView listView;
		SysMessageAdapter adapter;
		@Override
		protected final int getLayoutId() {
			return R.layout.activity_sysmessage;
		}
		
		@Override
		protected final void initViews() {
			// Sets the inherited context field, which the analytics event and the adapter use
			// later in initEvents.
			context = this;
			leftBackLayout = (FrameLayout) findViewById(R.id.fl_left_back);
			listView = (AutoListView) findViewById(R.id.lc_sysmessage_list);
			titleView = (TextView) findViewById(R.id.tv_center_txt);
			bottomTextView = (TextView)findViewById(R.id.tv_sysmessage_bottom_txt);
		}

		@Override
		protected final void initEvents() {
			//统计友盟
			MobclickAgent.onEvent(context, "lc_tongzhi");
			// Stores 0 under "lcreddot", which resets the unread marker as soon as the screen
			// opens.
			BaseApp.userBaseInfos.setVaule("lcreddot", 0);//清红点
			titleView.setText("系统消息");
			// BOTH turns on pulling down to refresh and scrolling to load more.
			listView.setRefreshMode(ALVRefreshMode.BOTH);
			adapter = new SysMessageAdapter(context, messages, listView);
			listView.setOnRefreshListener(new RefreshListener(this));
			listView.setOnLoadListener(new LoadListener(this));
			// 已登录直接刷新列表；未登录但有理财账号时先查询；没有理财账号时隐藏列表
			if (BaseApp.isLogin() && BaseApp.userBaseInfos.uid != 0) {
				listView.startRefresh();
			} else if (!"".equals(BaseApp.licaiInfo.memberId) && !BaseApp.isLogin() && !"0".equals(BaseApp.licaiInfo.memberId)) {
			    // A member id exists but there is no login, so the status lookup runs first and
			    // RequestCallback takes over from there.
			    ContinueStatusUtil.request(new RequestCallback(this), "");
			} else if ("".equals(BaseApp.licaiInfo.memberId) || "0".equals(BaseApp.licaiInfo.memberId)) {
				// No usable member id is stored, so the list is hidden and no request is made.
				listView.setVisibility(View.GONE);
			}
			// The adapter is attached after the start-up branch runs, so the same adapter serves
			// every path.
			listView.setAdapter(adapter);
			leftBackLayout.setOnClickListener(this);
		}

	    /**请求列表数据*/
	    protected final void requestList(ListenerType type) {
	    	// The page id depends on the listener type, so a refresh and a load-more ask for
	    	// different pages of the same message list.
	    	String url = ListUrlBuilder.getSysMessageListUrl(listView.pageID
					.getPageID(type));
			CidBindClient.request(url,
					new ListResultCallback(this, type));
		}
	    
	    /**请求列表数据完成后的回调*/
	    @SuppressWarnings("unchecked")
		protected final void handleResult(ListenerType type, Object result) {
	    	// On a refresh the old rows are dropped, so the new first page replaces them. A
	    	// load-more keeps them and appends.
	    	if (type == ListenerType.onRefresh) {
	 			messages.clear();
	 		}
	 		// The current list goes in as the target, so new page entries join the existing ones.
	 		messages = JsonUtils.parseList(result, SysMessageEntity.class,
	 				messages);
	 		// Zero messages after parsing, for example when the first refresh comes back empty,
	 		// hides the list and shows the bottom text instead.
	 		if(messages.size() == 0) {
				listView.setVisibility(View.GONE);
				bottomTextView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				bottomTextView.setVisibility(View.GONE);
			}
	 		// The endMark value from the response tells the list whether further pages can be
	 		// loaded.
	 		listView.setEndMark(JsonUtils.getValue(result, "endMark"));
		}
		
		@Override
		public void onClick(View v) {
			// Only the back area is handled, and it closes the screen.
			switch (v.getId()) {
			case R.id.fl_left_back:
				finish();
				break;
			}
		}

}
