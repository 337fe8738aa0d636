package com.dalvario.dgq.Comments.view;


/**
 * 列表排好后滚到第一条回复 (列表头之后)
 */
public class ScrollRunnable implements Runnable {

    private final CommentsActivity activity;

    public ScrollRunnable(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mCollectionsListView.setSelection(activity.mCollectionsListView.getHeaderViewsCount());
    }
}
