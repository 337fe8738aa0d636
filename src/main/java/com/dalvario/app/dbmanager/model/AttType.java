/*
 * ActiveAndroid model mapped to the att_type table, holding three string columns: a type id, a
 * description and a remark. The three-argument constructor fills every column before a save.
 */
package com.dalvario.app.dbmanager.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "att_type")
public class AttType extends Model {
    @Column(name = "att_type_id")
    String attTypeId;
    @Column(name = "type_desc")
    String typeDesc;
    @Column(name = "remark")
    String remark;
    /**
     * Kept for the library, which builds instances through a no-argument constructor when it loads
     * rows.
     */
    public AttType(){

    }
    public AttType(String attTypeId,String typeDesc,String remark){
        this.attTypeId = attTypeId;
        this.typeDesc = typeDesc;
        this.remark = remark;
    }
    public String getAttTypeId() {
        return attTypeId;
    }

    public void setAttTypeId(String attTypeId) {
        this.attTypeId = attTypeId;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
