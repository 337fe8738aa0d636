/*
 * Finishes the activity it was built with when the view it is attached to is clicked.
 */
package com.dalvario.app.WageStrip.view;

import android.app.Activity;
import android.view.View;

/**
 * 返回：关闭当前界面
 */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
