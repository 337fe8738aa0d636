/*
 * Holds one transaction record in a flat set of public fields and carries it between activities as
 * a Parcelable. writeToParcel writes strings and ints in one fixed sequence, then the nested
 * TargetInfo. The Parcel constructor reads that same sequence back. Adding, removing or reordering
 * a field therefore means editing both methods together. Otherwise every later value is read into
 * the wrong field.
 */
package com.dalvario.modules.licai.Transaction.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionEntity implements Parcelable{
	public String amount;//交易额
	public String continueStatus;//状态的代号
	public String days; //产品天数
	public String endTime;//结息时间
	public String expandProfit;//收益
	public int openingState;//订单结息状态
	public String orderNo;//订单号
	public int orderStatus;//买入状态
	public String orderTime;//交易时间
	public String outPutMonery;
	public String productName;//产品名称
	public String rate;//年利率
	public String startTime;//生息时间
	public String timeLong;// 锁定期
	public String timeUnit;//时间单位
	public int transactStatus;//交易状态
	public int transactId;
	public int actionType;
	public String actionTypeLocal;// 理财类型
	public String targetValue; // 交易额
	public String transactAmount;
	public String transactTime;
	public String payType;//付款方式
	/**
	 * Starts as a non-null empty object, so a freshly built entity can be dereferenced through
	 * targetInfo. After unparceling it holds whatever was written.
	 */
	public TargetInfo targetInfo=new TargetInfo();
	
	public TransactionEntity() {
		super();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(amount);
		dest.writeString(continueStatus);
		dest.writeString(days);
		dest.writeString(endTime);
		dest.writeString(expandProfit);
		dest.writeInt(openingState);
		dest.writeString(orderNo);
		dest.writeInt(orderStatus);
		dest.writeString(orderTime);
		dest.writeString(outPutMonery);
		dest.writeString(productName);
		dest.writeString(rate);
		dest.writeString(startTime);
		dest.writeString(timeLong);
		dest.writeString(timeUnit);
		dest.writeInt(transactStatus);
		dest.writeInt(transactId);
		dest.writeInt(actionType);
		dest.writeString(actionTypeLocal);
		dest.writeString(targetValue);
		dest.writeString(transactAmount);
		dest.writeString(transactTime);
		dest.writeString(payType);
		dest.writeParcelable(targetInfo,flags);
	}
	
	protected TransactionEntity(Parcel in) {
        this.amount=in.readString();
        this.continueStatus=in.readString();
        this.days=in.readString();
        this.endTime=in.readString();
        this.expandProfit=in.readString();
        this.openingState=in.readInt();
        this.orderNo=in.readString();
        this.orderStatus=in.readInt();
        this.orderTime=in.readString();
        this.outPutMonery=in.readString();
        this.productName=in.readString();
        this.rate=in.readString();
        this.startTime=in.readString();
        this.timeLong=in.readString();
        this.timeUnit=in.readString();
        this.transactStatus=in.readInt();
        this.transactId=in.readInt();
        this.actionType=in.readInt();
        this.actionTypeLocal=in.readString();
        this.targetValue=in.readString();
        this.transactAmount=in.readString();
        this.transactTime=in.readString();
        this.payType=in.readString();
        // TargetInfo's own class loader is passed so that readParcelable can resolve the nested
        // type's CREATOR.
        this.targetInfo=in.readParcelable(TargetInfo.class.getClassLoader());
    }
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<TransactionEntity> CREATOR=new TransactionEntityCreator();
}
