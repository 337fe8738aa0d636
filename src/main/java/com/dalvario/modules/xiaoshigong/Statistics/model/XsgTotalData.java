/*
 * Monthly totals returned by XsgDataRepository.getTotalData; both screens read Salary and Hour
 * from it.
 */
package com.dalvario.modules.xiaoshigong.Statistics.model;

public class XsgTotalData {
    public float basic_Hour=0;
    public String M_day_from,M_day_to;
    public Float Salary,Hour;
    public String Days;
}
