package com.dalvario.dgq.Comments.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点回复列表的一行 (列表头占第 0 行): 回复这一楼
 */
public class CommentsItemClickListener implements AdapterView.OnItemClickListener {

    private final CommentsActivity activity;

    public CommentsItemClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - activity.mCollectionsListView.getHeaderViewsCount();
        if (index >= 0 && index < activity.list.size() && activity.list.get(index).viewType != 3) {
            activity.replyListener.reply(index);
        }
    }
}
