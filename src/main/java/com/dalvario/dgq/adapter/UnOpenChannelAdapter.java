/*
 * Binds one row per UnOpenChannel: icon, shortened title and description, a support count or a
 * "+1" button, and a reminder bar that only the first row can show. getView fills a ViewHolder and
 * attaches one ItemOnClickListener to the like area and to the row body. A tap on the like area
 * calls clickAttention when the user is logged in. That method sends a request only if the item's
 * is_mark is 0 and, on state code 0, marks the item and adds one to its members. It then calls
 * notifyDataSetChanged so getView shows the count. A tap on the row body opens TopicStatusAcivity
 * with the channel's tid.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.R;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.message.UnOpenChannel;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UnOpenChannelAdapter  extends BaseAdapter {

	private Context context;
	private List<UnOpenChannel> channels;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	/** 可自动加载的listview **/
	AutoListView autoListView;
	/** 标示符 **/
	private int is_mark;
	/**创建动画**/
	private Animation animation;
	/** 标示符   是否有新数据,有新数据的话,这个标记位为true **/
	private Boolean isFrist;

	/**
	 * isFrist decides whether the first row shows the new-data reminder; it is fixed at
	 * construction.
	 */
	public UnOpenChannelAdapter(Context context,
			List<UnOpenChannel> channels, AutoListView autoListView,Boolean isFrist) {
		super();
		this.context = context;
		this.channels = channels;
		http_Post = new Http_Post(context);
		apItxtParams=new APItxtParams(context);
		this.autoListView = autoListView;
		this.isFrist=isFrist;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_upopen_channal_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.iv_channal_icon = (ImageView) convertView.findViewById(R.id.iv_channal_icon);// 头像.
		holder.tv_channal_title = (TextView) convertView.findViewById(R.id.tv_channal_title);// 标题
		holder.tv_channal_desc = (TextView) convertView.findViewById(R.id.tv_channal_desc);// 描述
		holder.tv_channal_like_count = (TextView) convertView.findViewById(R.id.tv_channal_like_count);// 支持
		holder.tv_add_one = (TextView) convertView.findViewById(R.id.tv_add_one);// +1
		holder.rl_channal_like = (RelativeLayout) convertView.findViewById(R.id.rl_channal_like);// +1点击
		holder.ll_channel_item = (LinearLayout) convertView.findViewById(R.id.ll_channel_item);// 点击进入详情
		holder.message_linear_item= (RelativeLayout) convertView.findViewById(R.id.message_linear_item);
		holder.ll_message_reminder=(LinearLayout) convertView.findViewById(R.id.ll_message_reminder);
		holder.v_line_gray_bottom=convertView.findViewById(R.id.v_line_gray_bottom);

		final UnOpenChannel channeldata = channels.get(position);
		// The reminder appears only at position 0 and only when isFrist is true; every other case
		// sets it GONE, which clears it on recycled rows.
		if (position==0) {
			if (isFrist) {
				holder.ll_message_reminder.setVisibility(View.VISIBLE);
			}else{
				holder.ll_message_reminder.setVisibility(View.GONE);	
			}
			
		}else{
			holder.ll_message_reminder.setVisibility(View.GONE);
		}
		
		holder.iv_channal_icon.setTag(channeldata.getIcon());
		setImageView(holder.iv_channal_icon, channeldata.getIcon(), position);
		// Titles of up to 14 characters are shown whole. A 15-character title takes the else
		// branch and shows all 15 characters plus "...", and a 20-character title shows its first
		// 15 plus "...".
		if (channeldata.getTitle().length() < 15)
			holder.tv_channal_title.setText(channeldata.getTitle());
		else
			holder.tv_channal_title.setText(channeldata.getTitle().substring(0, 15) + "...");
		
		//描述不为空设置
		if (!channeldata.getDesc().equals("")) {
			holder.tv_channal_desc.setVisibility(View.VISIBLE);
			// Descriptions of up to 15 characters are shown whole, so at exactly 15 the
			// description is left as is, unlike the title above; a 20-character one shows 15 plus
			// "...".
			holder.tv_channal_desc.setText(channeldata.getDesc().length() <= 15 ? channeldata.getDesc()
					: (channeldata.getDesc().substring(0, 15) + "..."));
		}else{
			holder.tv_channal_desc.setVisibility(View.GONE);
		}

		// An is_mark of 1 shows the support count and hides "+1"; any other value does the
		// reverse. The adapter-wide is_mark field is overwritten on every bind.
		is_mark = channeldata.getIs_mark();
		if (is_mark==1) {
			holder.tv_add_one.setVisibility(View.GONE);
			holder.tv_channal_like_count.setVisibility(View.VISIBLE);
		}else{
			holder.tv_add_one.setVisibility(View.VISIBLE);
			holder.tv_channal_like_count.setVisibility(View.GONE);
		}
		  
			// The count text is set even when it is hidden, so it is already correct when a click
			// reveals it.
			holder.tv_channal_like_count.setText(channeldata.getMembers() + "人支持");
		
		ItemOnClickListener itemClickLsn = new ItemOnClickListener(channeldata, holder, position);
		holder.rl_channal_like.setOnClickListener(itemClickLsn);
		holder. ll_channel_item.setOnClickListener(itemClickLsn);

		//加载动画
		animation = AnimationUtils.loadAnimation(context,R.anim.dgq_likeupchannel);
		
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_channal_icon;// 头像
		TextView tv_channal_title ;//标题
		TextView tv_channal_desc;//描述
		TextView tv_channal_like_count;
		TextView tv_add_one;
		RelativeLayout rl_channal_like;//支持的大点击区域
		LinearLayout ll_channel_item;//直接进入详情
		RelativeLayout message_linear_item;
		//消息提示
		LinearLayout ll_message_reminder;
		View v_line_gray_bottom;
	}
	/** holder 内部类 holder条目监听事件 **/
	class ItemOnClickListener implements View.OnClickListener {

		UnOpenChannel channelData = new UnOpenChannel();
		ViewHolder holder;
		int position_temp;

		ItemOnClickListener(UnOpenChannel channelData, ViewHolder holder, int position_temp) {
			this.channelData = channelData;
			this.holder = holder;
			this.position_temp = position_temp;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.rl_channal_like:
				if ((BaseApp.isLogin())) {
					clickAttention(channelData ,holder.tv_add_one , holder.tv_channal_like_count,position_temp);
				}else {
					Intent intentlogin=new Intent(context, LoginActivity.class);
					context.startActivity(intentlogin);
				}
				break;
			// Opening the details needs no login, unlike the like area.
			case R.id.ll_channel_item:
				Intent intent=new Intent();
				intent.setClass(context, TopicStatusAcivity.class);
				intent.putExtra("tid", channelData.getTid());
				context.startActivity(intent);
				break;
			}

			
		}
	
	}

	/** 加载频道图标 **/
	private void setImageView(ImageView imageview, String url, int position) {
		if (imageview != null)
			ImageLoader.getInstance().displayImage(url, imageview ,
					ImageLoaderOptions.getPostImage().getOptions(),
					ImageLoaderOptions.getPostImage().getAnimateFirstListener());
	}

	/** 点击支持数加1**/
	public void clickAttention(final UnOpenChannel  channelData, final TextView tv_add_one ,final TextView tv_channal_like_count, final int position_temp) {
		// Reads the mark from the item itself, not from the is_mark last written by getView, which
		// may belong to another row.
		is_mark= channelData.getIs_mark();
		if (is_mark == 0) {
			
			String Txtdata = apItxtParams.getTextParam1010(channelData.getTid());
			http_Post.doPost(Txtdata, new HttpPostListener() {
						@Override
						public void OnHttpExecResult(int stateCode, String resultSrc, Object data) {
							switch (stateCode) {
							// State code -1 shows "+1" again, hides the count and shows a
							// network-failure toast without changing the item.
							case -1:
								tv_add_one.setVisibility(View.VISIBLE);
								tv_channal_like_count.setVisibility(View.GONE);
								Toast.makeText(context, "连接失败了，请检查一下您的网络状况", Toast.LENGTH_SHORT).show();
								break;
							// On success the item is marked and its members grow by one. For
							// example, 41 becomes 42, and after the redraw the row reads "42人支持".
							case 0:
								tv_add_one.setVisibility(View.GONE);
								tv_channal_like_count.setVisibility(View.VISIBLE);
								channelData.setIs_mark(1);
								channelData.setMembers(channelData.getMembers() + 1);
								
								notifyDataSetChanged();
								break;
							default:
								// These lines show "+1" again, but the item is also marked and
								// counted. The following notifyDataSetChanged rebinds the row from
								// is_mark 1, so it ends showing the count.
								tv_add_one.setVisibility(View.VISIBLE);
								tv_channal_like_count.setVisibility(View.GONE);
								channelData.setIs_mark(1);
								channelData.setMembers(channelData.getMembers() + 1);
								
								notifyDataSetChanged();
								break;
							}
						}

						@Override
						public void OnHttpError(int stateCode, String resultSrc,Object data) {
						}

					});
		}else{
			// An item that is already marked sends no request and only shows a toast.
			Toast.makeText(context, "一人只能投一票呢", Toast.LENGTH_SHORT).show();
		}
		
		}
	
	
}
