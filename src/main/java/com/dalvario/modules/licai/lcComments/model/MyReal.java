/*
 * Holds a user's real-name verification record (name, ID card number, status flags) and makes it
 * Parcelable so it can be passed between Android components. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them. Both put authenticatTime fifth, right
 * after isAuthenticated, rather than in declaration order.
 */
package com.dalvario.modules.licai.lcComments.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyReal implements Parcelable {
    public int id;
    public int userID;
    public String realname; //真实姓名
    public int isAuthenticated; //是否绑卡
    public String remark;
    public String identificationCard; //身份证号
    public int isIDVerified; //是否认证
    public int status; //用户状态
    public String telephoneLocal; // 手机号(本地)
    public String identificationCardLocal; // 身份证号(本地)
    public String authenticatTime;

    /**
     * Reads back in writeToParcel's order. Adding a field means inserting the same read and write
     * at the same position in both.
     */
    protected MyReal(Parcel in) {
        id = in.readInt();
        userID = in.readInt();
        realname = in.readString();
        isAuthenticated = in.readInt();
        authenticatTime = in.readString();
        remark=in.readString();
        identificationCard=in.readString();
        isIDVerified =in.readInt();
        status =in.readInt();
        telephoneLocal=in.readString();
        identificationCardLocal=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userID);
        dest.writeString(realname);
        dest.writeInt(isAuthenticated);
        dest.writeString(authenticatTime);
        dest.writeString(remark);
        dest.writeString(identificationCard);
        dest.writeInt(isIDVerified);
        dest.writeInt(status);
        dest.writeString(telephoneLocal);
        dest.writeString(identificationCardLocal);
    }
    /**
     * Parcelable requires a public static CREATOR field, which Android uses to rebuild instances
     * when unparcelling.
     */
    public static final Creator<MyReal> CREATOR = new MyRealCreator();
    public MyReal() {
        super();
    }
}
