/*
 * Lets the user choose, for one month, whether personal income tax is filled in automatically or
 * typed by hand, and lets them edit the hand-typed amount. onCreate binds the views in loadData,
 * then initViews reads the intent extras and lays out the screen for the stored mode. Each tap on
 * the switch flips the mode, writes the new flag to the month's MonthlySalarySummary row at once,
 * and sets a per-user CalendarDataManager flag to 0. Leaving goes through saveManualTax, which in
 * manual mode stores the typed tax, or keeps the user here when the text is not a number.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Update;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.dao.MonthManager;
import com.dalvario.app.dbmanager.model.MonthlySalarySummary;
import com.dalvario.app.keboard.widget.KeyBoardNum;
import com.dalvario.app.userManage.session.SessionInitializer;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;

public class DataSummaryIncomeActivity extends BaseActivity implements
		View.OnClickListener {
	EditText manualnum;
	/**
	 * Read from extra "txt"; initViews calls equalsIgnoreCase on it, so callers must pass it, and
	 * only "income" loads the tax state.
	 */
	String type = "";// 传递过来的标识符
	/**
	 * Amount from extra "incometxt", defaulting to 0, which the field shows as "0.0" through
	 * string concatenation.
	 */
	private float incometax = 0;
	/**
	 * Month key from extra "month"; it is the where value for every read and write of this month's
	 * summary row.
	 */
	String Stibetween = "";

	/**
	 * Always the opposite of the auto flag: true pairs with isAutoGetTax 0 (manual shown) and
	 * false with 1, and onClick flips both together.
	 */
	private boolean mOnOrOffSwitch = true;

	private String accountbook = "";

	/**
	 * Stored auto_get_income_tax value, 1 for automatic and 0 for manual; initViews changes the
	 * layout only for these two values.
	 */
	private int isAutoGetTax = 0;

	boolean isEdited = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_my_ot_sum_two_income);
		// loadData must run before initViews, because initViews uses every view it binds.
		loadData();
		initViews();
	}

	private View v_back;
	private ImageView btn_my_ot_sum_two_income_back_image;// 返回按键
	private TextView tv_my_ot_sum_two_income_back_txt;// 返回
	private TextView tv_my_ot_sum_two_income_auto_txt;// 自动获取个人所得税
	private ImageView tv_my_ot_sum_two_income_auto_image;// 切换控件
	private TextView tv_my_ot_sum_two_income_tip;// 提示信息
	private TextView tv_ot_sum_two_income_manual_txt;// 手动输入个人所得税
	KeyBoardNum key;// 数字软键盘
	private RelativeLayout rl_my_ot_sum_two_income_manual;// 所得税填写

	@Override
	protected final void loadData() {
		v_back = findViewById(R.id.v_back);// 返回键
		btn_my_ot_sum_two_income_back_image = (ImageView) findViewById(R.id.btn_my_ot_sum_two_income_back_image);// 返回键
		tv_my_ot_sum_two_income_back_txt = (TextView) findViewById(R.id.tv_my_ot_sum_two_income_back_txt);// 返回
		tv_my_ot_sum_two_income_auto_txt = (TextView) findViewById(R.id.tv_my_ot_sum_two_income_auto_txt);// 自动获取个人所得税
		tv_my_ot_sum_two_income_auto_image = (ImageView) findViewById(R.id.tv_my_ot_sum_two_income_auto_image);// 切换控件
		tv_ot_sum_two_income_manual_txt = (TextView) findViewById(R.id.tv_ot_sum_two_income_manual_txt);// 手动输入个人所得税
		tv_my_ot_sum_two_income_tip = (TextView) findViewById(R.id.tv_my_ot_sum_two_income_tip);// 提示信息
		manualnum = (EditText) findViewById(R.id.et_ot_sum_two_income_manual_num);
		key = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_income);
		rl_my_ot_sum_two_income_manual = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_income_manual);
	}

	@Override
	protected final void initViews() {
		Intent intent = getIntent();
		type = intent.getStringExtra("txt");
		Stibetween = intent.getStringExtra("month");
		accountbook = intent.getStringExtra("m_str");
		if ((type).equalsIgnoreCase("income")) {
			// The month's stored mode, not an intent extra, decides the first layout.
			isAutoGetTax = MonthManager.getAutoGetIncomeTax(Stibetween);
			incometax = intent.getFloatExtra("incometxt", 0);
			tv_my_ot_sum_two_income_back_txt.setText("所得税编辑");
			// mOnOrOffSwitch 为 true 时，下次点击切换为自动获取
			if (isAutoGetTax == 1) {
				rl_my_ot_sum_two_income_manual.setVisibility(View.GONE);
				key.setVisibility(View.GONE);
				tv_my_ot_sum_two_income_tip
						.setText(getResources().getString(
								R.string.income_on_tip));
				mOnOrOffSwitch = false;
				tv_my_ot_sum_two_income_auto_image.setImageResource(R.drawable.jjb_on);
			} else if (isAutoGetTax == 0) {
				rl_my_ot_sum_two_income_manual.setVisibility(View.VISIBLE);
				key.setVisibility(View.VISIBLE);
				tv_ot_sum_two_income_manual_txt.setText("个人所得税合计(元)");
				tv_my_ot_sum_two_income_tip.setText(getResources().getString(
						R.string.income_off_tip));
				tv_my_ot_sum_two_income_auto_txt.setText("自动获取个人所得税");
				mOnOrOffSwitch = true;
				tv_my_ot_sum_two_income_auto_image.setImageResource(R.drawable.jjb_off);
			}
			// The field is filled even in auto mode, where its row is hidden.
			manualnum.setText(incometax + "");
		}

		// 收起系统软键盘
		InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Input comes from the KeyBoardNum view, so the system keyboard is kept closed.
		m.hideSoftInputFromWindow(manualnum.getWindowToken(), 0);
		// Puts the caret after the text, e.g. position 3 for "0.0".
		manualnum.setSelection(manualnum.getText().toString().trim().length());
		manualnum.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// In auto mode a down event takes focus and returns true, consuming it, so taps on
				// the field never reach onClick; later events clear focusability. In manual mode
				// it returns false and normal handling runs.
				if (isAutoGetTax == 1) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						manualnum.setFocusable(true);
						manualnum.setFocusableInTouchMode(true);
						manualnum.requestFocus();
						return true;
					} else {
						manualnum.setFocusable(false);
					}
				}
				return false;
			}
		});

		v_back.setOnClickListener(this);

		// 返回
		btn_my_ot_sum_two_income_back_image.setOnClickListener(this);

		// 用于切换的控件按钮，点击时切换按钮状态。
		tv_my_ot_sum_two_income_auto_image.setOnClickListener(this);

		// 手动输入金额
		manualnum.setOnClickListener(this);

		// ------------收回键盘-----------
		key.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the keypad hides it; tapping the field in manual mode shows it again.
				if (key.getVisibility() == View.VISIBLE) {
					key.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * 获取输入框光标位置
	 */
	public static int getCursorPosition(EditText editText) {
		return editText.getSelectionStart();
	}

	public static void setCursorPosition(EditText editText, int arg) {
		editText.setSelection(arg);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.v_back:// 返回键
		case R.id.btn_my_ot_sum_two_income_back_image:// 返回键
			// Finish only when saving succeeds, so a bad number leaves the user on the screen with
			// the toast.
			if (saveManualTax()) {
				finish();
			}
			break;
		case R.id.tv_my_ot_sum_two_income_auto_image:// 切换
			// True means manual is showing, so this branch turns auto on by hiding the manual row
			// and the keypad.
			if (mOnOrOffSwitch) {
				mOnOrOffSwitch = false;
				tv_my_ot_sum_two_income_auto_image.setImageResource(R.drawable.jjb_on);
				key.setVisibility(View.GONE);
				rl_my_ot_sum_two_income_manual.setVisibility(View.GONE);
				tv_my_ot_sum_two_income_tip.setText(getResources().getString(
						R.string.income_on_tip));
				isAutoGetTax = 1;

			} else {
				mOnOrOffSwitch = true;
				tv_my_ot_sum_two_income_auto_image.setImageResource(R.drawable.jjb_off);
				key.setVisibility(View.VISIBLE);
				rl_my_ot_sum_two_income_manual.setVisibility(View.VISIBLE);
				tv_my_ot_sum_two_income_tip.setText(getResources().getString(
						R.string.income_off_tip));
				// Going back to manual reloads the stored tax, so the field shows the saved amount
				// instead of whatever was typed before.
				float tax = MonthManager
						.getIncomeTax(Stibetween);
				manualnum.setText(String.valueOf(tax));
				isAutoGetTax = 0;
			}
			String month = Stibetween;

			// The mode is written on every tap, while the typed amount is written only when
			// leaving the screen.
			ActiveAndroid.beginTransaction();
			try {

				new Update(MonthlySalarySummary.class).set(
						"auto_get_income_tax=?,backup='0'", isAutoGetTax)
						.where("month=?", month).execute();

				ActiveAndroid.setTransactionSuccessful();
			} finally {
				// The flag reset is in finally, so it runs even if the update throws; workMode 0
				// resets the update flag, 1 the backup flag, for the session user's jjbUid, and
				// other modes reset neither.
				ActiveAndroid.endTransaction();
				SessionInitializer sessionInitializer = SessionInitializer
						.getInstance();
				if (BaseApp.workMode == 0) {
					CalendarDataManager.getInstance().setUpdateFlag(0,
							sessionInitializer.user.jjbUid);
				} else if (BaseApp.workMode == 1) {
					CalendarDataManager.getInstance().setBackupFlag(0,
							sessionInitializer.user.jjbUid);
				}
			}
			break;
		// 手动输入输入
		case R.id.et_ot_sum_two_income_manual_num:
			// 软键盘
			if (isAutoGetTax != 1) {
				if (key.getVisibility() == View.VISIBLE) {
					key.setVisibility(View.GONE);
				} else {
					key.setVisibility(View.VISIBLE);
				}
				break;
			}
		default:
			break;
		}
	}


	/**
	 * 手动模式下返回时保存填写的所得税；不是数字时提示并留在本页
	 */
	final boolean saveManualTax() {
		// Auto mode has nothing to save, so it returns true and the back tap finishes.
		if (isAutoGetTax != 0) {
			return true;
		}
		String text = manualnum.getText().toString().trim();
		// Checked before parseFloat: for example "12.5" is stored as 12.5, while "abc" gives the
		// toast and false.
		if (!com.dalvario.app.dbmanager.util.MathUtils.isNumeric(text)) {
			showShortToast("请输入正确的数字");
			return false;
		}
		new Update(MonthlySalarySummary.class).set("income_tax=?,backup='0'",
				Float.parseFloat(text)).where("month=?", Stibetween).execute();
		return true;
	}
}
