/*
 * Shared finance helpers: profit arithmetic on decimal strings, text for maturity-handling codes,
 * routing a purchase through real-name check, card binding and order confirmation, and fetching
 * and storing the finance user's account state. Everything is static and works through the shared
 * static state in LicaiConstants, ProductIds and BaseApp.licaiInfo.
 */
package com.dalvario.modules.licai.Common.util;

import android.content.Intent;
import android.widget.ImageView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.BindInfo.view.BindBankCardActivity;
import com.dalvario.modules.licai.BindInfo.view.BindCertificationActivity;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.Common.config.LicaiConstants;
import com.dalvario.modules.licai.Common.config.ProductIds;
import com.dalvario.modules.licai.lcComments.ConfirmInfoActivity;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;

import java.math.BigDecimal;

/**
 * 理财公用: 收益计算、到期处理方式、购买流程、理财用户信息
 */
public class ContinueStatusUtil {

	/** 预期收益 = 金额 × 年化收益率 ÷ 100 × 天数 ÷ 365, 保留两位小数 */
	public static String calculateProfit(String amount, String annualRate, String days) {
		// BigDecimal keeps the arithmetic exact until a single rounding at the end: 10000 at 5 for
		// 30 days gives 1500000 / 36500 = 41.0958..., rounded half up to 41.10. Dividing by 36500
		// merges the ÷100 and ÷365 steps.
		BigDecimal profit = number(amount).multiply(number(annualRate)).multiply(number(days))
				.divide(new BigDecimal(36500), 2, BigDecimal.ROUND_HALF_UP);
		return profit.toPlainString();
	}

	private static BigDecimal number(String text) {
		try {
			// null text throws NullPointerException and non-numeric text throws
			// NumberFormatException; both become zero, so bad input yields "0.00" instead of an
			// exception.
			return new BigDecimal(text.trim());
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}

	/** 到期处理方式: A01 不可续投, B01 本金续投, B02 本息续投, B03 到期赎回 */
	public static String getStatusText(String continueStatus) {
		// Comparing from the constant side lets a null status fall through to the empty string
		// like any unknown code.
		if ("B01".equals(continueStatus)) {
			return "到期本金续投，取出收益";
		} else if ("B02".equals(continueStatus)) {
			return "到期续投本金和利息";
		} else if ("A01".equals(continueStatus) || "B03".equals(continueStatus)) {
			return "到期取出本金和收益";
		}
		return "";
	}

	/** 购买: 先实名认证, 再绑卡, 然后确认订单 */
	public static void goBuy(CustomBaseActivity activity) {
		// The current product's values are copied into fromType, newOrderFlag, productId, rate and
		// days before navigation, so the source fields must be current when this runs.
		LicaiConstants.fromType = LicaiConstants.buyWay;
		LicaiConstants.newOrderFlag = LicaiConstants.newbieMode;
		ProductIds.productId = ProductIds.id;
		ProductIds.rate = ProductIds.annualizedYield;
		ProductIds.days = ProductIds.deadline;
		Class<?> page;
		// Real-name status is checked before the bank card, so a user without it always lands on
		// certification first.
		if (!BaseApp.licaiInfo.isRealnameAuthenticated) {
			page = BindCertificationActivity.class;
		} else if (!BaseApp.licaiInfo.isBankAuthenticated) {
			page = BindBankCardActivity.class;
		} else {
			page = ConfirmInfoActivity.class;
		}
		activity.startActivity(new Intent(activity, page));
		// overridePendingTransition applies to the startActivity just before it, so the two calls
		// must stay together.
		activity.overridePendingTransition(R.anim.slide_in_from_right, 0);
	}

	/** 取理财用户信息 */
	public static void request(CidBindClient.Callback callback, String tag) {
		// The tag is sent in the URL and, in requestUserInfo, passed back with the result so the
		// handler knows which request answered.
		CidBindClient.request(ListUrlBuilder.url("userInfo", "tag", tag), callback);
	}

	/** 取理财用户信息, 结果交给页面的 LcUserInfoCallback */
	public static void requestUserInfo(final CustomBaseActivity activity, final String tag) {
		request(new ReplyCallback() {
			// The activity must implement LcUserInfoCallback; otherwise the cast fails when the
			// reply arrives, not when the request is sent.
			@Override
			protected void onData(Object data) {
				((LcUserInfoCallback) activity).onUserInfoLoaded(JsonUtils.fromJson(String.valueOf(data), LcUserInfo.class), tag);
			}

			@Override
			protected void onError(String message) {
				((LcUserInfoCallback) activity).onRequestError(message);
			}
		}, tag);
	}

	/** 记下理财账号状态 */
	public static void saveUserInfo(LcUserInfo userInfo) {
		// A null memberID9F is stored as an empty string.
		BaseApp.licaiInfo.put("memberId", userInfo.memberID9F == null ? "" : userInfo.memberID9F);
		BaseApp.licaiInfo.put("status", userInfo.status);
		BaseApp.licaiInfo.put("isRealnameAuthenticated", userInfo.isRealnameAuthenticated);
		BaseApp.licaiInfo.put("isBankAuthenticated", userInfo.isBankAuthenticated);
		BaseApp.licaiInfo.put("isRegister9F", userInfo.is9FUser);
		// buyStatus is 1 only when assets parses to a positive number, e.g. "0.01" gives 1; "0",
		// null or unparsable text all give 0.
		BaseApp.licaiInfo.put("buyStatus", number(userInfo.assets).signum() > 0 ? 1 : 0);
		// isLogin is set to true on every save, whatever the other values are.
		BaseApp.licaiInfo.put("isLogin", true);
	}

	public static void setBankIcon(ImageView imageView, int bankId) {
		imageView.setImageResource(R.drawable.dgd_review_bank_red);
	}
}
