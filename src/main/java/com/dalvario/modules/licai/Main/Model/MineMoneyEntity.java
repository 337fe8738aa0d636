/*
 * Summary and contract record for a user's fixed-term holdings, made parcelable so that it can be
 * passed between Android components. writeToParcel writes every instance field in one fixed order,
 * and the Parcel constructor reads them back in exactly that order. The two sequences therefore
 * form the wire format, and any field added, removed or retyped must be changed in both places at
 * the same position. Rebuilding from a parcel goes through the CREATOR object, whose class lives
 * elsewhere.
 */
package com.dalvario.modules.licai.Main.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**    
 * MineMoneyEntity 我的定期-- 概要
 */
public class MineMoneyEntity  implements Parcelable {

    /**
     * The no-argument constructor sets nothing itself, so only capital and earnings get a non-null
     * default, which is the empty string. Every other String field starts as null and every int
     * field starts as 0.
     */
    public MineMoneyEntity (){
    	
    }
	
    /**
     * Empty by default so that code reading a fresh instance gets "" rather than null. A parcel
     * round trip can still give null here if null was written.
     */
    public String capital="";
  
    public String channelId;
    
    /**
     * Same empty-string default as capital. readString in the Parcel constructor replaces it with
     * whatever was written, including null.
     */
    public String earnings = "";
    
    public String haveEarninged;
    
    public String inputCharset;
    
    public String memberId;
    
    public String receivedMoney;
    
    /**
     * Kept as an int, so it travels through writeInt and readInt. Swapping it to a String would
     * mean changing both parcel methods at this same slot.
     */
    public int returnCode;
    
    public String returnMessage;
    
    public String transitMoney;
    
    public String version;
    
    /**
     * These four fields and isSuccessBuyer sit in the parcel right after version and before id,
     * following the order in which they are declared.
     */
    public String cashCount;
    public String countOrderItemIng;
    public String yesterdayCapitalSum;
    public int isSuccessBuyer;
    
    
	/**
	 * 合同id
	 */
	public int id;
	/**
	 * 如果是永乐金息包则为商品的订单id，如果是普通的增利宝单品则为增利宝的id号
	 */
	public String orderNumber;
	/**
	 * 用户id
	 */
	public int userID;
	/**
	 * 9F会员id
	 */
	public String memberID9F;
	/**
	 * 产品id
	 */
	public int productID;
	/**
	 * 产品名称
	 */
	public String productName;
	/**
	 * 产品id9分接口用
	 */
	public int productIDIn9F;
	/**
	 * 到期退款的类型
	 */
	public String repossesseType;
	/**
	 * 到期退款类型本地名称
	 */
	public String repossesseTypeLocal;
	/**
	 * 是否续投、复投
	 */
	public int isContinuedInvestment;
	/**
	 * 续投状态
	 */
	public int xutouStatus;
	/**
	 * 合同的当前状态
	 */
	public int buyStatus;
	/**
	 * 我的资产
	 */
	public String assets;
	/**
	 * 我的收益
	 */
	public String profits;
	/**
	 * 起息时间
	 */
	public String accrualBegDate;
	/**
	 * 到期时间
	 */
	public String accrualEndDate;
	/**
	 * 年化收益率
	 */
	public String annualizedYield;
	/**
	 * 如果该字段为1的话说明用户点击列表项后需要提示接口返回的信息
	 */
	public int isNull;
	/**
	 * 创建时间
	 */
	public String createTime;
	/**
	 * 开放（到期）日期
	 */
	public String endTime;
	/**
	 * 年化收益率的字符串
	 */
	public String rate;
	/**
	 * 认购金额
	 */
	public String amount;
	/**
	 * 玖富渠道金账户
	 */
	public String channelGoldAccount;
	/**
	 * 玖富渠道金账户名
	 */
	public String channelGoldAccountName;
	/**
	 * 是否续投，"1”为续投，“0”为不续投
	 */
	public String continueStatus;
	/**
	 * 投资期限（天数）
	 */
	public String days;
	/**
	 * 预计到期利息
	 */
	public String expandProfit;
	/**
	 * 买国债的状态,如restAmount的2的时候也就是“买国债还款中”表示可以提示用户买国债退款中不可申请到期退款
	 */
	public String openingState;
	/**
	 * 订单编号
	 */
	public String orderNo;
	/**
	 * 描述字符串为null，需要提示的话提取到该字符串，一般来说不需要
	 */
	public String description;
	/**
	 * 认购订单状态
	 */
	public String orderStatus;
	/**
	 * 认购时间
	 */
	public String orderTime;
	/**
	 * 已到帐的资金
	 */
	public String outPutMonery;
	/**
	 * 个人g账户
	 */
	public String personalGoldAccount;
	/**
	 * 起息时间
	 */
	public String startTime;
	/**
	 * 预期年化率
	 */
	public String expectAnnual;
	/**
	 * 到期退款及固定借款合同
	 */
	public String deadline;
	/**
	 * 收款次数
	 */
	public int receiveCount;
	/**
	 * 当前项目状态值 0：购买成功，1：购买中，2、5：退款成功，3：购买失败
	 */
	public String buyStatusLocal;

	/**
	 * Android's Parcelable contract looks for a public static field with exactly this name to
	 * rebuild instances. Removing or renaming it breaks unparcelling of this type.
	 */
	public static final Parcelable.Creator<MineMoneyEntity> CREATOR = new MineMoneyEntityCreator();


