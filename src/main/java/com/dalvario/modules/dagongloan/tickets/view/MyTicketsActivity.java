/*
 * Builds the list for the user's tickets screen. It reads the tickets from CityListBuilder, parses
 * each ticket's amounts and picks its sort time, then splits the tickets into two groups, sorts
 * each group with its own comparator and joins them for TicketsAdapter. The "Type" intent extra is
 * passed through to the adapter unchanged.
 */
package com.dalvario.modules.dagongloan.tickets.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.dagongloan.data.CityListBuilder;
import com.dalvario.modules.dagongloan.model.Tickets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyTicketsActivity extends CustomBaseActivity {
	private AutoListView ticketsListView;
	private RelativeLayout emptyView;
	private int filterType;
	@Override
	protected final int getLayoutId() {
		return R.layout.mytickets_activity;
	}

	@Override
	protected final void initViews() {
		ticketsListView = findView(R.id.alv_mytickets);
		emptyView=findView(R.id.rl_empty);
		findView(R.id.dagongloan_rl_message).setVisibility(View.GONE);
	}

	@Override
	protected final void initData() {
		// A missing "Type" extra gives 0. The value is used only as the adapter's filter argument.
		filterType=getIntent().getIntExtra("Type", 0);
		List<Tickets> data = CityListBuilder.getTickets();
		if (null == data) {
			data = new ArrayList<Tickets>();
		}
		// The count is stored before any filtering, so an empty or null result records 0.
		dataManager.putInt("ticketsSize", data.size());
		// The empty view is registered before the size check, so it is in place even when no
		// adapter is ever set.
		ticketsListView.setEmptyView(emptyView);
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				// ticketType must hold at least two '&'-separated integers: "100&20" gives
				// ticketAllMoney 100 and ticketMoney 20. A value with no '&' or a non-numeric part
				// throws here.
				data.get(i).ticketMoney = Integer.parseInt(data.get(i).ticketType.split("&")[1]);
				data.get(i).ticketAllMoney = Integer.parseInt(data.get(i).ticketType.split("&")[0]);
				// Status -1 with a recorded useTime sorts by useTime. Every other ticket,
				// including status -1 with an empty useTime, sorts by invalidate.
				if(data.get(i).status==-1 && !TextUtils.isEmpty(data.get(i).useTime)){
					data.get(i).sortTime=data.get(i).useTime;
				}else{
					data.get(i).sortTime=data.get(i).invalidate;
				}
			}
			// split into two groups, sort each on its own, then join them
			List<Tickets> list1 = new ArrayList<Tickets>();
			List<Tickets> list2 = new ArrayList<Tickets>();
			List<Tickets> list3 = new ArrayList<Tickets>();
			for (int i = 0; i < data.size(); i++) {
				Tickets ticke = data.get(i);
				// A ticket goes in the first group only when DateUtils.daysBetween(invalidate, now) is zero
				// or below and status is not -1; used tickets always land in the second group.
				if (DateUtils
						.daysBetween(ticke.invalidate, DateUtils.getCurrentDate()) <= 0&&ticke.status!=-1) {
					list1.add(ticke);
				} else {
					list2.add(ticke);
				}
			}
			Collections.sort(list1,new ValidTicketComparator(this));
			Collections.sort(list2, new ExpiredTicketComparator(this));
			// list3 holds all of the first group ahead of all of the second, so the two sort
			// orders never interleave.
			list3.addAll(list1);
			list3.addAll(list2);
			com.dalvario.modules.dagongloan.tickets.adapter.TicketsAdapter adapter = new com.dalvario.modules.dagongloan.tickets.adapter.TicketsAdapter(
					list3, this,filterType);
			ticketsListView.setAdapter(adapter);
		}
	}

}
