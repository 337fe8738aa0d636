/*
 * Shows each PostDetail as either its image or, when it has no image URL, its message text, and
 * opens the post's comments on tap. getView picks which of the two views is visible, loads images
 * through Universal Image Loader with the shared post-image options, and puts one ItemClick on
 * both views. ItemClick hands off to startCommentsActivity, which copies the post's fields into
 * Intent extras, adding extra fields for some post types.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.login.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SquareHorizontalAdapater extends BaseAdapter {

	private Context context;
	private List<PostDetail> data;

	public SquareHorizontalAdapater(Context context, List<PostDetail> data) {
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
			// Inflating with the parent but attachToRoot false applies the parent's layout params
			// without adding the row, since the list adds it itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_square_list_item, parent, false);

			// Child views are looked up only when a row is inflated and then reused through the
			// tag, so rebinding a recycled row skips findViewById.
			holder.iv_square_item = (ImageView) convertView
					.findViewById(R.id.iv_square_item);
			holder.tv_square_item = (TextView) convertView
					.findViewById(R.id.tv_square_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PostDetail itemData = data.get(position);
		String url = itemData.image;
		// A null or empty image URL gives text mode. Both branches set the visibility of both
		// views because a recycled row may still be in the other mode, e.g. an image row reused
		// for a text-only post.
		if ((url == null) || url.equals("")) {
			holder.tv_square_item.setVisibility(View.VISIBLE);
			holder.iv_square_item.setVisibility(View.GONE);
			holder.tv_square_item.setText(itemData.message);
		} else {
			holder.tv_square_item.setVisibility(View.GONE);
			holder.iv_square_item.setVisibility(View.VISIBLE);
			setImage(holder.iv_square_item, url);
		}

		// A new listener is built on every bind, so a recycled row always opens the post it
		// currently shows.
		ItemClick itemclick = new ItemClick(position, itemData);
		holder.tv_square_item.setOnClickListener(itemclick);
		holder.iv_square_item.setOnClickListener(itemclick);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_square_item;
		TextView tv_square_item;
	}

	/**
	 * item点击
	 * 
	 */
	class ItemClick implements View.OnClickListener {
		private int position;
		private PostDetail itemData;

		public ItemClick(int position, PostDetail itemData) {
			this.position = position;
			this.itemData = itemData;
		}

		@Override
		public void onClick(View v) {
			// Both item views lead to the same screen; clicks from any other view id are ignored.
			switch (v.getId()) {
			case R.id.tv_square_item:
			case R.id.iv_square_item:
				startCommentsActivity(false, itemData, false);
				break;
			}
		}
	}

	/**
	 * With openKB true and no login, the target switches to LoginActivity but keeps all extras.
	 * The only call here passes false, so CommentsActivity is always opened.
	 */
	private void startCommentsActivity(boolean openKB, PostDetail itemData,
			boolean isFristComm) {
		Intent it = new Intent();
		it.setClass(context, CommentsActivity.class);
		if (openKB) {
			if (!BaseApp.isLogin()) {
				it.setClass(context, LoginActivity.class);
			}
		}
		it.putExtra("isFristComm", isFristComm);
		it.putExtra("openKB", openKB);
		it.putExtra("url", itemData.image);
		it.putExtra("uid", itemData.uid);
		it.putExtra("tid", itemData.tid);
		it.putExtra("thid", itemData.thid);
		it.putExtra("message", itemData.message);
		it.putExtra("author", itemData.author);
		it.putExtra("good", itemData.good);
		it.putExtra("goodstatus", itemData.goodstatus);
		it.putExtra("posts", itemData.posts);
		it.putExtra("datetime", itemData.datetime);
		it.putExtra("avatar", itemData.avatar);
		it.putExtra("sex", itemData.sex);
		it.putExtra("tag", itemData.tag);
		it.putExtra("posttype", itemData.posttype);
		it.putExtra("displays", itemData.displays);
		// posttype 1 adds music fields, with the post image also sent as songPic; posttype 4 adds
		// recommendation fields; every other type gets only the common extras.
		if (itemData.posttype == 1) {
			it.putExtra("musicID", itemData.musicID);
			it.putExtra("musicURL", itemData.musicURL);
			it.putExtra("singer", itemData.singer);
			it.putExtra("musicName", itemData.musicName);
			it.putExtra("songPic", itemData.image);
			it.putExtra("music_listen", itemData.music_listen);
			it.putExtra("lyric_url", itemData.lyric_url);
		}

		if (itemData.posttype == 4) {
			it.putExtra("recommendIcon", itemData.recommendIcon);
			it.putExtra("recommendTitle", itemData.recommendTitle);
			it.putExtra("recommendTid", itemData.recommendTid);
		}
		it.putExtra("towntalk", itemData.towntalk);
		context.startActivity(it);
	}

	private void setImage(ImageView iv, String url) {
		// The image loads asynchronously, with the shared animate-on-first-display listener.
		ImageLoader.getInstance().displayImage(url, iv,
				ImageLoaderOptions.getPostImage().getOptions(),
				ImageLoaderOptions.getPostImage().getAnimateFirstListener());
	}
}
