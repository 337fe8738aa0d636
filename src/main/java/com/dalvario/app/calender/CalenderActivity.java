/*
 * Shows a horizontally paged calendar and, for the selected page, the period's total hours and
 * salary in a bottom panel. CalendarPagerAdapter creates one CalendarPageFragment per page and
 * records it in fragments. The page-change listener turns the selected page into weekOffset and
 * centerPosition, updates the title and reloads the totals. Day taps arrive through the
 * CalendarDayListener callbacks; they either open Hour_select at once or, in batch mode, collect
 * several days for the batch OK button. onActivityResult switches the screen back to normal mode
 * and refreshes the day adapter when the picker returns with data.
 */
package com.dalvario.app.calender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.SalaryInDetailActivity;
import com.dalvario.app.util.MoneyFormatter;
import com.dalvario.app.preference.PreferenceHelper;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.dgq.tracking.OpLogger;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.jjbHome.view.helper.CalendarHelper;
import com.dalvario.dgq.util.AppSettings;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.widget.pager.transformer.ViewPagerTransformer;
import com.dalvario.modules.licai.Common.Widget.RiseNumberTextView;
import com.dalvario.util.StatusBarUtil;
import com.dalvario.widget.CustomViewPager;
import com.dalvario.widget.ViewPagerScroller;
import com.dalvario.widget.highlight.HighlightBuilder;
import com.dalvario.widget.highlight.shape.HighlightShape;
import com.dalvario.widget.highlight.shape.HighlightStyle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity passes itself as the CalendarDayListener to every page fragment, so day taps from
 * any page come back to onAdapterBound and setCurrentAdapter here.
 */
public class CalenderActivity extends AppCompatActivity implements View.OnClickListener, CalendarDayListener {

    /**
     * Holds the result that loadWeekData fetches for the selected offset; it is public static so
     * other code can read it without a reference to this activity.
     */
    public static CalendarData currentCalendarData;
    /**
     * Overwritten by every getItem call, so it holds data for the most recently created page,
     * which can be a neighbour of the visible one.
     */
    public static CalendarData pageCalendarData;
    public OpLogger tracker;
    TextView monthText;
    TextView yearText;
    /**
     * Year and padded month of the shown page, joined by a dash; set in onStart and again on every
     * page change.
     */
    String yearMonth;
    /**
     * Set to 1 when the batch tip dialog is shown and back to 0 when that dialog is confirmed.
     */
    int batchState;
    private CustomViewPager viewPager;
    private LinearLayout batchLayout;
    private ImageView backButton;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private Button okButton;
    private TextView batchButton;
    private TextView batchOkButton;
    private TextView cancelView;
    private LinearLayout detailLayout;
    private RiseNumberTextView salaryText;
    private RiseNumberTextView hoursText;
    private LinearLayout otDetailLayout;
    private TextView typeText;
    private View backView;
    private CalendarPagerAdapter pagerAdapter;
    /**
     * Decides whether a day tap opens the hour picker at once (false) or only changes the
     * multi-selection (true); it is also sent to the picker as isMultiSelect.
     */
    boolean isBatchMode = false;
    private RelativeLayout titleLayout;
    /**
     * -1 means no day is selected; every switch between normal and batch mode resets it to -1.
     */
    private int selectedPosition = -1;
    private CalendarDayListener dayListener;
    private LinearLayout monthLayout;
    private CalendarHelper calendarHelper;
    /**
     * Pager position to fragment, filled in getItem; lookups check containsKey first because a
     * position may not have been created yet.
     */
    private Map<Integer, Fragment> fragments;
    /**
     * Adapter of the page the user is working on; it is replaced by page changes, fragment
     * callbacks and the batch buttons, and stays null until one of them supplies an adapter.
     */
    CalendarDayAdapter currentAdapter;
    PreferenceHelper preferences;
    private Context context;
    private Activity activity;

    /**
     * The starting values match the first page shown (500): offset 0 from the centre.
     */
    public CalenderActivity() {
        weekOffset = 0;
        centerPosition = 500;
        fragments = new HashMap<>();
    }

    /**
     * Page index minus 500, e.g. page 497 gives -3; passed to CalendarDataManager for both the
     * totals and the title.
     */
    int weekOffset;
    int centerPosition;

