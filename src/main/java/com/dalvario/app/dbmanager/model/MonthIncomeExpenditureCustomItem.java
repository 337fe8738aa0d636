/*
 * ActiveAndroid model for month_income_expenditure_custom_item, one row per custom income or
 * expense item in a given month, with the month string and a system item id side by side. It also
 * holds the item's description and type, a day-accumulation flag and float day total, an update
 * time, a backup mark and a replacement-item string. Every field is read and written through plain
 * getters and setters with no checks. No constructor is declared, so the implicit no-argument one
 * is what the library and callers use.
 */
package com.dalvario.app.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 月收支自定义项表模型
 */
@Table(name = "month_income_expenditure_custom_item")
public class MonthIncomeExpenditureCustomItem extends Model {
    @Column(name = "month")
    String month;  //月份
    /**
     * Int id stored under the same column name, income_expenditure_id, that the system
     * income/expenditure item table uses.
     */
    @Column(name = "income_expenditure_id")
    int income_expenditure_id; //收支系统ID
    @Column(name = "income_expenditure_desc")
    String income_expenditure_desc; //收支描述
    @Column(name = "income_expenditure_type")
    int income_expenditure_type; //收支类型
    /**
     * Int flag kept next to custom_total_days; nothing in this class ties the two together, so
     * callers decide how they relate.
     */
    @Column(name = "need_days")
    int need_days; //需要累算时间
    /**
     * Float, so a fractional day count such as 1.5 is kept as is.
     */
    @Column(name = "custom_total_days")
    float custom_total_days; // 需要累加的天数
    @Column(name = "update_day")
    String update_day;  // 更新时间
    /**
     * Starts at 0 on a new instance, as do every int and float column here, while the String
     * columns start as null.
     */
    @Column(name = "back_up_mark")
    int back_up_mark; //删除标记
    /**
     * The column name is camel case, unlike the snake_case columns around it, so queries have to
     * spell it oldItem.
     */
    @Column(name = "oldItem")
    String oldItem; //替换项

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getIncome_expenditure_id() {
        return income_expenditure_id;
    }

    public void setIncome_expenditure_id(int income_expenditure_id) {
        this.income_expenditure_id = income_expenditure_id;
    }

    public String getIncome_expenditure_desc() {
        return income_expenditure_desc;
    }

    public void setIncome_expenditure_desc(String income_expenditure_desc) {
        this.income_expenditure_desc = income_expenditure_desc;
    }

    public int getIncome_expenditure_type() {
        return income_expenditure_type;
    }

    public void setIncome_expenditure_type(int income_expenditure_type) {
        this.income_expenditure_type = income_expenditure_type;
    }

    public int getNeed_days() {
        return need_days;
    }

    public void setNeed_days(int need_days) {
        this.need_days = need_days;
    }

    public float getCustom_total_days() {
        return custom_total_days;
    }

    public void setCustom_total_days(float custom_total_days) {
        this.custom_total_days = custom_total_days;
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

    public String getOldItem() {
        return oldItem;
    }

    public void setOldItem(String oldItem) {
        this.oldItem = oldItem;
    }
}
