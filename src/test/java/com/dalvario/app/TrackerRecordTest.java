/*
 * Opens Hour_select by intent for a fixed day, the first Wednesday of the current month, and
 * checks what CalendarDataManager stored. It also checks how CalenderActivity and
 * SalaryInDetailActivity show that day. The intent's extras name the date and whether overtime or
 * leave is recorded. A save sets result code 100 and, for leave, returns the leave type. View
 * trees are searched recursively: shows looks for a TextView with an exact text, while rows and
 * dump flatten a details page's list rows into text joined by "|".
 */
package com.dalvario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvario.app.calender.CalenderActivity;
import com.dalvario.app.calender.Hour_select;
import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.model.OtDetial;
import com.dalvario.dgq.Finger;
import com.dalvario.dgq.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job "record overtime or leave for a day": from the hour grid of a day, saved with the
 * multiplier of its type; the calendar's totals count it; it is edited as leave and deleted.
 * The cycle's details list the overtime and the leave days on two pages.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerRecordTest extends TrackerTestSupport {

    /** The first Wednesday of this month: a weekday in the current pay cycle. */
    static String wednesday() {
        // Starts on the 1st and steps one day at a time; at most six steps reach a Wednesday, so
        // the date stays in the current month.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** A cell of the calendar's month grid with this text. */
    static boolean shows(View v, String text) {
        // The whole text must match, so a cell must read the day number, a newline and the
        // overtime mark.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static Hour_select open(String date, String type) throws Exception {
        // type picks the overtime or leave keyboard, and txt_date picks the day.
        Intent intent = new Intent().putExtra("type", type).putExtra("txt_date", date)
                .putExtra("pos_clicked", 3);
        final Hour_select screen = start(Hour_select.class, intent);
        waitFor(() -> !text(screen, R.id.tv_date).isEmpty());
        return screen;
    }

    @Test
    public void recordOvertimeSeeItOnTheCalendarThenLeaveAndDelete() throws Exception {
        CalendarDataManager.saveSalarySetting(3480, 20, 1.5f, 2, 3, "2000-01-01");
        String day = wednesday();

        Hour_select screen = open(day, "overtime");
        assertEquals(day, text(screen, R.id.tv_date));
        GridView grid = (GridView) screen.findViewById(R.id.gv_kb);
        // Grid position 3 is the 2-hour key.
        Finger.tapItem(grid, null, 3, 3);                  // the fourth row: 2 hours
        assertEquals("2小时0分钟", text(screen, R.id.tv_time_title_zong));
        type(screen, R.id.et_record_ot_remark, "赶货");
        click(screen, R.id.btn_save);
        assertEquals(100, shadowOf(screen).getResultCode());
        OtDetial saved = CalendarDataManager.getDetail(day);
        assertEquals(120f, saved.getOtMinute(), 0.001);
        assertEquals(1.5f, saved.getOtMultiple(), 0.001);
        assertEquals("赶货", saved.getOtRemark());
        // 2 hours at 20 an hour, times the weekday multiplier 1.5, is 60.
        assertEquals(60f, CalendarDataManager.getOvertimePay(saved), 0.001);

        // getMonthWeekData(0) reports the same 60 once the day is saved.
        assertEquals(60f, CalendarDataManager.getMonthWeekData(0).Salary, 0.001);
        CalenderActivity calendar = start(CalenderActivity.class);
        // Advances the main looper by one second, running everything posted within it, before the
        // grid is searched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // parseInt drops a leading zero, so the 7th's cell reads "7\n加2h".
        assertTrue(shows(calendar.getWindow().getDecorView(), Integer.parseInt(day.substring(8)) + "\n加2h"));

        screen = open(day, "leave");
        grid = (GridView) screen.findViewById(R.id.gv_kb);
        // Position 1 is the 1-hour key.
        Finger.tapItem(grid, null, 1, 1);                  // 1 hour of leave
        click(screen, R.id.btn_save);
        // With no type chosen, the leave is saved as 事假.
        assertEquals("事假", shadowOf(screen).getResultIntent().getStringExtra("leave_type"));
        saved = CalendarDataManager.getDetail(day);
        assertEquals(60f, saved.getLeaveMins(), 0.001);
        // Leave is valued at the hourly rate of 20, and the 120 overtime minutes stay on the same
        // day.
        assertEquals(20f, saved.getLeaveHourSalary(), 0.001);
        assertEquals(120f, saved.getOtMinute(), 0.001);

        screen = open(day, "overtime");
        assertEquals("2小时0分钟", text(screen, R.id.tv_time_title_zong));
        // Deleting removes the whole day, leave included, so the detail is null and the month's
        // pay returns to 0.
        click(screen, R.id.btn_del);
        assertNull(CalendarDataManager.getDetail(day));
        assertEquals(0f, CalendarDataManager.getMonthWeekData(0).Salary, 0.001);
    }

    @Test
    public void theDetailsListTheCycleOvertimeAndLeaveDays() throws Exception {
        CalendarDataManager.saveSalarySetting(3480, 20, 1.5f, 2, 3, "2000-01-01");
        String day = wednesday();
        OtDetial detail = CalendarDataManager.getOrCreateDetail(day);
        detail.setOtMinute(90);
        detail.setOtRemark("赶货");
        detail.setLeaveMins(60);
        detail.setLeaveTypeId(2);
        // One detail holds both 90 minutes of overtime and an hour of leave, so the details count
        // one day of each.
        CalendarDataManager.saveDetail(detail);

        CalenderActivity calendar = start(CalenderActivity.class);
        click(calendar, R.id.ll_item_ot_detail);
        final SalaryInDetailActivity details = start(SalaryInDetailActivity.class,
                shadowOf(calendar).getNextStartedActivity());
        waitFor(() -> text(details, R.id.salary_in_detail_txt_count).equals("加班1天  请假1天"));
        // text3 switches the pager to its second page, index 1.
        click(details, R.id.text3);                         // the leave page
        assertEquals(1, ((android.support.v4.view.ViewPager) details.findViewById(R.id.vPager)).getCurrentItem());
        // An empty remark shows as 无备注; 1 hour at 20 gives -20元.
        assertEquals(day + "    请假1小时    事假    -20元|无备注|",
                rows(details.findViewById(R.id.CCalender_holiday)));
        // 1.5 hours x 20 x 1.5 = +45元.
        assertEquals(day + "    加班1.5小时    1.5倍    +45元|赶货|",
                rows(details.findViewById(R.id.CCalender_overtime)));

        // The arrow steps to the previous cycle, where nothing is recorded.
        click(details, R.id.salary_in_detail_btn_arrow_l);   // the cycle before: nothing recorded
        waitFor(() -> text(details, R.id.salary_in_detail_txt_count).equals("加班0天  请假0天"));
        assertEquals("", rows(details.findViewById(R.id.CCalender_overtime)));
    }

    /** The rows (date, hours, type, money, remark) of a details page. */
    static String rows(View page) {
        // Each child of the page holds a salary_listview, and every adapter row is built with
        // getView and flattened in order; an empty list adds nothing, giving "".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
            android.widget.ListView list = (android.widget.ListView) ((ViewGroup) page).getChildAt(i)
                    .findViewById(R.id.salary_listview);
            for (int j = 0; j < list.getAdapter().getCount(); j++) {
                b.append(dump(list.getAdapter().getView(j, null, list)));
            }
        }
        return b.toString();
    }

    /**
     * Works depth first: each TextView gives its text followed by "|", a ViewGroup gives its
     * children's texts, and any other view gives nothing.
     */
    static String dump(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(dump(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
