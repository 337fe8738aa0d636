/*
 * Shows the gold-coin ledger: each WagesDetail becomes a row with its action text, date string and
 * signed amount. Rows are inflated once and reused through a ViewHolder kept in the view's tag,
 * and every bind rewrites all three texts and the amount color.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.WagesDetail;

import java.util.List;

/**
 * 我的小金库：工钱明细（每一笔金币进出）
 */
public class CircleListAdapter extends BaseAdapter {
	private Context context;
	private List<WagesDetail> data;

	public CircleListAdapter(Context context, List<WagesDetail> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_mine_my_circle_two_item, null);
			holder.tv_action = (TextView) convertView.findViewById(R.id.tv_mine_my_circle_two_item_action);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_mine_my_circle_two_item_date);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_mine_my_circle_two_item_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WagesDetail detail = data.get(position);
		holder.tv_action.setText(detail.action);
		holder.tv_date.setText(detail.log_date);
		// 收入为红色带 +，支出为绿色
		if (detail.money >= 0) {
			// Zero also falls into this branch, so an amount of 0 shows "+0" in red.
			holder.tv_money.setText("+" + detail.money);
			holder.tv_money.setTextColor(Color.parseColor("#ff5a5a"));
		} else {
			// A negative amount already carries its minus sign, so -30 shows "-30". Both branches
			// set the color, so a recycled row never keeps the previous row's color.
			holder.tv_money.setText(detail.money + "");
			holder.tv_money.setTextColor(Color.parseColor("#2fa84f"));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_action;
		TextView tv_date;
		TextView tv_money;
	}
}