    /**
     * Only inflates the layout and finds the pager; all other setup waits for onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_activity);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.dgq_top_all));
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
    }

    /**
     * The pagerAdapter null check makes the setup run once per activity instance, even though
     * onStart runs each time the activity becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (pagerAdapter == null) {
            pagerAdapter = new CalendarPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // page 500 shows the current month, the other pages are offsets from it
            viewPager.setCurrentItem(500);
            new ViewPagerScroller(this).attachTo(viewPager);
            viewPager.setPageTransformer(true, new ViewPagerTransformer());
            backView = findViewById(R.id.v_back);
            backButton = (ImageView) findViewById(R.id.btn_back);
            okButton = (Button) findViewById(R.id.btn_ok);
            batchButton = (TextView) findViewById(R.id.tv_batch);
            cancelView = (TextView) findViewById(R.id.tv_jjb_calendar_cancel);
            titleLayout = (RelativeLayout) findViewById(R.id.RL_topTitle);
            monthText = (TextView) findViewById(R.id.tv_month);
            detailLayout = (LinearLayout) findViewById(R.id.ll_bottom_item_detail);
            batchLayout = (LinearLayout) findViewById(R.id.ll_bottom_item_batch);
            batchOkButton = (TextView) findViewById(R.id.tv_jjb_calendar_batch_ok);
            salaryText = (RiseNumberTextView) findViewById(R.id.tv_jjb_calendar_salary);
            hoursText = (RiseNumberTextView) findViewById(R.id.tv_jjb_calendar_hours);
            typeText = (TextView) findViewById(R.id.tv_type);
            otDetailLayout = (LinearLayout) findViewById(R.id.ll_item_ot_detail);
            leftArrow = (ImageView) findViewById(R.id.iv_toleft);
            rightArrow = (ImageView) findViewById(R.id.iv_toright);
            yearText = (TextView) findViewById(R.id.tv_year);
            monthLayout = (LinearLayout) findViewById(R.id.ll_month);
            leftLayout = (LinearLayout) findViewById(R.id.ll_toleft);
            rightLayout = (LinearLayout) findViewById(R.id.ll_toright);
            leftArrow.setOnClickListener(this);
            rightArrow.setOnClickListener(this);
            leftLayout.setOnClickListener(this);
            rightLayout.setOnClickListener(this);
            Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Regular.ttf");
            salaryText.setTypeface(fontFace);
            viewPager.setScanScroll(true);

            // Work mode 1 swaps the label shown beside the hour total.
            if (BaseApp.workMode == 1) {
                typeText.setText("已工作 ");
            }
            calendarHelper = new CalendarHelper(this, this);
            cancelView.setOnClickListener(this);
            // First-launch guide: the flag is stored as 1 before the guide is shown, so the guide
            // appears only once even if the activity is left mid-guide.
            if (AppSettings.getInstance().getInt("NAVCALENDER", 0) == 0) {
                AppSettings.getInstance().putInt("NAVCALENDER", 1);
                showNavSalary(batchButton);
            }
            batchButton.setOnClickListener(this);
            cancelView.setOnClickListener(this);
            batchOkButton.setOnClickListener(this);
            otDetailLayout.setOnClickListener(this);
            backView.setOnClickListener(this);
            backButton.setOnClickListener(this);
            tracker = OpLogger.getInstance();
            // Calendar.MONTH is zero-based, so 1 is added before padding.
            yearMonth = Calendar.getInstance().get(Calendar.YEAR) + "-" + CalendarUtils.padZero(Calendar.getInstance().get(Calendar.MONTH) + 1);
            // The padded month is parsed back to an int, which drops any leading zero before the
            // month suffix is added.
            monthText.setText(Integer.parseInt(CalendarUtils.padZero(Calendar.getInstance().get(Calendar.MONTH) + 1)) + "月");
            yearText.setText(Calendar.getInstance().get(Calendar.YEAR) + "年");
            dayListener = this;
            context = this;
            activity = this;
            preferences = new PreferenceHelper();
            // The listener is registered after setCurrentItem(500), so the first page does not
            // fire onPageSelected; loadWeekData is therefore called directly for offset 0.
            viewPager.setOnPageChangeListener(new CalendarPageChangeListener(this));
            loadWeekData();
        }
    }

    /**
     * Dims the screen and highlights the given view with the nav_calender guide layout in a shape
     * of radius 20; the done text is set on the builder after show().
     */
    public void showNavSalary(View v) {
        HighlightBuilder builder = new HighlightBuilder(this).prepare().setMaskColor(Color.parseColor("#A0000000")).addHighlight(v, R.layout.nav_calender, new HighlightShape(20.0f), new HighlightStyle()).setListener(new NavGuideListener(this));
        builder.show();
        builder.setDoneText("完成");
    }

