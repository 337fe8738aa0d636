/*
 * setSelection with the header count selects the first non-header row; for example, with one
 * header it selects position 1. The count is read when run() executes.
 */
package com.dalvario.dgq.Comments.view;


/**
 * Once the list is laid out, scrolls to the first reply (after the header)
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
