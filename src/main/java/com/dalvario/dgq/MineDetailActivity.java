/*
 * Shows the "我的" detail screen: the back button gets the cancel drawable, inner_icon is hidden,
 * and tapping back closes the screen.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;

public class MineDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private Button btn_back;
	private TextView tv_back;
	private ImageView inner_icon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_detail);
		initViews();
		initEvents();
	}
	
	@Override
	protected void initViews() {
		inner_icon = (ImageView) findViewById(R.id.inner_icon);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		// The back button and title are set when the views are found, so initEvents only hides the
		// icon and wires the click.
		btn_back.setBackgroundResource(R.drawable.cancel);
		tv_back.setText("我的");
	}
	@Override
	protected void initEvents() {
		inner_icon.setVisibility(View.GONE);
		btn_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// The detail layout is swapped for an empty one before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