    /**
     * Results without an Intent are ignored completely, including the super call. Otherwise the
     * normal-mode layout is restored first. Codes 100 and 400 then both reset and reload the
     * current day adapter, and only code 100 also reloads the totals, may show the leave prompt
     * and refreshes calendarHelper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            isBatchMode = false;
            okButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            backView.setVisibility(View.VISIBLE);
            monthText.setVisibility(View.VISIBLE);
            monthLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
            batchLayout.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
            batchOkButton.setEnabled(true);
            switch (resultCode) {
                case 100:
                    if (currentAdapter != null) {
                        // isBatchMode is already false here, so the adapter returns to single
                        // selection with the stored selectedPosition.
                        currentAdapter.setMultiSelect(isBatchMode);
                        currentAdapter.setSelectedPosition(selectedPosition);
                        currentAdapter.resetSelection();
                        currentAdapter.needReload = true;
                        currentAdapter.refreshCount = 0;
                        currentAdapter.notifyDataSetChanged();
                        String leaveType = data.getStringExtra("leave_type");
                        loadWeekData();
                        batchButton.setVisibility(View.VISIBLE);
                        viewPager.setScanScroll(true);
                        cancelView.setVisibility(View.GONE);

                        // The prompt appears only for the one leave type compared ignoring case,
                        // and only while is_first_com is unset or true; choosing "later" leaves
                        // the flag unchanged, so the prompt comes back next time.
                        if (leaveType != null && leaveType.equalsIgnoreCase("事假") && preferences.getBoolean("is_first_com", true)) {
                            new ConfirmDialog(context).showConfirm("事假设置", "记录事假后需要设置方能生效，设置路径为：统计——>记月工资——>底部“+扣款”勾选事假，并设置扣款即可。", "立即设置", "下次设置", new LeaveSettingDialogListener(this));
                        }
                        calendarHelper.refresh();
                    }
                    break;
                case 400:
                    if (currentAdapter != null) {
                        currentAdapter.setMultiSelect(isBatchMode);
                        currentAdapter.setSelectedPosition(selectedPosition);
                        currentAdapter.needReload = true;
                        currentAdapter.resetSelection();
                        currentAdapter.refreshCount = 0;
                        currentAdapter.notifyDataSetChanged();
                        batchButton.setVisibility(View.VISIBLE);
                        viewPager.setScanScroll(true);
                        cancelView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reads the aggregate for the current weekOffset. Zero values are written as plain "0" so no
     * count-up animation runs; non-zero values count up over 800 ms. It must run after weekOffset
     * changes, which onPageSelected and onActivityResult do.
     */
    final void loadWeekData() {
        DataOfMonWeek data = CalendarDataManager.getMonthWeekData(weekOffset);
        if (data.Hour == 0) {
            hoursText.setText("0");
        } else {
            hoursText.setDuration(800);
            // The hour value is formatted by MoneyFormatter and parsed back, so that formatter's
            // output has to stay parseable as a float.
            hoursText.startFloatRise(Float.parseFloat(MoneyFormatter.format(data.Hour)));
        }
        if (data.Salary == 0) {
            salaryText.setText("0");
        } else {
            salaryText.setDuration(800);
            // Cuts the salary to two decimals without rounding: 1234.567 → 123456.7 → 123456 →
            // 1234.56.
            salaryText.startFloatRise((int) (data.Salary * 100) / (float) 100);
        }
        currentCalendarData = CalendarDataManager.getCalendarData(weekOffset);
    }

