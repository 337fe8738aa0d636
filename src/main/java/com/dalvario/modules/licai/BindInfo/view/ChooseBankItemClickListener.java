/*
 * Handles a tap in the bank list by storing the chosen bank's code and name in BaseApp.licaiInfo
 * under bank_code and bank_name, then finishing the activity. Those two keys are the only way the
 * choice leaves this page; no result Intent is set.
 */
package com.dalvario.modules.licai.BindInfo.view;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.modules.licai.BindInfo.model.ChooseBankEntity;

/**
 * 选中一家银行: 记下它并回到绑卡页
 */
class ChooseBankItemClickListener implements AdapterView.OnItemClickListener {
	private final ChooseBankActivity activity;

	ChooseBankItemClickListener(ChooseBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// instanceof also rejects null, so rows without a ChooseBankEntity do nothing.
		if (item instanceof ChooseBankEntity) {
			BaseApp.licaiInfo.put("bank_code", ((ChooseBankEntity) item).bankCode);
			BaseApp.licaiInfo.put("bank_name", ((ChooseBankEntity) item).bankName);
			activity.finish();
		}
	}
}
