/*
 * Opens CashPostalCommActivity for a tapped withdrawable order, copying orderId, state,
 * repayMoney, baseMoney and profitMoney from the entity into Intent extras under the same names.
 */
package com.dalvario.modules.licai.CashPostal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.modules.licai.CashPostal.Model.CashPostalEntity;

/**
 * 点一笔可取出的订单, 打开它的提现页
 */
class CashPostalItemClickListener implements AdapterView.OnItemClickListener {
	private final CashPostalActivity activity;

	CashPostalItemClickListener(CashPostalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows whose item is not a CashPostalEntity, null included, are ignored.
		if (!(item instanceof CashPostalEntity)) {
			return;
		}
		CashPostalEntity entity = (CashPostalEntity) item;
		Intent intent = new Intent(activity, CashPostalCommActivity.class);
		// The receiving activity gets these values only under these exact key names, so a renamed
		// key here drops that value there.
		intent.putExtra("orderId", entity.orderId);
		intent.putExtra("state", entity.state);
		intent.putExtra("repayMoney", entity.repayMoney);
		intent.putExtra("baseMoney", entity.baseMoney);
		intent.putExtra("profitMoney", entity.profitMoney);
		activity.startActivity(intent);
	}
}
