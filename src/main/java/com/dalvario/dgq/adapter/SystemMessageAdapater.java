/*
 * Lists system messages, each row showing the message text, title and time, plus, by message type,
 * a large banner image, a small post block with a thumbnail, or neither. getView sizes the banner
 * from the width of the recommendation container, then switches on type to set what is visible and
 * to load images. It attaches an itemClick to the text row and the post block. itemClick switches
 * on type again to open a web page, a post list or a comment screen.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.WebviewActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SystemMessageAdapater extends BaseAdapter {

	private Context context;
	private List<SystemMessage> data;
	private AutoListView listView;

	public SystemMessageAdapater(Context context, List<SystemMessage> data,
			AutoListView listView) {
		this.context = context;
		this.data = data;
		this.listView = listView;
		deviceID = BaseApp.userBaseInfos.deviceID;
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_sys_message_list_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every child view is looked up again on each bind, even for a recycled row.
		holder.tv_sys_mess_recomment = (TextView) convertView
				.findViewById(R.id.tv_sys_mess_recomment);
		holder.iv_sys_mess_ad = (ImageView) convertView
				.findViewById(R.id.iv_sys_mess_ad);
		holder.ll_sys_mess_post = (LinearLayout) convertView
				.findViewById(R.id.ll_sys_mess_post);
		holder.iv_sys_mess_post_img = (ImageView) convertView
				.findViewById(R.id.iv_sys_mess_post_img);
		holder.tv_sys_mess_post_content = (TextView) convertView
				.findViewById(R.id.tv_sys_mess_post_content);
		holder.tv_sys_mess_time = (TextView) convertView
				.findViewById(R.id.tv_sys_mess_time);
		holder.rl_sys_mess_tv = (RelativeLayout) convertView
				.findViewById(R.id.rl_sys_mess_tv);
		holder.ll_sys_mess_recomment = (LinearLayout) convertView
				.findViewById(R.id.ll_sys_mess_recomment);
		// getWidth is 0 until the container has been laid out, so early binds get width -60 and
		// skip the resize below.
		int pwidth = holder.ll_sys_mess_recomment.getWidth();
		int width = pwidth - 60;
		screenWidth = width;
		int hight = 0;
		// Height follows a 720:282 ratio with integer division, minus a trim that depends on
		// width. For width 480, 480*282/720 = 188, minus 8 gives 180. For width 320, 90240/720 =
		// 125, minus 5 gives 120. For width 660, 186120/720 = 258, minus 12 gives 246.
		if (width == 480) {
			hight = (width * 282 / 720) - 8;
		} else if (width == 320) {
			hight = (width * 282 / 720) - 5;
		} else {
			hight = (width * 282 / 720) - 12;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, hight);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.topMargin = 20;
		// The banner is resized only when the width is positive; otherwise it keeps whatever
		// params it already had.
		if (width > 0) {
			holder.iv_sys_mess_ad.setLayoutParams(layoutParams);
		}

		final SystemMessage sysMessage = data.get(position);
		String url = sysMessage.image;
		// Reset on every bind because type 10 below makes this row invisible, and a recycled row
		// would otherwise stay hidden.
		holder.rl_sys_mess_tv.setVisibility(View.VISIBLE);
		// Types not listed here leave the banner and post-block visibility as the recycled row had
		// them.
		switch (sysMessage.type) {
		case 2: // 网址
			holder.iv_sys_mess_ad.setVisibility(View.GONE);
			holder.ll_sys_mess_post.setVisibility(View.GONE);
			break;
		case 4:// 主题
			holder.iv_sys_mess_ad.setVisibility(View.GONE);
			holder.ll_sys_mess_post.setVisibility(View.VISIBLE);
			holder.iv_sys_mess_post_img.setTag(url);
			setImageView(holder.iv_sys_mess_post_img, url);
			break;
		case 5:// 评论
			holder.iv_sys_mess_ad.setVisibility(View.GONE);
			holder.ll_sys_mess_post.setVisibility(View.VISIBLE);

			// A comment message with no image hides the whole post block, not just the thumbnail.
			if ((url != null) && !(url.equals(""))) {
				holder.iv_sys_mess_post_img.setTag(url);
				setImageView(holder.iv_sys_mess_post_img, url);
			} else {
				holder.ll_sys_mess_post.setVisibility(View.GONE);
			}

			break;
		case 6:// 大图主题
			holder.iv_sys_mess_ad.setVisibility(View.VISIBLE);
			holder.ll_sys_mess_post.setVisibility(View.GONE);
			holder.iv_sys_mess_ad.setTag(url);
			setImageView(holder.iv_sys_mess_ad, url);
			break;
		case 8: // 广告
			holder.iv_sys_mess_ad.setVisibility(View.VISIBLE);
			holder.ll_sys_mess_post.setVisibility(View.GONE);
			holder.iv_sys_mess_ad.setTag(url);
			setImageView(holder.iv_sys_mess_ad, url);
			break;
		case 10:// 小助手
			holder.iv_sys_mess_ad.setVisibility(View.GONE);
			holder.ll_sys_mess_post.setVisibility(View.GONE);
			// Type 10 makes the text row INVISIBLE; it is set back to VISIBLE before the switch
			// on each bind.
			holder.rl_sys_mess_tv.setVisibility(View.INVISIBLE);
			break;
		}

		holder.tv_sys_mess_recomment.setText(sysMessage.message);
		holder.tv_sys_mess_post_content.setText(sysMessage.title);
		holder.tv_sys_mess_time.setText(sysMessage.datetime);
		// Fresh listeners capture the current message, so recycled rows route clicks by their
		// present type. The banner has no listener, so type 6 and 8 rows react only through the
		// text row.
		holder.rl_sys_mess_tv.setOnClickListener(new itemClick(sysMessage,
				holder));
		holder.ll_sys_mess_post
				.setOnClickListener(new itemClick(sysMessage, holder));
		return convertView;
	}

	class ViewHolder {
		TextView tv_sys_mess_recomment;
		ImageView iv_sys_mess_ad;
		LinearLayout ll_sys_mess_post;
		ImageView iv_sys_mess_post_img;
		TextView tv_sys_mess_post_content;
		TextView tv_sys_mess_time;
		RelativeLayout rl_sys_mess_tv;
		LinearLayout ll_sys_mess_recomment;
	}

	Http_Post http_Post;
	String deviceID;
	int screenWidth;
	APItxtParams apItxtParams;

	class itemClick implements View.OnClickListener {
		ViewHolder holder = null;
		SystemMessage sysMessage;

		public itemClick(SystemMessage sysMessage, ViewHolder holder) {
			this.holder = holder;
			this.sysMessage = sysMessage;
		}

		@Override
		public void onClick(View v) {
			// Only the text row and the post block are routed here. Types 10 and any other
			// unlisted type do nothing on click.
			switch (v.getId()) {
			case R.id.rl_sys_mess_tv:
			case R.id.ll_sys_mess_post:

				switch (sysMessage.type) {
				case 2:// 网址
					Intent it = new Intent();
					it.setClass(context, WebviewActivity.class);
					it.putExtra("loadurl", sysMessage.url);
					// The web page title comes from the message's own title.
					it.putExtra("webView_title", sysMessage.title);
					context.startActivity(it);
					break;
				case 4:// 主题
				case 6:// 大图主题
					startPostListActivity(sysMessage);
					break;
				case 5:
				case 8:
					startCommentsActivity(sysMessage);
					break;
				}
				break;
			}
		}
	}

	/**
	 * The post list receives only the message's tid.
	 */
	private void startPostListActivity(SystemMessage itemData) {
		Intent it = new Intent();
		it.setClass(context, PostListActivity.class);
		it.putExtra("tid", itemData.tid);
		context.startActivity(it);
	}

	/**
	 * The comment screen receives only the message's thid.
	 */
	private void startCommentsActivity(SystemMessage itemData) {
		Intent it = new Intent();
		it.setClass(context, CommentsActivity.class);
		it.putExtra("thid", itemData.thid);
		context.startActivity(it);
	}

	private void setImageView(ImageView iv, String url) {
		// The image is loaded only when the view is non-null, asynchronously, with the shared
		// post-image options.
		if (iv != null) {
			ImageLoader.getInstance().displayImage(url, iv,
					ImageLoaderOptions.getPostImage().getOptions(),
					ImageLoaderOptions.getPostImage().getAnimateFirstListener());
		}
	}
}
