/*
 * Screen listing the borrower records matched to one order. It takes the order number from the
 * intent extra "orderNumber" and asks ZqShowPresenter to load them. The activity serves as the
 * ZqShowView: the presenter reads the current list through getEntities, delivers results through
 * showEntities or showError, and triggers refreshAdapter. Both result paths close the progress
 * dialog opened in initEvents.
 */
package com.dalvario.modules.licai.Main;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.Main.Model.ZqShowEntity;
import com.dalvario.modules.licai.Main.presenter.ZqShowPresenter;
import com.dalvario.modules.licai.Main.view.ZqShowView;
import com.dalvario.modules.licai.Main.adapter.ZqShowAdapter;

import java.util.ArrayList;
import java.util.List;

/**    
 * ZqShowActivity 类描述：债权展示，显示借款详情 
 */
public class ZqShowActivity extends CustomBaseActivity implements OnClickListener,ZqShowView {

	private TextView titleView;
	private AutoListView listView;
	private ZqShowPresenter presenter;
	/**
	 * Starts empty and is handed to the adapter in initEvents. showEntities later replaces this
	 * reference with the delivered list.
	 */
	private List<ZqShowEntity> entities = new ArrayList<ZqShowEntity>();
	private ZqShowAdapter adapter;
	private Button sureButton;
	private View headerView;
	private LinearLayout emptyView;
	private FrameLayout leftBackLayout;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_zqshow_layout;
	}

	@Override
	protected final void initViews() {
		titleView = (TextView) findViewById(R.id.tv_center_txt);
		listView = (AutoListView) findViewById(R.id.alv_zqshow_list);
		emptyView = (LinearLayout) findViewById(R.id.ll_zq_is_pp);
		sureButton = (Button) findViewById(R.id.btn_zq_sure);
		leftBackLayout = (FrameLayout) findViewById(R.id.fl_left_back);
		// Inflated with no parent, because the list adds it as a header rather than as a child of
		// a layout.
		headerView = getLayoutInflater().inflate(R.layout.ll_head_zqshow_item,
				null);
	}

	@Override
	protected final void initEvents() {
		// The dialog stays up until showEntities or showError dismisses it.
		showProgressDialog(false);
		presenter = new ZqShowPresenter(this);
		titleView.setText("玖富债权展示");
		// With DISABLE the list offers no pull-to-refresh or load-more, so the single presenter
		// load is the only data source.
		listView.setRefreshMode(ALVRefreshMode.DISABLE);
		// The header is added before setAdapter, which Android's ListView required on older
		// versions.
		listView.addHeaderView(headerView);
		adapter = new ZqShowAdapter(context, entities);
		listView.setAdapter(adapter);
		
		// This is null when the extra is missing, and it is passed to the presenter as it is.
		String orderNo = getIntent().getStringExtra("orderNumber");
		presenter.loadZqList(orderNo);

		sureButton.setOnClickListener(this);
		leftBackLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The confirm button falls through to the back case, so both close the screen.
		case R.id.btn_zq_sure:
		case R.id.fl_left_back:
			finish();
			break;
		}
	}

	@Override
	public final List<ZqShowEntity> getEntities() {
		return entities;
	}

	@Override
	public final void showEntities(List<ZqShowEntity> lists) {
		// Closing the dialog here and in showError means it goes away whether loading succeeds or
		// fails.
		dismissProgressDialog();
		entities = lists;
		// An empty result hides the list and shows the empty view, then returns early.
		if (entities.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public final void showError(String msg) {
		dismissProgressDialog();
		showShortToast(msg);
	}

	@Override
	public final void refreshAdapter() {
		// Tells the adapter to redraw from its backing list whenever the presenter asks.
		adapter.notifyDataSetChanged();
	}

}
