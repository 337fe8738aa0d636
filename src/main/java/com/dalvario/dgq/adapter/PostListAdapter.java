/*
 * Shows one flat list built from two lists: all pinned notices first, then the posts. getCount is
 * their sum, and getItem maps a position into one of them. getView checks the item's class to fill
 * either a notice row (tag shown, author hidden) or a post row, both on the same inflated layout.
 * setData and release replace or empty the adapter's own copies and then refresh the list.
 */
package com.dalvario.dgq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.PostNoticeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版帖子列表的行: 先是圈子的置顶公告, 再是帖子 (作者和内容; 音乐圈的帖子显示歌名)
 */
public class PostListAdapter extends BaseAdapter {

	private final List<PostNoticeData> notices = new ArrayList<PostNoticeData>();
	private final List<PostDetail> posts = new ArrayList<PostDetail>();
	private int postType;

	public void setData(List<PostNoticeData> notices, List<PostDetail> posts, int postType) {
		this.notices.clear();
		if (notices != null) {
			this.notices.addAll(notices);
		}
		this.posts.clear();
		// posts is copied element by element and must not be null, while a null notices list just
		// leaves the adapter with no notices.
		this.posts.addAll(posts);
		this.postType = postType;
		notifyDataSetChanged();
	}

	/** 放掉列表的数据 (页面关闭时) */
	public void release() {
		notices.clear();
		posts.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return notices.size() + posts.size();
	}

	/** 一条置顶公告 (PostNoticeData) 或一个帖子 (PostDetail) */
	@Override
	public Object getItem(int position) {
		// With 2 notices and 3 posts, position 1 is notices.get(1), and position 3 is posts.get(3
		// - 2), which is posts.get(1).
		return position < notices.size() ? notices.get(position) : posts.get(position - notices.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dgq_post_list_fragment_item, parent, false);
		}
		TextView tag = (TextView) convertView.findViewById(R.id.tv_post_item_tag);
		TextView author = (TextView) convertView.findViewById(R.id.tv_post_item_author);
		TextView message = (TextView) convertView.findViewById(R.id.tv_post_item_message);
		Object item = getItem(position);
		if (item instanceof PostNoticeData) {
			tag.setVisibility(View.VISIBLE);
			author.setVisibility(View.GONE);
			message.setText(((PostNoticeData) item).title);
		} else {
			PostDetail post = (PostDetail) item;
			tag.setVisibility(View.GONE);
			author.setVisibility(View.VISIBLE);
			author.setText(post.author);
			// With postType 1, a post whose musicName is non-empty shows "♪ " plus the song name
			// instead of its message.
			if (postType == 1 && post.musicName != null && !post.musicName.equals("")) {
				message.setText("♪ " + post.musicName);
			} else {
				message.setText(post.message);
			}
		}
		return convertView;
	}
}
