/*
 * Sorts in descending order by the text of sortTime, placing b before a. The text is compared
 * character by character, and a null sortTime becomes "null".
 */
package com.dalvario.modules.dagongloan.tickets.view;

import com.dalvario.modules.dagongloan.model.Tickets;

import java.util.Comparator;

/** 用过或过期的券：最近的在前 */
class ExpiredTicketComparator implements Comparator<Tickets> {

	ExpiredTicketComparator(MyTicketsActivity activity) {
	}

	@Override
	public int compare(Tickets a, Tickets b) {
		return String.valueOf(b.sortTime).compareTo(String.valueOf(a.sortTime));
	}
}
