/*
 * Reacts to a chat room broadcast. It stores the groupId on the activity, shows the message in the
 * header bubble and restarts noticeTimer, so the bubble hides five seconds after the latest
 * message.
 */
package com.dalvario.dgq.postList.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 圈子聊天室来了新消息 (广播 chatroomaction, 带 groupId 和 message): 在头部显示消息气泡, 点它进聊天室
 */
public class MessageReceiver extends BroadcastReceiver {

    private final PostListActivity activity;

    public MessageReceiver(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        // A null or empty message is ignored entirely, so groupId keeps its earlier value.
        if (message == null || message.equals("")) {
            return;
        }
        activity.groupId = intent.getStringExtra("groupId");
        activity.roomNoticeText.setText(message);
        activity.roomNoticeLayout.setVisibility(View.VISIBLE);
        // Cancel before start restarts the countdown. For example, messages at 0 s and 3 s hide
        // the bubble at 8 s, not at 5 s.
        activity.noticeTimer.cancel();
        activity.noticeTimer.start();
    }
}
