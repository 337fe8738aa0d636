/*
 * Shows the dgq_modify_mail_list layout, whose single back image finishes the activity. initViews
 * must run before initEvents, because initEvents attaches the listener to the field that initViews
 * looks up. onDestroy swaps in dgq_null_act before the base class teardown.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.dgq.base.BaseActivity;

public class ModifyMailListActivity extends BaseActivity implements View.OnClickListener {
	ImageView iv_modify_mail_list_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_modify_mail_list);
		initViews();
		initEvents();
	}
	@Override
	protected void initViews() {
		iv_modify_mail_list_back = (ImageView) findViewById(R.id.iv_modify_mail_list_back);
	}

	@Override
	protected void initEvents() {
		iv_modify_mail_list_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_modify_mail_list_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
    protected void onDestroy() {
    	setContentView(R.layout.dgq_null_act);
    	super.onDestroy();
    }
}
