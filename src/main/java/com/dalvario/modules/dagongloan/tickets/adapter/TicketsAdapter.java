/*
 * Turns a list of Tickets into list rows, reusing recycled views and filling in the amount,
 * spending rule, expiry and state. The state text from stateText also sets the row's colour. In
 * pick mode (filterType 1) it also sets the row's transparency, so the rule that labels a coupon
 * also decides whether the coupon looks usable.
 */
package com.dalvario.modules.dagongloan.tickets.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.modules.dagongloan.model.Tickets;

import java.util.List;

/**
 * 现金券：面额、使用条件、有效期、状态（可用 / 已使用 / 已过期）。
 * filterType 为 1 时（选券还款）不可用的券置灰。
 */
public class TicketsAdapter extends BaseAdapter {

	private final List<Tickets> tickets;
	private final CustomBaseActivity activity;
	private final int filterType;

	public TicketsAdapter(List<Tickets> tickets, CustomBaseActivity activity, int filterType) {
		this.tickets = tickets;
		this.activity = activity;
		this.filterType = filterType;
	}

	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Tickets getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return tickets.get(position).id;
	}

	/** 状态文字：status -1 已使用；有效期已过为已过期 */
	public static String stateText(Tickets ticket) {
		if (ticket.status == -1) {
			return "已使用";
		}
		// Status -1 takes priority over any date. Otherwise daysBetween of invalidate and today
		// decides: 0 or less reads 可用, and anything above reads 已过期.
		return DateUtils.daysBetween(ticket.invalidate, DateUtils.getCurrentDate()) <= 0 ? "可用" : "已过期";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused, so every field is set on each call and nothing from an earlier ticket
		// remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.dagongloan_tickets_item, parent, false);
		}
		Tickets ticket = tickets.get(position);
		String state = stateText(ticket);
		((TextView) convertView.findViewById(R.id.dgd_tickets_item_tv_money)).setText("¥" + ticket.ticketMoney);
		((TextView) convertView.findViewById(R.id.dgd_tickets_item_tv_rule)).setText("借款满" + ticket.ticketAllMoney + "元可用");
		((TextView) convertView.findViewById(R.id.dgd_tickets_item_tv_date)).setText("有效期至 " + ticket.invalidate);
		TextView stateView = (TextView) convertView.findViewById(R.id.dgd_tickets_item_tv_state);
		stateView.setText(state);
		// Usability is read back from the label, so changing the 可用 text in stateText changes this
		// test too.
		boolean usable = "可用".equals(state);
		stateView.setTextColor(usable ? Color.parseColor("#399cff") : Color.parseColor("#999999"));
		// Alpha is set in both cases because a recycled row may have been dimmed before.
		// filterType 1 with an unusable ticket gives 0.5; every other case gives 1.
		convertView.setAlpha(filterType == 1 && !usable ? 0.5f : 1f);
		return convertView;
	}
}
