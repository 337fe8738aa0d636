/*
 * Binds recent-contact Friend entries into message-page rows that show an avatar, a nickname and
 * the last message. The view type comes from the sign of uid, and the list only hands back a
 * convertView of the same type, so the two kinds of row never share a view. Both types still
 * inflate the same layout and bind the same three fields through a ViewHolder kept in the tag.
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
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.swipemenulistview.SwipeMenuListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息页最近联系人。uid 小于 0 的是系统消息、评论、赞、新粉丝这些固定入口（类型 1，不能侧滑），
 * 其余是聊天好友（类型 0，侧滑拉黑、删除）。
 */
public class MainMessageAdapter extends BaseAdapter {
	private Context context;
	private List<Friend> data;

	public MainMessageAdapter(Context context, SwipeMenuListView listView, List<Friend> data) {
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
	public int getViewTypeCount() {
		// This must cover every value getItemViewType can return, here 0 and 1, or view recycling
		// breaks.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return data.get(position).getUid() < 0 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_main_message_item, null);
			holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_main_message_item_avatar);
			holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_main_message_item_nickname);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_main_message_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Friend friend = data.get(position);
		holder.tv_nickname.setText(friend.getNickname());
		holder.tv_content.setText(friend.getLastContent());
		// The avatar loads asynchronously with head-image options chosen by the friend's sex.
		ImageLoader.getInstance().displayImage(friend.getAvatar(), holder.iv_avatar,
				ImageLoaderOptions.getHeadImage(friend.getSex()).getOptions());
		return convertView;
	}

	class ViewHolder {
		ImageView iv_avatar;
		TextView tv_nickname;
		TextView tv_content;
	}
}
