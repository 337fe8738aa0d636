/*
 * Closes the bottom menu and opens TopicManagerActivity for a result with request code 501. It
 * passes the topic id, description, member and thread counts, towntalk and icon from
 * PostListActivity.
 */
package com.dalvario.dgq.postList.view;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.TopicManagerActivity;

/**
 * 圈子菜单的"管理" (只给圈主): 进圈子管理, 改了简介等以 520 / 259 带回
 */
public class ManagerClickListener implements View.OnClickListener {

    private final PostListActivity activity;

    public ManagerClickListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomDialog.dismiss();
        Intent intent = new Intent(activity, TopicManagerActivity.class);
        intent.putExtra("tid", activity.topicId);
        intent.putExtra("desc", activity.topicDesc);
        intent.putExtra("members", activity.memberCount);
        // The thread count goes as a String, the same way DetailClickListener sends it.
        intent.putExtra("threads", String.valueOf(activity.threadCount));
        intent.putExtra("towntalk", activity.townTalk);
        // The icon key here is topicIcon, while the detail and share screens receive it as image.
        intent.putExtra("topicIcon", activity.fullIcon);
        activity.startActivityForResult(intent, 501);
    }
}
