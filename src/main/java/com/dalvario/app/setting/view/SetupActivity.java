/*
 * Settings screen. It finds its views, fills them from stored preferences, app-wide login and
 * work-mode state and the current session user, and turns each row tap into navigation to another
 * screen. onCreate calls loadData to look up views and then initViews to set values and click
 * listeners, so the view fields must be set before initViews runs. onResume refreshes the
 * presenter and redraws the gesture, phone and company rows each time the screen returns. The
 * gesture-lock toggle is a round trip: a tap starts a gesture activity for a result, and
 * onActivityResult updates the toggle image, isGestureClosed and the stored flags from the
 * returned result code.
 */
package com.dalvario.app.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.ChangeBackGroundActivity;
import com.dalvario.app.Feedback.view.User_Feedback_Activity;
import com.dalvario.app.SalaryDayFromToActivity;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.BundPhoneActivity;
import com.dalvario.app.bindphone.view.VerificationPwdActivity;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.setting.presenter.SetupPresenter;
import com.dalvario.app.userDataSetActivity;
import com.dalvario.app.user_info.AboutActivity;
import com.dalvario.app.user_info.Backup_remind_Activity;
import com.dalvario.app.user_info.UpdateDialog;
import com.dalvario.app.userManage.session.SessionInitializer;
import com.dalvario.app.working.view.WorkingResultActivity;
import com.dalvario.app.zhgs.WorkingHour.view.WorkingHourSetActivity;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.ChatManageActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SetMessageActivity;
import com.dalvario.dgq.SignPicsActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.gesturePassword.activity.CheckingMobile;
import com.dalvario.dgq.gesturePassword.activity.GestureEditActivity;
import com.dalvario.dgq.gesturePassword.activity.GestureVerifyActivity;
import com.dalvario.dgq.util.AppSettings;
import com.dalvario.dgq.widget.ProgressDialog2;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 设置
 */
public class SetupActivity extends BaseActivity implements View.OnClickListener, SetupView {
	/** 功能 */
	private TextView functionText;
	/** 工资卡设置 */
	private RelativeLayout salarySettingLayout;
	/** 每月工资日从 */
	private RelativeLayout salaryDayFromLayout;
	/**
	 * Hidden in initViews when workMode is 0 or 1; this class never shows it again.
	 */
	private RelativeLayout monthsHoursLayout;
	/** 出勤提醒 */
	private RelativeLayout backRemindLayout;
	/**
	 * Rows for attendance statistics and working-hour settings; both only open their screen, with
	 * no op logging.
	 */
	private RelativeLayout workingLayout, workingHourSetLayout;
	/** 换肤 */
	private RelativeLayout changeBgLayout;
	/** 意见反馈 */
	private RelativeLayout feedbackLayout;
	/** 检查新版本 */
	private RelativeLayout checkUpdateLayout;
	/** 软件帮助 */
	private RelativeLayout helpLayout;
	/** 打卡密码 */
	private RelativeLayout passwordLayout;
	/** 修改手势密码 */
	private RelativeLayout passwordEditLayout;
	/** 修改手势密码提示 */
	private TextView passwordEditText;
	/** 登录 / 切换账号 */
	private TextView loginText;
	/**
	 * Text of the phone-binding row: "已绑定" when a usable mobile is on record, otherwise a prompt
	 * to bind. It is also clickable, with the same handling as its row.
	 */
	private TextView mobileBandingText;
	private TextView companyBanText;
	private TextView companyNameText;
	/**
	 * Shows the masked mobile number, and is hidden when no usable number exists.
	 */
	private TextView tvPhone;
	/**
	 * Divider shown and hidden together with the gesture-edit row in onResume.
	 */
	private View passwordEditLine;
	private ProgressDialog2 progressDialog;
	/** 公司绑定 */
	private RelativeLayout companyBandingLayout;
	/** 红点提示 */
	private ImageView feedbackRedDot, statusRedDot;
	/** 关闭打卡密码 */
	private ImageView passwordToggleImage;
	/** 软件版本 */
	private TextView downloadStatusText;
	/** 版本号 */
	private String currentVersion;
	/** 数据管理 */
	private LinearLayout infoManagerLayout;
	/**
	 * Container of the gesture-edit row, shown only while the gesture lock is on.
	 */
	private LinearLayout passwordEditContainer;
	/** 是否关闭手势密码 */
	private boolean isGestureClosed;
	/** 提问指导 */
	private RelativeLayout questHelpLayout;

