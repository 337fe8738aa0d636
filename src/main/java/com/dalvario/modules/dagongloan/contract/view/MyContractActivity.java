/*
 * Lists the user's contract orders in a paged, pull-to-refresh list and serves as the ContractView
 * that ContractPresenter drives. initData creates the presenter, asks it to load the first page
 * into the orders list, then wires up the adapter and listeners. The presenter calls back through
 * startRefresh, nextPage, setLoadEnabled, showEndMark and refreshComplete. The page counter lives
 * here: onRefresh resets it to 1, nextPage advances it, and the presenter reads it through
 * getPage. The presenter and the adapter are handed the same list instance, so
 * notifyDataSetChanged shows whatever the presenter put into it.
 */
package com.dalvario.modules.dagongloan.contract.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.enums.ALVActionType;
import com.dalvario.modules.dagongloan.contract.adapter.ContractListAdapter;
import com.dalvario.modules.dagongloan.contract.presenter.ContractPresenter;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.model.OrderNumber;

import java.util.ArrayList;
import java.util.List;

public class MyContractActivity extends CustomBaseActivity implements View.OnClickListener, ContractListAdapter.ContractAdapterListener, ContractView, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    private AutoListView listView;
    private LinearLayout emptyLayout;
    
    private RelativeLayout titleLayout;
    private View backView;
    private ImageView backButton;
    
    private TextView titleTv;
    
    /**
     * One-based page number that the presenter reads; reset by onRefresh and advanced by nextPage.
     */
    private int page = 1;
    private int refreshIndex;
    
    private List<OrderNumber> orders;
    private ContractListAdapter adapter;
    private ContractPresenter presenter;
    
    
    @Override
    protected final int getLayoutId() {
        return R.layout.dagongloan_contract_activity;
    }
    
    @Override
    protected final void initViews() {
        listView = findView(R.id.dagongloan_contract_alv);
        emptyLayout = findView(R.id.ll_empty);
        
        titleLayout = findView(R.id.RL_topTitle);
        backView = findView(R.id.v_back);
        backButton = findView(R.id.btn_back);
        
        titleTv = findView(R.id.examineactivity_tv_big_title);
    }
    
    @Override
    protected final void initData() {
        orders = new ArrayList<>();
        presenter = new ContractPresenter(this);
        listView.setRefreshMode(ALVRefreshMode.BOTH);
        // The load is requested before the adapter exists, which is why refreshComplete checks
        // adapter for null before notifying it.
        presenter.loadContracts(ALVActionType.onRefresh, this.orders);
        // Built on the same list object just passed to the presenter.
        adapter = new ContractListAdapter(this.orders, true);
        adapter.setContext(this);
        listView.setAdapter(adapter);
        
        setOnClickListeners(this, backView, backButton);
        
        adapter.setListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back :
            case R.id.btn_back :
            	finish();
                break;
                
            default :
                break;
        }
    }

    @Override
    public final void setOrders(List orders) {
        // Only the field is reassigned; the adapter keeps the list it was built with, while later
        // onRefresh and onLoad calls pass this field to the presenter.
        this.orders = orders;
    }

	@Override
	public final void refreshComplete() {
		// The empty layout is attached on each completion. The loading dialog is dismissed only if
		// one was created.
		listView.setEmptyView(emptyLayout);
		if (progressDialog != null) {
			dismissLoading();	
		} 
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}			
	}

	@Override
	public final void showToast(String message) {
		toast(message);	
	}

	@Override
	public final void showEndMark(int endMark) {
		listView.setEndMark(endMark);	
	}

	@Override
	public final int getPage() {
		return page;
	}

	@Override
	public final void startRefresh() {
		refreshIndex = 1;
		// A refresh clears the order cached in OrderManager and resets the "dgdGetOderTrue" flag
		// before showing the loading state.
		OrderManager.setOrder(null);
		showLoading("正在刷新数据", true);
		listView.showRefreshing();			
		dataManager.putBoolean("dgdGetOderTrue", false);
	}

	@Override
	public final void nextPage() {
		page++;		
	}

	@Override
	public final void setLoadEnabled(boolean enabled) {
		listView.setLoadEnable(enabled);		
	}


	@Override
	public final void onRefresh() {
		// Pull-to-refresh restarts at page 1. onLoad keeps the current page and relies on the
		// presenter calling nextPage.
		page = 1;
		presenter.loadContracts(ALVActionType.onRefresh, orders);			
	}

	@Override
	public final void onLoad() {
		presenter.loadContracts(ALVActionType.onload, orders);			
	}
}
