/*
 * Starts the SignRules activity from the sign-in page whenever the view it is attached to is
 * clicked, using the stored activity to launch it.
 */
package com.dalvario.dgq.sign.view;

import android.content.Intent;
import android.view.View;

/**
 * 打开签到规则
 */
class RuleClickListener implements View.OnClickListener {
    private final RegistrationActivity activity;

    RuleClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SignRules.class));
    }
}
