/*
 * Asks the reply presenter for the next page of the current thread, passing the activity's thid
 * and sort as they stand when the pull happens.
 */
package com.dalvario.dgq.Comments.view;

import com.dalvario.dgq.view.AutoListView;

/**
 * Pull up to load the next page of replies
 */
public class CommentsLoadListener implements AutoListView.OnLoadListener {

    private final CommentsActivity activity;

    public CommentsLoadListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.replyPresenter.loadMore(activity.thid, activity.sort);
    }
}
