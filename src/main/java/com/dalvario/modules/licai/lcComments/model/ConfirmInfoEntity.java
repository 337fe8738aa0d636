package com.dalvario.modules.licai.lcComments.model;

/**
 * 理财产品订单确认信息
 * */
public class ConfirmInfoEntity {
		public int id;    /*主键*/
		public int userID;   /*注册用户编号*/
		public String orderNumber;  /*订单号*/
		/**
		 * The amount and rate are kept as strings, in the form they arrive.
		 */
		public String assets; /*理财金额*/
		public String profits; /*产品利率*/
		public int buyStatus; /*购买状态*/
		public int productID; /*孚有接口产品编号*/
		public String memberID9F; /*孚有接口注册编号*/
		public int productIDIn9F; /*孚有接口中保存的用户产品编号*/
		public String repossesseType;
		public int xutouStatus;
		public int isContinuedInvestment;
}
