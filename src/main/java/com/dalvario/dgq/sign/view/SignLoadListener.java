/*
 * Loads the next ranking page when the AutoListView reaches its end, choosing the ranking type
 * from the checked tab.
 */
package com.dalvario.dgq.sign.view;

import android.widget.RadioGroup;

import com.dalvario.dgq.R;
import com.dalvario.dgq.view.AutoListView;

/**
 * 排行加载下一页: 签到排行用 pageNo, 点赞排行用 nextPageNo
 */
class SignLoadListener implements AutoListView.OnLoadListener {
    private final RegistrationActivity activity;

    SignLoadListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        RadioGroup group = (RadioGroup) activity.findViewById(R.id.sign_rg);
        // If the RadioGroup is missing or any tab other than sign_rb_2 is checked, it falls back
        // to ranking type 1 with pageNo. Only sign_rb_2 selects type 2 with nextPageNo.
        if (group == null || group.getCheckedRadioButtonId() != R.id.sign_rb_2) {
            activity.presenter.loadRanking(1, activity.pageNo);
        } else {
            activity.presenter.loadRanking(2, activity.nextPageNo);
        }
    }
}
