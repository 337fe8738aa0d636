/*
 * Holder for one SMS entry with package-private fields, so code outside this package can set them
 * only through the five-argument constructor and read them only through toString.
 */
package com.dalvario.modules.dagongloan.model.phone;

/**
 * 短信
 */
public class SmsModel {
    int name;
    String phoneNumber;
    String smsbody;
    String date;
    int typeColumn;

    public SmsModel() {
    }

    public SmsModel(int name, String phoneNumber, String smsbody, String date, int typeColumn) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.smsbody = smsbody;
        this.date = date;
        this.typeColumn = typeColumn;
    }

    @Override
    public String toString() {
        // The int field name is labelled as position here, and the fields are printed unquoted.
        return "短信{" +
                "位置=" + name +
                ", 手机号=" + phoneNumber +
                ", 内容=" + smsbody +
                ", 时间=" + date +
                ", 类型=" + typeColumn +
                '}';
    }
}
