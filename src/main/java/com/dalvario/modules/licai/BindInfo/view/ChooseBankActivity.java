/*
 * Paged list of supported banks. initViews attaches refresh, load-more and item-click listener
 * classes to the AutoListView, starts a refresh and binds ChooseBankAdapter to bankList.
 * ChooseBankPresenter reads the page index and list through ChooseBankView, sets or fills the
 * list, and reports back through refreshAdapter and onLoadFinished.
 */
package com.dalvario.modules.licai.BindInfo.view;

import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.BindInfo.adapter.ChooseBankAdapter;
import com.dalvario.modules.licai.BindInfo.model.ChooseBankEntity;
import com.dalvario.modules.licai.BindInfo.presenter.ChooseBankPresenter;
import com.dalvario.modules.licai.BindInfo.view.iview.ChooseBankView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持的银行页面
 */
public class ChooseBankActivity extends CustomBaseActivity implements
		ChooseBankView {
	private TextView titleView;// 标题头
	private AutoListView listView;// 银行列表
	private ChooseBankAdapter adapter;// 银行列表适配器
	private List<ChooseBankEntity> bankList;// 银行列表实体
	ChooseBankPresenter presenter;
	/**
	 * Starts at 1, and in this class only nextPage changes it.
	 */
	int pageIndex = 1;

	/** 获得页面布局资源id */
	@Override
	protected final int getLayoutResId() {
		return R.layout.activity_choose_bank;
	}

	/** 获取页面控件 */
	@Override
	protected final void loadData() {
		context = this;
		titleView = (TextView) findViewById(R.id.tv_center_txt);
		listView = (AutoListView) findViewById(R.id.alv_chooseBank);
	}

	/** 初始化子类视图 */
	@Override
	protected final void initViews() {
		presenter = new ChooseBankPresenter(this);
		bankList = new ArrayList<ChooseBankEntity>();
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		listView.setOnRefreshListener(new ChooseBankRefreshListener(this));
		listView.setOnLoadListener(new ChooseBankLoadListener(this));
		adapter = new ChooseBankAdapter(context, bankList);
		listView.startRefresh();
		listView.setAdapter(adapter);
		titleView.setText("支持银行");
		listView.setOnItemClickListener(new ChooseBankItemClickListener(this));
	}

	@Override
	public final void showMessage(String message) {
		showShortToast(message);
	}

	@Override
	public final int getPageIndex(){return pageIndex;
	}

	@Override
	public final List<ChooseBankEntity> getBankList(){return bankList;
	}

	/**
	 * Replaces only this field; the adapter keeps the list it was constructed with.
	 */
	@Override
	public final void setBankList(List<ChooseBankEntity> list) {this.bankList = list;
	}

	@Override
	public final void refreshAdapter() {this.adapter.notifyDataSetChanged();
	}

	/**
	 * setEndMark gets 0 while pageIndex is 1 or 2, and 1 from page 3 on. For example, two nextPage
	 * calls raise pageIndex from 1 to 3, giving an end mark of 1.
	 */
	@Override
	public final void onLoadFinished(boolean hasMore, int totalPage) {
		this.listView.completeRefresh(hasMore);
		if (pageIndex < 3) {
			listView.setEndMark(0);
		} else {
			listView.setEndMark(1);
		}
	}

	@Override
	public final void nextPage() {
		this.pageIndex = pageIndex + 1;
	}
}
