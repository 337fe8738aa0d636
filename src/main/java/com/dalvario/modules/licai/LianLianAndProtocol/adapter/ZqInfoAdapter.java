/*
 * Two-line rows for loan info. The title joins the borrower name and amount with two spaces and
 * "元", so A and 5000 give "A  5000元"; the detail joins the term and purpose the same way.
 */
package com.dalvario.modules.licai.LianLianAndProtocol.adapter;

import android.content.Context;

import com.dalvario.modules.licai.Common.Widget.TwoLineAdapter;
import com.dalvario.modules.licai.LianLianAndProtocol.model.ZqinfoEntity;

import java.util.List;

/**
 * 借款信息: 借款人、金额、期限、用途
 */
public class ZqInfoAdapter extends TwoLineAdapter<ZqinfoEntity> {

	public ZqInfoAdapter(Context context, List<ZqinfoEntity> list) {
		super(context, list);
	}

	@Override
	protected String title(ZqinfoEntity item) {
		return item.customerNameLocal + "  " + item.loanAmount + "元";
	}

	@Override
	protected String detail(ZqinfoEntity item) {
		return item.loanTerm + "  " + item.loanPurpose;
	}
}
