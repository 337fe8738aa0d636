/*
 * ActiveAndroid model for monthly_salary_summary, one row per month holding salary figures: base
 * pay, overtime pay, time-off hours, social insurance, housing fund and income tax. Base pay,
 * overtime pay, time-off hours and income tax are each paired with an int auto-get flag. Social
 * insurance and the housing fund each store a percent, an amount and a type int. Fields are
 * reached only through unchecked getters and setters after the single no-argument constructor.
 */
package com.dalvario.app.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/***
 * 月工资汇总
 */

@Table(name = "monthly_salary_summary")
public class MonthlySalarySummary extends Model {
    @Column(name = "month")
    String month;// 月份

    @Column(name = "base_salary")
    float base_salary;// 底薪

    /**
     * Int flag paired with base_salary; overtime pay, time-off hours and income tax follow the
     * same value-plus-flag pattern.
     */
    @Column(name = "auto_get_base_salary")
    int auto_get_base_salary;//自动获取底薪标记

    @Column(name = "ot_salary")
    float ot_salary;// 加班工资

    @Column(name = "auto_get_ot_salary")
    int auto_get_ot_salary;// 自动获取加班工资标记

    /**
     * The explicit 0 equals the default float value, so a new row starts with no time-off hours
     * either way.
     */
    @Column(name = "days_off_hours")
    float days_off_hours = 0;// 调休时间

    @Column(name = "auto_get_days_off_hours")
    int auto_get_days_off_hours;// 自动获取调休时间标记

    /**
     * Int type stored beside the time-off hours; this class leaves its meaning to callers.
     */
    @Column(name = "days_off_type")
    int days_off_type;//调休类型

    /**
     * Percent and amount are separate columns, and nothing here derives one from the other, so
     * each has to be set on its own.
     */
    @Column(name = "social_insurance_percent")
    float social_insurance_percent;//社保比例

    @Column(name = "social_insurance_amount")
    float social_insurance_amount;//社保金额

    /**
     * Int type kept with the percent and amount; the getter and setter for it spell Type with a
     * capital T.
     */
    @Column(name = "social_insurance_type")
    int social_insurance_type;//社保类型

    /**
     * The column is spelled hoursing_fund_percent, and the amount and type columns below use the
     * same spelling, so queries have to match it.
     */
    @Column(name = "hoursing_fund_percent")
    float hoursing_fund_percent;//住房公积金比例

    @Column(name = "hoursing_fund_amount")
    float hoursing_fund_amount;//住房公积金金额

    @Column(name = "hoursing_fund_type")
    int hoursing_fund_type;//住房公积金类型

    @Column(name = "income_tax")
    float income_tax;//所得税

    @Column(name = "auto_get_income_tax")
    int auto_get_income_tax;//自动获取所得税标记

    /**
     * Defaults to "", so an untouched update time saves as an empty string, while month stays null
     * until set.
     */
    @Column(name = "update_day")
    String update_day = "";  // 更新时间

    /**
     * The column is named backup, but its accessors are getBack_up_mark and setBack_up_mark,
     * matching the accessor names of the income/expenditure summary models.
     */
    @Column(name = "backup")
    int backup;//删除标记

    public MonthlySalarySummary() {
        super();
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public float getBase_salary() {
        return base_salary;
    }

    public void setBase_salary(float base_salary) {
        this.base_salary = base_salary;
    }

    public int getAuto_get_base_salary() {
        return auto_get_base_salary;
    }

    public void setAuto_get_base_salary(int auto_get_base_salary) {
        this.auto_get_base_salary = auto_get_base_salary;
    }

    public float getOt_salary() {
        return ot_salary;
    }

    public void setOt_salary(float ot_salary) {
        this.ot_salary = ot_salary;
    }

    public int getAuto_get_ot_salary() {
        return auto_get_ot_salary;
    }

    public void setAuto_get_ot_salary(int auto_get_ot_salary) {
        this.auto_get_ot_salary = auto_get_ot_salary;
    }

    public float getDays_off_hours() {
        return days_off_hours;
    }

    public void setDays_off_hours(float days_off_hours) {
        this.days_off_hours = days_off_hours;
    }

    public int getAuto_get_days_off_hours() {
        return auto_get_days_off_hours;
    }

    public void setAuto_get_days_off_hours(int auto_get_days_off_hours) {
        this.auto_get_days_off_hours = auto_get_days_off_hours;
    }

    public int getDays_off_type() {
        return days_off_type;
    }

    public void setDays_off_type(int days_off_type) {
        this.days_off_type = days_off_type;
    }


    public float getSocial_insurance_percent() {
        return social_insurance_percent;
    }

    public void setSocial_insurance_percent(float social_insurance_percent) {
        this.social_insurance_percent = social_insurance_percent;
    }

    public float getSocial_insurance_amount() {
        return social_insurance_amount;
    }

    public void setSocial_insurance_amount(float social_insurance_amount) {
        this.social_insurance_amount = social_insurance_amount;
    }

    /**
     * Accessor names use a capital T, unlike the field and the column, so callers must write
     * getSocial_insurance_Type and setSocial_insurance_Type.
     */
    public int getSocial_insurance_Type() {
        return social_insurance_type;
    }

    public void setSocial_insurance_Type(int social_insurance_type) {
        this.social_insurance_type = social_insurance_type;
    }

    public float getHoursing_fund_percent() {
        return hoursing_fund_percent;
    }

    public void setHoursing_fund_percent(float hoursing_fund_percent) {
        this.hoursing_fund_percent = hoursing_fund_percent;
    }

    public float getHoursing_fund_amount() {
        return hoursing_fund_amount;
    }

    public void setHoursing_fund_amount(float hoursing_fund_amount) {
        this.hoursing_fund_amount = hoursing_fund_amount;
    }

    public int getHoursing_fund_type() {
        return hoursing_fund_type;
    }

    public void setHoursing_fund_type(int hoursing_fund_type) {
        this.hoursing_fund_type = hoursing_fund_type;
    }

    public float getIncome_tax() {
        return income_tax;
    }

    public void setIncome_tax(float income_tax) {
        this.income_tax = income_tax;
    }

    public int getAuto_get_income_tax() {
        return auto_get_income_tax;
    }

    public void setAuto_get_income_tax(int auto_get_income_tax) {
        this.auto_get_income_tax = auto_get_income_tax;
    }

    public String getUpdate_day() {
        return update_day;
    }

    public void setUpdate_day(String update_day) {
        this.update_day = update_day;
    }

    /**
     * Returns the backup field, which is stored in the backup column, despite the back_up_mark
     * name.
     */
    public int getBack_up_mark() {
        return backup;
    }

    public void setBack_up_mark(int backup) {
        this.backup = backup;
    }

}
