/*
 * Reads the auto-tax flag and the income tax amount from the summary that
 * CalendarDataManager.getMonthSummary returns; each call fetches that summary again.
 */
package com.dalvario.app.dbmanager.dao;

/**
 * 月工资汇总中的个人所得税：1 为自动计算，0 为手动填写
 */
public class MonthManager {

    public static int getAutoGetIncomeTax(String month) {
        return CalendarDataManager.getMonthSummary(month).getAuto_get_income_tax();
    }

    public static float getIncomeTax(String month) {
        return CalendarDataManager.getMonthSummary(month).getIncome_tax();
    }
}
