/*
 * ActiveAndroid model for sys_income_expenditure_item. Each row holds an int id, a description, an
 * int type and an int need-days flag, read and written through plain getters and setters. The
 * column names are the same ones the monthly custom-item table uses for the matching data. No
 * constructor is declared, so the implicit no-argument one serves both the library and callers.
 */
package com.dalvario.app.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 系统收支项
 */
@Table(name = "sys_income_expenditure_item")
public class SysIncomeExpenditureItem extends Model {
    /**
     * The Java fields are camel case while the columns are snake case, so queries have to use the
     * column names, such as income_expenditure_id.
     */
    @Column(name = "income_expenditure_id")
    int incomeExpenditureId;
    @Column(name = "income_expenditure_desc")
    String incomeExpenditureDesc;
    @Column(name = "income_expenditure_type")
    int incomeExpenditureType;
    @Column(name = "need_days")
    int needDays;


    public int getIncomeExpenditureId() {
        return incomeExpenditureId;
    }

    public void setIncomeExpenditureId(int incomeExpenditureId) {
        this.incomeExpenditureId = incomeExpenditureId;
    }

    public String getIncomeExpenditureDesc() {
        return incomeExpenditureDesc;
    }

    public void setIncomeExpenditureDesc(String incomeExpenditureDesc) {
        this.incomeExpenditureDesc = incomeExpenditureDesc;
    }

    public int getIncomeExpenditureType() {
        return incomeExpenditureType;
    }

    public void setIncomeExpenditureType(int incomeExpenditureType) {
        this.incomeExpenditureType = incomeExpenditureType;
    }

    public int getNeedDays() {
        return needDays;
    }

    public void setNeedDays(int needDays) {
        this.needDays = needDays;
    }
}
