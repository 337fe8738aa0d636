/*
 * ActiveAndroid model for monthly_income_expenditure_summary, one income or expense value per
 * month and item. The item's id, description and type are stored alongside the value. Int flags
 * cover day accumulation, automatic day lookup and selection, next to a float day total and an
 * update time. All access goes through unchecked getters and setters, and only oldItem has a
 * non-null default.
 */
package com.dalvario.app.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 月收支汇总
 */
@Table(name = "monthly_income_expenditure_summary")
public class MonthlyIncomeExpenditureSummary extends Model {

    @Column(name = "month")
    private String month;// 月份

    @Column(name = "income_expenditure_id")
    private int income_expenditure_id;//收支系统ID

    /**
     * Description and type use the shortened column names income_exp_desc and income_exp_type,
     * while the id keeps the full income_expenditure_id name.
     */
    @Column(name = "income_exp_desc")
    private String income_exp_desc;//收支描述

    @Column(name = "income_exp_type")
    private int income_exp_type;//收支类型

    /**
     * Float result; like the other numeric columns it is 0 on a fresh instance until set.
     */
    @Column(name = "income_exp_value")
    private float income_exp_value;//收支结果

    @Column(name = "need_days")
    private int need_days;//需要累算时间

    /**
     * Int flag rather than boolean; this class only stores it and gives its values no meaning of
     * its own.
     */
    @Column(name = "auto_get_days")
    private int auto_get_days;//天数自动取值标记

    @Column(name = "custom_total_days")
    private float custom_total_days;// 需要累加的天数

    @Column(name = "update_day")
    private String update_day;  // 更新时间

    /**
     * Same kind of int flag as auto_get_days, stored and returned as given.
     */
    @Column(name = "is_choosed")
    private int is_choosed;//是否被选中

    @Column(name = "back_up_mark")
    private int back_up_mark;//删除标记

    /**
     * Starts as "", so a row saved without a replacement item stores an empty string, while month,
     * the description and update_day start as null.
     */
    @Column(name = "oldItem")
    private String oldItem = "";//替换项


    /**
     * The only constructor, so callers fill every field through the setters after construction.
     */
    public MonthlyIncomeExpenditureSummary() {
        super();
    }


    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getIncome_exp_type() {
        return income_exp_type;
    }

    public void setIncome_exp_type(int income_exp_type) {
        this.income_exp_type = income_exp_type;
    }

    public String getIncome_exp_desc() {
        return income_exp_desc;
    }

    public void setIncome_exp_desc(String income_exp_desc) {
        this.income_exp_desc = income_exp_desc;
    }

    public float getIncome_exp_value() {
        return income_exp_value;
    }

    public void setIncome_exp_value(float income_exp_value) {
        this.income_exp_value = income_exp_value;
    }

    public int getNeed_days() {
        return need_days;
    }

    public void setNeed_days(int need_days) {
        this.need_days = need_days;
    }

    public int getAuto_get_days() {
        return auto_get_days;
    }

    public void setAuto_get_days(int auto_get_days) {
        this.auto_get_days = auto_get_days;
    }

    public float getCustom_total_days() {
        return custom_total_days;
    }

    public void setCustom_total_days(float custom_total_days) {
        this.custom_total_days = custom_total_days;
    }

    public int getIs_choosed() {
        return is_choosed;
    }

    public void setIs_choosed(int is_choosed) {
        this.is_choosed = is_choosed;
    }

    public String getUpdate_day() {
        return update_day;
    }

    public void setUpdate_day(String update_day) {
        this.update_day = update_day;
    }

    public int getBack_up_mark() {
        return back_up_mark;
    }

    public void setBack_up_mark(int back_up_mark) {
        this.back_up_mark = back_up_mark;
    }

    public int getIncome_expenditure_id() {
        return income_expenditure_id;
    }

    public void setIncome_expenditure_id(int income_expenditure_id) {
        this.income_expenditure_id = income_expenditure_id;
    }

    public String getOldItem() {
        return oldItem;
    }

    public void setOldItem(String oldItem) {
        this.oldItem = oldItem;
    }
}
