/*
 * Grid adapter that shows picture paths or URLs in one of two modes chosen by the from string. In
 * "post" mode the pictures are local files shown as quarter-width tiles with a delete button, and
 * a trailing add-photo tile appears while there are one to five pictures. Deleting a picture
 * removes it from data and removes the same index from Bimp.tempSelectBitmap, so both lists must
 * keep the same order. Other modes show full-width images without a delete button. Images load
 * through Universal Image Loader, with a default bitmap used if starting the load throws.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.util.select.Bimp;
import com.dalvario.dgq.view.MyGridView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * 查看主题图片的adapter
 */
public class PictureSelectedAdapter extends BaseAdapter {
	private Context context;
	private List<String> data;
	private MyGridView mGridView;
	private int mScreenWidth;
	private String from;
	private BaseApp baseApp;
	

	public PictureSelectedAdapter(Context context, MyGridView mGridView,
			List<String> data, String from, int showWidth) {
		this.context = context;
		this.mGridView = mGridView;
		this.data = data;
		this.from = from;
		this.mScreenWidth = showWidth;
		this.baseApp=BaseApp.getInstance();
	}

	@Override
	public int getCount() {
		if (from.equals("comments")){
			return data.size();
		}else {
			// Adds one cell for the add-photo tile when there are 1 to 5 pictures: 3 pictures give
			// 4 cells, 6 give 6, and 0 give 0.
			return data.size() < 6 && data.size()>0 ? data.size() + 1 : data.size();	
		}
		
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_picture_select_item_list, null);
			holder.iv_picture_item = (ImageView) convertView
					.findViewById(R.id.iv_picture_item);
			holder.tv_picture_delete = (TextView) convertView
					.findViewById(R.id.tv_picture_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (from.equals("post")) {
			// The extra cell counted in getCount sits at index data.size(); with 3 pictures it is
			// index 3.
			if (position == data.size()) {
				holder.tv_picture_delete.setVisibility(View.GONE);
				setViewHW(holder.iv_picture_item, mScreenWidth / 4);
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.dgq_photo_add6_03);
				holder.iv_picture_item.setImageDrawable(drawable);
			} else {
				String url = data.get(position);
				holder.tv_picture_delete.setVisibility(View.VISIBLE);
				setViewHW(holder.iv_picture_item, mScreenWidth / 4);
				setImage(url, holder.iv_picture_item);
			}
		} else {
			holder.tv_picture_delete.setVisibility(View.GONE);
			String url = data.get(position);
			setViewHW(holder.iv_picture_item, mScreenWidth);
			setImage(url, holder.iv_picture_item);
		}

		// The listener is set again on every bind, so a recycled view always deletes the position
		// it is currently showing.
		holder.tv_picture_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the first entry equal to this row's path, then the element at the same
				// index in Bimp.tempSelectBitmap. notifyDataSetChanged then rebinds the positions
				// and recounts whether the add tile is shown.
				data.remove(data.get(position));
				Bimp.tempSelectBitmap.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv_picture_item;
		TextView tv_picture_delete;
	}

	/**
	 * Sets the view to w wide and w - 20 high using its existing layout params. With a show width
	 * of 800, a post tile is 200 by 180.
	 */
	private void setViewHW(View view, int w) {
		ViewGroup.LayoutParams para;
		para = view.getLayoutParams();
		para.height = w - 20;
		para.width = w;
		view.setLayoutParams(para);
	}

	public void setImage(String url, ImageView imageView) {
		try {
			// 发帖时的图片是本地文件
			if (from.equals("post")) {
				url = ImageDownloader.Scheme.FILE.wrap(url);
			}
			ImageLoader.getInstance().displayImage(url, imageView,
					ImageLoaderOptions.getPostImage().getOptions(),
					ImageLoaderOptions.getPostImage()
							.getAnimateFirstListener());
		} catch (Exception e) {
			// If starting the load throws, including when memory runs out, the default post image
			// is shown in its place.
			Bitmap bit = SexImageViewUtil.getDefultPostImage(context);
			imageView.setImageBitmap(bit);
		}catch (OutOfMemoryError e) {
			Bitmap bit = SexImageViewUtil.getDefultPostImage(context);
			imageView.setImageBitmap(bit);
		}

	}
}
