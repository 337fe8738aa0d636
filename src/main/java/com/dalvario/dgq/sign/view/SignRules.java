/*
 * Shows the sign-in rules layout as its own screen; its only behaviour is closing. initViews finds
 * the two close controls, and initData then registers this activity as their click listener, so
 * that order is required.
 */
package com.dalvario.dgq.sign.view;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.util.StatusBarUtil;

public class SignRules extends CustomBaseActivity implements View.OnClickListener {
    private TextView close;
    private FrameLayout back;

    @Override
    protected final int getLayoutId() {
        return R.layout.sign_rules_act;
    }

    @Override
    protected final void initViews() {
        close = (TextView) findView(R.id.tv_pop_close);
        back = (FrameLayout) findView(R.id.fl_pop_close);
    }

    @Override
    protected final void initData() {
        back.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    protected final void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onClick(View v) {
       // Both registered views share this handler, so any click finishes the activity without
       // checking the view id.
       finish();
    }
}
