/*
 * Shows exchange-mall gifts as cells with a square image, a name and a price, reusing inflated
 * views through ViewHolder. The constructor turns the screen width into one side length, which
 * getView applies to every image before Universal Image Loader fills it from the gift's URL.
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
import com.dalvario.dgq.entity.ExchangeMall;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExchangeMallAdapter extends BaseAdapter {
	Context context;
	private List<ExchangeMall> data;
	private int mScreenWidth;

	public ExchangeMallAdapter(Context context, List<ExchangeMall> data,
			int mScreenWidth) {
		this.context = context;
		this.data = data;
		// Half the screen width minus 25; e.g. a 1080-pixel width gives 1080 / 2 - 25 = 515 for
		// both height and width.
		this.mScreenWidth = mScreenWidth / 2-25;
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_mine_my_circle_one_item, null);
			holder.iv_dgq_mine_my_circle_one_item_goods_image = (ImageView) convertView
					.findViewById(R.id.iv_dgq_mine_my_circle_one_item_goods_image);
			holder.tv_dgq_mine_my_circle_one_item_goods_name = (TextView) convertView
					.findViewById(R.id.tv_dgq_mine_my_circle_one_item_goods_name);
			holder.tv_dgq_mine_my_circle_one_item_goods_money = (TextView) convertView
					.findViewById(R.id.tv_dgq_mine_my_circle_one_item_goods_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Applied on every bind, recycled views included; the side length is fixed once the
		// adapter is constructed.
		setImageViewHW(holder.iv_dgq_mine_my_circle_one_item_goods_image);
		ImageView goodsImageView = holder.iv_dgq_mine_my_circle_one_item_goods_image;
		setGoodsImage(goodsImageView, data.get(position).goods_image);
		
		holder.tv_dgq_mine_my_circle_one_item_goods_name.setText(data.get(position).goods_name);
		// Appending "" turns the price into a String, so the CharSequence overload of setText is
		// used.
		holder.tv_dgq_mine_my_circle_one_item_goods_money.setText(data.get(position).goods_money+"");
		return convertView;
	}

	private void setGoodsImage(ImageView goodsImageView, String goodsImageUrl) {
		 ImageLoader.getInstance().displayImage(goodsImageUrl,goodsImageView, ImageLoaderOptions.getPostImage().getOptions(),
     			ImageLoaderOptions.getPostImage().getAnimateFirstListener());
	}

	/**
	 * Edits the view's existing layout params in place and sets them back so the view is laid out
	 * again; it needs the inflated ImageView to already have params.
	 */
	private void setImageViewHW(ImageView imageView) {
		ViewGroup.LayoutParams para = imageView.getLayoutParams();
		para.height = mScreenWidth;
		para.width = mScreenWidth;
		imageView.setLayoutParams(para);
	}
	private static class ViewHolder {
		ImageView iv_dgq_mine_my_circle_one_item_goods_image;// 礼品图
	    TextView tv_dgq_mine_my_circle_one_item_goods_name;// 礼品名字
		TextView tv_dgq_mine_my_circle_one_item_goods_money;// 礼品金额
	}
}
