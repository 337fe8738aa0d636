/*
 * Edits one monthly figure, chosen by the "txt" extra: basic salary, overtime pay, or time-off
 * ("arrange") hours together with how that time off is deducted. initViews reads the intent extras
 * and the month's stored auto/manual states, then shows the matching widgets. onClick flips those
 * states and saves each flip at once through CalendarDataManager, while the two KeyBoardNum
 * keyboards edit the text fields as strings. A value typed by hand is written to the month's
 * MonthlySalarySummary only when leaving through the back controls, via saveManualValue, which
 * keeps the page open when the text is not a number. loadData must run before initViews, because
 * initViews uses every view that loadData finds.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.model.MonthlySalarySummary;
import com.dalvario.app.entity.StatisticsRecordData;
import com.dalvario.app.keboard.widget.KeyBoardNum;
import com.dalvario.app.util.MoneyFormatter;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;

import java.util.List;

public class DataSummaryBasicOvertimeActivity extends BaseActivity implements
        OnClickListener {

    private View backView;
    private ImageView backImage;
    private TextView titleText;
    private TextView autoText;
    private ImageView autoImage;
    private TextView manualText;
    private TextView tipText;
    EditText manualEdit;
    /**
     * basicKeyboard edits manualEdit for the basic and overtime modes; arrangeKeyboard edits
     * arrangeHoursEdit in the arrange mode.
     */
    KeyBoardNum basicKeyboard, arrangeKeyboard;
    private RelativeLayout autoLayout, manualLayout;

    private TextView arrangeTipText, arrangeAutoText;
    private ImageView arrangeAutoImage;
    private TextView arrangeContentText, arrangeContent0, arrangeContent1,
            arrangeContent2, arrangeContent3;
    EditText arrangeHoursEdit;
    private RelativeLayout arrangeNumLayout, arrangeTypeLayout,
            arrangeType2Layout, arrangeAutoLayout;

    /**
     * Shown from the first visit until the deduction drop-down is opened once; the stored
     * preference is cleared in onClick so it stays hidden afterwards.
     */
    private ImageView redDotImage;
    private boolean showRedDot;
    /**
     * Compared ignoring case against "basic", "overtime" and "arrange"; any other value leaves the
     * layout as inflated, and saveManualValue then returns true without saving anything.
     */
    String type = "";
    /**
     * Starting figure passed by the caller and shown by float-to-string concatenation, so 3000f
     * appears as "3000.0".
     */
    private float lastValue = 0.00f;
    /**
     * Key used for every read and write of the month's summary row, auto states and time-off
     * settings.
     */
    String month = "";
    /**
     * Characters 0–9 become startDate and characters 12–21 become endDate in initViews.
     */
    private String dateRange = ""; // m_str
    private int curMonth = 0;

    /**
     * startDate and endDate bound the statistics records that are summed for automatic overtime
     * pay; endDate also selects the automatic basic salary.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * 开关
     */
    private boolean autoOn = true;

    /**
     * 0为自动获取基本工资，1为手动输入基本工资
     */
    private int basicAutoState = 0;

    /**
     * 0为自动获取加班工资，1为手动输入加班工资
     */
    private int overtimeAutoState = 1;

    /**
     * 0为自动获取调休小时，1为手动输入调休小时
     */
    private int arrangeAutoState = 0;

    // 数据是否有改动
    boolean dirty = false;

    /** 首次提示开关 */
    final SharedPrefs sharedPrefs = new SharedPrefs();

    // 调休开关状态，为true时点击开关会打开自动获取
    private boolean arrangeAutoOn = true;

    // 获取到的调休时长（分钟）
    private int arrangeHours;
    // 0为不抵扣，1为抵扣正班，2为抵扣平时加班，3为抵扣周末加班 默认4为请选择
    private int daysOffType;

    /**
     * Inflates the layout first, so loadData can find views in it and initViews can then configure
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_my_ot_sum_two_basic_overtime);
        loadData();
        initViews();
    }

    /**
     * Only binds the views; all listeners and state are set later in initViews.
     */
    @Override
    protected final void loadData() {
        backView = this.findViewById(R.id.v_back);// 顶部返回键
        backImage = (ImageView) findViewById(R.id.btn_my_ot_sum_two_basic_overtime_back_image);
        titleText = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_overtime_back_txt);
        autoText = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_overtime_auto_txt);// 自动获取文字
        autoImage = (ImageView) findViewById(R.id.tv_my_ot_sum_two_basic_overtime_auto_image);// 自动获取图片
        manualText = (TextView) findViewById(R.id.tv_ot_sum_two_basic_overtime_manual_txt);// 手动填写文字
        tipText = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_overtime_tip);// 提示文字
        manualEdit = (EditText) findViewById(R.id.et_ot_sum_two_basic_overtime_manual_num);// 手动填写文内容
        basicKeyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_basic_overtime);// 输入数字
        arrangeKeyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_arrange);
        autoLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_basic_overtime_auto);// 自动获取整布局
        manualLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_basic_overtime_manual);// 手动获取布局

        arrangeTipText = (TextView) findViewById(R.id.tv_my_ot_sum_two_arrange_tip);// 调休说明
        arrangeAutoText = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_overtime_arrange_auto_txt);// 享受调休文字
        arrangeAutoImage = (ImageView) findViewById(R.id.tv_my_ot_sum_two_basic_overtime_arrange_auto_image);// 享受调休图片
        arrangeContentText = (TextView) findViewById(R.id.tv_ot_sum_two_basic_overtime_arrange_content);// 调休抵扣内容
        arrangeContent0 = (TextView) findViewById(R.id.tv_ot_sum_two_basic_overtime_arrange_content0);// 调休不抵扣
        arrangeContent1 = (TextView) findViewById(R.id.tv_ot_sum_two_basic_overtime_arrange_content1);// 调休抵扣周末
        arrangeContent2 = (TextView) findViewById(R.id.tv_ot_sum_two_basic_overtime_arrange_content2);// 调休抵扣平时
        arrangeContent3 = (TextView) findViewById(R.id.tv_ot_sum_two_basic_overtime_arrange_content3);// 调休抵扣正班
        arrangeHoursEdit = (EditText) findViewById(R.id.et_ot_sum_two_basic_overtime_arrange_hours);// 调休小时
        arrangeAutoLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_basic_overtime_arrange_auto);// 享受调休整个布局
        arrangeNumLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_basic_overtime_arrange_num);// 调休小时布局
        arrangeTypeLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_basic_overtime_arrange_type);// 调休抵扣下拉框整体
        arrangeType2Layout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_basic_overtime_arrange_type2);// 调休下拉框

        redDotImage = (ImageView) findViewById(R.id.iv_ot_sum_two_basic_overtime_dot);// 红点

    }

    /**
     * Reads the caller's extras and stored settings, puts the screen in one of the three modes,
     * then wires the touch, click and keyboard listeners that all modes share.
     */
    @Override
    protected final void initViews() {
        Intent intent = this.getIntent();
        type = intent.getStringExtra("txt");
        month = intent.getStringExtra("month");
        dateRange = intent.getStringExtra("m_str");
        // The "m_str" extra must hold at least 22 characters, or substring throws
        // StringIndexOutOfBoundsException; a missing extra makes dateRange null and this call
        // throws.
        startDate = dateRange.substring(0, 10);
        endDate = dateRange.substring(12, 22);
        // The preference defaults to true, so the red dot shows until the key has been written as
        // false.
        showRedDot = sharedPrefs.getBoolean("is_first_basic_overtime_red_dot", true);
        if (showRedDot) {
            redDotImage.setVisibility(View.VISIBLE);
        } else {
            redDotImage.setVisibility(View.INVISIBLE);
        }

        if (type.equalsIgnoreCase("basic")) {// 记月工资
            // State 0 means automatic and 1 means manual; any other value skips both branches and
            // leaves the switch, keyboard and field as laid out.
            basicAutoState = CalendarDataManager.getBasicSalaryAutoState(month);
            lastValue = intent.getFloatExtra("basictxt", 0.00f);
            titleText.setText("记月工资编辑");
            manualText.setText("基本工资(元/月)");
            if (basicAutoState == 0) {// 自动
                tipText.setText(getResources().getString(R.string.basic_on_tip));
                autoText.setText("自动获取基本工资");
                // autoOn is inverted with respect to the state: false means automatic is on, so
                // the next tap on the switch turns it off.
                autoOn = false;
                autoImage.setImageResource(R.drawable.jjb_on);
                basicKeyboard.setVisibility(View.GONE);
                manualEdit.setClickable(false);
                manualEdit.setEnabled(false);
            } else if (basicAutoState == 1) {// 手动
                tipText.setText(getResources()
                        .getString(R.string.basic_off_tip));
                autoText.setText("自动获取基本工资");
                autoOn = true;
                autoImage.setImageResource(R.drawable.jjb_off);
                basicKeyboard.setVisibility(View.VISIBLE);
                manualEdit.setClickable(true);
                manualEdit.setEnabled(true);
            }
            // The caller's figure is shown in both states; in automatic mode the field is
            // disabled, so it is display only.
            manualEdit.setText(lastValue + "");
        } else if (type.equalsIgnoreCase("overtime")) {// 加班工资

            curMonth = intent.getIntExtra("cur_mon", 0);
            // ActiveAndroid query for this month's single summary row, or null if none exists.
            MonthlySalarySummary ms = (MonthlySalarySummary) new Select().from(MonthlySalarySummary.class)
                    .where("month=?", month).executeSingle();
            // With no row the overtime state counts as 0 (automatic), even though the field starts
            // at 1.
            overtimeAutoState = ms != null ? ms.getAuto_get_ot_salary() : 0;
            lastValue = intent.getFloatExtra("overtimetxt", 0.00f);
            titleText.setText("加班工资编辑");
            manualText.setText("加班工资合计(元)");
            if (overtimeAutoState == 0) {// 自动
                tipText.setText(getResources()
                        .getString(R.string.overtime_on_tip));
                autoText.setText("自动获取加班工资");
                autoOn = false;
                autoImage.setImageResource(R.drawable.jjb_on);
                basicKeyboard.setVisibility(View.GONE);
                manualEdit.setClickable(false);
                manualEdit.setEnabled(false);
            } else if (overtimeAutoState == 1) {// 手动
                tipText.setText(getResources().getString(
                        R.string.overtime_off_tip));
                autoText.setText("自动获取加班工资");
                autoOn = true;
                autoImage.setImageResource(R.drawable.jjb_off);
                basicKeyboard.setVisibility(View.VISIBLE);
                manualEdit.setClickable(true);
                manualEdit.setEnabled(true);
            }
            manualEdit.setText(lastValue + "");
        } else if (type.equalsIgnoreCase("arrange")) {// 调休
            arrangeAutoState = CalendarDataManager.getArrangeAutoState(month);
            MonthlySalarySummary m = (MonthlySalarySummary) new Select().from(MonthlySalarySummary.class)
                    .where("month=?", month).executeSingle();
            // With no row the deduction type is 4, which shows the "请选择" prompt.
            daysOffType = m != null ? m.getDays_off_type() : 4;
            lastValue = intent.getFloatExtra("arrangetxt", 0.00f);
            // The arrange mode hides the salary tip, switch and input rows and shows its own tip,
            // switch and deduction drop-down instead.
            tipText.setVisibility(View.GONE);
            autoLayout.setVisibility(View.GONE);
            manualLayout.setVisibility(View.GONE);

            arrangeTipText.setVisibility(View.VISIBLE);
            arrangeAutoLayout.setVisibility(View.VISIBLE);
            arrangeTypeLayout.setVisibility(View.VISIBLE);
            titleText.setText("调休编辑");
            // Label for each stored deduction code; a code outside 0–4 leaves the label as
            // inflated.
            if (daysOffType == 3) { // 抵扣周末加班
                arrangeContentText.setText("抵扣周末加班");
            } else if (daysOffType == 2) { // 抵扣平时加班
                arrangeContentText.setText("抵扣平时加班");
            } else if (daysOffType == 0) { // 不抵扣
                arrangeContentText.setText("不抵扣");
            } else if (daysOffType == 4) {// 请选择
                arrangeContentText.setText("请选择");
            } else if (daysOffType == 1) {// 抵扣正班
                arrangeContentText.setText("抵扣正班（1倍）");
            }
            // Same 0 automatic / 1 manual convention as the salary states, with arrangeAutoOn
            // likewise inverted.
            if (arrangeAutoState == 0) {// 系统自动获取
                arrangeTipText.setText(getResources().getString(
                        R.string.arrange_on_tip));
                arrangeAutoText
                        .setText("自动获取调休小时");
                arrangeAutoImage.setImageResource(R.drawable.jjb_on);
                arrangeAutoOn = false;
                arrangeNumLayout.setVisibility(View.GONE);
                manualEdit.setClickable(false);
                manualEdit.setEnabled(false);
            } else if (arrangeAutoState == 1) {// 手动输入
                arrangeTipText.setText(getResources().getString(
                        R.string.arrange_off_tip));
                arrangeAutoText
                        .setText("自动获取调休小时");
                arrangeAutoOn = true;
                arrangeAutoImage.setImageResource(R.drawable.jjb_off);

                manualEdit.setClickable(true);
                manualEdit.setEnabled(true);

                // Only the manual state loads the stored minutes; in the automatic state
                // arrangeHours stays 0 until the switch is toggled. The cast drops any fractional
                // minutes, and the hours shown are minutes / 60, so 90 minutes appears through
                // MoneyFormatter.format(1.5f).
                arrangeNumLayout.setVisibility(View.VISIBLE);
                // 分钟
                arrangeHours = (int) CalendarDataManager.getArrangeMinutes(month);
                // 小时
                arrangeHoursEdit.setText(MoneyFormatter.format(arrangeHours
                        / (float) 60)
                        + "");
            }

        }
        // Input comes from KeyBoardNum, so the system soft keyboard is hidden, and the caret goes
        // to the end of the trimmed text.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(manualEdit.getWindowToken(), 0);
        this.manualEdit.setSelection(manualEdit.getText().toString().trim()
                .length());
        // Runs on every touch and repeats the hide and caret move; returning false lets the
        // EditText still handle the touch, so its click still reaches onClick.
        manualEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(manualEdit.getWindowToken(), 0);
                manualEdit.setSelection(manualEdit.getText().toString().trim()
                        .length());
                return false;
            }
        });

        // Same soft-keyboard handling for the time-off hours field.
        InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(arrangeHoursEdit.getWindowToken(), 0);
        this.arrangeHoursEdit.setSelection(arrangeHoursEdit.getText()
                .toString().trim().length());
        arrangeHoursEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(arrangeHoursEdit.getWindowToken(),
                        0);
                arrangeHoursEdit.setSelection(arrangeHoursEdit.getText()
                        .toString().trim().length());

                return false;
            }
        });

        // Every one of these views goes through onClick, which dispatches on the view id.
        backView.setOnClickListener(this);
        backImage.setOnClickListener(this);
        autoImage.setOnClickListener(this);
        manualEdit.setOnClickListener(this);
        arrangeAutoImage.setOnClickListener(this);
        arrangeTypeLayout.setOnClickListener(this);
        arrangeContent1.setOnClickListener(this);
        arrangeContent2.setOnClickListener(this);
        arrangeContent3.setOnClickListener(this);
        arrangeContent0.setOnClickListener(this);
        arrangeHoursEdit.setOnClickListener(this);

        // 键盘
        basicKeyboard.setOnClickListener(new KeyBoardNum.VirtualKeyboardClickListenerAdapter() {

            @Override
            public void onNumberClick(int num) {
            }

            // Empty text becomes "0.00"; the cap value "1000000.00" drops to "999999.00"; any
            // spelling of zero is normalised to "0.00" without marking the data as changed.
            @Override
            public void onErase() {
                CharSequence value = manualEdit.getText();
                // 空值处理
                if (TextUtils.isEmpty(value)) {
                    manualEdit.setText("0.00");
                    return;
                }

                if (value.toString().equalsIgnoreCase("1000000.00")) {
                    manualEdit.setText("999999.00");
                    dirty = true;
                    return;
                }

                if (value.toString().equalsIgnoreCase("0.00")
                        || value.toString().equalsIgnoreCase("0.0")
                        || value.toString().equalsIgnoreCase("0.")
                        || value.toString().equalsIgnoreCase("0")) {
                    manualEdit.setText("0.00");
                    return;
                }

                String leftValue = "";
                if (type.equalsIgnoreCase("overtime")) {
                    if (value.toString().contains(".")) {
                        int pos = value.toString().indexOf(".");
                        if (pos > 1) {
                            leftValue = value.toString().substring(1,
                                    value.toString().length());
                        } else if (pos == 1) {
                            leftValue = value.toString().substring(1,
                                    value.toString().length());
                        } else {
                            leftValue = value.toString().substring(1,
                                    value.toString().length() - 1)
                                    + "0";
                        }
                    } else {
                        leftValue = value.toString().substring(1,
                                value.toString().length()) + "0";
                    }
                } else {
                    // Outside overtime mode erase drops the last character, for example "1234.5"
                    // becomes "1234." before MoneyFormatter.formatText.
                    leftValue = value.toString().substring(0,
                            value.toString().length() - 1);
                }
                // 计算左边
                if (!TextUtils.isEmpty(leftValue)) {
                    leftValue = MoneyFormatter.formatText(leftValue);
                    dirty = true;
                } else {
                    leftValue = "0.00";
                }
                manualEdit.setText(leftValue);
            }

            // Appends "00". It returns silently when the text already has two or more digits after
            // the dot.
            @Override
            public void onDoubleZero() {
                CharSequence value = manualEdit.getText();
                if (value.toString().contains(".") && value.toString().split("\\.").length > 1) {
                    String afterStr = value.toString().split("\\.")[1];
                    if (afterStr.length() > 1) {
                        return;
                    }
                }
                if (!(TextUtils.isEmpty(value))) {
                    if (type.equalsIgnoreCase("overtime")) {
                        if (value.toString().contains(".")) {
                            int pos = value.toString().indexOf(".");
                            if (pos > 1) {
                                Alert("最多只能输入6位哦！");
                                return;
                            } else if (pos == 1) {
                                Alert("最多只能输入6位哦！");
                                return;
                            } else {
                                value = value.toString().substring(1,
                                        value.toString().length() - 1) + "00";
                            }
                        } else {
                            Alert("最多只能输入6位哦！");
                            return;
                        }
                    } else {
                        // Outside overtime mode the integer part may have at most 5 characters
                        // before appending: "12345" passes, while "123456" or a dot at index 6
                        // shows the 6-digit alert.
                        if (value.toString().contains(".")) {
                            int pos = value.toString().indexOf(".");
                            if (pos > 5) {
                                Alert("最多只能输入6位哦！");
                                return;
                            }
                        } else {
                            if (value.length() > 5) {
                                Alert("最多只能输入6位哦！");
                                return;
                            }
                        }
                    }
                }
                // Empty text skips the checks above, so "00" alone is formatted.
                manualEdit.setText(MoneyFormatter.formatText(value + "00"));
                dirty = true;
            }

            // Appends "0" after the same decimal and length checks as onDoubleZero.
            @Override
            public void onAddTen() {
                CharSequence value = manualEdit.getText();
                if (value.toString().contains(".") && value.toString().split("\\.").length > 1) {
                    String afterStr = value.toString().split("\\.")[1];
                    if (afterStr.length() > 1) {
                        return;
                    }
                }
                if (!(TextUtils.isEmpty(value))) {
                    if (type.equalsIgnoreCase("overtime")) {
                        if (value.toString().contains(".")) {
                            int pos = value.toString().indexOf(".");
                            if (pos > 1) {
                                Alert("最多只能输入6位哦！");
                                return;
                            } else if (pos == 1) {
                                Alert("最多只能输入6位哦！");
                                return;
                            } else {
                                value = value.toString().substring(1,
                                        value.toString().length() - 1) + "0";
                            }
                        } else {
                            Alert("最多只能输入6位哦！");
                            return;
                        }
                    } else {
                        if (value.toString().contains(".")) {
                            int pos = value.toString().indexOf(".");
                            if (pos > 5) {
                                Alert("最多只能输入6位哦！");
                                return;
                            }
                        } else {
                            if (value.length() > 5) {
                                Alert("最多只能输入6位哦！");
                                return;
                            }
                        }
                    }
                }

                manualEdit.setText(MoneyFormatter.formatText(value + "0"));
                dirty = true;
            }

            // Appends "1" after the same decimal and length checks as onDoubleZero.
            @Override
            public void onAddOne() {

                CharSequence value = manualEdit.getText();
                if (value.toString().contains(".") && value.toString().split("\\.").length > 1) {
                    String afterStr = value.toString().split("\\.")[1];
                    if (afterStr.length() > 1) {
                        return;
                    }
                }
                if (!(TextUtils.isEmpty(value))) {
                    if (type.equalsIgnoreCase("overtime")) {
                        if (value.toString().contains(".")) {
                            int pos = value.toString().indexOf(".");
                            if (pos > 1) {
                                Alert("最多只能输入6位哦！");
                                return;
                            } else if (pos == 1) {
                                Alert("最多只能输入6位哦！");
                                return;
                            } else {
                                value = value.toString().substring(1,
                                        value.toString().length()) + "0";
                            }
                        } else {
                            Alert("最多只能输入6位哦！");
                            return;
                        }
                    } else {
                        if (value.toString().contains(".")) {
                            int pos = value.toString().indexOf(".");
                            if (pos > 5) {
                                Alert("最多只能输入6位哦！");
                                return;
                            }
                        } else {
                            if (value.length() > 5) {
                                Alert("最多只能输入6位哦！");
                                return;
                            }
                        }
                    }
                }
                manualEdit.setText(MoneyFormatter.formatText(value + "1"));
                dirty = true;
            }

        });
        // 键盘
        arrangeKeyboard.setOnClickListener(new KeyBoardNum.VirtualKeyboardClickListenerAdapter() {

            @Override
            public void onNumberClick(int num) {
            }

            // Empty text or any spelling of zero becomes "0.0"; otherwise the last character is
            // dropped and the rest is formatted, for example "12.5" becomes "12." before
            // formatText, and "7" becomes "0.0".
            @Override
            public void onErase() {// 左移
                CharSequence value = arrangeHoursEdit.getText();
                // 空值处理
                if (TextUtils.isEmpty(value)) {
                    arrangeHoursEdit.setText("0.0");
                    return;
                }

                if (value.toString().equalsIgnoreCase("0.0")
                        || value.toString().equalsIgnoreCase("0.")
                        || value.toString().equalsIgnoreCase("0")) {
                    arrangeHoursEdit.setText("0.0");
                    return;
                }

                String leftValue = "";
                // 把最后一位删除
                leftValue = value.toString().substring(0,
                        value.toString().length() - 1);
                // 计算左边
                if (!TextUtils.isEmpty(leftValue)) {
                    leftValue = MoneyFormatter.formatText(leftValue);
                } else {
                    leftValue = "0.0";
                }
                arrangeHoursEdit.setText(leftValue);
            }

            // Returns silently once any digit follows the dot, so hours accept at most one decimal
            // place.
            @Override
            public void onDoubleZero() {// 右移动00
                CharSequence value = arrangeHoursEdit.getText();
                if (value.toString().contains(".") && value.toString().split("\\.").length > 1) {
                    String afterStr = value.toString().split("\\.")[1];
                    if (afterStr.length() > 0) {
                        return;
                    }
                }
                // The whole-hour part is limited to 3 characters: "12" passes, while "123" or a
                // dot at index 3 shows the 3-digit alert.
                if (!(TextUtils.isEmpty(value))) {
                    if (value.toString().contains(".")) {
                        int pos = value.toString().indexOf(".");
                        if (pos > 2) {
                            Alert("最多只能输入3位哦！");
                            return;
                        }
                    } else {
                        if (value.length() > 2) {
                            Alert("最多只能输入3位哦！");
                            return;
                        }
                    }
                    // 如果值不为空，右移一位
                    value = value.toString().substring(0,
                            value.toString().length()) + "0";
                }
                arrangeHoursEdit.setText(MoneyFormatter.formatText(value + ""));
            }

            // Same guards as onDoubleZero; empty text skips them, so just "0" is formatted.
            @Override
            public void onAddTen() {// 右移一位0
                CharSequence value = arrangeHoursEdit.getText();
                if (value.toString().contains(".") && value.toString().split("\\.").length > 1) {
                    String afterStr = value.toString().split("\\.")[1];
                    if (afterStr.length() > 0) {
                        return;
                    }
                }
                if (!(TextUtils.isEmpty(value))) {
                    if (value.toString().contains(".")) {
                        int pos = value.toString().indexOf(".");
                        if (pos > 2) {
                            Alert("您最多只能输入3位哦！");
                            return;
                        }
                    } else {
                        if (value.length() > 2) {
                            Alert("您最多只能输入3位哦！");
                            return;
                        }
                    }
                    value = value.toString().substring(0,
                            value.toString().length()) + "";
                }
                arrangeHoursEdit.setText(MoneyFormatter.formatText(value + "0"));
            }

            // Same guards as onDoubleZero, then appends "1"; for example "12" becomes
            // formatText("121").
            @Override
            public void onAddOne() {// 右移动1位
                CharSequence value = arrangeHoursEdit.getText();
                if (value.toString().contains(".") && value.toString().split("\\.").length > 1) {
                    String afterStr = value.toString().split("\\.")[1];
                    if (afterStr.length() > 0) {
                        return;
                    }
                }
                if (!(TextUtils.isEmpty(value))) {
                    if (value.toString().contains(".")) {
                        int pos = value.toString().indexOf(".");
                        if (pos > 2) {
                            Alert("您最多只能输入3位哦！");
                            return;
                        }
                    } else {
                        if (value.length() > 2) {
                            Alert("您最多只能输入3位哦！");
                            return;
                        }
                    }
                    value = value.toString().substring(0,
                            value.toString().length()) + "";
                }
                arrangeHoursEdit.setText(MoneyFormatter.formatText(value + "1"));
            }

        });

    }

    /**
     * Setting changes made by the switches and the drop-down are saved right away; only typed
     * figures wait for saveManualValue on the back controls.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.v_back:
            case R.id.btn_my_ot_sum_two_basic_overtime_back_image:
                // When the text is not numeric, saveManualValue shows a toast and the activity
                // stays open.
                if (saveManualValue()) {
                    finish();
                }
                break;
            case R.id.tv_my_ot_sum_two_basic_overtime_auto_image://基本工资或加班工资开关
                // autoOn true means automatic is currently off, so this branch turns it on, shows
                // the automatic figure, saves state 0 and disables typing.
                if (autoOn) {// 打开
                    autoOn = false;
                    autoImage.setImageResource(R.drawable.jjb_on);
                    basicKeyboard.setVisibility(View.GONE);
                    if (type.equalsIgnoreCase("basic")) {//基本工资
                        tipText.setText(getResources().getString(R.string.basic_on_tip));
                        autoText.setText("自动获取基本工资");
                        // The automatic basic salary is looked up by endDate, the last date of the
                        // range.
                        float basicOnValue = CalendarDataManager.getBasicSalary(endDate);
                        manualEdit.setText(String.valueOf(basicOnValue));
                        basicAutoState = 0;
                        CalendarDataManager.setBasicSalaryAutoState(month,
                                basicAutoState);
                        manualEdit.setClickable(false);
                        manualEdit.setEnabled(false);
                    } else if (type.equalsIgnoreCase("overtime")) {//加班工资
                        tipText.setText(getResources().getString(R.string.overtime_on_tip));
                        autoText.setText("自动获取加班工资");
                        Float overOnValue = 0.00f;
                        // Sums every record's sumMoney text in the date range; for example "100.5"
                        // and "50" give 150.5. Float.valueOf throws NumberFormatException if a
                        // record holds non-numeric text.
                        List<StatisticsRecordData> smData = CalendarDataManager.getStatisticsRecords(startDate, endDate);
                        if (smData.size() > 0) {
                            for (int i = 0; i < smData.size(); i++) {
                                overOnValue += Float.valueOf(smData.get(i)
                                        .getSumMoney());
                            }
                        }
                        manualEdit.setText(String.valueOf(overOnValue));
                        overtimeAutoState = 0;
                        CalendarDataManager.setOvertimeSalaryAutoState(month,
                                overtimeAutoState);
                        manualEdit.setClickable(false);
                        manualEdit.setEnabled(false);
                    }
                } else {//关闭
                    manualEdit.setClickable(true);
                    manualEdit.setEnabled(true);
                    autoOn = true;
                    autoImage.setImageResource(R.drawable.jjb_off);
                    basicKeyboard.setVisibility(View.VISIBLE);
                    if (type.equalsIgnoreCase("basic")) {//基本工资
                        tipText.setText(getResources().getString(R.string.basic_off_tip));
                        autoText.setText("自动获取基本工资");
                        float basicOffValue = CalendarDataManager.getMonthlySalary(month);
                        manualEdit.setText(String.valueOf(basicOffValue));
                        basicAutoState = 1;
                        CalendarDataManager.setBasicSalaryAutoState(month,
                                basicAutoState);
                    } else if (type.equalsIgnoreCase("overtime")) {//加班工资
                        tipText.setText(getResources().getString(R.string.overtime_off_tip));
                        autoText.setText("自动获取加班工资");
                        Float overtimeOffValue = 0.0f;
                        MonthlySalarySummary m = (MonthlySalarySummary) new Select().from(MonthlySalarySummary.class)
                                .where("month=?", month).executeSingle();
                        // With no summary row for the month the manual overtime figure starts at
                        // 0.
                        overtimeOffValue = m != null ? m.getOt_salary() : 0;
                        manualEdit.setText(String.valueOf(overtimeOffValue));
                        overtimeAutoState = 1;
                        CalendarDataManager.setOvertimeSalaryAutoState(month,
                                overtimeAutoState);
                    }
                }
                break;
            case R.id.et_ot_sum_two_basic_overtime_manual_num://点击输入框切换键盘
                // Shows or hides basicKeyboard; the test reads both state fields, and the one not
                // loaded for the current type keeps its initial value (basic 0, overtime 1).
                if (basicAutoState == 0 || overtimeAutoState == 0) {
                    if (basicKeyboard.getVisibility() == View.VISIBLE) {
                        basicKeyboard.setVisibility(View.GONE);
                    } else {
                        basicKeyboard.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_my_ot_sum_two_basic_overtime_arrange_auto_image://享受调休开关
                // arrangeAutoOn true means automatic is off, so this branch turns it on, hides the
                // hours row and saves state 0.
                if (arrangeAutoOn) {// 打开
                    arrangeAutoOn = false;
                    arrangeTipText.setText(getResources().getString(R.string.arrange_on_tip));
                    arrangeAutoText.setText("自动获取调休小时");
                    arrangeAutoImage.setImageResource(R.drawable.jjb_on);
                    arrangeNumLayout.setVisibility(View.GONE);
                    arrangeHoursEdit.setText(arrangeHours + "");
                    arrangeAutoState = 0;
                    CalendarDataManager.setArrangeAutoState(month,
                            arrangeAutoState);
                    manualEdit.setClickable(false);
                    manualEdit.setEnabled(false);
                } else {
                    // Reloads the stored minutes and shows them as hours, for example 90 minutes
                    // becomes "1.5", then saves state 1.
                    arrangeHours = (int) CalendarDataManager.getArrangeMinutes(month);
                    arrangeAutoOn = true;
                    arrangeTipText.setText(getResources().getString(R.string.arrange_off_tip));
                    arrangeAutoText.setText("自动获取调休小时");
                    arrangeAutoImage.setImageResource(R.drawable.jjb_off);
                    arrangeNumLayout.setVisibility(View.VISIBLE);
                    arrangeHoursEdit.setText(arrangeHours / (float) 60 + "");
                    arrangeAutoState = 1;
                    CalendarDataManager.setArrangeAutoState(month,
                            arrangeAutoState);
                    manualEdit.setClickable(true);
                    manualEdit.setEnabled(true);
                }
                // Both branches close the drop-down and the hours keyboard, so no panel stays open
                // for a row that may now be hidden.
                arrangeType2Layout.setVisibility(View.GONE);
                arrangeKeyboard.setVisibility(View.GONE);
                break;
            // Toggles the hours keyboard and closes the drop-down, so at most one of the two
            // panels is open.
            case R.id.et_ot_sum_two_basic_overtime_arrange_hours:
                if (arrangeKeyboard.getVisibility() == View.VISIBLE) {
                    arrangeKeyboard.setVisibility(View.GONE);
                } else {
                    arrangeKeyboard.setVisibility(View.VISIBLE);
                }
                arrangeType2Layout.setVisibility(View.GONE);
                break;
            case R.id.rl_my_ot_sum_two_basic_overtime_arrange_type:
                // Any tap on the drop-down clears the red dot for good by writing false to its
                // preference key.
                redDotImage.setVisibility(View.INVISIBLE);
                sharedPrefs.putValue("is_first_basic_overtime_red_dot", false);
                if (arrangeType2Layout.getVisibility() == View.VISIBLE) {
                    arrangeType2Layout.setVisibility(View.GONE);
                } else {
                    arrangeType2Layout.setVisibility(View.VISIBLE);
                }
                arrangeKeyboard.setVisibility(View.GONE);
                break;
            // Each option sets the label and code and saves the code at once; the views map as
            // content0 to 0, content1 to 3, content2 to 2 and content3 to 1.
            case R.id.tv_ot_sum_two_basic_overtime_arrange_content0:
                arrangeType2Layout.setVisibility(View.GONE);
                arrangeContentText.setText("不抵扣");
                daysOffType = 0;// 不抵扣
                CalendarDataManager.setDaysOffType(month, daysOffType);
                break;
            case R.id.tv_ot_sum_two_basic_overtime_arrange_content1:
                arrangeType2Layout.setVisibility(View.GONE);
                arrangeContentText.setText("抵扣周末加班");
                daysOffType = 3;// 抵扣周末加班
                CalendarDataManager.setDaysOffType(month, daysOffType);
                break;
            case R.id.tv_ot_sum_two_basic_overtime_arrange_content2:
                arrangeType2Layout.setVisibility(View.GONE);
                arrangeContentText.setText("抵扣平时加班");
                daysOffType = 2;// 抵扣平时加班
                CalendarDataManager.setDaysOffType(month, daysOffType);
                break;
            case R.id.tv_ot_sum_two_basic_overtime_arrange_content3:
                arrangeType2Layout.setVisibility(View.GONE);
                arrangeContentText.setText("抵扣正班（1倍）");
                daysOffType = 1;// 抵扣正班
                CalendarDataManager.setDaysOffType(month, daysOffType);
                break;
        }
    }


    /**
     * 手动填写的基本工资、加班工资、调休小时在返回时存进本月汇总；不是数字时提示并留在本页
     */
    final boolean saveManualValue() {
        String text;
        // Time-off hours are saved only in the manual state (1); the automatic state returns true
        // at once.
        if (type.equalsIgnoreCase("arrange")) {
            if (arrangeAutoState != 1) {
                return true;
            }
            text = arrangeHoursEdit.getText().toString().trim();
        } else if ((type.equalsIgnoreCase("basic") && basicAutoState == 1)
                || (type.equalsIgnoreCase("overtime") && overtimeAutoState == 1)) {
            text = manualEdit.getText().toString().trim();
        } else {
            return true;
        }
        // MathUtils.isNumeric decides; on failure a toast is shown and false keeps the user on the
        // page.
        if (!com.dalvario.app.dbmanager.util.MathUtils.isNumeric(text)) {
            showShortToast("请输入正确的数字");
            return false;
        }
        // In arrange mode the parsed hours are stored as minutes, so 1.5 becomes 90.
        float value = Float.parseFloat(text);
        MonthlySalarySummary summary = CalendarDataManager.getMonthSummary(month);
        if (type.equalsIgnoreCase("basic")) {
            summary.setBase_salary(value);
        } else if (type.equalsIgnoreCase("overtime")) {
            summary.setOt_salary(value);
        } else {
            // 调休按分钟存
            summary.setDays_off_hours(value * 60);
        }
        // back_up_mark is reset to 0 with every save, the same value the leave dialog writes in
        // its Update.
        summary.setBack_up_mark(0);
        summary.save();
        return true;
    }
}
