/*
 * Fills each ranking row from a SignTotal: the rank from the list position, the nickname, the
 * sign-in days and the likes. The detail text passes taps to a FavorListener set through
 * setListener; taps before one is set do nothing.
 */
package com.dalvario.dgq.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.sign.model.SignTotal;
import com.dalvario.dgq.sign.view.FavorListener;

import java.util.List;

/**
 * 签到排行: 名次、昵称、签到天数和获赞, 点"赞"给他点赞
 */
public class SignListAdapter extends BaseAdapter {
	private final Context context;
	private final List<SignTotal> list;
	private FavorListener listener;

	public SignListAdapter(Context context, List<SignTotal> list, boolean showRank, Context activity) {
		this.context = context;
		this.list = list;
	}

	public void setListener(FavorListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SignTotal getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lc_list_item, parent, false);
		}
		final SignTotal item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_lc_item_title)).setText((position + 1) + ". " + item.nickname);
		TextView detail = (TextView) convertView.findViewById(R.id.tv_lc_item_detail);
		detail.setText("签到" + item.totalSign + "天  获赞" + item.totalGood + "  赞");
		// The click handler is replaced on every bind, so a recycled row always targets its
		// current item.
		detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listener is read at click time, so setListener may be called after the rows are
				// already shown.
				if (listener != null) {
					listener.onFavor(v, item);
				}
			}
		});
		return convertView;
	}
}
