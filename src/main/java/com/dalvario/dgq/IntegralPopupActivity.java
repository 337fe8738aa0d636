/*
 * Shows a popup with the task content text passed in the launching intent. The award button opens
 * MineQuestRewardActivity and closes the popup. initEvents reads the four task extras, but only
 * task_content is displayed.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IntegralPopupActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_integarl_popup_content;
	private Button btn_integarl_popup_award;

	private String task_name, task_content, task_money, task_title;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dgq_integarl_popup);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		tv_integarl_popup_content = (TextView) findViewById(R.id.tv_integarl_popup_content);
		btn_integarl_popup_award = (Button) findViewById(R.id.btn_integarl_popup_award);
	}

	@Override
	protected void initEvents() {
		// Saved so that onClick can build the intent for the reward screen.
		context = IntegralPopupActivity.this;
		Intent intent = getIntent();
		task_name = intent.getStringExtra("task_name");
		task_content = intent.getStringExtra("task_content");
		task_title = intent.getStringExtra("task_title");
		task_money = intent.getStringExtra("task_money");

		tv_integarl_popup_content.setText(task_content);
		btn_integarl_popup_award.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_chat_alert_one:
			finish();
			break;

		// Finishing after startActivity means Back from the reward screen does not return to this
		// popup.
		case R.id.btn_integarl_popup_award:
			Intent intent = new Intent();
			intent.setClass(context, MineQuestRewardActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}


	/**
	 * Loads an image from the URL only when it is neither null nor empty. Otherwise the ImageView
	 * is left as it is.
	 */
	private void setImage(String urlPath, ImageView iv) {
		if ((urlPath != null) && (!urlPath.equals(""))) {
			ImageLoader.getInstance().displayImage(urlPath, iv);
		}
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