	/**
	 * Rows for dynamic messages, chat management and phone binding; each is handled in onClick.
	 */
	private RelativeLayout tokenLayout;
	private RelativeLayout nearbyLayout;
	private RelativeLayout mobileBandingLayout;

	private ImageView backButton;
	private TextView titleText;
	/**
	 * Shared AppSettings instance, read for the company name and the feedback-history keys.
	 */
	public AppSettings preferences;

	/**
	 * Written only when the update row is tapped, to decide whether the check may run.
	 */
	private boolean isNetworkAvailable = false;
	private String companyName;
	private UpdateDialog updateDialog;
	/**
	 * Presenter built with this activity as both context and SetupView; refresh runs on every
	 * resume, and checkUpdate only on tap.
	 */
	private SetupPresenter updateChecker;
	/**
	 * Last mobile read in onResume. The phone-binding click reads its own local copy instead of
	 * this field.
	 */
	String mobile;

	@Override
	public final void showToast(String str) {
		showShortToast(str);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_setup_activity);
		// loadData must run first: it assigns every view field that initViews dereferences.
		loadData();
		initViews();
	}

	/**
	 * 查找控件
	 */
	@Override
	protected final void loadData() {
		titleText = (TextView) findViewById(R.id.tv_top_title);
		titleText.setText("设置");

		backButton = (ImageView) findViewById(R.id.btn_top_back);

		preferences = AppSettings.getInstance();

		functionText = (TextView) findViewById(R.id.tv_setup_gongneng);
		/** 工资卡设置 */
		salarySettingLayout = (RelativeLayout) findViewById(R.id.RL_Salary_setting);
		/** 每月工资日从 */
		salaryDayFromLayout = (RelativeLayout) findViewById(R.id.RL_Salary_day_from);
		monthsHoursLayout = (RelativeLayout) findViewById(R.id.RL_months_hours);
		/** 出勤提醒 */
		backRemindLayout = (RelativeLayout) findViewById(R.id.RL_back_remind);
		/** 换肤 */
		changeBgLayout = (RelativeLayout) findViewById(R.id.RL_change_bg);
		/** 意见反馈 */
		feedbackLayout = (RelativeLayout) findViewById(R.id.RL_User_feedback);
		/** 检查新版本 */
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.RL_check_update);
		/** 软件帮助 */
		helpLayout = (RelativeLayout) findViewById(R.id.RL_help);
		/** 打卡密码*/
		passwordLayout = (RelativeLayout) findViewById(R.id.RL_password);

		feedbackRedDot = (ImageView) findViewById(R.id.feedback_red_dot);
		statusRedDot = (ImageView) findViewById(R.id.gz_red_dot);
		/** 关闭打卡密码 */
		passwordToggleImage = (ImageView) findViewById(R.id.btn_close_password);
		/** 检查版本更新状态 */
		downloadStatusText = (TextView) findViewById(R.id.tv_download_status);

		infoManagerLayout = (LinearLayout) findViewById(R.id.ll_info_manager);
		questHelpLayout = (RelativeLayout) findViewById(R.id.rl_quest_help);
		tokenLayout = (RelativeLayout) findViewById(R.id.rl_setmain_token);
		nearbyLayout = (RelativeLayout) findViewById(R.id.rl_setmain_nearby);
		mobileBandingLayout = (RelativeLayout) findViewById(R.id.rl_seteditoria_banding);
		mobileBandingText = (TextView) findViewById(R.id.tv_seteditoria_banding);
		tvPhone = (TextView) findViewById(R.id.tv_seteditoria_phone);
		companyBandingLayout = (RelativeLayout) findViewById(R.id.rl_company_banding);
		companyBanText = (TextView) findViewById(R.id.tv_company_ban);
		companyNameText = (TextView) findViewById(R.id.tv_company_name);

		passwordEditLayout = (RelativeLayout) findViewById(R.id.RL_password_edit);
		passwordEditText = (TextView) findViewById(R.id.tv_pwd_edit);

		loginText = (TextView) findViewById(R.id.nologin_to_login);
		passwordEditLine = findViewById(R.id.ll_password_edit_line);
		passwordEditContainer = (LinearLayout) findViewById(R.id.ll_password_edit);

		workingLayout = (RelativeLayout) findViewById(R.id.rl_working);
		workingHourSetLayout = (RelativeLayout) findViewById(R.id.rl_working_hour_set);
		// Only logged-in users see the data-management section, and the login label then offers to
		// switch account.
		if (BaseApp.isLogin()) {
			infoManagerLayout.setVisibility(View.VISIBLE);
			loginText.setText("切换账号");
		} else {
			loginText.setText("登录");
			infoManagerLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化数据
	 */
	@Override
	protected final void initViews() {
		progressDialog = new ProgressDialog2(context);
		currentVersion = BaseContext.getVersionName();
		downloadStatusText.setText("当前版本:" + currentVersion);
		updateDialog = new UpdateDialog(this);

		// A missing key counts as closed, so a fresh install starts with the gesture lock off and
		// the toggle showing its off image.
		isGestureClosed = prefs.getBoolean("default_close_gesture", true);
		if (isGestureClosed) {
			passwordToggleImage.setImageResource(R.drawable.jjb_off);
		} else {
			passwordToggleImage.setImageResource(R.drawable.jjb_on);
		}
		// In work modes 0 and 1 the company button shows the stored company name, or "绑定公司" when
		// that name is empty.
		if (BaseApp.workMode == 0 || BaseApp.workMode == 1) {
			boolean finish = CalendarDataManager.isFinished();
			monthsHoursLayout.setVisibility(View.GONE);
			companyName = preferences.getString("companyname", "");
			// Names longer than 14 characters keep their first 14 plus "...", so a 20-character
			// name becomes 17 characters; shorter names pass unchanged.
			companyName = companyName.length() > 14 ? companyName.substring(0,
					14) + "..." : companyName;
			if (companyName.length() == 0) {
				companyName = "绑定公司";
			}
			companyBanText.setText(companyName);
			// The status red dot is shown while CalendarDataManager reports unfinished data, and
			// hidden otherwise. onResume repeats the same check.
			if (!finish) {
				statusRedDot.setVisibility(View.VISIBLE);
			} else {
				statusRedDot.setVisibility(View.INVISIBLE);
			}
		}
		backButton.setOnClickListener(this);
		salarySettingLayout.setOnClickListener(this);
		salaryDayFromLayout.setOnClickListener(this);
		backRemindLayout.setOnClickListener(this);
		changeBgLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		passwordToggleImage.setOnClickListener(this);
		tokenLayout.setOnClickListener(this);
		nearbyLayout.setOnClickListener(this);
		mobileBandingText.setOnClickListener(this);
		mobileBandingLayout.setOnClickListener(this);
		questHelpLayout.setOnClickListener(this);
		companyBandingLayout.setOnClickListener(this);
		passwordEditLayout.setOnClickListener(this);
		// Created after the other listeners but before onResume, which calls updateChecker.refresh
		// and would fail if this were null.
		updateChecker = new SetupPresenter(this, this);
		loginText.setOnClickListener(this);
		workingLayout.setOnClickListener(this);
		workingHourSetLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateChecker.refresh();
		// Gesture lock off hides the edit row, its container and divider. Gesture lock on shows
		// and enables them, so the edit entry is available only while a lock is set.
		if (prefs.getBoolean("default_close_gesture", true)) {
			passwordEditText.setVisibility(View.INVISIBLE);
			passwordEditContainer.setVisibility(View.GONE);
			passwordEditLine.setVisibility(View.GONE);
			passwordEditContainer.setEnabled(false);
			passwordEditText.setEnabled(false);
		} else {
			passwordEditLayout.setVisibility(View.VISIBLE);
			passwordEditContainer.setVisibility(View.VISIBLE);
			passwordEditLine.setVisibility(View.VISIBLE);
			passwordEditText.setVisibility(View.VISIBLE);
			passwordEditLayout.setEnabled(true);
			passwordEditText.setEnabled(true);
		}

		if (BaseApp.workMode == 0 || BaseApp.workMode == 1) {
			boolean finish = CalendarDataManager.isFinished();
			if (!finish) {
				statusRedDot.setVisibility(View.VISIBLE);
			} else {
				statusRedDot.setVisibility(View.INVISIBLE);
			}
		}

		SessionInitializer.initialize();
		mobile = SessionInitializer.getInstance().user.mobile;
		// Masks only numbers longer than 8 characters that are not "0". substring(7) needs at
		// least 8 characters, so shorter values fall through to the bind prompt.
		if (mobile != null && !mobile.equals("0") && mobile.length() > 8) {
			// 隐藏手机号中间四位
			String startStr = mobile.substring(3);
			// startStr drops the first 3 characters, so this yields the first 3. For "12345678901"
			// the result is "123" + "****" + "8901" = "123****8901", replacing indices 3 to 6.
			String startTopStr = mobile.substring(0, mobile.length()
					- startStr.length());
			String endStr = mobile.substring(7);
			String maskedMobile = startTopStr + "****" + endStr;
			tvPhone.setText(maskedMobile);
			mobileBandingText.setText("已绑定");
			tvPhone.setVisibility(View.VISIBLE);
		} else {
			mobileBandingText.setText("点击绑定手机号");
			tvPhone.setVisibility(View.GONE);
		}
		if (BaseApp.isLogin()) {
			loginText.setText("切换账号");
		}
		// A non-zero bindingCompanyTid means a company is bound. The button then offers to change
		// company, and the name text gets the truncated name but stays hidden.
		if (BaseApp.userBaseInfos.bindingCompanyTid != 0) {
			companyBanText.setText("更换公司");
			companyNameText.setVisibility(View.GONE);
			companyName = BaseApp.userBaseInfos.companyname;
			if (companyName != null && !companyName.equals("")) {
				companyName = companyName.length() > 14 ? companyName
						.substring(0, 14) + "..." : companyName;
				companyNameText.setText(companyName);
			}
		}
	}

	/**
	 * (非 Javadoc)
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with no Intent are ignored entirely, including the super call. Dispatch is on
		// resultCode alone; requestCode is not checked.
		if (data != null) {
			switch (resultCode) {
				case 310:
					// A missing "pwdok" extra counts as success. Success turns the lock on, stores
					// close_gesture false and lockApp false, and clears needGestureLock.
					boolean ispwok = data.getBooleanExtra("pwdok", true);
					if (ispwok) {
						isGestureClosed = false;
						passwordToggleImage.setImageResource(R.drawable.jjb_on);
						prefs.putBoolean("default_close_gesture", false);
						prefs.putBoolean("lockApp", false);
						BaseApp.getInstance().needGestureLock = false;
					} else {
						isGestureClosed = true;
						passwordToggleImage.setImageResource(R.drawable.jjb_off);
					}
					break;
				case 320:
					// A missing "closeok" extra counts as closed. Only the success branch writes
					// the preference; failure just restores the on image.
					boolean isclose = data.getBooleanExtra("closeok", true);
					if (isclose) {
						prefs.putBoolean("default_close_gesture", true);
						isGestureClosed = true;
						passwordToggleImage.setImageResource(R.drawable.jjb_off);
					} else {
						passwordToggleImage.setImageResource(R.drawable.jjb_on);
					}
					break;

				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by the branches that need only a target class. Branches that need
		// their own request or extras build a separate Intent.
		Intent i = new Intent();

		switch (v.getId()) {
			case R.id.btn_top_back:
				finish();
				break;
			// 工资卡设置
			case R.id.RL_Salary_setting:
				// Tracked rows log their own code with OpType.onClick before navigating.
				opLogger.log("515", OpType.onClick);
				openPage(userDataSetActivity.class);
				break;
			// 每月工资日从
			case R.id.RL_Salary_day_from:
				opLogger.log("516", OpType.onClick);
				i.putExtra("from_activity", "from_setup_activity");
				i.setClass(context, SalaryDayFromToActivity.class);
				startActivity(i);
				break;
			//出勤提醒
			case R.id.RL_back_remind:
				opLogger.log("517", OpType.onClick);
				openPage(Backup_remind_Activity.class);
				break;
			//出勤统计
			case R.id.rl_working:
				openPage(WorkingResultActivity.class);
				break;
			case R.id.rl_working_hour_set:
				openPage(WorkingHourSetActivity.class);
				break;
			// 动态消息
			case R.id.rl_setmain_token:
				opLogger.log("518", OpType.onClick);
				i.setClass(this, SetMessageActivity.class);
				startActivity(i);
				break;
			case R.id.rl_setmain_nearby:
				opLogger.log("519", OpType.onClick);
				openPage(ChatManageActivity.class);
				break;
			//绑定手机
			case R.id.rl_seteditoria_banding:
			case R.id.tv_seteditoria_banding:
				// Re-initialises the session before reading the mobile. An 11-character number
				// leads to password verification before changing it; anything else opens phone
				// binding.
				SessionInitializer.initialize();
				String mobile = SessionInitializer.getInstance().user.mobile;
				if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
					openPage(VerificationPwdActivity.class);
				} else {
					i.setClass(context, BundPhoneActivity.class);
					startActivity(i);
				}
				break;
			// 公司绑定
			case R.id.rl_company_banding:
				// This flag is cleared on every tap, even when the user is sent to login instead.
				utilManager.putBoolean("is_first_company_banding", false);
				if (BaseApp.isLogin()) {
					if (BaseApp.userBaseInfos.bindingCompanyTid == 0) {
						// Both branches open the same confirm dialog, and only its message
						// differs; confirming opens the company list.
						showConfirmDialog("绑定在职公司，遇见心目中的TA，掌握身边那些八卦、精彩的事吧!");

					} else {
						showConfirmDialog("当前绑定的公司为“" + BaseApp.userBaseInfos.companyname
								+ "”，确定要更换绑定公司吗？");
					}
				} else {
					openPage(Loging_Activity.class);
				}
				break;
			//换肤
			case R.id.RL_change_bg:
				opLogger.log("520", OpType.onClick);
				i.setClass(context, ChangeBackGroundActivity.class);
				startActivity(i);
				break;
			//修改打卡密码
			case R.id.RL_password:
			case R.id.btn_close_password:
				if (BaseApp.isLogin()) {
					// A null mobile or one of 10 or fewer characters blocks the gesture screens
					// and sends the user to bind a phone.
					if (SessionInitializer.getInstance().user.mobile == null
							|| SessionInitializer.getInstance().user.mobile.length() <= 10) {
						showShortToast("请先绑定手机号");
						i.setClass(context, BundPhoneActivity.class);
						startActivity(i);

					} else {
						Intent gIntent = new Intent();
						// With the lock closed, GestureEditActivity is opened to set a pattern,
						// using request 311. With the lock open, GestureVerifyActivity is opened
						// with extra requestCode 0, and its result is handled in onActivityResult.
						if (isGestureClosed) {
							gIntent.setClass(context,
									GestureEditActivity.class);
							startActivityForResult(gIntent, 311);
						} else {
							gIntent.setClass(context,
									GestureVerifyActivity.class);
							gIntent.putExtra("requestCode", 0);
							startActivityForResult(gIntent, requestCode);
						}

					}

				} else {
					openPage(Loging_Activity.class);
				}
				break;
			//修改手势密码
			case R.id.RL_password_edit:
				opLogger.log("521", OpType.onClick);
				i.setClass(context, CheckingMobile.class);
				startActivity(i);
				break;
			//(软件)帮助
			case R.id.RL_help:
				opLogger.log("522", OpType.onClick);
				openPage(AboutActivity.class);
				break;
			case R.id.rl_quest_help:
				opLogger.log("523", OpType.onClick);
				openPage(SignPicsActivity.class);
				break;
			case R.id.RL_User_feedback:
				openPage(User_Feedback_Activity.class);
				break;
			// 更新
			case R.id.RL_check_update:
				try {
					// With no connection the method returns right after the toast. Any exception
					// from the check is printed and swallowed, so the tap fails silently.
					isNetworkAvailable = BaseContext.isNetworkConnected(context);
					if (!isNetworkAvailable) {
						showShortToast("请检查您的网络连接。");
						return;
					}
					updateChecker.checkUpdate(currentVersion);

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.nologin_to_login:
				// Logged in: start login with LogingTYpe 1, then finish all tracked activities.
				// Not logged in: finish all first, then open login. The order of the two steps
				// differs between the branches.
				if (BaseApp.isLogin()) {
					Intent intentQwer = new Intent(this, Loging_Activity.class);
					intentQwer.putExtra("LogingTYpe", 1);
					startActivity(intentQwer);
					BaseApp.ActivityTracker.getInstance().finishAll(this);
				} else {
					BaseApp.ActivityTracker.getInstance().finishAll(this);
					openPage(Loging_Activity.class);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 弹出确认框
	 *
	 * @param msg
	 */
	private void showConfirmDialog(String msg) {
		// The listener is attached after show; only confirm is handled here, through
		// CompanyConfirmListener.
		final ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示！", msg,
				"确认", "取消");
		dialog.show();
		dialog.setListener(new CompanyConfirmListener(this, dialog));
	}

	@Override
	public final void showUpdateDialog(CheckAppRev checkAppVerEntity) {
		// The entity is stored under "checkAppRev" in the app data table before the dialog is
		// shown; the dialog itself is given no argument.
		app.setDataTable("checkAppRev", checkAppVerEntity);
		updateDialog.show();
	}

	@Override
	public final void updateFeedbackRedDot(String feedback) {
		// An empty value hides the dot and clears "histroy". A non-empty value is compared with
		// the stored "feedbackHistory".
		if (TextUtils.isEmpty(feedback)) {
			feedbackRedDot.setVisibility(View.INVISIBLE);
			preferences.putBoolean("histroy", false);
		} else {

			final String feedbackHistroy = preferences.getString("feedbackHistory", "");
			// The dot appears only when the value changes from a stored one. With "A" stored,
			// receiving "B" shows the dot and stores "B"; receiving "B" again hides it and sets
			// FeedbackReply.
			if (!TextUtils.isEmpty(feedbackHistroy)) {
				if (feedback.equals(feedbackHistroy)) {
					feedbackRedDot.setVisibility(View.INVISIBLE);
					preferences.putBoolean("FeedbackReply", true);
					preferences.putBoolean("histroy", false);
				} else {
					feedbackRedDot.setVisibility(View.VISIBLE);
					preferences.putBoolean("histroy", true);
					preferences.putString("feedbackHistory", feedback);
				}
			} else {
				// The first value ever seen is only recorded, and the dot stays hidden.
				preferences.putString("feedbackHistory", feedback);
				feedbackRedDot.setVisibility(View.INVISIBLE);
			}
		}

	}

	/** 确认后去选择在职公司 */
	final class CompanyConfirmListener implements ConfirmDialog.OnConfirmListener {
		/**
		 * The dialog is kept so onConfirm can dismiss it. As a non-static inner class, this
		 * listener uses the activity's context and startActivity.
		 */
		private final ConfirmDialog dialog;

		CompanyConfirmListener(SetupActivity activity, ConfirmDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onConfirm() {
			// The dialog is dismissed before the company list opens.
			dialog.dismiss();
			Intent intent = new Intent(context, com.dalvario.dgq.CompanyListActivity.class);
			startActivity(intent);
		}
	}
}
