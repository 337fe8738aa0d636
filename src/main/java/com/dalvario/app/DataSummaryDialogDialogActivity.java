/*
 * Edits a leave-deduction percentage for one month. The "txt" extra chooses compassionate leave
 * (item 14) or sick leave (item 15), and other values fall through to item 15 on saving. initViews
 * derives an hourly wage from the month's salary and preloads the saved percentage. The keyboard
 * keys edit the percentage text and call updateResult, which recomputes the deducted amount as
 * hourlyWage × percent / 100. The keyboard's confirm button goes to onClick, which saves the
 * percentage and returns the amount to the caller.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.model.MonthlyIncomeExpenditureSummary;
import com.dalvario.app.keboard.widget.KeyBoardNum;
import com.dalvario.app.util.MoneyFormatter;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;

public class DataSummaryDialogDialogActivity extends BaseActivity implements OnClickListener {
    /**
     * resultText shows the amount, inputEdit holds the percentage text, and keyboard is the only
     * way to change that text.
     */
    TextView resultText;
    EditText inputEdit;
    KeyBoardNum keyboard;

    private TextView tipText;
    private TextView contentText, dialogTitle;

    /**
     * Equal to hourlyWage × percent / 100. For example, 20 × 50% = 10.
     */
    float amount;//扣除金额（时薪乘以扣除百分比）
    /**
     * The hourly rate: the monthly salary divided by 21.75 days and
     * then by 8 hours. For example, 3480 / 21.75 / 8 = 20.
     */
    float hourlyWage;//时薪（工资除以21.75再除以8）
    /**
     * Set together with amount by updateResult, so the percentage that onClick saves always
     * matches the amount it returns.
     */
    float percent;
    /**
     * Saved percentage for the item, or 100 for compassionate leave and 0 for sick leave when the
     * month has no row.
     */
    private float defaultValue;
    private int salaryType;//判断是基本工资还是月工资（0：基本，1：月薪）
    /**
     * Amount supplied by the caller under "yuan_hour" (0 if absent); it is shown until the first
     * recompute.
     */
    private float yuanHour;

    // 按输入的百分比重新计算扣除金额
    private void updateResult(String value) {
        // Empty text counts as 0. Float.parseFloat throws on non-numeric text, so onClick checks
        // isNumeric before calling this. Example: hourlyWage 20 and "50" give 10.
        percent = Float.parseFloat(value.equalsIgnoreCase("") ? "0" : value);
        amount = hourlyWage * (percent * 0.01f);
        resultText.setText("" + MoneyFormatter.format(amount));
    }

    /**
     * Inflates the layout, binds the views in loadData, then configures them in initViews; the
     * order matters because initViews uses those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_my_ot_sum_two_basic_dialog_dialog);
        loadData();
        initViews();
    }

    /**
     * Item selector from the intent; a null extra makes the equalsIgnoreCase calls in initViews
     * throw.
     */
    String txt = "";
    String month = "";
    private String accountBook = "";

    @Override
    protected final void loadData() {
        tipText = (TextView) findViewById(R.id.tv_my_ot_sum_two_comp_sick_tip);//说明文字
        contentText = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_dialog_content);//先前的基本日工资
        dialogTitle = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_dialog_dialog);//请输入扣除百分比
        resultText = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_dialog_result);
        inputEdit = (EditText) findViewById(R.id.et_my_ot_sum_two_basic_dialog_dialog);//输入百分比
        keyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_basic_dialog_dialog);//键盘

    }

    @Override
    protected final void initViews() {
        Intent intent = this.getIntent();
        txt = intent.getStringExtra("txt");
        month = intent.getStringExtra("month");
        accountBook = intent.getStringExtra("account_book");
        yuanHour = intent.getFloatExtra("yuan_hour",0.00f);
        // For compassionate leave, the tip, the wage source and a fallback percentage of 100 are
        // set.
        if (txt.equalsIgnoreCase("ded_compassionate_leave")) {
            tipText.setText(getResources().getString(R.string.compassionate_tip));
            dialogTitle.setText("请输入扣除百分比：");
            // The salary source follows the basic-salary auto state. State 0 uses the basic salary
            // on the first day of the month, and state 1 uses the monthly salary. Any other state
            // leaves hourlyWage at 0.
            salaryType = CalendarDataManager.getBasicSalaryAutoState(month);
            if (salaryType == 0){//基本工资
                // The basic salary is read for the first day of the month, formed by appending
                // "-01" to month. The division runs in double and is then narrowed to float.
                hourlyWage = (float) (CalendarDataManager.getBasicSalary(month+"-01")/21.75/8);
                contentText.setText(MoneyFormatter.format(hourlyWage) + "");
            }else if (salaryType == 1){//月工资
                hourlyWage = (float) (CalendarDataManager.getMonthlySalary(month)/21.75/8);
                contentText.setText(MoneyFormatter.format(hourlyWage) + "");
            }
            // Loads this month's saved row for item 14; the item id is fixed in the SQL string and
            // only month is bound.
            MonthlyIncomeExpenditureSummary p = (MonthlyIncomeExpenditureSummary) new Select()
                    .from(MonthlyIncomeExpenditureSummary.class)
                    .where("income_expenditure_id='14' and month=?", month).executeSingle();
            defaultValue = p != null ? p.getIncome_exp_value() :  100.00f;
            inputEdit.setText(defaultValue + "");
            // Places the caret at the end of the preloaded text, for example after the fifth
            // character of "100.0".
            inputEdit.setSelection((defaultValue + "").length());
            // The result shows the caller's amount, not one computed from the preloaded
            // percentage, until a key or confirm calls updateResult.
            resultText.setText("" + MoneyFormatter.format(yuanHour) + "");
        } else if (txt.equalsIgnoreCase("ded_sick_leave")) {
            tipText.setText(getResources().getString(R.string.sick_tip));
            dialogTitle.setText("请输入扣除百分比：");
            salaryType = CalendarDataManager.getBasicSalaryAutoState(month);
            if (salaryType == 0){//基本工资
                hourlyWage = (float) (CalendarDataManager.getBasicSalary(month+"-01")/21.75/8);
                contentText.setText(MoneyFormatter.format(hourlyWage) + "");
            }else if (salaryType == 1){//月工资
                hourlyWage = (float) (CalendarDataManager.getMonthlySalary(month)/21.75/8);
                contentText.setText(MoneyFormatter.format(hourlyWage) + "");
            }
            MonthlyIncomeExpenditureSummary p = (MonthlyIncomeExpenditureSummary) new Select()
                    .from(MonthlyIncomeExpenditureSummary.class)
                    .where("income_expenditure_id='15' and month=?", month).executeSingle();
            defaultValue = p != null ? p.getIncome_exp_value() : 0.00f;
            inputEdit.setText(defaultValue + "");
            inputEdit.setSelection((defaultValue + "").length());
            resultText.setText("" + MoneyFormatter.format(yuanHour)+ "");
        }


        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

        // Passes the touch to the field itself, hides the soft keyboard, and returns true so the
        // event goes no further.
        inputEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                view.onTouchEvent(event);
                imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                return true;
            }
        });

        keyboard
                .setOnClickListener(new KeyBoardNum.VirtualKeyboardClickListenerAdapter() {

                    @Override
                    public void onNumberClick(int num) {
                    }

                    // The early returns ("" to "0", "100" to "99", "0" unchanged) skip
                    // updateResult, so amount keeps its last value; otherwise the last character
                    // is dropped and the amount is recomputed, for example "55" becomes "5".
                    @Override
                    public void onErase() {
                        CharSequence value = inputEdit.getText();
                        // 空值处理
                        if (TextUtils.isEmpty(value)) {
                            inputEdit.setText("0");
                            return;
                        }

                        if (value.toString().equalsIgnoreCase("100")) {
                            inputEdit.setText("99");
                            return;
                        }

                        if (value.toString().equalsIgnoreCase("0")) {
                            inputEdit.setText("0");
                            return;
                        }
                        // 把最后一位删除
                        String leftValue = value.toString().substring(0,
                                value.toString().length() - 1);

                        inputEdit.setText(leftValue);
                        updateResult(inputEdit.getText().toString());

                    }

                    // Applies only to one-character text other than "0": that character is
                    // replaced by "99", so "5" becomes formatText("99"); longer text shows an
                    // alert and nothing changes.
                    @Override
                    public void onDoubleZero() {
                        CharSequence value = inputEdit.getText();

                        if (value.toString().equalsIgnoreCase("100")) {
                            inputEdit.setText("99");
                            return;
                        }

                        if (value.toString().equalsIgnoreCase("0")) {
                            inputEdit.setText("0");
                            return;
                        }

                        if (value.toString().length() > 1) {
                            Alert("您输入的值不能大于100");
                            return;
                        }

                        inputEdit.setText(MoneyFormatter.formatText(value.toString().substring(0, value.length() - 1) + "99"));
                        updateResult(inputEdit.getText().toString());

                    }

                    // Applies only to one-character text other than "0": "9" is appended, so "5"
                    // becomes formatText("59") and the amount is recomputed.
                    @Override
                    public void onAddTen() {

                        CharSequence value = inputEdit.getText();

                        if (value.toString().equalsIgnoreCase("100")) {
                            inputEdit.setText("99");
                            return;
                        }

                        if (value.toString().equalsIgnoreCase("0")) {
                            inputEdit.setText("0");
                            return;
                        }

                        if (value.toString().length() > 1) {
                            Alert("您输入的值不能大于100hh");
                            return;
                        }

                        // 右移一位
                        value = value.toString().substring(0,
                                value.toString().length());
                        inputEdit.setText(MoneyFormatter.formatText(value + "9"));
                        updateResult(inputEdit.getText().toString());

                    }

                    // Applies only to one-character text other than "0": "1" is appended, so "5"
                    // becomes formatText("51") and the amount is recomputed.
                    @Override
                    public void onAddOne() {

                        CharSequence value = inputEdit.getText();

                        if (value.toString().equalsIgnoreCase("100")) {
                            inputEdit.setText("99");
                            return;
                        }

                        if (value.toString().equalsIgnoreCase("0")) {
                            inputEdit.setText("0");
                            return;
                        }

                        if (value.toString().length() > 1) {
                            Alert("您输入的值不能大于1000");
                            return;
                        }

                        // 右移一位
                        value = value.toString().substring(0,
                                value.toString().length());
                        inputEdit.setText(MoneyFormatter.formatText(value + "1"));
                        updateResult(inputEdit.getText().toString());
                    }

                });
        // 键盘的确定键：保存扣除百分比
        keyboard.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    /**
     * Saves the percentage as the month's value of item 14 (事假) or 15 (病假) and returns the
     * amount deducted per hour under "yuan_hour_result", with result code 201 or 301.
     */
    @Override
    public void onClick(View v) {
        // Reads the final percentage; a non-numeric entry shows a toast and leaves the dialog
        // open.
        String text = inputEdit.getText().toString().trim();
        if (!com.dalvario.app.dbmanager.util.MathUtils.isNumeric(text)) {
            showShortToast("请输入正确的数字");
            return;
        }
        // Recomputes before saving, so even an untouched preloaded value such as "100.0" returns
        // its matching amount.
        updateResult(text);
        int itemId = txt.equalsIgnoreCase("ded_compassionate_leave") ? 14 : 15;
        // 本月还没有这一项时先建上，下面的 Update 才有行可改
        CalendarDataManager.getItem(month, itemId, itemId == 14 ? "事假" : "病假", CalendarDataManager.TYPE_EXPENDITURE, 1);
        // ActiveAndroid Update writing the percentage and back_up_mark '0' to this month's row for
        // the item.
        new com.activeandroid.query.Update(MonthlyIncomeExpenditureSummary.class)
                .set("income_exp_value=?,back_up_mark='0'", percent)
                .where("income_expenditure_id=? and month=?", itemId, month).execute();
        Intent data = new Intent();
        data.putExtra("yuan_hour_result", amount);
        // Item 14 answers with 201 and item 15 with 301, both carrying the amount under
        // "yuan_hour_result".
        setResult(itemId == 14 ? 201 : 301, data);
        finish();
    }

}
