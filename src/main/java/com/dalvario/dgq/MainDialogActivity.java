/*
 * Shows a notice dialog with a single button, whose title and text depend on the int extra "type".
 * A type of 1 shows one notice and logs the user out. Any other value, including a missing extra
 * (default 0), shows the other notice.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;

public class MainDialogActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_dialog_title, tv_dialog_text;
	private TextView btn_comm_cancle, btn_comm_confrim;
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_c_alter_dialog);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_dialog_text = (TextView) findViewById(R.id.tv_dialog_text);
		btn_comm_cancle = (TextView) findViewById(R.id.btn_comm_cancle);
		btn_comm_confrim = (TextView) findViewById(R.id.btn_comm_confrim);

		// type is read here because initEvents, which runs next, depends on it.
		type = this.getIntent().getIntExtra("type", 0);
		// Hiding cancel leaves confirm as the only visible button. Both buttons close the dialog.
		btn_comm_cancle.setVisibility(View.GONE);
	}

	@Override
	protected void initEvents() {
		if (type == 1) {
			tv_dialog_title.setText("下线通知");
			tv_dialog_text.setText("同一帐号已在其他设备登录");
			// Logout runs as soon as the dialog is set up, before the user presses any button.
			BaseApp.userBaseInfos.Logout();
		} else {
			tv_dialog_title.setText("禁言通知");
			tv_dialog_text.setText("由于违规，你已被禁言。申诉请加QQ10000001");
		}

		btn_comm_cancle.setOnClickListener(this);
		btn_comm_confrim.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_comm_cancle:
		case R.id.btn_comm_confrim:
			MainDialogActivity.this.finish();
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
