/*
 * Turns off the first-visit guide. A message with what 1 clears guideTrue and persists false under
 * the guide key in dataManager. This happens only while guideTrue is still set, so repeated
 * messages do nothing.
 */
package com.dalvario.dgq.Comments.view;

import android.os.Handler;
import android.os.Message;

/**
 * The first visit to a post's details (what=1): records that the guide was seen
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
