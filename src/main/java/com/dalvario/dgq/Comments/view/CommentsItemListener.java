package com.dalvario.dgq.Comments.view;


/**
 * 回复列表一行被点: 回复这一楼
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
