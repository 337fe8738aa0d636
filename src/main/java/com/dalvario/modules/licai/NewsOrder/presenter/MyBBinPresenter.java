/*
 * Loads the finance-gold screen for MyBBinView. loadList refills the view's own record list, and
 * loadEntity fetches the profit totals as one entity. Both requests send failures to the same
 * onError, so an error from either shows the same way.
 */
package com.dalvario.modules.licai.NewsOrder.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.NewsOrder.Model.MyBBinEntity;
import com.dalvario.modules.licai.NewsOrder.view.MyBBinView;

/**
 * 理财金: 领取记录和收益
 */
public class MyBBinPresenter {
    private final MyBBinView view;

    public MyBBinPresenter(CustomBaseActivity activity) {
        // This cast throws ClassCastException unless the activity implements MyBBinView.
        this.view = (MyBBinView) activity;
    }

    /** 领取记录, 最新的在前 */
    public void loadList() {
        CidBindClient.request(ListUrlBuilder.url("financeGolds"), new ReplyCallback() {
            @Override
            protected void onData(Object data) {
                // The view's list is cleared before parseList adds to it, so a refresh replaces
                // the records instead of duplicating them.
                view.getEntityList().clear();
                view.onListLoaded(JsonUtils.parseList(data, MyBBinEntity.class, view.getEntityList()));
            }

            @Override
            protected void onError(String message) {
                view.onError(message);
            }
        });
    }

    /** 累计、可提取、已提取收益 */
    public void loadEntity() {
        CidBindClient.request(ListUrlBuilder.url("financeGoldProfit"), new ReplyCallback() {
            @Override
            protected void onData(Object data) {
                // The reply is turned into a string and parsed as one object that holds the
                // totals.
                view.onEntityLoaded(JsonUtils.fromJson(String.valueOf(data), MyBBinEntity.class));
            }

            @Override
            protected void onError(String message) {
                view.onError(message);
            }
        });
    }
}
