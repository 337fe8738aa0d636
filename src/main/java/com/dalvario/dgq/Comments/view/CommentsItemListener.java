/*
 * Forwards a tapped row index to the activity's reply listener; when set, CommentsListAdapter
 * calls it in place of its own reply listener.
 */
package com.dalvario.dgq.Comments.view;


/**
 * A row of the replies list was tapped: reply to that floor
 */
public class CommentsItemListener  {

    private final CommentsActivity activity;

    public CommentsItemListener(CommentsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        activity.replyListener.reply(position);
    }
}
