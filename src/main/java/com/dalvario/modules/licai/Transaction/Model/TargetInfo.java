/*
 * Holds the product details attached to a transaction and carries them through a Parcel.
 * writeToParcel writes the five strings in a fixed order, and the Parcel constructor reads them
 * back in that same order.
 */
package com.dalvario.modules.licai.Transaction.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class TargetInfo implements Parcelable{
	public String productName;
	public String annualizedYield;
	public String continueStatus;
	public String startTime;
	public String endTime;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productName);
		dest.writeString(annualizedYield);
		dest.writeString(continueStatus);
		dest.writeString(startTime);
		dest.writeString(endTime);
	}
    public TargetInfo() {
		super();
	}
	/**
	 * Must read the fields in exactly the order writeToParcel writes them, because Parcel values
	 * are positional and carry no names.
	 */
	protected TargetInfo(Parcel in) {
        this.productName=in.readString();
        this.annualizedYield=in.readString();
        this.continueStatus=in.readString();
        this.startTime=in.readString();
        this.endTime=in.readString();
    }
    public static final Parcelable.Creator<TargetInfo> CREATOR=new TargetInfoCreator();
}
