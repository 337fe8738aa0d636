/*
 * Shows each withdrawable order as its product name over a line with the amount that can be taken
 * out.
 */
package com.dalvario.modules.licai.CashPostal.adapter;

import android.content.Context;

import com.dalvario.modules.licai.CashPostal.Model.CashPostalEntity;
import com.dalvario.modules.licai.Common.Widget.TwoLineAdapter;

import java.util.List;

/**
 * 可取出的订单: 产品和可取出本息
 */
public class CashPostalAdapter extends TwoLineAdapter<CashPostalEntity> {

	public CashPostalAdapter(Context context, List<CashPostalEntity> list) {
		super(context, list);
	}

	@Override
	protected String title(CashPostalEntity item) {
		return item.productName;
	}

	@Override
	protected String detail(CashPostalEntity item) {
		// State 3 appends the already-applied marker, e.g. repayMoney printing as 1050 with state
		// 3 gives "可取出 1050元 (已申请提现)"; any other state shows the amount alone.
		return "可取出 " + item.repayMoney + "元" + (item.state == 3 ? " (已申请提现)" : "");
	}
}
