/*
 * ActiveAndroid model for ot_detail, one record per date that holds both overtime and leave data.
 * For overtime it stores base and hourly pay, minutes, shift, type code and multiplier. For leave
 * it stores the type, minutes and pay deduction, along with update and add dates and a backup
 * mark. ot_month, otHour and leaveHour have no Column annotation and are not saved. The hour
 * getters compute their values by dividing the stored minutes by 60. getLeaveTypeId also writes a
 * default into the object when the stored type is 0.
 */
package com.dalvario.app.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 加班、请假等记录表
 */
@Table(name = "ot_detail")
public class OtDetial extends Model {

    /**
     * Defaults to "", so an unset date saves as an empty string rather than null; ot_remark and
     * update_date follow the same rule.
     */
    @Column(name = "ot_date")
    String ot_date = "";//日期

    @Column(name = "base_salary")
    float base_salary;//基本工资

    @Column(name = "hour_salary")
    float hour_salary;//基本时薪

    /**
     * Minutes are kept as a float; getOtHour divides this by 60.
     */
    @Column(name = "ot_minute")
    float ot_minute;//加班分钟

    @Column(name = "shift")
    int shift;//班次

    @Column(name = "ot_type_code")
    int ot_type_code;//加班类型编码

    /**
     * A float multiplier stored on each record, so every row keeps the rate that was set on it.
     */
    @Column(name = "ot_multiple")
    float ot_multiple;//加班倍率

    @Column(name = "ot_remark")
    String ot_remark = "";//备注

    @Column(name = "leave_type_id")
    int leave_type_id;//请假类型ID

    @Column(name = "leave_mins")
    float leave_mins;//请假分钟数

    /**
     * Unlike ot_remark, this has no default and stays null until set.
     */
    @Column(name = "leave_remark")
    String leave_remark;//请假备注

    @Column(name = "leave_hour_salary")
    float leave_hour_salary;//请假扣工资

    @Column(name = "update_date")
    String update_date = "";//更新时间

    @Column(name = "backup")
    int backup;//删除标记

    @Column(name = "add_date")
    String add_date;//添加日期

    /**
     * Has no Column annotation, so this month value lives only in memory and is not saved or
     * loaded with the row.
     */
    String ot_month; //加班月份

    float otHour;

    float leaveHour;


    public OtDetial() {
        super();
    }

    public String getOtDate() {
        return ot_date;
    }

    public void setOtDate(String ot_date) {
        this.ot_date = ot_date;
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

    public float getOtMinute() {
        return ot_minute;
    }

    public void setOtMinute(float ot_minute) {
        this.ot_minute = ot_minute;
    }

    public int getShift() {
        return shift;
    }

    public void setShift(int shift) {
        this.shift = shift;
    }

    public int getOtTypeCode() {
        return ot_type_code;
    }

    public void setOtTypeCode(int ot_type_code) {
        this.ot_type_code = ot_type_code;
    }

    public float getOtMultiple() {
        return ot_multiple;
    }

    public void setOtMultiple(float ot_multiple) {
        this.ot_multiple = ot_multiple;
    }

    public String getOtRemark() {
        return ot_remark;
    }

    public void setOtRemark(String ot_remark) {
        this.ot_remark = ot_remark;
    }

    public int getLeaveTypeId() {
        // A stored 0 is replaced by 2 and written back to the field, so after this call the object
        // holds 2 and a later save persists it; any other value, negatives included, is returned
        // unchanged.
        if (leave_type_id == 0) {
            leave_type_id = 2;
        }
        return leave_type_id;
    }

    public void setLeaveTypeId(int leave_type_id) {
        this.leave_type_id = leave_type_id;
    }

    public float getLeaveMins() {
        return leave_mins;
    }

    public void setLeaveMins(float leave_mins) {
        this.leave_mins = leave_mins;
    }

    public String getLeaveRemark() {
        return leave_remark;
    }

    public void setLeaveRemark(String leave_remark) {
        this.leave_remark = leave_remark;
    }

    public float getLeaveHourSalary() {
        return leave_hour_salary;
    }

    public void setLeaveHourSalary(float leave_hour_salary) {
        this.leave_hour_salary = leave_hour_salary;
    }

    public String getUpdateDate() {
        return update_date;
    }

    public void setUpdateDate(String update_date) {
        this.update_date = update_date;
    }

    public int getBackup() {
        return backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }

    /**
     * Computed from ot_minute by float division rather than read from the otHour field; for
     * example, 90 minutes gives 1.5 and 45 gives 0.75.
     */
    public float getOtHour() {
        return ot_minute / 60;
    }

    /**
     * Same float division applied to leave_mins; for example, 30 minutes returns 0.5 hours.
     */
    public float getLeaveHour() {
        return leave_mins / 60;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getOt_month() {
        return ot_month;
    }

    public void setOt_month(String ot_month) {
        this.ot_month = ot_month;
    }
}
