/*
 * Calls CalendarDataManager directly, with no screen, to check the pay figures it stores and
 * computes. Salary settings carry an effective date, so each test stores one before recording
 * days. record loads or creates a day's detail and saves it, day parses a date, and range prints a
 * cycle's two ends for comparison.
 */
package com.dalvario.app;

import static org.junit.Assert.assertEquals;

import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.dbmanager.model.MonthlyIncomeExpenditureSummary;
import com.dalvario.app.dbmanager.model.MonthlySalarySummary;
import com.dalvario.app.dbmanager.model.OtDetial;
import com.dalvario.app.dbmanager.model.SysHoliday;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tracker's pay rules: overtime pay by the multiplier of the day's overtime type, the pay
 * cycle's boundaries from its first day, and the month's net figure with its deductions.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerPayRulesTest {

    /**
     * Sets overtime minutes, leave type and leave minutes on the day's detail, whether it was
     * loaded or new, then saves it.
     */
    static void record(String date, int minutes, int leaveType, int leaveMinutes) {
        OtDetial d = CalendarDataManager.getOrCreateDetail(date);
        d.setOtMinute(minutes);
        d.setLeaveTypeId(leaveType);
        d.setLeaveMins(leaveMinutes);
        CalendarDataManager.saveDetail(d);
    }

    /**
     * Parses in the default time zone, so the Calendar holds midnight of that date.
     */
    static Calendar day(String date) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        return c;
    }

    /**
     * Prints cycle[0] and cycle[1] as "start--end".
     */
    static String range(Calendar[] cycle) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(cycle[0].getTime()) + "--" + f.format(cycle[1].getTime());
    }

    @Test
    public void overtimeIsPaidByTheMultiplierOfItsDay() {
        CalendarDataManager.saveSalarySetting(3480, 20, 1.5f, 2, 3, "2016-01-01");
        // Marks 2016-05-02 as a holiday, so its overtime takes the third multiplier instead of the
        // weekday one.
        new SysHoliday("2016-05-02", CalendarDataManager.OT_HOLIDAY, "劳动节").save();
        record("2016-05-04", 120, 2, 0); // Wednesday: 2 h x 20 x 1.5
        record("2016-05-07", 60, 2, 0);  // Saturday:  1 h x 20 x 2
        record("2016-05-02", 60, 2, 0);  // holiday:   1 h x 20 x 3
        assertEquals(60f, CalendarDataManager.getOvertimePay(CalendarDataManager.getDetail("2016-05-04")), 0.001);
        assertEquals(40f, CalendarDataManager.getOvertimePay(CalendarDataManager.getDetail("2016-05-07")), 0.001);
        assertEquals(60f, CalendarDataManager.getOvertimePay(CalendarDataManager.getDetail("2016-05-02")), 0.001);
        // a later raise of the hourly wage applies from its date on
        CalendarDataManager.saveSalarySetting(4350, 25, 1.5f, 2, 3, "2016-05-05");
        assertEquals(60f, CalendarDataManager.getOvertimePay(CalendarDataManager.getDetail("2016-05-04")), 0.001);
        assertEquals(50f, CalendarDataManager.getOvertimePay(CalendarDataManager.getDetail("2016-05-07")), 0.001);
    }

    @Test
    public void theCycleRunsFromItsFirstDayToTheDayBeforeTheNext() throws Exception {
        // With no start day saved, the cycle is the calendar month.
        assertEquals("2016-05-01--2016-05-31", range(CalendarDataManager.getCycle(day("2016-05-20"), 0)));
        CalendarDataManager.saveStartDay(26);
        // With 26 as start day, the 25th closes the cycle begun on the 26th of the month before,
        // and the 26th opens the next one.
        assertEquals("2016-04-26--2016-05-25", range(CalendarDataManager.getCycle(day("2016-05-25"), 0)));
        assertEquals("2016-05-26--2016-06-25", range(CalendarDataManager.getCycle(day("2016-05-26"), 0)));
        // An offset of -5 steps back five cycles from the one holding 2016-05-26, to the one
        // starting 2015-12-26.
        assertEquals("2015-12-26--2016-01-25", range(CalendarDataManager.getCycle(day("2016-05-26"), -5)));
        CalendarDataManager.saveStartDay(31); // February has no 31st
        // A start day of 31 still yields a cycle from 2016-01-31, ending on 2016-02-28.
        assertEquals("2016-01-31--2016-02-28", range(CalendarDataManager.getCycle(day("2016-02-10"), 0)));
    }

    @Test
    public void theMonthsNetFigureTakesEveryDeduction() {
        CalendarDataManager.saveSalarySetting(3480, 20, 1.5f, 2, 3, "2016-01-01");
        record("2016-05-04", 120, 2, 0);               // +60 overtime
        record("2016-05-05", 0, 2, 240);               // 4 h personal leave
        // One night shift on the 6th; the income item below pays 15 for it, giving subsidies of
        // 15.
        CalendarDataManager.updateShift("2016-05-06", 3); // one night shift
        MonthlySalarySummary m = CalendarDataManager.getMonthSummary("2016-05");
        // Type 1 takes social insurance as a percentage of the basic salary (348 = 10 % of 3480).
        // Type 0 for the housing fund takes the fixed 200.
        m.setSocial_insurance_Type(1);
        m.setSocial_insurance_percent(10);             // 10 % of 3480
        m.setHoursing_fund_type(0);
        m.setHoursing_fund_amount(200);
        m.save();
        MonthlyIncomeExpenditureSummary night = CalendarDataManager.getItem("2016-05",
                CalendarDataManager.ITEM_NIGHT_SHIFT, "晚班补贴", CalendarDataManager.TYPE_INCOME, 1);
        night.setIncome_exp_value(15);                 // 15 a night
        night.save();
        CalendarDataManager.getItem("2016-05", CalendarDataManager.ITEM_AFFAIR_LEAVE, "事假",
                CalendarDataManager.TYPE_EXPENDITURE, 0); // 100 % of 3480 / 21.75 / 8 = 20 an hour

        CalendarDataManager.MonthSalary s = CalendarDataManager.getMonthSalary("2016-05",
                "2016-05-01", "2016-05-31");
        assertEquals(3480f, s.basic, 0.001);
        assertEquals(60f, s.overtime, 0.001);
        assertEquals(15f, s.subsidies, 0.001);
        // 4 hours of leave at 20 an hour.
        assertEquals(80f, s.deductions, 0.001);
        assertEquals(348f, s.social, 0.001);
        assertEquals(200f, s.housing, 0.001);
        // taxable 3480 + 60 + 15 - 80 - 348 - 200 = 2927, under 3500: no tax
        assertEquals(0f, s.tax, 0.001);
        assertEquals(2927f, s.total, 0.001);

        // With a hand-typed basic salary, social insurance (900 = 10 % of 9000) and the leave rate
        // both follow it.
        m.setAuto_get_base_salary(1);                  // a hand-typed basic salary of 9000
        m.setBase_salary(9000);
        m.save();
        s = CalendarDataManager.getMonthSalary("2016-05", "2016-05-01", "2016-05-31");
        // 9000 + 60 + 15 - 80 (the hourly rate follows the basic salary: 9000/21.75/8 = 51.72 x 4)
        assertEquals(206.88f, s.deductions, 0.01);
        assertEquals(900f, s.social, 0.001);
        // taxable 9000 + 60 + 15 - 206.88 - 900 - 200 = 7768.12; 4268.12 over 3500 at 10 % - 105
        assertEquals(321.81f, s.tax, 0.01);
        assertEquals(7446.31f, s.total, 0.01);
    }
}
