/*
 * Stores and computes a worker's overtime, leave, shift and pay data in ActiveAndroid tables, plus
 * per-month working hours and account flags in SharedPreferences. Salary settings are versioned by
 * effective date. Each day record copies the hourly wage and multiple in force for its date, so
 * later pay sums read the record and not the setting. Cycle boundaries come from getCycle, and
 * most summaries turn an offset or a from/to pair of "yyyy-MM-dd" strings into a getDetails query.
 * getMonthSalary combines the month's MonthlySalarySummary row with its
 * MonthlyIncomeExpenditureSummary items. Most queries skip rows whose backup marker is -1, and
 * every write resets the marker to 0.
 */
package com.dalvario.app.dbmanager.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.dalvario.app.DayRecord;
import com.dalvario.app.WageStrip.model.Wage;
import com.dalvario.app.dbmanager.model.AttType;
import com.dalvario.app.dbmanager.model.AttendanceCycle;
import com.dalvario.app.dbmanager.model.MonthlyIncomeExpenditureSummary;
import com.dalvario.app.dbmanager.model.MonthlySalarySummary;
import com.dalvario.app.dbmanager.model.OtDetial;
import com.dalvario.app.dbmanager.model.SalarySettingRow;
import com.dalvario.app.dbmanager.model.SysHoliday;
import com.dalvario.app.dbmanager.util.MathUtils;
import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.app.entity.StatisticsRecordData;
import com.dalvario.app.working.model.WorkingDay;
import com.dalvario.app.zhgs.WorkingHour.view.model.WorkingHourModel;
import com.dalvario.dgq.base.BaseApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记加班本地数据：加班/请假记录、工资设置、考勤周期、月工资汇总（ActiveAndroid 表）。
 * 日期一律 "yyyy-MM-dd"，月份 "yyyy-MM"。
 *
 * 计薪规则：
 * 加班工资 = round(时薪 × 倍数) × 加班小时；倍数取记录当天的加班类型（工作日/休息日/节假日）。
 * 考勤周期从每月开始日（attendance_cycle）起到下月开始日前一天，开始日为 1 时即自然月。
 * 月工资 = 基本工资 + 加班工资 - 调休抵扣 + 补贴 - 扣款 - 事假/病假扣款 - 社保 - 公积金 - 个税。
 */
public class CalendarDataManager {

    /** 加班类型：工作日、休息日、节假日 */
    public static final int OT_WEEKDAY = 1;
    public static final int OT_WEEKEND = 2;
    public static final int OT_HOLIDAY = 3;

    /** 请假类型：调休、事假、病假 */
    public static final int LEAVE_DAYS_OFF = 1;
    public static final int LEAVE_AFFAIR = 2;
    public static final int LEAVE_SICK = 3;

    /** 收支项：班次天数补贴（白班 1、中班 2、晚班 3、早班 2298），事假 14，病假 15 */
    public static final int ITEM_DAY_SHIFT = 1;
    public static final int ITEM_MIDDLE_SHIFT = 2;
    public static final int ITEM_NIGHT_SHIFT = 3;
    public static final int ITEM_EARLY_SHIFT = 2298;
    public static final int ITEM_AFFAIR_LEAVE = 14;
    public static final int ITEM_SICK_LEAVE = 15;

    /** 收支类型：0 补贴（收入），1 扣款（支出） */
    public static final int TYPE_INCOME = 0;
    public static final int TYPE_EXPENDITURE = 1;

    /** 每月计薪天数与每天小时数，日薪时薪按此折算 */
    public static final float MONTH_PAY_DAYS = 21.75f;
    public static final float DAY_HOURS = 8f;

    /**
     * Created lazily by getInstance; every other member is static, so the instance is only needed
     * for setUpdateFlag and setBackupFlag at the end.
     */
    private static CalendarDataManager instance;

    public static CalendarDataManager getInstance() {
        if (instance == null) {
            instance = new CalendarDataManager();
        }
        return instance;
    }

