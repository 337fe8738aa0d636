/*
 * Drives the salary screen under Robolectric: typing a base salary fills in the hourly wage, and
 * the overtime lines follow that wage. The multiplier screen is started with the wage passed as a
 * string extra. Its result is handed back by hand with receiveResult, and saving then writes a row
 * that CalendarDataManager reads back. The other tests check that a later base recomputes the
 * hourly unless the user typed one, and that unparsable input saves nothing.
 */
package com.dalvario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.model.SalarySettingRow;
import com.dalvario.dgq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "set the salary": the base salary gives the hourly wage, the overtime hourly pays follow
 * it, a multiplier is changed on its own screen, and the setting is kept from this cycle on.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerSalaryTest extends TrackerTestSupport {

    @Test
    public void setTheSalaryAndAMultiplier() {
        userDataSetActivity screen = start(userDataSetActivity.class);
        // The hourly wage is 3480 / 21.75 / 8 = 20, and the weekday line then shows 1.5 × 20 = 30.
        type(screen, R.id.et_user_data_set_base_salary, "3480");
        assertEquals("20", text(screen, R.id.et_user_data_set_hour_salary));
        assertEquals("工作日加班  1.5倍  30元/小时", text(screen, R.id.tv_user_data_set_weekday));

        click(screen, R.id.ll_user_data_set_times);
        // Clicking the row only requests the multiplier screen, so the intent is taken from the
        // shadow and started here; the hourly wage travels in it as the string 20.0.
        Intent times = shadowOf(screen).getNextStartedActivity();
        assertEquals("20.0", times.getStringExtra("salary_per_hour"));
        Salary_times_setup_Activity timesScreen = start(Salary_times_setup_Activity.class, times);
        click(timesScreen, R.id.tv_weekend_overtimes);   // the weekend overtime pay field
        click(timesScreen, R.id.row_01);                 // 2
        click(timesScreen, R.id.row_20);                 // 7
        assertEquals("1.35", text(timesScreen, R.id.tv_weekend_times)); // 27 / 20
        click(timesScreen, R.id.tv_weekend_times);
        click(timesScreen, R.id.row_01);                 // 2: the pay follows, 40
        assertEquals("40.0", text(timesScreen, R.id.tv_weekend_overtimes));
        // Tapping the title returns the chosen multiplier, but Robolectric doesn't deliver that
        // result, so receiveResult passes the result intent back under the same request intent.
        click(timesScreen, R.id.txt_data_set_title);
        shadowOf(screen).receiveResult(times, Activity.RESULT_OK,
                shadowOf(timesScreen).getResultIntent());
        assertEquals("休息日加班  2倍  40元/小时", text(screen, R.id.tv_user_data_set_weekend));

        click(screen, R.id.btn_user_data_set_save);
        assertEquals("保存成功", toast());
        assertTrue(screen.isFinishing());
        SalarySettingRow row = CalendarDataManager.getSalarySetting();
        assertEquals(3480f, row.getBaseSalary(), 0.001);
        assertEquals(20f, row.getHourSalary(), 0.001);
        assertEquals(2f, row.getWeekend(), 0.001);
        // The setting takes effect from the start of the current cycle, which is the dataFrom of
        // calendar data index 0.
        assertEquals(CalendarDataManager.getCalendarData(0).dataFrom, row.getActiveDate());
    }

    @Test
    public void aNewBaseSalaryGivesANewHourlyUnlessOneIsTyped() {
        userDataSetActivity screen = start(userDataSetActivity.class);
        type(screen, R.id.et_user_data_set_base_salary, "5000");
        assertEquals("28.74", text(screen, R.id.et_user_data_set_hour_salary));
        click(screen, R.id.btn_user_data_set_save);

        // A fresh screen opened after a save still recomputes the hourly from a newly typed base
        // instead of keeping the saved 28.74.
        screen = start(userDataSetActivity.class);
        type(screen, R.id.et_user_data_set_base_salary, "6380");      // 6380 / 21.75 / 8
        assertEquals("36.67", text(screen, R.id.et_user_data_set_hour_salary));
        click(screen, R.id.btn_user_data_set_save);
        assertEquals(36.67f, CalendarDataManager.getSalarySetting().getHourSalary(), 0.001);

        screen = start(userDataSetActivity.class);
        type(screen, R.id.et_user_data_set_hour_salary, "40");        // an hourly of the user's own
        type(screen, R.id.et_user_data_set_base_salary, "7000");
        // Had the base been used, 7000 / 174 would give 40.23, but the typed 40 stays.
        assertEquals("40", text(screen, R.id.et_user_data_set_hour_salary));
    }

    @Test
    public void aWrongSalaryIsRefused() {
        userDataSetActivity screen = start(userDataSetActivity.class);
        type(screen, R.id.et_user_data_set_base_salary, "");
        type(screen, R.id.et_user_data_set_hour_salary, "abc");
        click(screen, R.id.btn_user_data_set_save);
        assertEquals("请输入正确的工资", toast());
        // The refused save leaves no setting row at all.
        assertEquals(null, CalendarDataManager.getSalarySetting());
    }
}
