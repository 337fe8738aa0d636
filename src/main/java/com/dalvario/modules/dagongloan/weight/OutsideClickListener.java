/*
 * Passes a tap to the FreeTicketsWeight's clickListener, which is looked up at click time; with
 * none set the tap is ignored.
 */
package com.dalvario.modules.dagongloan.weight;

import android.view.View;

/** A tap on the coupon's frame: handed to the coupon's click listener */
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
