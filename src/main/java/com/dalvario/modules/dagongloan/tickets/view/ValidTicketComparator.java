/*
 * Sorts in ascending order by the text of sortTime. The text is compared character by character,
 * so it follows time order only when all values have the same width.
 */
package com.dalvario.modules.dagongloan.tickets.view;

import com.dalvario.modules.dagongloan.model.Tickets;

import java.util.Comparator;

/** 可用的券：先到期的在前 */
class ValidTicketComparator implements Comparator<Tickets> {

	ValidTicketComparator(MyTicketsActivity activity) {
	}

	@Override
	public int compare(Tickets a, Tickets b) {
		return String.valueOf(a.sortTime).compareTo(String.valueOf(b.sortTime));
	}
}
