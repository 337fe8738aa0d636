package com.dalvario.dgq.Comments.view;

import android.os.Handler;
import android.os.Message;

/**
 * 第一次进帖子详情 (what=1): 记下已经看过引导
 */
public class GuideHandler extends Handler {

    private final CommentsActivity activity;

    public GuideHandler(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && activity.guideTrue) {
            activity.guideTrue = false;
            activity.dataManager.putBoolean("is_first_type_guide_comments_activity", false);
        }
    }
}