    /**
     * A new SimpleDateFormat is built on each call, using the default time zone. Every date key in
     * the tables uses this "yyyy-MM-dd" form, so string comparison in the where clauses matches
     * date order.
     */
    static String formatDay(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    static String formatDay(Calendar calendar) {
        return formatDay(calendar.getTime());
    }

    // ------------------------------------------------------------ 工资设置

    /**
     * 在 date 当天生效的工资设置（active_date 不晚于 date 的最新一条）；没有时取最早的一条
     */
    public static SalarySettingRow getSalarySetting(String date) {
        // Picks the latest setting whose active_date is on or before date; ties on the same date
        // go to the higher id. Rows with backup -1 are never chosen.
        SalarySettingRow row = new Select().from(SalarySettingRow.class)
                .where("active_date <= ? and backup <> -1", date)
                .orderBy("active_date desc, id desc").executeSingle();
        // If the date is earlier than every setting, the earliest setting is used instead, so
        // records before the first setting still get a wage. The result is null only when the
        // table has no usable row.
        if (row == null) {
            row = new Select().from(SalarySettingRow.class)
                    .where("backup <> -1").orderBy("active_date asc, id desc")
                    .executeSingle();
        }
        return row;
    }

    /** 今天生效的工资设置 */
    public static SalarySettingRow getSalarySetting() {
        return getSalarySetting(formatDay(new Date()));
    }

    /**
     * A setting whose hourly wage is 0 counts as not set, even if the row exists.
     */
    public static boolean isSalarySet() {
        SalarySettingRow row = getSalarySetting();
        return row != null && row.getHourSalary() > 0;
    }

    /**
     * 工资、考勤周期、工作日都已设置
     */
    public static boolean isFinished() {
        // Needs a salary setting, at least one attendance cycle row, and a working-day row.
        // getWorkingDay never returns null, so the last check always passes.
        return isSalarySet()
                && new Select().from(AttendanceCycle.class).executeSingle() != null
                && getWorkingDay() != null;
    }

    /**
     * 保存工资设置，从 activeDate 起生效；同一生效日的设置被覆盖
     */
    public static SalarySettingRow saveSalarySetting(float baseSalary,
            float hourSalary, float weekday, float weekend, float holiday,
            String activeDate) {
        // This lookup ignores the backup marker, so a row with the same active date that is marked
        // -1 is reused, and setBackup(0) makes it visible to queries again.
        SalarySettingRow row = new Select().from(SalarySettingRow.class)
                .where("active_date = ?", activeDate).executeSingle();
        if (row == null) {
            // A new row is given today's date as its add date and a random UUID string.
            row = new SalarySettingRow(baseSalary, hourSalary, weekday,
                    weekend, holiday, 0, activeDate, formatDay(new Date()),
                    java.util.UUID.randomUUID().toString());
        } else {
            row.setBaseSalary(baseSalary);
            row.setHourSalary(hourSalary);
            row.setWeekday(weekday);
            row.setWeekend(weekend);
            row.setHoliday(holiday);
            row.setBackup(0);
        }
        row.save();
        // 生效日之后的记录按新时薪计
        List<OtDetial> details = new Select().from(OtDetial.class)
                .where("ot_date >= ?", activeDate).execute();
        for (OtDetial detail : details) {
            SalarySettingRow current = getSalarySetting(detail.getOtDate());
            // A record is rewritten only when the setting in force on its date is this one, or
            // another one with the same active date. Example: settings active on 2016-03-01 and
            // 2016-05-01, and a save for 2016-03-01: records from March and April are updated, and
            // records from May on keep their values.
            if (current == row || current.getActiveDate().equals(activeDate)) {
                detail.setBaseSalary(baseSalary);
                detail.setHourSalary(hourSalary);
                // The multiple is taken again from the record's own overtime type, so weekday,
                // weekend and holiday records each get the matching new multiple.
                detail.setOtMultiple(getMultiple(row, detail.getOtTypeCode()));
                detail.setBackup(0);
                detail.save();
            }
        }
        return row;
    }

    /**
     * 加班类型对应的倍数
     */
    public static float getMultiple(SalarySettingRow row, int otTypeCode) {
        // Returns 0 with no setting, which makes any pay computed from it 0. Any type code other
        // than weekend or holiday falls back to the weekday multiple.
        if (row == null) {
            return 0;
        }
        if (otTypeCode == OT_WEEKEND) {
            return row.getWeekend();
        } else if (otTypeCode == OT_HOLIDAY) {
            return row.getHoliday();
        }
        return row.getWeekday();
    }

    /**
     * 某天默认的加班类型：法定节假日表里的日子为节假日，工作日设定里的休息日为休息日，其余为工作日
     */
    public static int getDefaultOtType(String date) {
        // A day listed in the holiday table uses that row's own type code, ahead of the weekly
        // working-day pattern.
        SysHoliday holiday = new Select().from(SysHoliday.class)
                .where("h_date = ?", date).executeSingle();
        if (holiday != null) {
            return holiday.getOtTypeCode();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(com.dalvario.app.animation.DateUtil.parseDate(date));
        WorkingDay workingDay = getWorkingDay();
        // The array is ordered Sunday to Saturday because Calendar.DAY_OF_WEEK runs from SUNDAY =
        // 1 to SATURDAY = 7. Subtracting 1 gives the index.
        int[] flags = { workingDay.sun, workingDay.mon, workingDay.tue, workingDay.wed,
                workingDay.thu, workingDay.fri, workingDay.sat };
        // Any flag other than 1 marks a rest day. With the Monday-to-Friday default, 2016-05-28 (a
        // Saturday) gives OT_WEEKEND.
        if (flags[calendar.get(Calendar.DAY_OF_WEEK) - 1] != 1) {
            return OT_WEEKEND;
        }
        return OT_WEEKDAY;
    }

    /**
     * 基本工资：在 date 生效的工资设置的月基本工资
     */
    public static float getBasicSalary(String date) {
        SalarySettingRow row = getSalarySetting(date);
        return row != null ? row.getBaseSalary() : 0;
    }

    // ------------------------------------------------------------ 考勤周期

    /** 每月开始日，1 到 31，默认 1 */
    public static int getStartDay() {
        // The newest cycle row (highest id) wins if several exist.
        AttendanceCycle cycle = new Select().from(AttendanceCycle.class)
                .orderBy("id desc").executeSingle();
        if (cycle == null) {
            return 1;
        }
        try {
            // The start day is stored as a zero-padded string such as "05", which parseInt reads
            // as 5. Values below 1 become 1. Values above a month's length are left to getCycle,
            // which clamps them.
            return Math.max(1, Integer.parseInt(cycle.getmStartDay()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static void saveStartDay(int day) {
        AttendanceCycle cycle = new Select().from(AttendanceCycle.class)
                .orderBy("id desc").executeSingle();
        if (cycle == null) {
            cycle = new AttendanceCycle();
        }
        // Pads single digits to two characters, so 5 is stored as "05".
        cycle.setmStartDay(day < 10 ? "0" + day : "" + day);
        cycle.setBackup(0);
        cycle.save();
    }

    /**
     * 包含 today 的周期往后移 offset 个月，返回 {开始, 结束}。
     * 例如开始日 26、今天 2016-05-27：本周期 2016-05-26 到 2016-06-25；今天 2016-05-20：2016-04-26 到 2016-05-25。
     */
    public static Calendar[] getCycle(Calendar today, int offset) {
        int startDay = getStartDay();
        // Works on a clone with the time cleared to midnight, so the caller's Calendar is
        // unchanged and the day count in getCalendarData is measured between midnights.
        Calendar from = (Calendar) today.clone();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        // The start day is clamped to the length of today's month. With start day 31 on
        // 2016-02-15, the bound is 29, so the day falls in the cycle that began the month before.
        if (from.get(Calendar.DAY_OF_MONTH) < Math.min(startDay,
                from.getActualMaximum(Calendar.DAY_OF_MONTH))) {
            from.add(Calendar.MONTH, -1);
        }
        // Moving to day 1 before adding months stops Calendar from clamping the day during the
        // month step. The real start day is then set in the target month, again clamped to its
        // length.
        from.set(Calendar.DAY_OF_MONTH, 1);
        from.add(Calendar.MONTH, offset);
        from.set(Calendar.DAY_OF_MONTH,
                Math.min(startDay, from.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // The end is the day before the next cycle's start. Trace with start day 31 from
        // 2016-02-15: start 2016-01-31; next start min(31, 29) = 2016-02-29; end 2016-02-28.
        Calendar to = (Calendar) from.clone();
        to.set(Calendar.DAY_OF_MONTH, 1);
        to.add(Calendar.MONTH, 1);
        to.set(Calendar.DAY_OF_MONTH,
                Math.min(startDay, to.getActualMaximum(Calendar.DAY_OF_MONTH)));
        to.add(Calendar.DAY_OF_MONTH, -1);
        return new Calendar[] { from, to };
    }

    public static CalendarData getCalendarData(int offset) {
        Calendar[] cycle = getCycle(Calendar.getInstance(), offset);
        CalendarData data = new CalendarData();
        data.dataFrom = formatDay(cycle[0]);
        data.dataTo = formatDay(cycle[1]);
        data.dataFromYear = cycle[0].get(Calendar.YEAR);
        data.dataFromMonth = cycle[0].get(Calendar.MONTH) + 1;
        data.dataFromDay = cycle[0].get(Calendar.DAY_OF_MONTH);
        data.dataToYear = cycle[1].get(Calendar.YEAR);
        data.dataToMonth = cycle[1].get(Calendar.MONTH) + 1;
        data.dataToDay = cycle[1].get(Calendar.DAY_OF_MONTH);
        // Counts whole days between the two midnights plus one, so both ends are included. For
        // 2016-04-26 to 2016-05-25: 29 days apart, giving 30.
        data.days = (int) ((cycle[1].getTimeInMillis() - cycle[0]
                .getTimeInMillis()) / (24L * 3600 * 1000)) + 1;
        return data;
    }

    /** "2016-04-26--2016-05-25" */
    public static String getCycleRange(int offset) {
        CalendarData data = getCalendarData(offset);
        return data.dataFrom + "--" + data.dataTo;
    }

    // ------------------------------------------------------------ 加班、请假记录

    public static OtDetial getDetail(String date) {
        // Assumes at most one live record per date; executeSingle returns just the first match.
        return new Select().from(OtDetial.class)
                .where("ot_date = ? and backup <> -1", date).executeSingle();
    }

    /**
     * 某天的记录；没有时给出一条未保存的新记录，带当天的时薪和默认加班类型
     */
    public static OtDetial getOrCreateDetail(String date) {
        // The new record is not saved here; it becomes a row only when saveDetail is called. Its
        // wage and multiple come from the setting in force on that date, not today's setting.
        OtDetial detail = getDetail(date);
        if (detail == null) {
            detail = new OtDetial();
            detail.setOtDate(date);
            detail.setAdd_date(formatDay(new Date()));
            SalarySettingRow row = getSalarySetting(date);
            int type = getDefaultOtType(date);
            detail.setOtTypeCode(type);
            // With no salary setting, the wage fields are left at the model's defaults.
            if (row != null) {
                detail.setBaseSalary(row.getBaseSalary());
                detail.setHourSalary(row.getHourSalary());
                detail.setOtMultiple(getMultiple(row, type));
            }
            detail.setLeaveRemark("");
        }
        // Existing rows may hold a null leave remark; it is normalised to an empty string for
        // callers.
        if (detail.getLeaveRemark() == null) {
            detail.setLeaveRemark("");
        }
        return detail;
    }

    public static OtDetial getTodayDetail() {
        return getOrCreateDetail(formatDay(new Date()));
    }

    /**
     * 保存一天的记录；请假每小时按当天时薪扣（leave_hour_salary 是每小时扣的钱）
     */
    public static void saveDetail(OtDetial detail) {
        // The leave deduction rate is overwritten with the record's hourly wage on every save. Any
        // other value set on leave_hour_salary before saving is lost.
        detail.setLeaveHourSalary(detail.getHourSalary());
        detail.setUpdateDate(formatDay(new Date()));
        detail.setBackup(0);
        detail.save();
    }

    /**
     * 删除一天的加班和请假（班次保留）
     */
    public static void deleteDetail(String date) {
        OtDetial detail = getDetail(date);
        if (detail == null) {
            return;
        }
        // A day with no shift is removed entirely. A day with a shift keeps its row and shift, and
        // only the overtime and leave fields are cleared, so shift-day counts still include it.
        if (detail.getShift() == 0) {
            detail.delete();
        } else {
            detail.setOtMinute(0);
            detail.setOtRemark("");
            detail.setLeaveMins(0);
            detail.setLeaveRemark("");
            detail.setLeaveHourSalary(0);
            detail.setBackup(0);
            detail.save();
        }
    }

    public static void updateShift(String date, int shift) {
        // Creates the day record when missing, so setting a shift alone is enough to store a row
        // with the default overtime type and wage.
        OtDetial detail = getOrCreateDetail(date);
        detail.setShift(shift);
        saveDetail(detail);
    }

    /**
     * 一条记录的加班工资 = round(时薪 × 倍数) × 加班小时
     */
    public static float getOvertimePay(OtDetial detail) {
        // The hourly rate is rounded before it is multiplied by hours. Example: wage 20 at
        // multiple 1.5 gives a rate of 30, and 2.5 hours give 75.
        return MathUtils.round(detail.getHourSalary() * detail.getOtMultiple())
                * detail.getOtHour();
    }

    public static List<OtDetial> getDetails(String from, String to) {
        // Both ends are inclusive and compared as strings, which works because of the fixed
        // "yyyy-MM-dd" form. Results are sorted by date, which getStatisticsRecords depends on.
        return new Select().from(OtDetial.class)
                .where("ot_date >= ? and ot_date <= ? and backup <> -1", from, to)
                .orderBy("ot_date asc").execute();
    }

    /**
     * 周期（offset 个月）内的加班小时与加班工资
     */
    public static DataOfMonWeek getMonthWeekData(int offset) {
        CalendarData range = getCalendarData(offset);
        DataOfMonWeek data = new DataOfMonWeek();
        data.M_day_from = range.dataFrom;
        data.M_day_to = range.dataTo;
        data.Days = String.valueOf(range.days);
        // Total overtime hours for the cycle, rounded once at the end rather than per record.
        float hours = 0;
        for (OtDetial detail : getDetails(range.dataFrom, range.dataTo)) {
            hours += detail.getOtHour();
        }
        data.Hour = MathUtils.round(hours);
        // The month's required hours are taken from the month in which the cycle starts, even when
        // the cycle ends in the next month.
        data.basic_Hour = getMonthWorkingHours(range.dataFromYear,
                range.dataFromMonth);
        data.Salary = getCycleOvertimePay(range.dataFrom, range.dataTo);
        return data;
    }

    /**
     * 周期 from..to（"yyyy-MM-dd"）的加班工资：每条记录的加班工资之和；
     * 综合工时模式下只算超出月规定工时（周期开始所在月）的部分
     */
    public static float getCycleOvertimePay(String from, String to) {
        float hours = 0;
        float salary = 0;
        for (OtDetial detail : getDetails(from, to)) {
            hours += detail.getOtHour();
            // In the normal mode the cycle pay is the sum of each record's own pay, so records
            // keep the rates stored on them.
            salary += getOvertimePay(detail);
        }
        // In work mode 1 the per-record sum is discarded. Only hours above the start month's
        // required hours are paid, all at the weekday rate of the setting in force on the end
        // date. Example: 180 hours against 168 required, at wage 20 and multiple 1.5, gives 12 ×
        // 30 = 360.
        if (BaseApp.workMode == 1) {
            // 综合工时：超出月规定工时的部分才算加班
            SalarySettingRow row = getSalarySetting(to);
            float over = Math.max(0, hours - getMonthWorkingHours(
                    Integer.parseInt(from.substring(0, 4)), Integer.parseInt(from.substring(5, 7))));
            salary = row == null ? 0 : over * MathUtils.round(row.getHourSalary() * row.getWeekday());
        }
        return MathUtils.round(salary);
    }

    /**
     * 周期内按加班类型汇总：每种类型一行（小时、金额、加班时薪）
     */
    public static List<StatisticsRecordData> getStatisticsRecords(String from,
            String to) {
        // rows and list hold the same objects: the map finds a type's row, and the list keeps
        // types in order of first appearance, which is date order.
        Map<Integer, StatisticsRecordData> rows = new HashMap<Integer, StatisticsRecordData>();
        List<StatisticsRecordData> list = new ArrayList<StatisticsRecordData>();
        Map<Integer, float[]> sums = new HashMap<Integer, float[]>();
        for (OtDetial detail : getDetails(from, to)) {
            // Records with leave or a shift but no overtime minutes are skipped, so a type appears
            // only if it has real overtime.
            if (detail.getOtMinute() <= 0) {
                continue;
            }
            int type = detail.getOtTypeCode();
            float[] sum = sums.get(type);
            if (sum == null) {
                // Index 0 holds total hours, index 1 total pay, and index 2 the rounded rate.
                sum = new float[3];
                sums.put(type, sum);
                StatisticsRecordData row = new StatisticsRecordData();
                row.setId(type);
                row.setOt_type_id(type);
                row.setSumType(String.valueOf(type));
                rows.put(type, row);
                list.add(row);
            }
            sum[0] += detail.getOtHour();
            sum[1] += getOvertimePay(detail);
            // The rate is overwritten on each record, so it ends up as the rate of the last record
            // of that type in the cycle.
            sum[2] = MathUtils.round(detail.getHourSalary() * detail.getOtMultiple());
        }
        for (StatisticsRecordData row : list) {
            float[] sum = sums.get(row.getOt_type_id());
            row.setSumHours(String.valueOf(MathUtils.round(sum[0])));
            row.setSumMoney(String.valueOf(MathUtils.round(sum[1])));
            row.setHourMoney(String.valueOf(sum[2]));
        }
        return list;
    }

    /**
     * 周期里有加班的日子（明细页“加班”）
     */
    public static List<DayRecord> getOvertimeRecords(int offset) {
        CalendarData range = getCalendarData(offset);
        List<DayRecord> list = new ArrayList<DayRecord>();
        for (OtDetial detail : getDetails(range.dataFrom, range.dataTo)) {
            // Only days with overtime minutes are listed. The label is the rounded multiple
            // followed by "倍".
            if (detail.getOtMinute() > 0) {
                list.add(new DayRecord(detail.getOtDate(), detail.getOtHour(),
                        getOvertimePay(detail), MathUtils.round(detail.getOtMultiple()) + "倍",
                        detail.getOtRemark()));
            }
        }
        return list;
    }

    /**
     * 周期里请假的日子（明细页“请假”）
     */
    public static List<DayRecord> getHolidayRecords(int offset) {
        CalendarData range = getCalendarData(offset);
        List<DayRecord> list = new ArrayList<DayRecord>();
        for (OtDetial detail : getDetails(range.dataFrom, range.dataTo)) {
            // The amount is leave hours times the per-hour deduction stored on the record when it
            // was saved, not the month-level rates used in getMonthSalary.
            if (detail.getLeaveMins() > 0) {
                list.add(new DayRecord(detail.getOtDate(), detail.getLeaveHour(),
                        MathUtils.round(detail.getLeaveHour() * detail.getLeaveHourSalary()), getLeaveTypeName(detail
                                .getLeaveTypeId()), detail.getLeaveRemark()));
            }
        }
        return list;
    }

    // ------------------------------------------------------------ 请假类型

    static void ensureLeaveTypes() {
        // The three default types are inserted only when the table is completely empty, so ids 1
        // to 3 match LEAVE_DAYS_OFF, LEAVE_AFFAIR and LEAVE_SICK.
        if (new Select().from(AttType.class).executeSingle() == null) {
            new AttType("1", "调休", "").save();
            new AttType("2", "事假", "").save();
            new AttType("3", "病假", "").save();
        }
    }

    public static List<Map<String, Object>> getLeaveTypes() {
        ensureLeaveTypes();
        List<AttType> types = new Select().from(AttType.class)
                .orderBy("att_type_id asc").execute();
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (AttType type : types) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type_id", type.getAttTypeId());
            map.put("type_desc", type.getTypeDesc());
            items.add(map);
        }
        return items;
    }

    public static String getLeaveTypeName(int typeId) {
        ensureLeaveTypes();
        // att_type_id is compared as a string, so the int id is converted first.
        AttType type = new Select().from(AttType.class)
                .where("att_type_id = ?", String.valueOf(typeId)).executeSingle();
        // An unknown id is shown with the affair-leave label.
        return type != null ? type.getTypeDesc() : "事假";
    }

    static float sumLeaveMinutes(int leaveType, String from, String to) {
        float minutes = 0;
        for (OtDetial detail : getDetails(from, to)) {
            // The sum is in minutes; callers divide by 60 to get hours.
            if (detail.getLeaveMins() > 0 && detail.getLeaveTypeId() == leaveType) {
                minutes += detail.getLeaveMins();
            }
        }
        return minutes;
    }

    public static float getCompassionateLeaveMinutes(String from, String to) {
        return sumLeaveMinutes(LEAVE_AFFAIR, from, to);
    }

    public static float getSickLeaveMinutes(String from, String to) {
        return sumLeaveMinutes(LEAVE_SICK, from, to);
    }

    /**
     * 周期内某班次的天数（班次 1 白班、2 中班、3 晚班、4 早班、5 休息）
     */
    public static int countShiftDays(int shift, String from, String to) {
        int days = 0;
        for (OtDetial detail : getDetails(from, to)) {
            // Compares against the stored shift number. The early-shift item is counted as shift 4
            // in getItemAmount, not by its item id.
            if (detail.getShift() == shift) {
                days++;
            }
        }
        return days;
    }

    // ------------------------------------------------------------ 月工资汇总

    /**
     * 月份的汇总行，没有时新建（基本工资、加班工资默认自动获取，调休不抵扣）
     */
    public static MonthlySalarySummary getMonthSummary(String month) {
        // A month with no row gets one created and saved on first read, so even plain getters
        // write to the database.
        MonthlySalarySummary summary = new Select()
                .from(MonthlySalarySummary.class).where("month = ?", month)
                .executeSingle();
        if (summary == null) {
            summary = new MonthlySalarySummary();
            summary.setMonth(month);
            // New months start with every auto flag at 0, days-off type 4 (which deducts nothing
            // in getMonthSalary), and the income-tax flag at 1 (computed tax).
            summary.setAuto_get_base_salary(0);
            summary.setAuto_get_ot_salary(0);
            summary.setAuto_get_days_off_hours(0);
            summary.setDays_off_type(4);
            summary.setAuto_get_income_tax(1);
            summary.setUpdate_day(formatDay(new Date()));
            summary.save();
        }
        return summary;
    }

    /**
     * 月份的收支项（本月选用的补贴、扣款），没有时新建（自动计天数，事假扣除 100%）
     */
    public static MonthlyIncomeExpenditureSummary getItem(String month,
            int itemId, String desc, int type, int needDays) {
        // The lookup ignores back_up_mark, so an existing item is returned whatever its marker.
        MonthlyIncomeExpenditureSummary item = new Select()
                .from(MonthlyIncomeExpenditureSummary.class)
                .where("income_expenditure_id = ? and month = ?", itemId, month)
                .executeSingle();
        if (item == null) {
            item = new MonthlyIncomeExpenditureSummary();
            item.setMonth(month);
            item.setIncome_expenditure_id(itemId);
            item.setIncome_exp_desc(desc);
            item.setIncome_exp_type(type);
            item.setNeed_days(needDays);
            item.setIs_choosed(1);
            // Only the affair-leave item starts at 100; every other new item starts at 0. For
            // leave items this value is read as a deduction percentage.
            item.setIncome_exp_value(itemId == ITEM_AFFAIR_LEAVE ? 100 : 0);
            item.setUpdate_day(formatDay(new Date()));
            item.save();
        }
        return item;
    }

    static MonthlyIncomeExpenditureSummary findItem(String month, int itemId) {
        // Unlike getItem, this never creates a row; callers handle a null result.
        return new Select().from(MonthlyIncomeExpenditureSummary.class)
                .where("income_expenditure_id = ? and month = ?", itemId, month)
                .executeSingle();
    }

    public static int getBasicSalaryAutoState(String month) {
        return getMonthSummary(month).getAuto_get_base_salary();
    }

    public static void setBasicSalaryAutoState(String month, int state) {
        MonthlySalarySummary summary = getMonthSummary(month);
        summary.setAuto_get_base_salary(state);
        summary.setBack_up_mark(0);
        summary.save();
    }

    public static void setOvertimeSalaryAutoState(String month, int state) {
        MonthlySalarySummary summary = getMonthSummary(month);
        summary.setAuto_get_ot_salary(state);
        summary.setBack_up_mark(0);
        summary.save();
    }

    public static int getArrangeAutoState(String month) {
        return getMonthSummary(month).getAuto_get_days_off_hours();
    }

    public static void setArrangeAutoState(String month, int state) {
        MonthlySalarySummary summary = getMonthSummary(month);
        summary.setAuto_get_days_off_hours(state);
        summary.setBack_up_mark(0);
        summary.save();
    }

    public static void setDaysOffType(String month, int type) {
        MonthlySalarySummary summary = getMonthSummary(month);
        summary.setDays_off_type(type);
        summary.setBack_up_mark(0);
        summary.save();
    }

    /** 手动填写的调休分钟数 */
    public static float getArrangeMinutes(String month) {
        // Returns the stored field as is; whether it holds minutes depends on what callers saved.
        return getMonthSummary(month).getDays_off_hours();
    }

    /**
     * 手动填写的月基本工资；没有填写过时为当月生效的基本工资
     */
    public static float getMonthlySalary(String month) {
        MonthlySalarySummary summary = getMonthSummary(month);
        // A stored base salary of 0 or less counts as not filled in, so the salary setting in
        // force on the first day of the month is used.
        if (summary.getBase_salary() > 0) {
            return summary.getBase_salary();
        }
        return getBasicSalary(month + "-01");
    }

    /**
     * 社保：type 0 为金额，type 1 为百分比
     */
    public static float getSocialInsurance(String month, int type) {
        MonthlySalarySummary summary = getMonthSummary(month);
        // Type 1 returns the stored percentage; any other type returns the stored amount.
        return type == 1 ? summary.getSocial_insurance_percent() : summary
                .getSocial_insurance_amount();
    }

    /**
     * 住房公积金：type 0 为金额，type 1 为百分比
     */
    public static float getHousingFund(String month, int type) {
        MonthlySalarySummary summary = getMonthSummary(month);
        return type == 1 ? summary.getHoursing_fund_percent() : summary
                .getHoursing_fund_amount();
    }

    static float getCustomDays(String month, int itemId) {
        MonthlyIncomeExpenditureSummary item = findItem(month, itemId);
        // Returns 0 when the month has no such item.
        return item != null ? item.getCustom_total_days() : 0;
    }

    public static float getDayShiftCustomDays(String month) {
        return getCustomDays(month, ITEM_DAY_SHIFT);
    }

    public static float getMiddleShiftCustomDays(String month) {
        return getCustomDays(month, ITEM_MIDDLE_SHIFT);
    }

    public static float getNightShiftCustomDays(String month) {
        return getCustomDays(month, ITEM_NIGHT_SHIFT);
    }

    public static float getEarlyShiftCustomDays(String month) {
        return getCustomDays(month, ITEM_EARLY_SHIFT);
    }

    /** 手动填写的事假分钟数（存在 custom_total_days） */
    public static float getCustomCompassionateLeaveMinutes(String month) {
        return getCustomDays(month, ITEM_AFFAIR_LEAVE);
    }

    public static float getCustomSickLeaveMinutes(String month) {
        return getCustomDays(month, ITEM_SICK_LEAVE);
    }

    static void setCustomDays(String month, int itemId, float value) {
        // Creates the item if missing, always as an expenditure with need_days 1. The label is
        // affair leave for ITEM_AFFAIR_LEAVE and sick leave for any other id.
        MonthlyIncomeExpenditureSummary item = getItem(month, itemId,
                itemId == ITEM_AFFAIR_LEAVE ? "事假" : "病假", TYPE_EXPENDITURE, 1);
        item.setCustom_total_days(value);
        item.setBack_up_mark(0);
        item.save();
    }

    public static void setCustomCompassionateLeave(String month, int minutes) {
        // Leave minutes are stored in the custom_total_days field.
        setCustomDays(month, ITEM_AFFAIR_LEAVE, minutes);
    }

    public static void setCustomSickLeave(String month, int minutes) {
        setCustomDays(month, ITEM_SICK_LEAVE, minutes);
    }

    static int getAutoFlag(String month, int itemId) {
        MonthlyIncomeExpenditureSummary item = findItem(month, itemId);
        // A missing item reads as flag 0, which getItemAmount treats as counting days or minutes
        // from the day records.
        return item != null ? item.getAuto_get_days() : 0;
    }

    static void setAutoFlag(String month, int itemId, int flag) {
        MonthlyIncomeExpenditureSummary item = findItem(month, itemId);
        // Does nothing when the month has no such item yet, so the item must exist first, for
        // example through getItem.
        if (item != null) {
            item.setAuto_get_days(flag);
            item.setBack_up_mark(0);
            item.save();
        }
    }

    public static int getCompassionateLeaveAutoFlag(String month) {
        return getAutoFlag(month, ITEM_AFFAIR_LEAVE);
    }

    public static void setCompassionateLeaveAutoFlag(String month, int flag) {
        setAutoFlag(month, ITEM_AFFAIR_LEAVE, flag);
    }

    public static int getSickLeaveAutoFlag(String month) {
        return getAutoFlag(month, ITEM_SICK_LEAVE);
    }

    public static void setSickLeaveAutoFlag(String month, int flag) {
        setAutoFlag(month, ITEM_SICK_LEAVE, flag);
    }

    public static void setShiftAutoFlag(int itemId, int flag, String month) {
        // Parameter order differs from setAutoFlag: item id comes first and month last.
        setAutoFlag(month, itemId, flag);
    }

    /**
     * 时薪（元/小时）：基本工资 ÷ 21.75 ÷ 8
     */
    static float getDailyHourRate(String month) {
        // With flag 1 the month's stored or default base salary is used; otherwise the setting in
        // force on the first of the month. Example: 4350 / 21.75 / 8 = 25 per hour.
        float basic = getBasicSalaryAutoState(month) == 1 ? getMonthlySalary(month)
                : getBasicSalary(month + "-01");
        return basic / MONTH_PAY_DAYS / DAY_HOURS;
    }

    /**
     * 事假每小时扣款 = 时薪 × 扣除百分比（默认 100%）
     */
    public static float getCompassionateLeaveHourlyRate(String month) {
        MonthlyIncomeExpenditureSummary item = findItem(month, ITEM_AFFAIR_LEAVE);
        // With no affair-leave item the full hourly rate is deducted; with 50 stored and a rate of
        // 25, the deduction is 12.5 per hour before rounding.
        float percent = item != null ? item.getIncome_exp_value() : 100f;
        return MathUtils.round(getDailyHourRate(month) * percent / 100f);
    }

    /**
     * 病假每小时扣款 = 时薪 × 扣除百分比（默认 0%）
     */
    public static float getSickLeaveHourlyRate(String month) {
        MonthlyIncomeExpenditureSummary item = findItem(month, ITEM_SICK_LEAVE);
        // With no sick-leave item the percentage is 0, so sick leave deducts nothing.
        float percent = item != null ? item.getIncome_exp_value() : 0f;
        return MathUtils.round(getDailyHourRate(month) * percent / 100f);
    }

    /**
     * 个人所得税（起征点 3500，七级超额累进）
     */
    public static float computeIncomeTax(float taxable) {
        // Only income above 3500 is taxed; 3500 or less gives 0.
        float income = taxable - 3500;
        if (income <= 0) {
            return 0;
        }
        float[] limits = { 1500, 4500, 9000, 35000, 55000, 80000 };
        float[] rates = { 0.03f, 0.10f, 0.20f, 0.25f, 0.30f, 0.35f };
        float[] quick = { 0, 105, 555, 1005, 2755, 5505 };
        for (int i = 0; i < limits.length; i++) {
            // The first bracket whose limit covers the taxable part gives the rate and quick
            // deduction. Example: taxable 8000 gives 4500, which falls in the second bracket: 4500
            // × 0.10 − 105 = 345.
            if (income <= limits[i]) {
                return MathUtils.round(income * rates[i] - quick[i]);
            }
        }
        // Above 80000 the top rate of 45% applies with a quick deduction of 13505.
        return MathUtils.round(income * 0.45f - 13505);
    }

    /**
     * 一个月的工资明细
     */
    public static class MonthSalary {
        /**
         * The basic pay used for the month, either automatic or from the month row.
         */
        public float basic;
        public float overtime;
        /** 调休小时与按抵扣方式扣回的金额 */
        public float arrangeHours;
        public float arrangeDeduction;
        /** 补贴合计（正）与扣款合计（正数，含事假病假） */
        public float subsidies;
        public float deductions;
        public float social;
        public float housing;
        public float tax;
        /** 月工资 = 基本 + 加班 - 调休抵扣 + 补贴 - 扣款 - 社保 - 公积金 - 个税 */
        public float total;
    }

    /**
     * 月工资明细。month 为汇总月份 "yyyy-MM"，from/to 为考勤周期。
     * 基本工资与加班工资自动或手动；调休按抵扣方式扣回；补贴加、扣款减（按天数的项乘以天数）；
     * 事假病假按小时扣；社保公积金按金额或按基本工资百分比；个税自动计算或手动。
     */
    public static MonthSalary getMonthSalary(String month, String from, String to) {
        MonthSalary result = new MonthSalary();
        MonthlySalarySummary summary = getMonthSummary(month);
        // The salary setting in force on the cycle's end date supplies the hourly wage and
        // multiples for the days-off deduction.
        SalarySettingRow row = getSalarySetting(to);
        // Flag 1 reads the month's base salary (falling back to the setting on the first of the
        // month); flag 0 uses the setting in force on the cycle end date.
        result.basic = summary.getAuto_get_base_salary() == 1 ? getMonthlySalary(month)
                : getBasicSalary(to);
        // Flag 1 takes the overtime pay stored on the month row; otherwise it is computed from the
        // cycle's day records.
        if (summary.getAuto_get_ot_salary() == 1) {
            result.overtime = summary.getOt_salary();
        } else {
            result.overtime = getCycleOvertimePay(from, to);
        }
        // 调休
        float arrangeMinutes = summary.getAuto_get_days_off_hours() == 1 ? summary
                .getDays_off_hours() : sumLeaveMinutes(LEAVE_DAYS_OFF, from, to);
        float hourSalary = row != null ? row.getHourSalary() : 0;
        int daysOffType = summary.getDays_off_type();
        float multiple = 0;
        // Type 1 deducts at the plain hourly wage, 2 at the weekday multiple, 3 at the weekend
        // multiple; any other type, including the default 4, leaves the multiple at 0 and deducts
        // nothing. Example: 480 minutes at wage 20 with type 1 gives 8 hours and a deduction of
        // 160.
        if (daysOffType == 1) {
            multiple = 1;
        } else if (daysOffType == 2) {
            multiple = getMultiple(row, OT_WEEKDAY);
        } else if (daysOffType == 3) {
            multiple = getMultiple(row, OT_WEEKEND);
        }
        result.arrangeHours = MathUtils.round(arrangeMinutes / 60f);
        result.arrangeDeduction = MathUtils.round(arrangeMinutes / 60f * hourSalary * multiple);
        // 补贴、扣款
        List<MonthlyIncomeExpenditureSummary> items = new Select()
                .from(MonthlyIncomeExpenditureSummary.class)
                .where("month = ? and back_up_mark <> -1", month)
                .execute();
        for (MonthlyIncomeExpenditureSummary item : items) {
            float amount = getItemAmount(item, from, to);
            // Positive or zero amounts add to subsidies; negative ones add their absolute value to
            // deductions, so both totals stay positive.
            if (amount >= 0) {
                result.subsidies += amount;
            } else {
                result.deductions -= amount;
            }
        }
        result.subsidies = MathUtils.round(result.subsidies);
        result.deductions = MathUtils.round(result.deductions);
        // 社保、公积金
        result.social = MathUtils.round(summary.getSocial_insurance_Type() == 1 ? result.basic
                * summary.getSocial_insurance_percent() / 100f : summary
                .getSocial_insurance_amount());
        result.housing = MathUtils.round(summary.getHoursing_fund_type() == 1 ? result.basic
                * summary.getHoursing_fund_percent() / 100f : summary
                .getHoursing_fund_amount());
        // The income used for tax is taken after social insurance and housing fund are subtracted.
        float income = result.basic + result.overtime - result.arrangeDeduction
                + result.subsidies - result.deductions - result.social - result.housing;
        // Flag 0 uses the manually stored tax; any other value computes it with computeIncomeTax.
        result.tax = summary.getAuto_get_income_tax() == 0 ? summary.getIncome_tax()
                : computeIncomeTax(income);
        result.total = MathUtils.round(income - result.tax);
        return result;
    }

    /**
     * 月工资（净收入），见 getMonthSalary
     */
    public static float getMonthTotalSalary(String month, String from, String to) {
        // A null or empty month returns 0 without creating a month row.
        if (month == null || month.length() == 0) {
            return 0;
        }
        return getMonthSalary(month, from, to).total;
    }

    /**
     * 一个收支项在本月的金额：补贴为正，扣款为负；事假病假按扣款时薪 × 小时
     */
    public static float getItemAmount(MonthlyIncomeExpenditureSummary item,
            String from, String to) {
        int id = item.getIncome_expenditure_id();
        String month = item.getMonth();
        float amount;
        // Leave items return here as negative amounts, so they always count as deductions whatever
        // their stored income/expenditure type. Example: 240 minutes at a rate of 30 per hour
        // gives −120.
        if (id == ITEM_AFFAIR_LEAVE || id == ITEM_SICK_LEAVE) {
            float minutes;
            // Auto flag 0 sums the leave minutes from the cycle's day records; any other value
            // uses the minutes stored by setCustomDays.
            if (item.getAuto_get_days() == 0) {
                minutes = sumLeaveMinutes(id == ITEM_AFFAIR_LEAVE ? LEAVE_AFFAIR
                        : LEAVE_SICK, from, to);
            } else {
                minutes = item.getCustom_total_days();
            }
            float rate = id == ITEM_AFFAIR_LEAVE ? getCompassionateLeaveHourlyRate(month)
                    : getSickLeaveHourlyRate(month);
            return -MathUtils.round(minutes / 60f * rate);
        }
        if (item.getNeed_days() == 1) {
            float days;
            if (item.getAuto_get_days() == 0) {
                // The early-shift item maps to shift 4; the day, middle and night items use their
                // own ids 1 to 3 as shift numbers.
                int shift = id == ITEM_EARLY_SHIFT ? 4 : id;
                days = countShiftDays(shift, from, to);
            } else {
                days = item.getCustom_total_days();
            }
            // A per-day item is multiplied by the day count. Example: 20 per day over 10
            // night-shift days gives 200.
            amount = item.getIncome_exp_value() * days;
        } else {
            amount = item.getIncome_exp_value();
        }
        // The sign comes only from the item type: expenditure is negative, everything else
        // positive.
        return item.getIncome_exp_type() == TYPE_EXPENDITURE ? -amount : amount;
    }

    // ------------------------------------------------------------ 工作日、月工时

    /** 保存的工作日；没有保存过时为周一到周五（未保存的一行） */
    public static WorkingDay getWorkingDay() {
        WorkingDay workingDay = new Select().from(WorkingDay.class).orderBy("id desc")
                .executeSingle();
        // With no saved row, a Monday-to-Friday pattern is returned. It is not saved, so it has no
        // id until someone saves it.
        return workingDay != null ? workingDay : new WorkingDay(1, 1, 1, 1, 1, 0, 0, "", "");
    }

    static SharedPreferences hourPrefs() {
        // Uses the context held by ActiveAndroid's Cache, so this only works after ActiveAndroid
        // has been initialised.
        return com.activeandroid.Cache.getContext().getSharedPreferences("working_hours",
                Context.MODE_PRIVATE);
    }

    /**
     * 月规定工时：设置过的用设置值，否则为该月工作日天数 × 8 小时
     */
    public static float getMonthWorkingHours(int year, int month) {
        // The key is year and month without padding, for example "2016-5". −1 marks no saved
        // value, so a saved 0 is still honoured.
        float saved = hourPrefs().getFloat(year + "-" + month, -1);
        if (saved >= 0) {
            return saved;
        }
        WorkingDay workingDay = getWorkingDay();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int days = 0;
        // Counts the days of the month that the working-day pattern marks with 1. Example: May
        // 2016 with Monday to Friday has 22 working days, giving 176 hours.
        for (int i = 1; i <= max; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, i);
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            boolean working;
            if (workingDay == null) {
                working = week != Calendar.SATURDAY && week != Calendar.SUNDAY;
            } else {
                int[] flags = { workingDay.sun, workingDay.mon, workingDay.tue,
                        workingDay.wed, workingDay.thu, workingDay.fri,
                        workingDay.sat };
                working = flags[week - 1] == 1;
            }
            if (working) {
                days++;
            }
        }
        return days * DAY_HOURS;
    }

    public static void saveMonthWorkingHours(int year, int month, float hours) {
        // commit writes synchronously, so the value is on disk before the method returns.
        hourPrefs().edit().putFloat(year + "-" + month, hours).commit();
    }

    public static List<WorkingHourModel> queryWorkingHours(int year) {
        // Month labels for the twelve rows; each row's hours come from getMonthWorkingHours, so
        // saved values override the counted ones.
        String[] names = { "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
                "九月", "十月", "十一月", "十二月" };
        List<WorkingHourModel> list = new ArrayList<WorkingHourModel>();
        for (int i = 1; i <= 12; i++) {
            list.add(new WorkingHourModel(names[i - 1], getMonthWorkingHours(
                    year, i)));
        }
        return list;
    }

    // ------------------------------------------------------------ 工资条

    public static List<Wage> getWagesByYear(int year) {
        // Only payslips whose deleted flag is 0 are returned, newest month first.
        return new Select().from(Wage.class)
                .where("year = ? and deleted = 0", year)
                .orderBy("month desc").execute();
    }

    /**
     * 保存工资条；从界面传来的（没有行号的）工资条替换同一年月的旧行
     */
    public static boolean saveWage(Model wage) {
        try {
            // Only a Wage without a row id is treated as new. Before it is saved, every stored
            // payslip of the same year and month is deleted, deleted flag or not, which keeps one
            // payslip per month.
            if (wage.getId() == null && wage instanceof Wage) {
                Wage w = (Wage) wage;
                new com.activeandroid.query.Delete().from(Wage.class)
                        .where("year = ? and month = ?", w.year, w.month).execute();
                w.modifytime = formatDay(new Date());
                w.backup = 0;
            }
            wage.save();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 最近一张工资条的公司名 */
    public static String getCompanyName() {
        // The most recently inserted payslip that has a non-empty company name; an empty string if
        // there is none.
        Wage wage = new Select().from(Wage.class)
                .where("companyname is not null and companyname <> ''")
                .orderBy("id desc").executeSingle();
        return wage != null ? wage.companyname : "";
    }

    // ------------------------------------------------------------ 登录后的本地数据

    /**
     * 登录或注册后，本地记录交给新账号：全部标记为未备份
     */
    public static void migrateLocalData() {
        // Every row not marked −1 is marked 0 again, so it is picked up as unsaved data. Rows
        // marked −1 are left as they are.
        new Update(OtDetial.class).set("backup = 0").where("backup <> -1").execute();
        new Update(SalarySettingRow.class).set("backup = 0").where("backup <> -1").execute();
        new Update(MonthlySalarySummary.class).set("backup = 0").where("backup <> -1").execute();
        new Update(MonthlyIncomeExpenditureSummary.class).set("back_up_mark = 0")
                .where("back_up_mark <> -1").execute();
    }

    /** 账号的修改标记（登录用户） */
    public void setUpdateFlag(int flag, String uid) {
        // The flag is stored per account under "update_" plus the uid, in the same preference file
        // as the backup flags.
        com.activeandroid.Cache.getContext().getSharedPreferences("backup_flags", Context.MODE_PRIVATE)
                .edit().putInt("update_" + uid, flag).commit();
    }

    /** 账号的备份标记（游客） */
    public void setBackupFlag(int flag, String uid) {
        // Stored under "backup_" plus the uid, so the two flags of one account never overwrite
        // each other.
        com.activeandroid.Cache.getContext().getSharedPreferences("backup_flags", Context.MODE_PRIVATE)
                .edit().putInt("backup_" + uid, flag).commit();
    }
}