	/**
	 * Returning 0 declares that the parcelled contents hold no file descriptors.
	 */
	@Override
	public int describeContents() {
		// No field here is a file descriptor, so no flag bits are set.
		return 0;
	}


	/**
	 * The flags argument is ignored, so every write is the same whatever context the parcel is
	 * written in. Each call appends one value, and the reader has to consume the values in the
	 * same sequence.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.capital);
		dest.writeString(this.channelId);
		dest.writeString(this.earnings);
		dest.writeString(this.haveEarninged);
		dest.writeString(this.inputCharset);
		dest.writeString(this.memberId);
		dest.writeString(this.receivedMoney);
		// Int fields use writeInt. The Parcel constructor must call readInt at this same position,
		// or every later field would be read misaligned.
		dest.writeInt(this.returnCode);
		dest.writeString(this.returnMessage);
		dest.writeString(this.transitMoney);
		dest.writeString(this.version);
		dest.writeString(this.cashCount);
		dest.writeString(this.countOrderItemIng);
		dest.writeString(this.yesterdayCapitalSum);
		dest.writeInt(this.isSuccessBuyer);
		// From here on the fields follow the order of their declaration, apart from description,
		// which is moved to the very end.
		dest.writeInt(this.id);
		dest.writeString(this.orderNumber);
		dest.writeInt(this.userID);
		dest.writeString(this.memberID9F);
		dest.writeInt(this.productID);
		dest.writeString(this.productName);
		dest.writeInt(this.productIDIn9F);
		dest.writeString(this.repossesseType);
		dest.writeString(this.repossesseTypeLocal);
		dest.writeInt(this.isContinuedInvestment);
		dest.writeInt(this.xutouStatus);
		dest.writeInt(this.buyStatus);
		dest.writeString(this.assets);
		dest.writeString(this.profits);
		dest.writeString(this.accrualBegDate);
		dest.writeString(this.accrualEndDate);
		dest.writeString(this.annualizedYield);
		dest.writeInt(this.isNull);
		dest.writeString(this.createTime);
		dest.writeString(this.endTime);
		dest.writeString(this.rate);
		dest.writeString(this.amount);
		dest.writeString(this.channelGoldAccount);
		dest.writeString(this.channelGoldAccountName);
		dest.writeString(this.continueStatus);
		dest.writeString(this.days);
		dest.writeString(this.expandProfit);
		dest.writeString(this.openingState);
		dest.writeString(this.orderNo);
		dest.writeString(this.orderStatus);
		dest.writeString(this.orderTime);
		dest.writeString(this.outPutMonery);
		dest.writeString(this.personalGoldAccount);
		dest.writeString(this.startTime);
		dest.writeString(this.expectAnnual);
		dest.writeString(this.deadline);
		// receiveCount is the last int value. Only two strings follow it.
		dest.writeInt(this.receiveCount);
		dest.writeString(this.buyStatusLocal);
		// description is declared between orderNo and orderStatus but is written last. The
		// constructor reads it last as well, so the two stay in step.
		dest.writeString(this.description);
	}

	/**
	 * Rebuilds an instance by reading values in exactly the order that writeToParcel wrote them.
	 * Because it is protected, code outside the package and its subclasses cannot call it
	 * directly.
	 */
	protected MineMoneyEntity(Parcel in) {
		// This assignment overrides the "" field default, so capital is null after unparcelling
		// whenever null was written.
		this.capital = in.readString();
		this.channelId = in.readString();
		this.earnings = in.readString();
		this.haveEarninged = in.readString();
		this.inputCharset = in.readString();
		this.memberId = in.readString();
		this.receivedMoney = in.readString();
		// Read as an int to match the writeInt of returnCode at the same position.
		this.returnCode = in.readInt();
		this.returnMessage = in.readString();
		this.transitMoney = in.readString();
		this.version = in.readString();
		this.cashCount = in.readString();
		this.countOrderItemIng = in.readString();
		this.yesterdayCapitalSum = in.readString();
		this.isSuccessBuyer = in.readInt();
		this.id = in.readInt();
		this.orderNumber = in.readString();
		this.userID = in.readInt();
		this.memberID9F = in.readString();
		this.productID = in.readInt();
		this.productName = in.readString();
		this.productIDIn9F = in.readInt();
		this.repossesseType = in.readString();
		this.repossesseTypeLocal = in.readString();
		this.isContinuedInvestment = in.readInt();
		this.xutouStatus = in.readInt();
		this.buyStatus = in.readInt();
		this.assets = in.readString();
		this.profits = in.readString();
		this.accrualBegDate = in.readString();
		this.accrualEndDate = in.readString();
		this.annualizedYield = in.readString();
		this.isNull = in.readInt();
		this.createTime = in.readString();
		this.endTime = in.readString();
		this.rate = in.readString();
		this.amount = in.readString();
		this.channelGoldAccount = in.readString();
		this.channelGoldAccountName = in.readString();
		this.continueStatus = in.readString();
		this.days = in.readString();
		this.expandProfit = in.readString();
		this.openingState = in.readString();
		this.orderNo = in.readString();
		this.orderStatus = in.readString();
		this.orderTime = in.readString();
		this.outPutMonery = in.readString();
		this.personalGoldAccount = in.readString();
		this.startTime = in.readString();
		this.expectAnnual = in.readString();
		this.deadline = in.readString();
		this.receiveCount = in.readInt();
		this.buyStatusLocal = in.readString();
		// The final read matches the final write of description. Any new field has to go at the
		// same relative position in both methods.
		this.description = in.readString();
	}
}