    /**
     * Position -1 is passed by the batch OK button. The picker gets the last selected day as
     * txt_date when any are selected, otherwise the tapped day, plus the full selection list.
     * Request code 0 brings the result back to onActivityResult. currentAdapter must be set before
     * this is called.
     */
    private void openHourSelect(int position) {
        tracker.log("550", OpType.onClick);
        ArrayList<String> selectedDays = currentAdapter.getSelectedDays();
        String day = currentAdapter.getDayString(position);
        Intent intent = new Intent();
        intent.setClass(context, Hour_select.class);
        intent.putExtra("type", "overtime");
        intent.putExtra("fromWhere", 1);
        intent.putExtra("isMultiSelect", isBatchMode);
        intent.putExtra("position", position);
        if (selectedDays != null && selectedDays.size() > 0) {
            intent.putExtra("txt_date", selectedDays.get(selectedDays.size() - 1));
        } else {
            intent.putExtra("txt_date", day);
        }
        intent.putStringArrayListExtra("selectDayStr", selectedDays);
        intent.putExtra("week_day", "");
        intent.putExtra("IsFormDetail", true);
        intent.putExtra("pos_clicked", position);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void onClick(View v) {
        // Back view and back button both close the screen; the arrow icons and their surrounding
        // layouts share one handler each.
        switch (v.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_toleft:
            case R.id.iv_toleft:
                // ViewPager clamps the target to 0..999, so at the first or last page this does
                // nothing.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.ll_toright:
            case R.id.iv_toright:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            case R.id.tv_jjb_calendar_batch_ok:
                // The adapter is taken again from the centre page's fragment so the selection read
                // in openHourSelect belongs to the visible page.
                if (fragments.containsKey(centerPosition)) {
                    currentAdapter = ((CalendarPageFragment) fragments.get(centerPosition)).getAdapter();
                }
                openHourSelect(-1);
                break;
            case R.id.ll_item_ot_detail:
                tracker.log("551", OpType.onClick);
                Intent intent = new Intent();
                intent.setClass(context, SalaryInDetailActivity.class);
                startActivity(intent);
                // Opening the detail clears the flag for the detail entry.
                preferences.putBoolean("isCalendarDetailRed", false);
                break;
            case R.id.tv_batch:
                // Entering batch mode stops paging, so every selected day is on the same page. It
                // hides the back and month controls, shows the prompt bar and swaps the bottom
                // panel for the batch panel. Batch OK stays disabled and grey until onAdapterBound
                // sees a selection.
                if (!isBatchMode) {
                    tracker.log("549", OpType.onClick);
                    isBatchMode = true;
                    batchButton.setVisibility(View.GONE);
                    viewPager.setScanScroll(false);
                    cancelView.setVisibility(View.VISIBLE);
                    okButton.setText("请选择批量记录的日期");
                    okButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                    backView.setVisibility(View.GONE);
                    monthText.setVisibility(View.GONE);
                    monthLayout.setVisibility(View.GONE);
                    AnimationSet set = new AnimationSet(false);
                    Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(500);
                    set.addAnimation(alphaAnimation);
                    // Moves from one parent height above to the resting place, so together with
                    // the fade the title content drops in from the top.
                    Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0);
                    translateAnimation.setDuration(500);
                    set.addAnimation(translateAnimation);
                    // Each child of the title layout starts half an animation duration after the
                    // one before it.
                    LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
                    controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
                    titleLayout.setLayoutAnimation(controller);

                    detailLayout.setVisibility(View.GONE);
                    batchLayout.setVisibility(View.VISIBLE);
                    batchOkButton.setEnabled(false);
                    batchOkButton.setBackgroundColor(Color.parseColor("#E6E6E6"));
                    ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    batchState = 1;
                    confirmDialog.showTip(0, "因为加班倍数不同，请分别批量记录平时加班和周末加班", "确定", new BatchTipDialogListener(this));
                } else {
                    isBatchMode = false;
                    detailLayout.setVisibility(View.VISIBLE);
                    batchLayout.setVisibility(View.GONE);
                    cancelView.setVisibility(View.GONE);
                    okButton.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                }
                // Both branches end the same way: sync the visible page's adapter with the new
                // mode and clear its selection.
                if (fragments.containsKey(centerPosition)) {
                    currentAdapter = ((CalendarPageFragment) fragments.get(centerPosition)).getAdapter();
                }
                selectedPosition = -1;
                if (currentAdapter != null) {
                    currentAdapter.setMultiSelect(isBatchMode);
                    currentAdapter.setSelectedPosition(selectedPosition);
                    currentAdapter.refreshCount = 0;
                    currentAdapter.notifyDataSetChanged();
                }
                break;
            // Cancel puts every control back to normal mode, turns paging back on and clears the
            // adapter's selection.
            case R.id.tv_jjb_calendar_cancel:
                batchButton.setVisibility(View.VISIBLE);
                viewPager.setScanScroll(true);
                cancelView.setVisibility(View.GONE);
                okButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                backView.setVisibility(View.VISIBLE);
                monthText.setVisibility(View.VISIBLE);
                monthLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.VISIBLE);
                batchLayout.setVisibility(View.GONE);
                isBatchMode = false;
                okButton.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                selectedPosition = -1;
                if (fragments.containsKey(centerPosition)) {
                    currentAdapter = ((CalendarPageFragment) fragments.get(centerPosition)).getAdapter();
                }
                currentAdapter.setMultiSelect(isBatchMode);
                currentAdapter.setSelectedPosition(selectedPosition);
                currentAdapter.refreshCount = 0;
                currentAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Called from a page with the tapped day position. It stores the page's adapter and marks the
     * day. Batch OK is enabled and coloured only while the adapter reports at least one selected
     * day. Outside batch mode the tap also opens the hour picker for that day.
     */
    @Override
    public final void onAdapterBound(int position, CalendarDayAdapter adapter) {
        if (adapter != null) {
            currentAdapter = adapter;
        }
        currentAdapter.setMultiSelect(isBatchMode);
        currentAdapter.setSelectedPosition(position);
        currentAdapter.refreshCount = 0;
        currentAdapter.notifyDataSetChanged();
        if (currentAdapter.getSelectedCount() > 0) {
            batchOkButton.setEnabled(true);
            batchOkButton.setBackgroundResource(R.drawable.color_046fdb_background);
        } else {
            batchOkButton.setEnabled(false);
            batchOkButton.setBackgroundColor(Color.parseColor("#E6E6E6"));
        }
        if (!isBatchMode) {
            openHourSelect(position);
        }
    }

    /**
     * A null adapter is ignored, so the previously stored adapter stays in use.
     */
    @Override
    public final void setCurrentAdapter(CalendarDayAdapter adapter) {
        if (adapter != null) {
            currentAdapter = adapter;
        }
    }

    /**
     * FragmentStatePagerAdapter may destroy fragments far from the current page and later build
     * them again through getItem, which then replaces the map entry.
     */
    private final class CalendarPagerAdapter extends FragmentStatePagerAdapter {
        public CalendarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // Page 502 gives offset 2 and page 499 gives offset -1; the same 500 centre is used in
            // onPageSelected.
            int dataPosition = position - 500;
            pageCalendarData = CalendarDataManager.getCalendarData(dataPosition);
            // Each page gets this activity as its listener, together with the data loaded for its
            // own offset.
            Fragment fragment = CalendarPageFragment.newInstance(position, dayListener, pageCalendarData);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public final int getCount() {
            // 1000 pages leave 500 pages on either side of the starting page 500.
            return 1000;
        }
    }

    /**
     * 翻页：page 500 为本周期，其它页按差值前后移月；标题、合计和当前页的适配器跟着换
     */
    final class CalendarPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
        /**
         * The activity argument is not stored; the listener works on the enclosing activity's
         * fields.
         */
        CalendarPageChangeListener(CalenderActivity activity) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Example: selecting page 503 sets centerPosition 503 and weekOffset 3, shows that
         * offset's start year and month, and reloads the totals for offset 3.
         */
        @Override
        public void onPageSelected(int position) {
            centerPosition = position;
            weekOffset = position - 500;
            CalendarData data = CalendarDataManager.getCalendarData(weekOffset);
            yearMonth = data.dataFromYear + "-" + CalendarUtils.padZero(data.dataFromMonth);
            monthText.setText(data.dataFromMonth + "月");
            yearText.setText(data.dataFromYear + "年");
            // If the page's fragment is not in the map yet, or has no adapter, currentAdapter
            // keeps the previous page's adapter until a fragment callback replaces it.
            if (fragments.containsKey(position)) {
                CalendarDayAdapter adapter = ((CalendarPageFragment) fragments.get(position)).getAdapter();
                if (adapter != null) {
                    currentAdapter = adapter;
                }
            }
            loadWeekData();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Listens to the tip shown when batch mode starts and only clears batchState.
     */
    final class BatchTipDialogListener implements ConfirmDialog.OnConfirmListener {
        BatchTipDialogListener(CalenderActivity activity) {
        }

        @Override
        public void onConfirm() {
            // Marks the batch tip as confirmed.
            batchState = 0;
        }
    }

    /** 记了事假后：立即设置打开月工资汇总 */
    final class LeaveSettingDialogListener implements ConfirmDialog.OnDialogClickListener {
        /**
         * The activity argument is not stored; preferences and context come from the enclosing
         * activity.
         */
        LeaveSettingDialogListener(CalenderActivity activity) {
        }

        /**
         * Choosing "set now" stops the leave prompt from appearing again and opens the data
         * summary screen.
         */
        @Override
        public void onConfirm() {
            preferences.putBoolean("is_first_com", false);
            Intent intent = new Intent(context, com.dalvario.app.dataSummaryActivity.class);
            startActivity(intent);
        }

        /**
         * Cancelling writes nothing, so is_first_com stays true and the prompt can appear again.
         */
        @Override
        public void onCancel() {
        }
    }

    /**
     * Callback for the first-launch guide; taps on the guide need no action here.
     */
    final class NavGuideListener implements HighlightBuilder.GuideCallback {
        NavGuideListener(CalenderActivity activity) {
        }

        @Override
        public void onGuideClick() {
        }
    }
}
