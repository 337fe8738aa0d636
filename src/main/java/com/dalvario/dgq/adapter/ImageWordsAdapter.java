/*
 * Binds a list of ShareInfo entries to rows of the dgq_include_item_share layout, each row showing
 * an icon and a colored label. getView inflates a row only when no recycled view is passed in,
 * caches its two child views in a ViewHolder stored as the view's tag, and then fills them from
 * the entry at that position.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.ShareInfo;

import java.util.List;

public class ImageWordsAdapter extends BaseAdapter {
	private Context context;
	private List<ShareInfo> shareInfos;
	private int type = 1;
	private Bitmap bitmap = null;

	public ImageWordsAdapter(Context context, List<ShareInfo> shareInfos) {
		this.context = context;
		this.shareInfos = shareInfos;
	}

	public int getCount() {
		return shareInfos.size();
	}

	public Object getItem(int position) {
		return shareInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * When the list passes back a recycled view, its holder is read from the tag set below, so
	 * findViewById runs once per inflated row and not on every scroll.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_include_item_share, null);
			holder = new ViewHolder();
			holder.iv_share_new_drawableid = (ImageView) convertView.findViewById(R.id.iv_share_new_drawableid);
			holder.tv_share_new_drawableString = (TextView) convertView.findViewById(R.id.tv_share_new_drawableString);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The entry holds resource ids rather than objects, so the drawable and the color are
		// resolved through the context's resources on each bind; an id that names no resource
		// makes this throw.
		holder.iv_share_new_drawableid.setImageDrawable(context.getResources().getDrawable(shareInfos.get(position).getDrawableId()));
		holder.tv_share_new_drawableString.setTextColor(context.getResources().getColor(shareInfos.get(position).getColorId()));
		holder.tv_share_new_drawableString.setText(shareInfos.get(position).getDrawableString());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_share_new_drawableString;
		ImageView iv_share_new_drawableid;
	}
}
