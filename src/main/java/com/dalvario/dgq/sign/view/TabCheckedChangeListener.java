/*
 * Reloads a ranking from its first page whenever the user switches between the two ranking tabs.
 */
package com.dalvario.dgq.sign.view;

import android.widget.RadioGroup;

import com.dalvario.dgq.R;

/**
 * 签到排行 / 点赞排行两个标签: 切换时取该排行
 */
class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final RegistrationActivity activity;

    TabCheckedChangeListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each switch restarts at page 1. Any other checked id loads nothing, including -1, which
        // RadioGroup reports when its check is cleared.
        if (checkedId == R.id.sign_rb_1) {
            activity.presenter.loadRanking(1, 1);
        } else if (checkedId == R.id.sign_rb_2) {
            activity.presenter.loadRanking(2, 1);
        }
    }
}
