/*
 * Shows common questions in the shared two-line row: problemTitle on the title line and
 * problemValue on the detail line.
 */
package com.dalvario.modules.licai.LianLianAndProtocol.adapter;

import android.content.Context;

import com.dalvario.modules.licai.Common.Widget.TwoLineAdapter;
import com.dalvario.modules.licai.LianLianAndProtocol.model.PayStatusEntity;

import java.util.List;

/**
 * 常见问题: 问题和回答
 */
public class QuestionAdapter extends TwoLineAdapter<PayStatusEntity> {

	public QuestionAdapter(Context context, List<PayStatusEntity> list) {
		super(context, list);
	}

	@Override
	protected String title(PayStatusEntity item) {
		return item.problemTitle;
	}

	@Override
	protected String detail(PayStatusEntity item) {
		return item.problemValue;
	}
}
