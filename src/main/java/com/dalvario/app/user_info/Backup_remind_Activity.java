/*
 * Settings menu for backup and reminders. After loadData binds the views and sets the title,
 * initViews wires both back controls to finish the screen, and each row opens the backup setup or
 * reminder setup screen. Nothing is stored here; each row only starts its own activity, leaving
 * this one on the back stack.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;

public class Backup_remind_Activity extends BaseActivity {
	private View backView;
	private RelativeLayout backupLayout;
	private RelativeLayout remindLayout;
	private ImageView backButton;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_backup_remind_activity);
		loadData();
		// Must follow loadData, since every listener is attached to a view field that loadData
		// fills.
		initViews();
	}

	Context context10;

	@Override
	protected final void loadData() {
		backView = findViewById(R.id.v_back);
		backupLayout = (RelativeLayout) findViewById(R.id.RL_backup_setting);
		remindLayout = (RelativeLayout) findViewById(R.id.RL_remind_setting);
		backButton = (ImageView) findViewById(R.id.btn_top_back);
		titleText = (TextView) findViewById(R.id.tv_top_title);
		titleText.setText("备份和提醒");
	}

	@Override
	protected final void initViews() {
		context10 = Backup_remind_Activity.this;
		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		backupLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This menu is not finished here, so pressing back in the opened screen returns to
				// it.
				startActivity(new Intent(Backup_remind_Activity.this,
						Backup_setup_Activity.class));

			}
		});
		remindLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Backup_remind_Activity.this,
						Backup_remind_setup_Activity.class));

			}
		});
	}
}
