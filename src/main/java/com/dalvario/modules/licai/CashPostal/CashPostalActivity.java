/*
 * Lists the entries the user can take out in a list that refreshes on pull-down and loads more on
 * pull-up, and shows a text instead when the list is empty. The refresh, load and item-click
 * listeners each receive this activity. CashOutPresenter is built with it as its CashPostalView,
 * so data comes back through setDataList, refreshAdapter and showMessage.
 */
package com.dalvario.modules.licai.CashPostal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.CashPostal.Model.CashPostalEntity;
import com.dalvario.modules.licai.CashPostal.adapter.CashPostalAdapter;
import com.dalvario.modules.licai.CashPostal.presenter.CashOutPresenter;
import com.dalvario.modules.licai.CashPostal.view.CashPostalView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 提现页面
 *
 */
public class CashPostalActivity extends CustomBaseActivity implements View.OnClickListener, CashPostalView {

	private TextView titleText;
	private FrameLayout backLayout;
	private TextView noDataText;
	List<CashPostalEntity> dataList = new ArrayList<CashPostalEntity>();
	private CashPostalAdapter adapter;
	AutoListView listView;
	CashOutPresenter cashOutPresenter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tixian_layout;
	}

	@Override
	protected void initViews() {
		listView = (AutoListView) findViewById(R.id.alv_tixian);
		titleText = (TextView) findViewById(R.id.tv_center_txt);
		noDataText = (TextView) findViewById(R.id.tv_no_tixian_txt);
		backLayout = (FrameLayout) findViewById(R.id.fl_left_back);
	}

	@Override
	protected void initData() {
		titleText.setText("可取出金额");
		cashOutPresenter = new CashOutPresenter(this);
		listView.setLastTextToLiCai("");
		listView.setRefreshMode(ALVRefreshMode.BOTH);// 设置上拉刷新和下拉加载
		listView.setOnRefreshListener(new CashPostalRefreshListener(this));
		listView.setOnLoadListener(new CashPostalLoadListener(this));
		// The first refresh is started in initData, so data is requested as soon as the screen
		// opens.
		listView.startRefresh();
		adapter = new CashPostalAdapter(context, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CashPostalItemClickListener(this));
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

	@Override
	public List<CashPostalEntity> getDataList() {
		return dataList;
	}

	/** 更新数据 */
	@Override
	public void refreshAdapter() {
		// Called after the list contents change so the adapter redraws its rows.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setDataList(List<CashPostalEntity> list) {
		// A null list is ignored and leaves the current list and the visibility unchanged. An
		// empty list hides the list view and shows noDataText, and a non-empty one does the
		// reverse.
		if (list != null) {
			this.dataList = list;
			if (list.size() == 0) {
				listView.setVisibility(View.GONE);
				noDataText.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				noDataText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void showMessage(String message) {
		showToast(message);
	}
}
