/*
 * List adapter for the contract page: each row shows one order's principal and days, its creation
 * date, and a status text from RepaymentDialog.statusText. A tap opens LookContractActivity with
 * the order, but only when the adapter was built clickable and the order has a positive id.
 * setContext and setListener must be called before rows can be tapped, because the click handler
 * uses both.
 */
package com.dalvario.modules.dagongloan.contract.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.contract.view.LookContractActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentDialog;

import java.util.List;

/**
 * 我的合同：每行一笔借款（金额、天数、日期、状态），点开看合同。
 */
public class ContractListAdapter extends BaseAdapter {

	/** 列表页 */
	public interface ContractAdapterListener {
		void showToast(String message);
	}

	private final List<OrderNumber> orders;
	/** 为 true 时点行打开合同 */
	private final boolean clickable;
	/**
	 * Needed to start LookContractActivity; it must be set before a valid row is tapped.
	 */
	private CustomBaseActivity context;
	/**
	 * Used only to show the toast for an order whose id is zero or negative.
	 */
	private ContractAdapterListener listener;

	public ContractListAdapter(List<OrderNumber> orders, boolean clickable) {
		this.orders = orders;
		this.clickable = clickable;
	}

	public void setContext(CustomBaseActivity context) {
		this.context = context;
	}

	public void setListener(ContractAdapterListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public OrderNumber getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the order ids, not positions.
		return orders.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when there is no recycled view to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dagongloan_contract_item, parent, false);
		}
		final OrderNumber order = orders.get(position);
		((TextView) convertView.findViewById(R.id.dgd_contract_item_tv_money)).setText(order.principal + "元 / " + order.loanDays + "天");
		((TextView) convertView.findViewById(R.id.dgd_contract_item_tv_date)).setText(order.createTime);
		((TextView) convertView.findViewById(R.id.dgd_contract_item_tv_status)).setText(RepaymentDialog.statusText(order));
		// The listener is set again on every bind, because a recycled row may now show a different
		// order and must capture the current one.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!clickable) {
					return;
				}
				// An id of 0 or below means there is no contract to open, so a toast is shown
				// instead.
				if (order.id <= 0) {
					listener.showToast("合同不存在");
					return;
				}
				Intent intent = new Intent(context, LookContractActivity.class);
				intent.putExtra("order", order);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
