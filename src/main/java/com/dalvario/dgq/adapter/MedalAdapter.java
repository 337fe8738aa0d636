/*
 * Binds MedalData items to medal cells showing a name and an icon. Medals not yet earned (is_get
 * 0) use icon2 and hide the earned label. The others use icon, and the label shows only when the
 * list belongs to the logged-in user and type is 0.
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
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.MedalData;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MedalAdapter extends BaseAdapter {
	Context context;
	private List<MedalData> medalDatas;
	/**
	 * Owner of the listed medals; it is compared with BaseApp.userBaseInfos.uid to decide whether
	 * the earned label shows.
	 */
	private int uid;
	/**
	 * Only type 0 allows the earned label.
	 */
	private int type;

	public MedalAdapter(Context context, List<MedalData> medalDatas, int uid,
			int type) {
		this.context = context;
		this.medalDatas = medalDatas;
		this.uid = uid;
		this.type = type;
	}

	@Override
	public int getCount() {
		return medalDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return medalDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.dgq_all_medal_item, null);
			holder.iv_medal_icon = (ImageView) contentView
					.findViewById(R.id.iv_medal_icon);
			holder.iv_medal_name = (TextView) contentView
					.findViewById(R.id.iv_medal_name);
			holder.tv_medal_isget = (TextView) contentView
					.findViewById(R.id.tv_medal_isget);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		MedalData itemData = medalDatas.get(position);
		holder.iv_medal_name.setText(itemData.medal_name);
		// Both branches set the label's visibility, since a recycled cell may carry the other
		// state.
		if (itemData.is_get == 0) {
			holder.tv_medal_isget.setVisibility(View.GONE);
			setGoodsImage(holder.iv_medal_icon, itemData.icon2);
		} else {
			if (uid == BaseApp.userBaseInfos.uid && type == 0) {
				holder.tv_medal_isget.setVisibility(View.VISIBLE);
			} else {
				holder.tv_medal_isget.setVisibility(View.GONE);
			}
			setGoodsImage(holder.iv_medal_icon, itemData.icon);
		}
		return contentView;
	}

	/**
	 * Loads the medal image with the post-image options; a null view is skipped.
	 */
	private void setGoodsImage(ImageView imageView, String url) {
		if (imageView != null) {

			ImageLoader.getInstance().displayImage(url, imageView,
					ImageLoaderOptions.getPostImage().getOptions(),
					ImageLoaderOptions.getPostImage().getAnimateFirstListener());

		}
	}

	private static class ViewHolder {
		ImageView iv_medal_icon;
		TextView iv_medal_name, tv_medal_isget;
	}
}
