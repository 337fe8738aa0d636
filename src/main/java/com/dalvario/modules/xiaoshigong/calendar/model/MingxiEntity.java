/*
 * Carries one row of text values (a date, a week label, an hourly amount, a total amount, content
 * text and a total time) with no conversion or checks; every field is a String and stays null
 * unless set.
 */
package com.dalvario.modules.xiaoshigong.calendar.model;

public class MingxiEntity {
    private String date;
    private String week;
    private String money_hour;
    private String money_all;
    private String content;
    private String time_all;

    public MingxiEntity() {
    }

    /**
     * Arguments follow field order with time_all last, so callers passing six Strings by position
     * must keep that order; nothing is validated or trimmed.
     */
    public MingxiEntity(String date, String week, String money_hour, String money_all, String content,String time_all) {
        this.date = date;
        this.week = week;
        this.money_hour = money_hour;
        this.money_all = money_all;
        this.content = content;
        this.time_all = time_all;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getMoney_hour() {
        return money_hour;
    }

    public void setMoney_hour(String money_hour) {
        this.money_hour = money_hour;
    }

    public String getMoney_all() {
        return money_all;
    }

    public void setMoney_all(String money_all) {
        this.money_all = money_all;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime_all() {
        return time_all;
    }

    public void setTime_all(String time_all) {
        this.time_all = time_all;
    }
}
