/*
 * Sets the activity's p back to 1, then asks the list presenter to reload the first page for the
 * current thid and sort.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.view.AutoListView;

/**
 * Pull down to refresh: reloads the replies from the first page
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
