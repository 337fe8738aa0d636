/*
 * ActiveAndroid model for sys_holiday that maps a date string to an overtime type code with a
 * remark; those three fields are the only saved columns.
 */
package com.dalvario.app.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/***
 * 系统假日配置表
 ****/
@Table(name = "sys_holiday")
public class SysHoliday extends Model {

    /**
     * These four public fields carry no Column annotation, so they are not saved or loaded with
     * the row.
     */
    public int id;
    public String modelType;
    public String modifyTime;//修改时间
    public String createTime;//创建时间

    @Column(name = "h_date")
    public String h_date;   // 日期
    @Column(name = "ot_type_code")
    public int ot_type_code; // 加班类型编码
    @Column(name = "remark")
    public String remark;//备注

    public SysHoliday() {
        super();
    }

    /**
     * Fills the three stored columns and leaves the unannotated fields at their defaults.
     */
    public SysHoliday(String h_date, int ot_type_code, String remark) {
        super();
        this.h_date = h_date;
        this.ot_type_code = ot_type_code;
        this.remark = remark;
    }

    public String gethDate() {
        return h_date;
    }

    public void sethDate(String h_date) {
        this.h_date = h_date;
    }

    public int getOtTypeCode() {
        return ot_type_code;
    }

    public void setOtTypeCode(int ot_type_code) {
        this.ot_type_code = ot_type_code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
