/*
 * ActiveAndroid model for salary_setting_row, holding base monthly pay, hourly pay and the
 * overtime multipliers for weekdays, weekends and statutory holidays. It also keeps a guid, a
 * backup mark and active and create dates. Each overtime rate getter multiplies its multiplier by
 * hour_salary, passes the product through MathUtils.round and caches the result in an unsaved
 * field. The fields without Column annotations (update date, start day, the three cached rates and
 * the type id) exist only in memory.
 */
package com.dalvario.app.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.dalvario.app.dbmanager.util.MathUtils;

/**
 * 工资设置表
 */
@Table(name = "salary_setting_row")
public class SalarySettingRow extends Model {

    @Column(name = "guid")
    private String guid = "";

    @Column(name = "base_salary")
    private float base_salary = 0;//基本工资

    @Column(name = "hour_salary")
    private float hour_salary = 0;//基本时薪

    @Column(name = "weekday")
    private float weekday = 0;//工作日加班倍数

    @Column(name = "weekend")
    private float weekend = 0;//周末加班倍数

    @Column(name = "holiday")
    private float holiday = 0;//法定节假日加班倍数

    @Column(name = "backup")
    private int backup = 0;//删除标记

    @Column(name = "active_date")
    private String active_date = "";

    @Column(name = "create_date")
    private String create_date = "";

    /**
     * From here down the fields carry no Column annotation, so they are neither saved nor loaded
     * with the row.
     */
    private String update_date = "";

    private int m_start_day;

    /**
     * Zero means not yet computed; getWeekdaySalary fills it on its first read.
     */
    private float weekdaySalary; //工作日加班倍率酬劳 非数据库存储

    private float weekendSalary; //周末加班倍率酬劳 非数据库存储

    private float holidaySalary; //法定节假日加班倍率酬劳 非数据库存储

    private int type_id; //加班类型


    public SalarySettingRow() {
        super();
    }


    /**
     * Sets every stored column; the cached rates stay 0 and are derived later from the multipliers
     * and hour_salary passed here.
     */
    public SalarySettingRow(float base_salary, float hour_salary, float weekday, float weekend, float holiday,
                            int backup, String active_date, String create_date, String guid) {
        super();
        this.base_salary = base_salary;
        this.hour_salary = hour_salary;
        this.weekday = weekday;
        this.weekend = weekend;
        this.holiday = holiday;
        this.backup = backup;
        this.active_date = active_date;
        this.create_date = create_date;
        this.guid = guid;
    }

    public float getBaseSalary() {
        return base_salary;
    }

    public void setBaseSalary(float base_salary) {
        this.base_salary = base_salary;
    }

    public float getHourSalary() {
        return hour_salary;
    }

    public void setHourSalary(float hour_salary) {
        this.hour_salary = hour_salary;
    }


    public float getWeekday() {
        return weekday;
    }

    public void setWeekday(float weekday) {
        this.weekday = weekday;
    }

    public float getWeekend() {
        return weekend;
    }

    public void setWeekend(float weekend) {
        this.weekend = weekend;
    }

    public float getHoliday() {
        return holiday;
    }

    public void setHoliday(float holiday) {
        this.holiday = holiday;
    }

    public int getBackup() {
        return backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }

    public String getActiveDate() {
        return active_date;
    }

    public void setActiveDate(String active_date) {
        this.active_date = active_date;
    }

    public String getCreateDate() {
        return create_date;
    }

    public void setCreateDate(String create_date) {
        this.create_date = create_date;
    }

    public int getM_start_day() {
        return m_start_day;
    }

    public void setM_start_day(int m_start_day) {
        this.m_start_day = m_start_day;
    }

    /**
     * While the cached value is 0 it is recomputed from weekday * hour_salary and then rounded;
     * for example, 1.5 * 20 gives 30 before rounding. A rate that truly works out to 0 is
     * recomputed on every call. Once a nonzero rate is cached, changing weekday or hour_salary
     * does not update it.
     */
    public float getWeekdaySalary() {
        if (0 == weekdaySalary) {
            weekdaySalary = MathUtils.round(weekday * hour_salary);
        }
        return weekdaySalary;
    }


    /**
     * A nonzero value set here is returned unchanged by the getter, while setting 0 makes the
     * getter compute the rate again.
     */
    public void setWeekdaySalary(float weekdaySalary) {
        this.weekdaySalary = weekdaySalary;
    }

    /**
     * Same lazy rule as the weekday rate, using weekend; for example, 2 * 20 gives 40 before
     * rounding.
     */
    public float getWeekendSalary() {
        if (0 == weekendSalary) {
            weekendSalary = MathUtils.round(weekend * hour_salary);
        }
        return weekendSalary;
    }


    public void setWeekendSalary(float weekendSalary) {
        this.weekendSalary = weekendSalary;
    }


    /**
     * Same lazy rule using holiday; for example, 3 * 20 gives 60 before rounding.
     */
    public float getHolidaySalary() {
        if (0 == holidaySalary) {
            holidaySalary = MathUtils.round(holiday * hour_salary);
        }
        return holidaySalary;
    }


    public void setHolidaySalary(float holidaySalary) {
        this.holidaySalary = holidaySalary;
    }

    /**
     * The accessors are spelled getGiud and setGiud, while the field and the column are named
     * guid.
     */
    public String getGiud() {
        return guid;
    }


    public void setGiud(String guid) {
        this.guid = guid;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }


    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

}
