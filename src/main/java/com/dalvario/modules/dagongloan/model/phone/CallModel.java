/*
 * Plain holder for one call record: a numeric type, a duration, the phone number, a name and a
 * date string, all as public fields, plus a labelled Chinese summary from toString.
 */
package com.dalvario.modules.dagongloan.model.phone;

public class CallModel {
    public int type;//类型
    public long duration;//通话时间
    public String strPhone;//电话
    public String userName;//姓名
    public String date;//时间

    public CallModel() {
    }

    public CallModel(int type, long duration, String strPhone, String userName, String date) {
        this.type = type;
        this.duration = duration;
        this.strPhone = strPhone;
        this.userName = userName;
        this.date = date;
    }

    @Override
    public String toString() {
        // Builds the summary by plain concatenation, so null strings print as "null".
        return "通话记录{" +
                "类型=" + type +
                ", 通话时间=" + duration +
                ", 电话='" + strPhone + '\'' +
                ", 姓名='" + userName + '\'' +
                ", 时间='" + date + '\'' +
                '}';
    }
}
