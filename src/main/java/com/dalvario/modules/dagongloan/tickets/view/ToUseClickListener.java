/*
 * Forwards the button's click to the MyticketsMine's own clickListener, which is read at click
 * time; when none is set the click does nothing.
 */
package com.dalvario.modules.dagongloan.tickets.view;

import android.view.View;

/** 点“去使用”：交给券的点击监听 */
class ToUseClickListener implements View.OnClickListener {

	private final MyticketsMine ticket;

	ToUseClickListener(MyticketsMine ticket) {
		this.ticket = ticket;
	}

	@Override
	public void onClick(View v) {
		if (ticket.clickListener != null) {
			ticket.clickListener.onClick();
		}
	}
}
