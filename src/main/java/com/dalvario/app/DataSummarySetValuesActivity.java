/*
 * Edits one monthly amount, chosen by the intent extra txt: a subsidy or deduction item, or the
 * social insurance or housing fund total. initViews fills the title, label, hint and field from
 * the extras, and the on-screen KeyBoardNum is shown or hidden by tapping the field or the keypad.
 * For item ids outside 1 to 19, tapping the label opens a rename screen, and result code 101
 * relabels this screen. Any of the three back views calls saveValue, which writes the typed number
 * to the matching table and finishes, or shows a toast and stays when the text is not a number.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.DataSummarySubDedAdd.view.DataSummarySubDedAddOneActivity;
import com.dalvario.app.keboard.widget.KeyBoardNum;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;

public class DataSummarySetValuesActivity extends BaseActivity implements
		View.OnClickListener {
	EditText manualnum;
	/**
	 * Selects the initViews branch and the table saveValue writes to; the four values handled are
	 * subsidies, deduction, social and housing.
	 */
	String type = "";
	/**
	 * The float extra turned into text, e.g. 300f becomes "300.0".
	 */
	private String itemValue = "";
	private String itemName = "";
	/**
	 * Item id: 1 to 19 are treated as fixed items, and any other id as a custom item that can be
	 * renamed. When saving, it is matched against income_expenditure_id.
	 */
	int itemOrded = 0;
	/**
	 * Only passed on to the rename screen.
	 */
	private int subOrded;
	/**
	 * Month key used in the where clause of each save and sent to the rename screen.
	 */
	String month = "";
	private String accountbook = "";
	private float socialtxt = 0;
	private float housingtxt = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_my_ot_sum_two_set_values);
		loadData();
		initViews();
	}

	private View v_back;
	private ImageView btn_my_ot_sum_two_set_values_back_image;// 返回键
	private TextView tv_my_ot_sum_two_set_values_back_txt;// 返回
	private TextView tv_my_ot_sum_two_values_tip;// 提示语
	private TextView tv_ot_sum_two_set_values_manual_txt;// 手动输入金额
	KeyBoardNum key;// 数字软键盘

	@Override
	protected final void loadData() {
		v_back = findViewById(R.id.v_back);// 返回键
		btn_my_ot_sum_two_set_values_back_image = (ImageView) findViewById(R.id.btn_my_ot_sum_two_set_values_back_image);// 返回键
		tv_my_ot_sum_two_set_values_back_txt = (TextView) findViewById(R.id.tv_my_ot_sum_two_set_values_back_txt);// 返回
		tv_my_ot_sum_two_values_tip = (TextView) findViewById(R.id.tv_my_ot_sum_two_values_tip);// 提示语
		tv_ot_sum_two_set_values_manual_txt = (TextView) findViewById(R.id.tv_ot_sum_two_set_values_manual_txt);// 手动输入金额
		manualnum = (EditText) findViewById(R.id.et_ot_sum_two_set_values_manual_num);
		key = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_set_values);
	}

	@Override
	protected final void initViews() {
		Intent intent = getIntent();
		type = intent.getStringExtra("txt");
		if (type.equalsIgnoreCase("subsidies")
				|| type.equalsIgnoreCase("deduction")) {
			itemValue = intent.getFloatExtra("item_value", 0) + "";
			itemName = intent.getStringExtra("item_name");
			itemOrded = intent.getIntExtra("item", 0);
			subOrded = intent.getIntExtra("subOrded", 0);
			month = intent.getStringExtra("month");
			accountbook = intent.getStringExtra("account_book");
			tv_my_ot_sum_two_set_values_back_txt.setText(itemName + "编辑");
			tv_ot_sum_two_set_values_manual_txt.setText(itemName + " (元/月)");
			manualnum.setText(itemValue);
			// Fixed items hide the hint; custom items show the custom tip instead.
			if (itemOrded == 1 || itemOrded == 2 || itemOrded == 3
					|| itemOrded == 4 || itemOrded == 5 || itemOrded == 6
					|| itemOrded == 7 || itemOrded == 8 || itemOrded == 9
					|| itemOrded == 10 || itemOrded == 11 || itemOrded == 12
					|| itemOrded == 13 || itemOrded == 14 || itemOrded == 15
					|| itemOrded == 16 || itemOrded == 17 || itemOrded == 3
					|| itemOrded == 18 || itemOrded == 19) {
				tv_my_ot_sum_two_values_tip.setVisibility(View.GONE);
			} else {
				tv_my_ot_sum_two_values_tip.setText(getResources().getString(
						R.string.custom_tip));
			}
		} else if ((type).equalsIgnoreCase("social")) {
			month = intent.getStringExtra("month");
			accountbook = intent.getStringExtra("account_book");
			socialtxt = intent.getFloatExtra("socialtxt", 0);
			tv_my_ot_sum_two_set_values_back_txt.setText("社保编辑");
			tv_ot_sum_two_set_values_manual_txt.setText("社保总额(元/月)");
			manualnum.setText(socialtxt + "");
			tv_my_ot_sum_two_values_tip.setText(getResources().getString(
					R.string.social_tip));
		}

		else if ((type).equalsIgnoreCase("housing")) {
			month = intent.getStringExtra("month");
			accountbook = intent.getStringExtra("account_book");
			housingtxt = intent.getFloatExtra("housingtxt", 0);
			tv_my_ot_sum_two_set_values_back_txt.setText("公积金编辑");
			tv_ot_sum_two_set_values_manual_txt.setText("公积金总额(元/月)");
			manualnum.setText(housingtxt + "");
			tv_my_ot_sum_two_values_tip.setText(getResources().getString(
					R.string.fund_tip));
		}
		// 已有金额时隐藏数字键盘
		if (Float.parseFloat(manualnum.getText().toString().trim()) > 0)
			key.setVisibility(View.GONE);
		// The label is clickable so custom items can be renamed from it.
		tv_ot_sum_two_set_values_manual_txt.setOnClickListener(this);

		// 手动输入输入
		manualnum.setOnClickListener(this);

		v_back.setOnClickListener(this);

		// 返回
		btn_my_ot_sum_two_set_values_back_image.setOnClickListener(this);
		// The title text works as a third back button.
		tv_my_ot_sum_two_set_values_back_txt.setOnClickListener(this);

		// ---------------收回键盘-------------------
		key.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (key.getVisibility() == View.VISIBLE) {
					key.setVisibility(View.GONE);
				} 
			}
		});
		// Caret after the text, e.g. position 5 for "250.0".
		setCursorPosition(manualnum.getText().toString().trim().length());

		// 收起系统软键盘
		InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(manualnum.getWindowToken(), 0);
		// 获得焦点
		manualnum.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A down event focuses the field and is passed on; other events drop
				// focusability. All return false, so the click listener still sees the tap.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					manualnum.setFocusable(true);
					manualnum.setFocusableInTouchMode(true);
					manualnum.requestFocus();
					return false;
				} else {
					manualnum.setFocusable(false);
				}
				return false;
			}
		});
	}

	public final int getCursorPosition() {
		return manualnum.getSelectionStart();
	}

	public final void setCursorPosition(int arg) {
		manualnum.setSelection(arg);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.v_back:// 返回键
		case R.id.btn_my_ot_sum_two_set_values_back_image:// 返回键

		case R.id.tv_my_ot_sum_two_set_values_back_txt:// 返回
			// Finish only when the value was saved, so non-numeric input keeps the screen open.
			if (saveValue()) {
				finish();
			}
			break;

		// 自定义名称
		case R.id.tv_ot_sum_two_set_values_manual_txt:
			// 跳转自定义名称界面
			if (itemOrded != 1 && itemOrded != 2 && itemOrded != 3
					&& itemOrded != 4 && itemOrded != 5 && itemOrded != 6
					&& itemOrded != 7 && itemOrded != 8 && itemOrded != 9
					&& itemOrded != 10 && itemOrded != 11 && itemOrded != 12
					&& itemOrded != 13 && itemOrded != 14 && itemOrded != 15
					&& itemOrded != 16 && itemOrded != 17 && itemOrded != 3
					&& itemOrded != 18 && itemOrded != 19) {
				Intent intent = new Intent();
				intent.putExtra("sub_ded_add", "sub_ded_modify_name");
				intent.putExtra("item_name", itemName);
				intent.putExtra("subOrded", subOrded);
				intent.putExtra("month", month);
				intent.setClass(DataSummarySetValuesActivity.this,
						DataSummarySubDedAddOneActivity.class);
				startActivityForResult(intent, 100);
			}
			break;
		// 手动输入输入
		case R.id.et_ot_sum_two_set_values_manual_num:
			// 软键盘
			if (key.getVisibility() == View.VISIBLE) {
				key.setVisibility(View.GONE);
			} else {
				key.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Acts only when data came back; result 101 carries item_name2, which replaces the title
		// and the label, the label now without the "(元/月)" suffix. super is called only in this
		// case.
		if (data != null) {
			switch (resultCode) {
			case 101:// 返回至项目标题
				String itemName2 = data.getStringExtra("item_name2");
				tv_my_ot_sum_two_set_values_back_txt.setText(itemName2 + "编辑");
				tv_ot_sum_two_set_values_manual_txt.setText(itemName2);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 返回时保存填写的金额：补贴/扣款项存到本月该项，社保、公积金存为固定金额；
	 * 不是数字时提示并留在本页
	 */
	final boolean saveValue() {
		String text = manualnum.getText().toString().trim();
		if (!com.dalvario.app.dbmanager.util.MathUtils.isNumeric(text)) {
			showShortToast("请输入正确的数字");
			return false;
		}
		float value = Float.parseFloat(text);
		// Subsidy and deduction amounts go to MonthlyIncomeExpenditureSummary, matched by item id
		// and month together.
		if (type.equalsIgnoreCase("subsidies") || type.equalsIgnoreCase("deduction")) {
			new com.activeandroid.query.Update(com.dalvario.app.dbmanager.model.MonthlyIncomeExpenditureSummary.class)
					.set("income_exp_value=?,back_up_mark='0'", value)
					.where("income_expenditure_id=? and month=?", itemOrded, month).execute();
		} else if (type.equalsIgnoreCase("social")) {
			// Social and housing each write their type column as 0 along with the amount, on the
			// month's MonthlySalarySummary row.
			new com.activeandroid.query.Update(com.dalvario.app.dbmanager.model.MonthlySalarySummary.class)
					.set("social_insurance_type=0,social_insurance_amount=?,backup='0'", value)
					.where("month=?", month).execute();
		} else if (type.equalsIgnoreCase("housing")) {
			new com.activeandroid.query.Update(com.dalvario.app.dbmanager.model.MonthlySalarySummary.class)
					.set("hoursing_fund_type=0,hoursing_fund_amount=?,backup='0'", value)
					.where("month=?", month).execute();
		}
		// A type that matches no branch writes nothing but still returns true, so the screen
		// closes.
		return true;
	}
}
