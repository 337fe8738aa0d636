/*
 * Two-line rows for loans matched to an order: borrower and amount on top, then term in months,
 * rate and use below. For example, 12, 8.5 and a purpose P give "12个月  8.5%  P".
 */
package com.dalvario.modules.licai.Main.adapter;

import android.content.Context;

import com.dalvario.modules.licai.Common.Widget.TwoLineAdapter;
import com.dalvario.modules.licai.Main.Model.ZqShowEntity;

import java.util.List;

/**
 * 订单匹配的债权: 借款人、金额、期限、利率
 */
public class ZqShowAdapter extends TwoLineAdapter<ZqShowEntity> {

	public ZqShowAdapter(Context context, List<ZqShowEntity> list) {
		super(context, list);
	}

	@Override
	protected String title(ZqShowEntity item) {
		return item.bName + "  " + item.bMoney + "元";
	}

	@Override
	protected String detail(ZqShowEntity item) {
		return item.backLimit + "个月  " + item.wishEarning + "%  " + item.useTo;
	}
}
