/*
 * Static fields the finance pages share instead of passing values between activities: web page
 * URLs under the /web/licai/ path of WEB_HOST, and purchase-flow flags. Only CONTRACT_URL is
 * final; the other URLs and every flag can be reassigned at any time and keep their last value for
 * the life of the process. ContinueStatusUtil.goBuy copies buyWay into fromType and newbieMode
 * into newOrderFlag, so those two must be set before it runs.
 */
package com.dalvario.modules.licai.Common.config;

import com.dalvario.dgq.base.AppConfig;

/**
 * 理财模块的常量和页面间共享的状态
 */
public class LicaiConstants {
	/**
	 * Built once when the class loads, so a change to WEB_HOST after that does not reach these
	 * URLs.
	 */
	private static final String WEB = "http://" + AppConfig.WEB_HOST + "/web/licai/";

	/** 合同展示 */
	public static final String CONTRACT_URL = WEB + "contract.html";
	/** 理财金活动 */
	public static String financeActivityUrl = WEB + "finance_activity.html";
	/** 玖富介绍 */
	public static String jiufuUrl = WEB + "jiufu.html";
	/** 购买须知 */
	public static String purchaseGuideUrl = WEB + "purchase_guide.html";
	/** 风险提示 */
	public static String riskUrl = WEB + "risk.html";
	/** 资金风险控制计划 */
	public static String riskControlPlanUrl = WEB + "risk_control_plan.html";
	/** 投资咨询及管理服务协议 */
	public static String consultAgreementUrl = WEB + "consult_agreement.html";
	/** 平台服务协议 */
	public static String platformAgreementUrl = WEB + "platform_agreement.html";
	/** 法律与风险保障 */
	public static String legalRiskUrl = WEB + "legal_risk.html";

	/** 购买方式: 1 立即投资, 2 买 100 试试, 3 买 2000 */
	public static int buyWay;
	/** 确认订单页的金额来源, 与 buyWay 相同 */
	public static int fromType;
	/** 1 为新手标产品 */
	public static int newbieMode;
	/** 1 为新手标订单 */
	public static int newOrderFlag;
	/** 用户类型, 1 为可领理财金的用户 */
	public static int userType;
	/** 理财用户信息已取到 */
	public static boolean userInfoLoaded;
	/** 新手标提示已弹出 */
	public static boolean newbieAlertShown;
	/** 回到"我的"页时是否刷新 */
	public static String currentPage = "";
	/** 登录后要打开的页面 */
	public static Class<?> afterLoginClass;
	/** 产品详情的来源 */
	public static int commentsType;
	/** 首页需要刷新 */
	public static boolean needRefresh = true;
	public static int prdId;
	public static int projectId;
}
