/*
 * Closes the bottom menu and opens ChannelDetailsActivity for a result with request code 259. It
 * copies the topic's owner, description, counts, icon, join mark and post type from
 * PostListActivity fields into extras.
 */
package com.dalvario.dgq.postList.view;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.ChannelDetailsActivity;

/**
 * 圈子菜单的"圈子详情": 详情页里关注、改简介后以 259 带回
 */
public class DetailClickListener implements View.OnClickListener {

    private final PostListActivity activity;

    public DetailClickListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomDialog.dismiss();
        Intent intent = new Intent(activity, ChannelDetailsActivity.class);
        intent.putExtra("binding", activity.binding);
        intent.putExtra("towntalk", activity.townTalk);
        intent.putExtra("author", activity.ownerNickname);
        intent.putExtra("desc", activity.topicDesc);
        intent.putExtra("mark", activity.joinMark);
        intent.putExtra("tid", activity.topicId);
        intent.putExtra("uid", activity.ownerUid);
        intent.putExtra("avatar", activity.ownerAvatar);
        intent.putExtra("sex", activity.ownerSex);
        intent.putExtra("image", activity.fullIcon);
        // threads goes out as a String while members keeps its field type, so the reader needs the
        // matching getter for each.
        intent.putExtra("threads", String.valueOf(activity.threadCount));
        intent.putExtra("members", activity.memberCount);
        intent.putExtra("posttype", activity.postType);
        activity.startActivityForResult(intent, 259);
    }
}
