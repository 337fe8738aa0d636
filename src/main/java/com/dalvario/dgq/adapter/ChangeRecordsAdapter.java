/*
 * Binds exchange records into rows of the exchange-history list, one row per ExchangeMallRecord.
 * getView inflates the row layout only when the list offers no recycled view, caches its six child
 * views in a ViewHolder stored as the view's tag, and then refills every field from the record at
 * that position, so a reused row never shows the previous record's data. getCount and getItem read
 * the caller's list directly, so the caller edits that list and calls notifyDataSetChanged to
 * refresh.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.ExchangeMallRecord;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的小金库：兑换记录
 */
public class ChangeRecordsAdapter extends BaseAdapter {
	private Context context;
	private List<ExchangeMallRecord> data;

	public ChangeRecordsAdapter(Context context, List<ExchangeMallRecord> data) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_mine_my_circle_three_item, null);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_mine_my_circle_three_item_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_mine_my_circle_three_item_name);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_mine_my_circle_three_item_money);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_mine_my_circle_three_item_status);
			holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_mine_my_circle_three_item_msg);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_mine_my_circle_three_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExchangeMallRecord record = data.get(position);
		// The goods image loads asynchronously through the shared ImageLoader with the post-image
		// options, and the price gets the gold-coin suffix, so 200 shows as "200金币".
		ImageLoader.getInstance().displayImage(record.goods_image, holder.iv_image,
				ImageLoaderOptions.getPostImage().getOptions());
		holder.tv_name.setText(record.goods_name);
		holder.tv_money.setText(record.goods_money + "金币");
		holder.tv_status.setText(record.status);
		holder.tv_msg.setText(record.msg);
		// addtime is narrowed to int before DateUtil.getTime formats it.
		holder.tv_time.setText(DateUtil.getTime((int) record.addtime));
		return convertView;
	}

	class ViewHolder {
		ImageView iv_image;
		TextView tv_name;
		TextView tv_money;
		TextView tv_status;
		TextView tv_msg;
		TextView tv_time;
	}
}
