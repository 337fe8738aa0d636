/*
 * ActiveAndroid model for the attendance_cycle table, storing the day of the month a cycle starts
 * on as a string, plus an int backup column.
 */
package com.dalvario.app.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/***
 * 考勤周期设置
 ****/
@Table(name = "attendance_cycle")
public class AttendanceCycle extends Model {

    /**
     * Stored as a two-digit string that stays "01" unless the two-argument constructor or the
     * setter replaces it.
     */
    @Column(name = "m_start_day")
    private String mStartDay = "01";//每月开始日

    @Column(name = "backup")
    private int backup;

    public AttendanceCycle() {
        super();
    }

    public AttendanceCycle(String mStartDay, int backup) {
        super();
        this.mStartDay = mStartDay;
        this.backup = backup;
    }

    public String getmStartDay() {
        return mStartDay;
    }

    public void setmStartDay(String mStartDay) {
        this.mStartDay = mStartDay;
    }

    public int getBackup() {
        return backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }
}
