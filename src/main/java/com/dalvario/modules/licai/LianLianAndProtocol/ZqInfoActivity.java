/*
 * Shows a paged list of loan records under a fixed header. initData wires the list's refresh and
 * load listeners and starts a refresh. loadPage sends a request whose page ID the list gives for
 * the listener type. onPageLoaded folds the response into the entities list that the adapter
 * shows, emptying it first on a refresh, then passes the response's endMark to the list.
 */
package com.dalvario.modules.licai.LianLianAndProtocol;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.Common.config.LicaiParams;
import com.dalvario.modules.licai.LianLianAndProtocol.adapter.ZqInfoAdapter;
import com.dalvario.modules.licai.LianLianAndProtocol.model.ZqinfoEntity;

import java.util.ArrayList;
import java.util.List;

public class ZqInfoActivity extends CustomBaseActivity implements
		View.OnClickListener {
	private View headerView;
	private TextView titleView;
	ZqInfoAdapter adapter;
	AutoListView listView;
	private FrameLayout backLayout;

	List<ZqinfoEntity> entities = new ArrayList<ZqinfoEntity>();

	// 按页请求借款信息
	void loadPage(ListenerType type) {
		CidBindClient.request(LicaiParams.getZqInfoParams(listView.pageID.getPageID(type)),
				new ZqInfoCallback(this, type));
	}

	// 刷新时清空后合并新数据
	void onPageLoaded(Object result, ListenerType type) {
		// Clearing first makes a refresh start over. Other listener types hand the rows already
		// held to parseList, which also gets "id" as its key argument.
		if (type.equals(ListenerType.onRefresh)) {
			entities.clear();
		}
		// The list that parseList returns replaces the field, so later pages and clears work on
		// that returned list.
		entities = JsonUtil.parseList(result, ZqinfoEntity.class, entities, "id");
		listView.setEndMark(JsonUtil.getValue(result, "endMark"));
		adapter.notifyDataSetChanged();
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.activity_zqinfo_layout;
	}

	@Override
	protected final void initViews() {
		headerView = getLayoutInflater().inflate(R.layout.act_zqinfo_head, null);
		backLayout = (FrameLayout) findViewById(R.id.fl_left_back);
		titleView = (TextView) findViewById(R.id.tv_center_txt);
		listView = (AutoListView) findViewById(R.id.alv_zq_info);
	}

	@Override
	protected final void initData() {
		titleView.setText("借款信息");
		listView.setRefreshMode(ALVRefreshMode.FOOT);
		// The header is added with no data object and as not selectable, as the three-argument
		// ListView.addHeaderView defines.
		listView.addHeaderView(headerView ,null,false);
		listView.setOnRefreshListener(new ZqInfoRefreshListener(this));
		listView.setOnLoadListener(new ZqInfoLoadListener(this));
		listView.startRefresh();
		adapter = new ZqInfoAdapter(context, entities);
		listView.setAdapter(adapter);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_left_back:
			finish();
			break;
		default:
			break;
		}
	}
}
