/*
 * Yearly list of wage strips with the year's total pay. The wages list is handed to the adapter
 * once and then cleared and refilled in place, followed by notifyDataSetChanged; each reload
 * queries getWagesByYear, sums the salary of type-0 rows and splits the total into whole and
 * fractional text. On entry, while the DOWNWAGE flag is 0, the presenter downloads records and
 * onWagesDownloaded merges them into the local table inside a transaction. Previous and next
 * buttons move the viewed year, with next disabled at the current year. Tapping a row opens its
 * detail and the add button opens the entry screen for the viewed year.
 */
package com.dalvario.app.WageStrip.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.dalvario.app.WageStrip.adapter.WageAdapter;
import com.dalvario.app.WageStrip.model.Wage;
import com.dalvario.app.WageStrip.presenter.WageStripPresenter;
import com.dalvario.app.calender.CalendarAnimationUtil;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.animation.DateUtil;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WageStripHomeActivity extends CustomBaseActivity implements View.OnClickListener, WageSaveCallback {
    private TextView preYearText, nextYearText, topTipText, moneyA, moneyB;
    private LinearLayout addLayout, emptyView;
    private ListView listView;
    /**
     * Sum of salary over the viewed year's type-0 rows; each reload resets it to 0 before summing.
     */
    private Double total = 0.0;
    /**
     * Holds the viewed year; the buttons move only its YEAR field.
     */
    private Calendar calendar;
    /**
     * year is the viewed year as text, parsed with Integer.parseInt for each query; currentYear is
     * the device year read in initViews and is the upper limit for navigation.
     */
    private String year, currentYear;
    /**
     * Latest query result; its rows are copied into wages, never shown directly.
     */
    private List<Wage> wageList;
    private WageStripPresenter presenter;
    /**
     * Backing list shared with the adapter and indexed by the item click listener, so it must stay
     * the same object.
     */
    List<Wage> wages;
    private WageAdapter adapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.wage_strip_home_activity;
    }

    @Override
    protected final void initViews() {
        preYearText = findView(R.id.tv_pre_year);
        nextYearText = findView(R.id.tv_next_year);
        addLayout = findView(R.id.wage_tv_add);
        listView = (ListView) findView(R.id.wage_alv);
        topTipText = findView(R.id.wage_top_tip);
        moneyA = findView(R.id.wage_money_a);
        moneyB = findView(R.id.wage_money_b);
        emptyView = (LinearLayout) findView(R.id.iv_empty);
        currentYear = DateUtils.getCurrentYear();
        // The empty view shows both when the adapter is null and when the year has no rows.
        listView.setEmptyView(emptyView);
    }

    @Override
    protected final void initData() {
        // Mode 0 is set on entry, and onDestroy reapplies whatever BaseApp.workMode holds at that
        // point.
        BaseApp.getInstance().setMode(0);
        presenter = new WageStripPresenter(this, this);
        //判断是否已经下载过云端数据
        if (dataManager.getInt("DOWNWAGE", 0) == 0) {
            presenter.downloadWages();
        }
        preYearText.setOnClickListener(this);
        nextYearText.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        // Called with currentYear itself, so the next-year button starts grey and unclickable.
        updateYearButtons(currentYear);
        calendar = Calendar.getInstance();
        // The year text comes from formatting today's date and taking its year part.
        year = DateUtils.getYear(DateUtil.formatDate(calendar.getTime()));
        showYearTitle(year);
        wages = new ArrayList<Wage>();
        // Only type 0 rows count toward the total, e.g. 5000.5 and 4800 plus a type-1 month give
        // 9800.5, shown as "9800" and ".5".
        wageList = CalendarDataManager.getWagesByYear(Integer.parseInt(year));
        if (wageList != null) {
            wages.addAll(wageList);
            for (int j = 0; j < wages.size(); j++) {
                if (wages.get(j).type == 0) {
                    total += wages.get(j).salary;
                }
            }
            String money = String.valueOf(total);
            if (!TextUtils.isEmpty(money)) {
                if (money.contains(".")) {
                    String[] moneyValues = money.split("\\.");
                    moneyA.setText(moneyValues[0]);
                    moneyB.setText("." + moneyValues[1]);
                    moneyB.setVisibility(View.VISIBLE);
                } else {
                    moneyA.setText(money);
                    moneyB.setVisibility(View.GONE);
                }
            }
            // The adapter is created here only, so later reloads reach it through
            // notifyDataSetChanged.
            adapter = new WageAdapter(wages);
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(new WageItemClickListener(this));
        listView.setLayoutAnimation(CalendarAnimationUtil.createLayoutAnimation());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Resetting the layout params requests a new layout of the list.
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pre_year: // 去年
                // Any earlier year is below currentYear, so going back always re-enables the
                // next-year button.
                nextYearText.setClickable(true);
                nextYearText.setTextColor(Color.parseColor("#888888"));
                calendar.add(Calendar.YEAR, -1);// 年份-1
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                year = DateUtils.getYear(DateUtil.formatDate(calendar.getTime()));
                showYearTitle(year);
                wages.clear();
                wageList = CalendarDataManager.getWagesByYear(Integer.parseInt(year));
                if (wageList != null) {
                    wages.addAll(wageList);
                    // Reset before summing, or the new year's total would add onto the old one.
                    total = 0.0;
                    for (int j = 0; j < wages.size(); j++) {
                        if (wages.get(j).type == 0) {
                            total += wages.get(j).salary;
                        }
                    }
                    String money = String.valueOf(total);
                    if (!TextUtils.isEmpty(money)) {
                        if (money.contains(".")) {
                            String[] moneyValues = money.split("\\.");
                            moneyA.setText(moneyValues[0]);
                            moneyB.setText("." + moneyValues[1]);
                            moneyB.setVisibility(View.VISIBLE);
                        } else {
                            moneyA.setText(money);
                            moneyB.setVisibility(View.GONE);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                listView.setLayoutAnimation(CalendarAnimationUtil.createLayoutAnimation());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                listView.setLayoutParams(params);
                break;
            // No upper bound is checked here; updateYearButtons makes the button unclickable once
            // the year reaches currentYear.
            case R.id.tv_next_year: // 明年
                calendar.add(Calendar.YEAR, 1);// 年份+1
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                year = DateUtils.getYear(DateUtil.formatDate(calendar.getTime()));
                updateYearButtons(year);
                showYearTitle(year);
                wages.clear();
                wageList = CalendarDataManager.getWagesByYear(Integer.parseInt(year));
                if (wageList != null) {
                    wages.addAll(wageList);
                    total = 0.0;
                    for (int j = 0; j < wages.size(); j++) {
                        if (wages.get(j).type == 0) {
                            total += wages.get(j).salary;
                        }
                    }
                    String money = String.valueOf(total);
                    if (!TextUtils.isEmpty(money)) {
                        if (money.contains(".")) {
                            String[] moneyValues = money.split("\\.");
                            moneyA.setText(moneyValues[0]);
                            moneyB.setText("." + moneyValues[1]);
                            moneyB.setVisibility(View.VISIBLE);
                        } else {
                            moneyA.setText(money);
                            moneyB.setVisibility(View.GONE);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Rows fade in while sliding left from one own width to the right, each over 500
                // ms, and each row starts 250 ms (0.5 of 500) after the previous.
                AnimationSet setALV = new AnimationSet(false);
                Animation animation1 = new AlphaAnimation(0, 1);
                animation1.setDuration(500);
                setALV.addAnimation(animation1);
                Animation animation2 = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                animation2.setDuration(500);//设置动画持续时间
                setALV.addAnimation(animation2);
                LayoutAnimationController controllerLast = new LayoutAnimationController(setALV, 0.5f);
                controllerLast.setOrder(LayoutAnimationController.ORDER_NORMAL);
                listView.setLayoutAnimation(controllerLast);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                listView.setLayoutParams(params2);
                break;
            case R.id.wage_tv_add: // 录入工资条
                Intent intent = new Intent(WageStripHomeActivity.this, WageStripSetActivity.class);
                // The viewed year goes as an Integer extra, derived again from the calendar.
                intent.putExtra("year", Integer.valueOf(DateUtils.getYear(DateUtil.formatDate(calendar.getTime()))));
                startActivity(intent);
                break;
        }
    }

    /**
     * Compares the year strings; only an exact match disables next, and the else branch recolours
     * without making it clickable, which the previous-year handler does.
     */
    private void updateYearButtons(String year2) {
        if (currentYear.equals(year2)) {
            nextYearText.setTextColor(Color.parseColor("#d3d3d3"));
            nextYearText.setClickable(false);
        } else {
            nextYearText.setTextColor(Color.parseColor("#888888"));
        }
    }

    private void showYearTitle(String year) {
        topTipText.setText(year + "年累计实发工资（元）");
    }

    /**
     * Reloads the viewed year whenever the screen returns, so adds, edits and deletes made on
     * other screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        wages.clear();
        wageList = CalendarDataManager.getWagesByYear(Integer.parseInt(year));
        if (wageList != null) {
            total = 0.0;
            wages.addAll(wageList);
            for (int j = 0; j < wages.size(); j++) {
                if (wages.get(j).type == 0) {
                    total += wages.get(j).salary;
                }
            }
            String money = String.valueOf(total);
            if (!TextUtils.isEmpty(money)) {
                if (money.contains(".")) {
                    String[] moneyValues = money.split("\\.");
                    moneyA.setText(moneyValues[0]);
                    moneyB.setText("." + moneyValues[1]);
                    moneyB.setVisibility(View.VISIBLE);
                } else {
                    moneyA.setText(money);
                    moneyB.setVisibility(View.GONE);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Merges the downloaded records month by month in one transaction: a month with no local row
     * is saved from the remote copy, and a month that already exists is touched only when neither
     * side has a picture. An empty or null download still sets the flag, so it is not retried.
     */
    @Override
    public final void onWagesDownloaded(List<Wage> listWage) {
        if ((listWage != null) && (listWage.size() > 0)) {
            ActiveAndroid.beginTransaction();
            try {
                for (int i = 0; i < listWage.size(); i++) {
                    // executeSingle returns the first row found for that year and month.
                    Wage wage = (Wage) new com.activeandroid.query.Select().from(Wage.class).where(
                            "year=? and month=?", listWage.get(i).year,
                            listWage.get(i).month).executeSingle();
                    if (wage != null) {
                        // When both have no picture, the other matching rows are deleted and the
                        // local wage is saved again, which keeps the local values; the remote copy
                        // is dropped either way.
                        if (TextUtils.isEmpty(wage.picture) && TextUtils.isEmpty(listWage.get(i).picture)) {
                            // The id column name is read from the table info, so the exclusion
                            // uses whatever column holds the ids.
                            new com.activeandroid.query.Delete().from(Wage.class).where(
                                    "year=? and month=? and "
                                            + com.activeandroid.Cache.getTableInfo(Wage.class).getIdName() + "<>?",
                                    listWage.get(i).year, listWage.get(i).month, wage.getId()).execute();
                            wage.save();
                        }
                    } else {
                        // A month missing locally is stored from the downloaded record.
                        listWage.get(i).save();
                    }
                }
                ActiveAndroid.setTransactionSuccessful();
                // The flag is written only after the loop finishes without throwing; a failure
                // rolls back and leaves it 0, so the next entry downloads again.
                dataManager.putInt("DOWNWAGE", 1);
            } finally {
                // Runs even when a save throws: the transaction ends, rolling back without the
                // success mark, and the list and total reload before the exception propagates.
                ActiveAndroid.endTransaction();
                wages.clear();
                wageList = CalendarDataManager.getWagesByYear(Integer.parseInt(year));
                if (wageList != null) {
                    total = 0.0;
                    wages.addAll(wageList);
                    for (int j = 0; j < wages.size(); j++) {
                        if (wages.get(j).type == 0) {
                            total += wages.get(j).salary;
                        }
                    }
                    String money = String.valueOf(total);
                    if (!TextUtils.isEmpty(money)) {
                        if (money.contains(".")) {
                            String[] moneyValues = money.split("\\.");
                            moneyA.setText(moneyValues[0]);
                            moneyB.setText("." + moneyValues[1]);
                            moneyB.setVisibility(View.VISIBLE);
                        } else {
                            moneyA.setText(money);
                            moneyB.setVisibility(View.GONE);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // An empty download marks the data as fetched without touching the database.
            dataManager.putInt("DOWNWAGE", 1);
        }
    }

    @Override
    protected void onDestroy() {
        BaseApp app = BaseApp.getInstance();
        // Restores the app mode from the static BaseApp.workMode; unknown values fall back to the
        // default mode.
        switch (BaseApp.workMode) {
            case 0:
                app.setMode(0);
                break;
            case 1:
                app.setMode(1);
                break;
            case 2:
                app.setMode(2);
                break;
            default:
                app.setMode(0);
                break;
        }
        super.onDestroy();
    }

    /** 点一个月：打开这个月的工资条详情 */
    final class WageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        WageItemClickListener(WageStripHomeActivity activity) {
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(WageStripHomeActivity.this, WageDetialActivity.class);
            // position indexes wages, the same list the adapter shows, so the tapped row's Wage
            // goes under "Wage", the key WageDetialActivity reads.
            intent.putExtra("Wage", wages.get(position));
            startActivity(intent);
        }
    }
}
