/*
 * Turns a list-view tap into an index in the activity's reply list by subtracting the header rows,
 * then starts a reply at that index.
 */
package com.dalvario.dgq.Comments.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the replies list (the header is row 0): reply to that floor
 */
public class CommentsItemClickListener implements AdapterView.OnItemClickListener {

    private final CommentsActivity activity;

    public CommentsItemClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - activity.mCollectionsListView.getHeaderViewsCount();
        // Taps on headers, on rows past the end of the list and on separator rows (viewType 3) are
        // ignored.
        if (index >= 0 && index < activity.list.size() && activity.list.get(index).viewType != 3) {
            activity.replyListener.reply(index);
        }
    }
}
