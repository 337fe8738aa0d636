/*
 * Renders the reply list as plain TextViews, reusing a recycled one when possible. The owner tag
 * compares against the post head passed in, and the highlight uses the reply and thread id given
 * to the setters. A tap goes to itemListener when it is set, otherwise to the reply listener.
 */
package com.dalvario.dgq.Comments.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.Comments.model.CommentsHead;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.Comments.view.CommentsItemListener;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.entity.CommentsData;

import java.util.List;

/**
 * 新版帖子详情的回复列表: 每行 "楼层 作者: 内容", 置顶回复后跟一条分隔行 (viewType 3)
 */
public class CommentsListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * setList only swaps the reference; nothing in this class calls notifyDataSetChanged.
	 */
	private List<CommentsData> list;
	private final CommentsActivity.ReplyListener replyListener;
	private final CommentsHead head;
	private CommentsData mySort;
	private int thid;
	private boolean fromMine;
	public CommentsItemListener itemListener;

	public CommentsListAdapter(Context context, List<CommentsData> list, CommentsActivity.ReplyListener replyListener,
			CommentsHead head) {
		this.context = context;
		this.list = list;
		this.replyListener = replyListener;
		this.head = head;
	}

	public void setList(List<CommentsData> list) {
		this.list = list;
	}

	/** 我在这个帖子里的回复 (从"回复我的"进来时高亮) */
	public void setCommentsData(CommentsData mySort) {
		this.mySort = mySort;
	}

	public void setThid(int thid) {
		this.thid = thid;
	}

	public void setFromMine(boolean fromMine) {
		this.fromMine = fromMine;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = DensityUtil.dip2px(10.0F);
		row.setPadding(pad, pad, pad, pad);
		CommentsData data = list.get(position);
		if (data.viewType == 3) {
			row.setText("—— 以上为热门回复 ——");
			row.setTextColor(Color.GRAY);
			// The click listener is cleared because a recycled row may still carry the reply
			// handler of an earlier position.
			row.setOnClickListener(null);
			return row;
		}
		// The floor shown is sort minus one, so sort 3 shows "2楼 ". A sort of 0 or below shows no
		// floor.
		String floor = data.sort > 0 ? (data.sort - 1) + "楼 " : "";
		String owner = data.uid == head.uid ? "(楼主)" : "";
		row.setText(floor + data.author + owner + "：" + data.message);
		// Highlighting needs all of these: the screen was opened from mine, a reply was set
		// through setCommentsData, the pid matches, and the row's thid equals the one given to
		// setThid.
		boolean mine = fromMine && mySort != null && mySort.pid == data.pid && data.thid == thid;
		row.setTextColor(mine ? Color.rgb(0x29, 0x80, 0xd9) : Color.BLACK);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemListener != null) {
					// position is the adapter index captured when the row was bound, with no
					// header rows counted.
					itemListener.onItemClick(position);
				} else {
					replyListener.reply(position);
				}
			}
		});
		return row;
	}
}
