/*
 * Renders a post body as an ordered list in which each EditData becomes one row. Type 0 becomes a
 * styled EmoticonsTextView showing its text, type 1 becomes an ImageView loaded through
 * ImageLoader and scaled to the screen width, and any other type leaves the row's container empty.
 * Each getView call inflates a new row and adds the new child to it.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentsHeadListAdapter extends BaseAdapter {

	private Context context;
	private List<EditData> datas;
	/**
	 * The pixel width that images are scaled against; it should match the row width, since image
	 * views use MATCH_PARENT.
	 */
	private int mScreenWidth;

	public CommentsHeadListAdapter(Context context, List<EditData> datas,
			int screenWidth) {
		this.context = context;
		this.datas = datas;
		this.mScreenWidth = screenWidth;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Always inflate a fresh view: children are added below, so a recycled view would accumulate them
		if (true) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comments_head_list_item, null);
			holder.ll_comments_list_item = (LinearLayout) convertView
					.findViewById(R.id.ll_comments_list_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EditData itemData = datas.get(position);
		if (itemData.type == 0) {
			EmoticonsTextView etv = new EmoticonsTextView(context);
			etv.setBackgroundColor(0xffffffff);
			etv.setTextSize(16);
			etv.setLineSpacing(0, 1.3f);
			etv.setTextColor(Color.parseColor("#FF333333"));
			etv.setText(itemData.inputStr);
			holder.ll_comments_list_item.addView(etv);
		} else if (itemData.type == 1) {

			ImageView imageView = new ImageView(context);
			setHeadImageView(imageView, itemData.imagePath);
			LinearLayout.LayoutParams lp = null;
			if (itemData.width > 0) {
				// Keeps the image's aspect ratio at full width, e.g. hight 600, width 1200 and
				// screen 1080 give 600*1080/1200 = 540. The integer product is formed before the
				// division.
				int hight = itemData.hight * mScreenWidth / itemData.width;
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hight);
			}else{
				// A width of zero or less would divide by zero, so the row gets a height of 1
				// pixel instead.
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			}
			imageView.setLayoutParams(lp);
			holder.ll_comments_list_item.addView(imageView);
		}

		return convertView;
	}

	private void setViewHW(View view) {
		ViewGroup.LayoutParams para;
		para = view.getLayoutParams();
		para.height = mScreenWidth;
		para.width = mScreenWidth;
		view.setLayoutParams(para);
	}

	/**
	 * Falls back to the default post image when the load call throws an exception or runs out of
	 * memory.
	 */
	private void setHeadImageView(ImageView headImage, String uri) {
		try {
		    ImageLoader.getInstance().displayImage(uri, headImage,
					ImageLoaderOptions.getPostImage().getOptions(),
					ImageLoaderOptions.getPostImage()
					.getAnimateFirstListener());
		} catch (Exception | OutOfMemoryError e) {
			headImage.setImageBitmap(SexImageViewUtil
					.getDefultPostImage(context));
		}
	}

	class ViewHolder {
		LinearLayout ll_comments_list_item;
	}

}
