package com.dalvario.modules.dagongloan.weight;

import android.view.View;

/** 点券的外框：交给券的点击监听 */
class OutsideClickListener implements View.OnClickListener {

	private final FreeTicketsWeight ticket;

	OutsideClickListener(FreeTicketsWeight ticket) {
		this.ticket = ticket;
	}

	@Override
	public void onClick(View v) {
		if (ticket.clickListener != null) {
			ticket.clickListener.onClick();
		}
	}
}
