/*
 * Maps a long-pressed list-view row to a reply index and opens the operation dialog for it,
 * sending logged-out users to the login page instead.
 */
package com.dalvario.dgq.Comments.view;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.base.BaseApp;

/**
 * A long press on a row of the replies list: opens the actions on that reply (delete, report...)
 */
public class CommentsItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final CommentsActivity activity;

    public CommentsItemLongClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - activity.mCollectionsListView.getHeaderViewsCount();
        // Returning false for headers, out-of-range rows and separators leaves the event
        // unconsumed.
        if (index < 0 || index >= activity.list.size() || activity.list.get(index).viewType == 3) {
            return false;
        }
        if (!BaseApp.isLogin()) {
            activity.openPage(Loging_Activity.class);
            return true;
        }
        // The target is stored on the activity before the dialog opens, marking it as a reply and
        // not the post itself.
        activity.isRootPost = false;
        activity.position = index;
        activity.showOperateDialog();
        return true;
    }
}
