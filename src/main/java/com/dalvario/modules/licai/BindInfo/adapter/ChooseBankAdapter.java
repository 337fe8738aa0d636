/*
 * Feeds TwoLineAdapter the bank name as the title and the single-transaction and daily limits as
 * the detail line.
 */
package com.dalvario.modules.licai.BindInfo.adapter;

import android.content.Context;

import com.dalvario.modules.licai.BindInfo.model.ChooseBankEntity;
import com.dalvario.modules.licai.Common.Widget.TwoLineAdapter;

import java.util.List;

/**
 * 支持的银行: 名称和限额
 */
public class ChooseBankAdapter extends TwoLineAdapter<ChooseBankEntity> {

	public ChooseBankAdapter(Context context, List<ChooseBankEntity> list) {
		super(context, list);
	}

	@Override
	protected String title(ChooseBankEntity item) {
		return item.bankName;
	}

	@Override
	protected String detail(ChooseBankEntity item) {
		// Limits printing as 50000 and 200000 give "单笔50000/单日200000".
		return "单笔" + item.singleLimit + "/单日" + item.dayLimit;
	}
}
