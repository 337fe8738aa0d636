/*
 * Lets the user set one month's social insurance or housing fund either as a fixed monthly amount
 * (type 0) or as a custom percentage (type 1), entered with an in-layout numeric keyboard instead
 * of the system one. onCreate binds the views in loadData, then initViews reads the intent extras,
 * loads the stored type and value for the month and shows either the amount row or the percent
 * row. onClick switches mode or toggles the keyboard. The keyboard's confirm key and every back
 * control run saveValues, which writes the type and value into the month's MonthlySalarySummary.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.model.MonthlySalarySummary;
import com.dalvario.app.keboard.widget.KeyBoardNum;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;

/**
 * Every tappable control is routed to the single onClick below, which dispatches on the view id.
 */
public class DataSummarySocialHundingActivity extends BaseActivity implements
		View.OnClickListener {

	private View backView;
	private ImageView backImage;
	private TextView backText;
	private TextView manualTitle, manualTitleTxt, manualText, typeTitle,
			typeContent1, typeContent2;

	private RelativeLayout manualLayout, perLayout, typeLayout;
	private ImageView rightArrow, rightArrow2, manualRedDot;
	KeyBoardNum keyboard;

	/**
	 * Cached from shared preferences: true until the user first opens the mode chooser, then false
	 * for good.
	 */
	boolean firstRedDot;

	EditText manualNum, perNum;
	/**
	 * "social" or "housing" (compared ignoring case), taken from the "txt" extra. It picks which
	 * summary fields are read and written.
	 */
	String sourceType = "";
	String month = "";
	/**
	 * Holds the amount for the page. It starts from the intent extra, but is replaced by the
	 * stored value whenever the amount mode is shown.
	 */
	private float socialSalaryAll = 0;
	/**
	 * 0 means a direct amount and 1 means a percentage. Both default to 1 when no summary row
	 * exists for the month.
	 */
	int socialType = 1;
	int housingType = 1;
	private float socialPercent = 0, housingPercent = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_my_ot_sum_two_item_social_hunding);
		// The views must be bound before initViews, because initViews dereferences every view
		// field straight away.
		loadData();
		initViews();
	}

	@Override
	protected final void loadData() {
		backView = findViewById(R.id.v_back);
        backImage = (ImageView)findViewById(R.id.btn_my_ot_sum_two_item_social_hunding_back_image);
        backText = (TextView)findViewById(R.id.tv_my_ot_sum_two_item_social_hunding_back_txt);

        manualTitle = (TextView)findViewById(R.id.tv_ot_sum_two_item_social_hunding_manual_title);
        manualTitleTxt = (TextView)findViewById(R.id.tv_ot_sum_two_item_social_hunding_manual_title_txt);
        rightArrow=(ImageView)findViewById(R.id.gz_right_arrow);
        manualText = (TextView)findViewById(R.id.tv_ot_sum_two_item_social_hunding_manual_txt);
        manualLayout=(RelativeLayout)findViewById(R.id.rl_my_ot_sum_two_item_social_hunding_manual);
        rightArrow2=(ImageView)findViewById(R.id.gz_right_arrow2);
        typeTitle = (TextView)findViewById(R.id.tv_ot_sum_two_item_social_hunding_type_title);
        manualNum=(EditText)findViewById(R.id.et_ot_sum_two_item_social_hunding_manual_num);
        manualRedDot = (ImageView)findViewById(R.id.iv_ot_sum_two_item_social_hunding_manual_title_red_dot);
        typeLayout=(RelativeLayout)findViewById(R.id.rl_my_ot_sum_two_item_social_hunding_type);

        typeContent1=(TextView)findViewById(R.id.tv_ot_sum_two_item_social_hunding_type_content1);
        typeContent2=(TextView)findViewById(R.id.tv_ot_sum_two_item_social_hunding_type_content2);
        keyboard=(KeyBoardNum)findViewById(R.id.kbn_my_ot_sum_two_item_social_hunding);

        perLayout=(RelativeLayout)findViewById(R.id.rl_my_ot_sum_two_item_social_hunding_manual_per);
        perText=(TextView)findViewById(R.id.tv_ot_sum_two_item_social_hunding_manual_txt_per);
        perNum=(EditText)findViewById(R.id.et_ot_sum_two_item_social_hunding_manual_num_per);

	}

	private TextView perText;

	@Override
	protected final void initViews() {
		Intent intent = getIntent();
		// month is the key used for all summary lookups and saves on this page.
		sourceType = intent.getStringExtra("txt");
		month = intent.getStringExtra("month");
		socialSalaryAll = intent.getFloatExtra("social_housing_salary_all", 0);
		
		// The red dot on the mode title is shown until the chooser is opened once (see onClick,
		// which clears the flag).
		firstRedDot = SharedPrefs.getBoolean("is_first_social_hunding_red_dot", true);
		if(firstRedDot){
			manualRedDot.setVisibility(View.VISIBLE);
		}else{
			manualRedDot.setVisibility(View.INVISIBLE);
		}
		
		if (sourceType.equalsIgnoreCase("social")) {
			// 社保
			backText.setText("社保编辑");
			manualTitle.setText("社保设定方式");
			// Looks up at most one summary row for the month. When there is no row, the page falls
			// back to percentage mode.
			MonthlySalarySummary m = new Select().from(MonthlySalarySummary.class)
					.where("month=?", month).executeSingle();
			// Type 0 shows only the amount row and type 1 shows only the percent row. Any other
			// stored value leaves both rows as the layout defines them.
			socialType = m != null ? m.getSocial_insurance_Type() : 1;
			if (socialType == 0) {
				manualLayout.setVisibility(View.VISIBLE);
				typeTitle.setText("设定方式");
				perLayout.setVisibility(View.GONE);
				manualTitleTxt.setText("直接输入金额");
				manualText.setText("总金额（元/月）");
				// Reloads the stored amount for the month, so a "social_housing_salary_all" extra
				// passed in is replaced in amount mode.
				socialSalaryAll = CalendarDataManager.getSocialInsurance(month, socialType);
				manualNum.setText("" + socialSalaryAll);
			} else if (socialType == 1) {
				manualLayout.setVisibility(View.GONE);
				perLayout.setVisibility(View.VISIBLE);
				manualTitleTxt.setText("自定义百分比");
				perText.setText("自定义百分比");
				socialPercent = CalendarDataManager.getSocialInsurance(month, socialType);
				perNum.setText("" + socialPercent);
			}
		} else if (sourceType.equalsIgnoreCase("housing")) {
			// 公积金
			backText.setText("公积金编辑");
			manualTitle.setText("公积金设定方式");
			MonthlySalarySummary m = new Select().from(MonthlySalarySummary.class)
					.where("month=?", month).executeSingle();
			// Same flow as the social branch, but it uses the housing fund type and getters.
			housingType = m != null ? m.getHoursing_fund_type() : 1;
			if (housingType == 0) {
				manualLayout.setVisibility(View.VISIBLE);
				typeTitle.setText("公积金设定方式");
				perLayout.setVisibility(View.GONE);
				manualTitleTxt.setText("直接输入金额");
				manualText.setText("总金额（元/月）");
				socialSalaryAll = CalendarDataManager.getHousingFund(month, housingType);
				manualNum.setText("" + socialSalaryAll);
			} else if (housingType == 1) {
				manualLayout.setVisibility(View.GONE);
				perLayout.setVisibility(View.VISIBLE);
				manualTitleTxt.setText("自定义百分比");
				perText.setText("自定义百分比");
				housingPercent = CalendarDataManager.getHousingFund(month, housingType);
				perNum.setText("" + housingPercent);
			}
			// Runs after either housing type has been applied, so it overrides the amount label
			// set at 131.
			manualText.setText("总额(元/月)");
		}
		//隐藏系统软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is dismissed for both edit fields, so only the KeyBoardNum widget
		// takes input.
		imm.hideSoftInputFromWindow(manualNum.getWindowToken(), 0);
		
		// Puts the cursor after the prefilled value; for example "250.0" puts it at index 5.
		manualNum.setSelection(manualNum.getText().toString().trim().length());
		manualNum.setOnTouchListener(new ManualNumTouchListener(
				DataSummarySocialHundingActivity.this));
		
		//隐藏系统软键盘
		InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm1.hideSoftInputFromWindow(perNum.getWindowToken(), 0);
		perNum.setSelection(perNum.getText().toString().trim().length());
		perNum.setOnTouchListener(new PerNumTouchListener(
				DataSummarySocialHundingActivity.this));
		keyboard.setOnClickListener(new KeyBoardClickListener(
				DataSummarySocialHundingActivity.this));

		backText.setOnClickListener(this);
		backView.setOnClickListener(this);
		backImage.setOnClickListener(this);
		manualTitleTxt.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
		typeContent1.setOnClickListener(this);
		typeContent2.setOnClickListener(this);
		rightArrow2.setOnClickListener(this);
		manualNum.setOnClickListener(this);
		perLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gz_right_arrow:
		case R.id.tv_ot_sum_two_item_social_hunding_manual_title_txt://点击选择设定方式

			// Opening the chooser clears the first-run flag permanently, so the red dot stays
			// hidden on later visits.
			SharedPrefs.putBoolean("is_first_social_hunding_red_dot", false);
			manualRedDot.setVisibility(View.INVISIBLE);
			
			// The chooser and the numeric keyboard are shown alternately, never both at once after
			// this toggle.
			if(typeLayout.getVisibility() == View.VISIBLE){
				typeLayout.setVisibility(View.GONE);
				keyboard.setVisibility(View.VISIBLE);
			}else{
				typeLayout.setVisibility(View.VISIBLE);
				keyboard.setVisibility(View.GONE);
			}
			break;
		case R.id.gz_right_arrow2:
		case R.id.et_ot_sum_two_item_social_hunding_manual_num:
			if(keyboard.getVisibility() == View.VISIBLE){
				keyboard.setVisibility(View.GONE);
			}else{
				keyboard.setVisibility(View.VISIBLE);
			}
			typeLayout.setVisibility(View.GONE);
			// Moves the cursor to the start of the amount. New digits are still appended at the
			// end by KeyBoardClickListener, because it sets the whole text and then the selection.
			manualNum.setSelection(0);
			break;
		case R.id.rl_my_ot_sum_two_item_social_hunding_manual_per:
			if(keyboard.getVisibility() == View.VISIBLE){
				keyboard.setVisibility(View.GONE);
			}else{
				keyboard.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_ot_sum_two_item_social_hunding_type_content1:
			typeLayout.setVisibility(View.GONE);
			// Choosing the amount mode shows the amount row with the stored amount for that mode.
			// The mode is only persisted when saveValues runs.
			if (sourceType.equalsIgnoreCase("social")) {
				socialType = 0;
				manualTitleTxt.setText("直接输入社保金额");
				manualText.setText("社保总金额（元/月）");
				manualLayout.setVisibility(View.VISIBLE);
				typeTitle.setText("社保设定方式");
				perLayout.setVisibility(View.GONE);
				keyboard.setVisibility(View.VISIBLE);
				socialSalaryAll = CalendarDataManager.getSocialInsurance(month, socialType);
				manualNum.setText("" + socialSalaryAll);
			} else if (sourceType.equalsIgnoreCase("housing")) {
				housingType = 0;
				manualTitleTxt.setText("直接输入公积金金额");
				manualText.setText("公积金总金额（元/月）");
				manualLayout.setVisibility(View.VISIBLE);
				typeTitle.setText("公积金设定方式");
				perLayout.setVisibility(View.GONE);
				keyboard.setVisibility(View.VISIBLE);
				socialSalaryAll = CalendarDataManager.getHousingFund(month, housingType);
				manualNum.setText("" + socialSalaryAll);
			}

			break;
		case R.id.tv_ot_sum_two_item_social_hunding_type_content2:
			typeLayout.setVisibility(View.GONE);
			if (sourceType.equalsIgnoreCase("social")) {
				socialType = 1;
				manualTitleTxt.setText("自定义百分比社保");
				perText.setText("自定义百分比");
				manualLayout.setVisibility(View.GONE);
				typeTitle.setText("社保设定方式");
				perLayout.setVisibility(View.VISIBLE);
				keyboard.setVisibility(View.VISIBLE);
				// Changes socialType before the lookup, so the percentage stored for type 1 is
				// fetched rather than the amount.
				socialPercent = CalendarDataManager.getSocialInsurance(month, socialType);
				perNum.setText("" + socialPercent);
			} else if (sourceType.equalsIgnoreCase("housing")) {
				housingType = 1;
				manualTitleTxt.setText("自定义百分比公积金");
				perText.setText("自定义百分比");
				manualLayout.setVisibility(View.GONE);
				perLayout.setVisibility(View.VISIBLE);
				keyboard.setVisibility(View.VISIBLE);
				housingPercent = CalendarDataManager.getHousingFund(month, housingType);
				perNum.setText("" + housingPercent);
			}
			break;
		case R.id.v_back:
		case R.id.btn_my_ot_sum_two_item_social_hunding_back_image:
		case R.id.tv_my_ot_sum_two_item_social_hunding_back_txt:
			// Leaves the page only when the entered value passes validation; otherwise the toast
			// from saveValues is shown and the user stays.
			if (saveValues()) {
				finish();
			}
			break;

		default:
			break;
		}
	}

	/** 当前填写的是金额（类型 0）还是百分比（类型 1） */
	final boolean isAmountMode() {
		// For any sourceType other than "social", housingType decides the mode.
		return sourceType.equalsIgnoreCase("social") ? socialType == 0 : housingType == 0;
	}

	final EditText currentEdit() {
		return isAmountMode() ? manualNum : perNum;
	}

	/**
	 * 保存设定方式和金额或百分比；不是数字、百分比超过 100 时提示并留在本页
	 */
	final boolean saveValues() {
		// Reads whichever field belongs to the current mode, so switching mode changes what gets
		// saved.
		String text = currentEdit().getText().toString().trim();
		if (!com.dalvario.app.dbmanager.util.MathUtils.isNumeric(text)) {
			showShortToast("请输入正确的数字");
			return false;
		}
		float value = Float.parseFloat(text);
		// The upper bound applies to percentages only. For example 120 is rejected in percent
		// mode, but 120 is accepted as an amount.
		if (!isAmountMode() && value > 100) {
			showShortToast("百分比不能大于100");
			return false;
		}
		// Sets the type field, then writes only the matching amount or percent field. The field of
		// the other mode keeps its previous value.
		MonthlySalarySummary summary = CalendarDataManager.getMonthSummary(month);
		if (sourceType.equalsIgnoreCase("social")) {
			summary.setSocial_insurance_Type(socialType);
			if (socialType == 0) {
				summary.setSocial_insurance_amount(value);
			} else {
				summary.setSocial_insurance_percent(value);
			}
		} else if (sourceType.equalsIgnoreCase("housing")) {
			summary.setHoursing_fund_type(housingType);
			if (housingType == 0) {
				summary.setHoursing_fund_amount(value);
			} else {
				summary.setHoursing_fund_percent(value);
			}
		}
		// Sets back_up_mark to 0 before saving the row.
		summary.setBack_up_mark(0);
		summary.save();
		return true;
	}

	/** 数字键盘：输入到当前的金额或百分比，确定时保存 */
	final class KeyBoardClickListener implements View.OnClickListener {
		KeyBoardClickListener(DataSummarySocialHundingActivity activity) {
		}

		@Override
		public void onClick(View v) {
			// Resolved on each key press, so keys go to the field of the mode active at that
			// moment.
			EditText edit = currentEdit();
			String key = keyboard.handleKey(v.getId());
			String text = edit.getText().toString();
			// handleKey maps the pressed view id to a token: "confirm", "clear", "del", a text to
			// append, or an empty string for none.
			if (key.equals("confirm")) {
				if (saveValues()) {
					keyboard.setVisibility(View.GONE);
				}
				return;
			} else if (key.equals("clear")) {
				text = "";
			} else if (key.equals("del")) {
				// Removes the last character; when the text is already empty it stays empty.
				text = text.length() > 0 ? text.substring(0, text.length() - 1) : "";
			} else if (key.length() > 0) {
				// 预填的 0 或 0.0 直接被替换
				text = (text.equals("0") || text.equals("0.0") ? "" : text) + key;
				// Input longer than 9 characters is dropped and the field is left unchanged. For
				// example, "123456789" plus "0" would be 10 characters, so that key press is
				// ignored.
				if (text.length() > 9) {
					return;
				}
			} else {
				// An empty token changes nothing.
				return;
			}
			// Replaces the whole text and moves the cursor to the end, so each key acts on the end
			// of the value.
			edit.setText(text);
			edit.setSelection(text.length());
		}
	}

	/** 点金额框：用界面里的数字键盘，不弹系统键盘 */
	final class ManualNumTouchListener implements View.OnTouchListener {
		ManualNumTouchListener(DataSummarySocialHundingActivity activity) {
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Forwards the event to the EditText so its own focus, cursor and click handling still
			// run; that is how the onClick on manualNum fires.
			v.onTouchEvent(event);
			imm.hideSoftInputFromWindow(manualNum.getWindowToken(), 0);
			// Returns true to consume the event, so the default touch handling does not run again
			// and cannot reopen the soft keyboard.
			return true;
		}
	}

	final class PerNumTouchListener implements View.OnTouchListener {
		PerNumTouchListener(DataSummarySocialHundingActivity activity) {
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			v.onTouchEvent(event);
			imm.hideSoftInputFromWindow(perNum.getWindowToken(), 0);
			// Unlike the amount field, touching the percent field always shows the numeric
			// keyboard on finger-up rather than toggling it.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				keyboard.setVisibility(View.VISIBLE);
			}
			return true;
		}
	}
}
