/*
 * ActiveAndroid model for the table xs_work_detail, storing one day's date, hourly wage, worked
 * minutes, remark text and a spare integer column. getWork_Hour turns the stored minutes into
 * hours rounded to two decimals. The calendar view multiplies those hours by the hourly wage to
 * draw a day's income, and skips entries whose backup is -1.
 */
package com.dalvario.modules.xiaoshigong.calendar.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * OT 实体类
 */
@Table(name = "xs_work_detail")
public class OtEntity extends Model {

    @Column(name = "date")
    String date;//日期


    @Column(name = "hourly_wage")
    float hourly_wage;//时薪

    @Column(name = "work_minutes")
    float work_minutes;//工作分钟数

    @Column(name = "remark")
    String remark;//是否有备注的内容 或者其他标注

    /**
     * Read by the calendar view as a flag: an entry with backup -1 gets neither the remark mark
     * nor the income label.
     */
    @Column(name = "backup")
    int backup;//备用字段

    public OtEntity() {
    }

    /**
     * Leaves date and remark null and backup 0.
     */
    public OtEntity(float hourly_wage, float work_minutes) {
        this.hourly_wage = hourly_wage;
        this.work_minutes = work_minutes;
    }

    public OtEntity(String date, float hourly_wage, float work_minutes, String remark, int backup) {
        this.date = date;
        this.hourly_wage = hourly_wage;
        this.work_minutes = work_minutes;
        this.remark = remark;
        this.backup = backup;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getHourly_wage() {
        return hourly_wage;
    }

    public void setHourly_wage(float hourly_wage) {
        this.hourly_wage = hourly_wage;
    }

    public float getWork_minutes() {
        return work_minutes;
    }

    /**
     * 返回小时
     */
    public float getWork_Hour() {
        // US symbols force '.' as the decimal separator, so Float.parseFloat can read the text
        // back; e.g. 100 minutes → 1.666… → "1.67" → 1.67f, and 120 minutes → "2" → 2.0f.
        DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        String work_hour = decimalFormat.format(work_minutes/60);
        if (!TextUtils.isEmpty(work_hour)){
           return    Float.parseFloat(work_hour);
        }else{
            return 0.0f;
        }
    }
    /**
     * Uses the default locale's symbols, so the separator follows the device; keeps at most two
     * decimals and drops trailing zeros, e.g. 3.50 → "3.5".
     */
    public static String NumberFormat(Object value){
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(value);
    }


    public void setWork_minutes(float work_minutes) {
        this.work_minutes = work_minutes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getBackup() {
        return backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }
}
