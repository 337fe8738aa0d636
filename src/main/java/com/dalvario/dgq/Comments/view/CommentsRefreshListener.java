package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.view.AutoListView;

/**
 * 下拉刷新: 从第一页重新载入回复
 */
public class CommentsRefreshListener implements AutoListView.OnRefreshListener {

    private final CommentsActivity activity;

    public CommentsRefreshListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.p = 1;
        activity.listPresenter.refresh(activity.thid, activity.sort);
    }
}
