/*
 * Edits the automatic backup switch and its network choice, writing to three stores. These are the
 * integer backupStatus in utilManager (1 Wi-Fi only, 2 any network, 3 off, default 2), the
 * AUTO_BACKUP flag in the user_remind_info preferences, and a BackupSettings object. initViews
 * first shows the choice from backupStatus, then lets the Wi-Fi flag in BackupSettings decide
 * which check mark shows, and finally hides the choice rows if AUTO_BACKUP is false. Each tap
 * writes its change to every store it touches and commits at once.
 */
package com.dalvario.app.user_info;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;

public class Backup_setup_Activity extends BaseActivity {
	private View backView;
	private ImageView backButton;
	private Context context12;

	ImageView autoBackupSwitch;
	ImageView wifiBackupBtn;
	ImageView netBackupBtn;
	RelativeLayout wifiBackupLayout;
	RelativeLayout netBackupLayout;
	ImageView wifiBackupLine;
	boolean autoBackup = true;
	BackupSettings settings;// 本地文件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_backup_setup_activity);
		loadData();
		initViews();
	}

	@Override
	protected final void loadData() {
		autoBackupSwitch = (ImageView) findViewById(R.id.btn_auto_backup);
		wifiBackupLayout = (RelativeLayout) findViewById(R.id.RL_auto_wifi_backup);
		netBackupLayout = (RelativeLayout) findViewById(R.id.RL_auto_net_backup);
		wifiBackupBtn = (ImageView) findViewById(R.id.auto_wifi_backup_btn);
		netBackupBtn = (ImageView) findViewById(R.id.auto_net_backup_btn);
		wifiBackupLine = (ImageView) findViewById(R.id.RL_auto_wifi_backup_line);

		backView = findViewById(R.id.v_back);
		backButton = (ImageView) findViewById(R.id.btn_feedback_back);
	}

	@Override
	protected final void initViews() {
		context12 = Backup_setup_Activity.this;
		settings = new BackupSettings();
		// Example: with no stored value, the default 2 selects the any-network mark and clears the
		// Wi-Fi-only flag in settings; status 3 only changes the views.
		int myBackPlan = utilManager.getInt("backupStatus", 2);
		if (myBackPlan == 1) {			
			wifiBackupBtn.setVisibility(View.VISIBLE);
			netBackupBtn.setVisibility(View.INVISIBLE);
			// autoBackup still holds its initial true here, because AUTO_BACKUP is read only
			// further down.
			settings.setBackup(autoBackup, true);
		} else if (myBackPlan == 2) {
			wifiBackupBtn.setVisibility(View.INVISIBLE);
			netBackupBtn.setVisibility(View.VISIBLE);
			settings.setBackup(autoBackup, false);
		} else if (myBackPlan == 3) {
			autoBackupSwitch.setImageResource(R.drawable.jjb_off);
			wifiBackupLayout.setVisibility(View.INVISIBLE);
			wifiBackupLine.setVisibility(View.GONE);
			netBackupLayout.setVisibility(View.INVISIBLE);
		}

		autoBackupSwitch.setOnClickListener(new AutoBackupClickListener(this));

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

		// This runs after the backupStatus branch, so the Wi-Fi flag in BackupSettings wins when
		// the two disagree.
		if (!settings.isWifiOnly()) {
			wifiBackupBtn.setVisibility(View.INVISIBLE);
			netBackupBtn.setVisibility(View.VISIBLE);
		} else {
			wifiBackupBtn.setVisibility(View.VISIBLE);
			netBackupBtn.setVisibility(View.INVISIBLE);
		}

		wifiBackupLayout.setOnClickListener(new WifiBackupClickListener(this));

		netBackupLayout.setOnClickListener(new NetBackupClickListener(this));
		// AUTO_BACKUP defaults to true, so a missing key leaves the rows shown and autoBackup
		// true.
		Boolean userAutoBackup = settings.context.getSharedPreferences(
				"user_remind_info", Context.MODE_PRIVATE).getBoolean("AUTO_BACKUP", true);
		if (!userAutoBackup) {
			autoBackup = false;
			autoBackupSwitch.setImageResource(R.drawable.jjb_off);
			wifiBackupLayout.setVisibility(View.INVISIBLE);
			netBackupLayout.setVisibility(View.INVISIBLE);
		}

	}

	/** 自动备份开关：backupStatus 3 为关，打开时回到任何网络（2） */
	final class AutoBackupClickListener implements View.OnClickListener {
		AutoBackupClickListener(Backup_setup_Activity activity) {
		}

		@Override
		public void onClick(View v) {
			// Turning backup on writes status 2 but passes BackupSettings its existing Wi-Fi flag,
			// which initViews later shows in preference to the status.
			autoBackup = !autoBackup;
			autoBackupSwitch.setImageResource(autoBackup ? R.drawable.jjb_on : R.drawable.jjb_off);
			wifiBackupLayout.setVisibility(autoBackup ? View.VISIBLE : View.INVISIBLE);
			netBackupLayout.setVisibility(autoBackup ? View.VISIBLE : View.INVISIBLE);
			// The divider goes GONE rather than INVISIBLE, so its space collapses when backup is
			// off.
			wifiBackupLine.setVisibility(autoBackup ? View.VISIBLE : View.GONE);
			utilManager.putInt("backupStatus", autoBackup ? 2 : 3);
			settings.context.getSharedPreferences("user_remind_info", Context.MODE_PRIVATE).edit()
					.putBoolean("AUTO_BACKUP", autoBackup).commit();
			settings.setBackup(autoBackup, settings.isWifiOnly());
			settings.commit();
		}
	}

	/** 只在 Wi-Fi 下备份（backupStatus 1） */
	final class WifiBackupClickListener implements View.OnClickListener {
		WifiBackupClickListener(Backup_setup_Activity activity) {
		}

		@Override
		public void onClick(View v) {
			wifiBackupBtn.setVisibility(View.VISIBLE);
			netBackupBtn.setVisibility(View.INVISIBLE);
			utilManager.putInt("backupStatus", 1);
			// autoBackup is passed unchanged, so choosing a network never switches backup on or
			// off.
			settings.setBackup(autoBackup, true);
			settings.commit();
		}
	}

	/** 任何网络都备份（backupStatus 2） */
	final class NetBackupClickListener implements View.OnClickListener {
		NetBackupClickListener(Backup_setup_Activity activity) {
		}

		@Override
		public void onClick(View v) {
			wifiBackupBtn.setVisibility(View.INVISIBLE);
			netBackupBtn.setVisibility(View.VISIBLE);
			utilManager.putInt("backupStatus", 2);
			// Mirrors the Wi-Fi listener, with status 2 and the Wi-Fi flag cleared.
			settings.setBackup(autoBackup, false);
			settings.commit();
		}
	}
}
