/*
 * Binds company entries to rows that show the name, address and thread count, and a distance label
 * that is always hidden. The name is cut to 12 characters plus "..." when longer than 13, and the
 * search key set through setKey is shown in red when it is found in that shortened name. The
 * constructor registers the adapter as the list's scroll listener through OnScrollBaseAdapter;
 * loadImage and cancelTasks do nothing.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.Company;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

/**
 * @Title: CompanyListAdapter.java
 * @Package com.dalvario.dgq.adapter
 * @Description: 数据适配器
 ****/
public class CompanyListAdapter extends OnScrollBaseAdapter {
	/*
	 * 上下文
	 */
	private Context context;
	private List<Company> data;

	/**
	 * Scratch value shared across rows and overwritten on every getView call; it only holds the
	 * name of the row being bound.
	 */
	private String company_name;
	AutoListView listView;
	int is_curr;// 搜索状态
	String key = "";

	public CompanyListAdapter(Context context, AutoListView listView,
			List<Company> data) {
		this.context = context;
		this.data = data;
		this.listView = listView;
		// Must run before scrolling starts so the list reports scroll events to this adapter.
		listView.set_OnScrollListener(this);
	}

	/**
	 * Takes effect for rows bound after the call, so callers need to refresh the list for visible
	 * rows to pick up the new highlight.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	public int getIs_curr() {
		return is_curr;
	}

	public void setIs_curr(int is_curr) {
		this.is_curr = is_curr;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int location) {
		return data.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_company_list_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 获取控件实例
		holder.relativeLayout = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout);
		// The children are looked up again on every bind, including recycled rows, and the results
		// replace the holder's fields.
		holder.tv_company = (TextView) convertView
				.findViewById(R.id.tv_company);
		holder.tv_address = (TextView) convertView
				.findViewById(R.id.tv_address);
		holder.tv_distance = (TextView) convertView
				.findViewById(R.id.tv_distance);
		holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
		// ----公司的id----//
		int tid = data.get(position).tid;

		// ---公司的人数搜索---//
		int status = data.get(position).status;
		// ----地址----//
		holder.tv_address.setText(data.get(position).address);

		// A positive count shows, for example, "5条内容"; zero or a negative count hides the label.
		if (data.get(position).threads > 0) {
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.tv_status.setText(String.valueOf(data.get(position).threads)
					+ "条内容");
		} else {
			holder.tv_status.setVisibility(View.GONE);
		}
		// A 13-character name is kept as is, and a 20-character name becomes its first 12
		// characters plus "...", 15 characters in total.
		if (data.get(position).fullName.length() <= 13) {
			this.company_name = data.get(position).fullName;
		} else {
			this.company_name = data.get(position).fullName.subSequence(0, 12)
					+ "...";
		}

		int fstart = this.company_name.indexOf(this.key);// 获取key 在字符串中的位置
		// The key is searched in the shortened name, so a match that crosses the cut is not found.
		// When no match is found, the else branch shows the full name without shortening.
		if (fstart > -1) {
			// fend is exclusive, so with key "ab" found at index 3 the red span covers indexes 3
			// and 4.
			int fend = fstart + key.length();// 开始结束的结果
			String company_name=this.company_name;
			SpannableStringBuilder style_company_name=new SpannableStringBuilder(company_name);
			// 设置相色增添在全称中
			style_company_name.setSpan(new ForegroundColorSpan(Color.RED),
					fstart, fend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_company.setText(style_company_name);// 数据放置给公司名称

		} else {
			// 数据放置全称
			holder.tv_company.setText(data.get(position).fullName);
		}
		// ----根据距离的单位进行显示单位----//
		int _distance = data.get(position).distance;
		// Under 1000 the value is shown in meters, for example "850 m". From 1000 up it is
		// truncated to whole kilometers, so 2750 shows "2km".
		if ((_distance / 1000.0f) < 1) {
			// 单位是 米
			holder.tv_distance.setText(String
					.valueOf(data.get(position).distance) + " m");
		} else {
			int km = (int) (_distance / 1000.0f);
			holder.tv_distance.setText(String.valueOf(km) + "km");
		}

		// The distance text is built but then hidden, so it never appears on screen.
		holder.tv_distance.setVisibility(View.GONE);
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout relativeLayout;
		TextView tv_company;
		TextView tv_address;
		TextView tv_distance;
		TextView tv_status;
	}

	@Override
	public void loadImage() {

	}

	public void cancelTasks() {

	}

}
