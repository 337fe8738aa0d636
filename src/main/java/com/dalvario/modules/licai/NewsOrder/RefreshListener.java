/*
 * On refresh, reloads both the finance-gold record list and the profit totals. The two requests
 * are sent one after the other, and each reports back on its own.
 */
package com.dalvario.modules.licai.NewsOrder;

import com.dalvario.dgq.view.AutoListView;

/**
 * 理财金页刷新: 领取记录和收益
 */
class RefreshListener implements AutoListView.OnRefreshListener {
    private final MyBBinActivity activity;

    RefreshListener(MyBBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.presenter.loadList();
        activity.presenter.loadEntity();
    }
}
