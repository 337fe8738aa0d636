/*
 * Closes the bottom menu and opens ShareActivity with shareType 2, the topic id, towntalk, icon,
 * description and owner nickname. It starts without a request code, so no result comes back.
 */
package com.dalvario.dgq.postList.view;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.ShareActivity;

/**
 * 圈子菜单的"分享圈子" (shareType 2)
 */
public class ShareClickListener implements View.OnClickListener {

    private final PostListActivity activity;

    public ShareClickListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomDialog.dismiss();
        Intent intent = new Intent(activity, ShareActivity.class);
        // from_where is the fixed string ChannelDetailsActivity, not the name of this screen.
        intent.putExtra("from_where", "ChannelDetailsActivity");
        intent.putExtra("tid", activity.topicId);
        intent.putExtra("towntalk", activity.townTalk);
        intent.putExtra("shareType", 2);
        intent.putExtra("image", activity.fullIcon);
        intent.putExtra("message", activity.topicDesc);
        intent.putExtra("author", activity.ownerNickname);
        activity.startActivity(intent);
    }
}
