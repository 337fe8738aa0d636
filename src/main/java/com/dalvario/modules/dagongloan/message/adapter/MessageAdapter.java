/*
 * Adapts a list of message entries into rows showing title, time and content. When showAll is
 * false the content is limited to two lines. The list is held by reference, so the presenter's
 * changes show after a refresh.
 */
package com.dalvario.modules.dagongloan.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.model.MessageModel;

import java.util.List;

/** 一条消息：标题、时间、内容（showAll 为 false 时内容只显示两行） */
public class MessageAdapter extends BaseAdapter {

	private final List<MessageModel.ResultsBean> messages;
	private final boolean showAll;

	public MessageAdapter(List<MessageModel.ResultsBean> messages, boolean showAll) {
		this.messages = messages;
		this.showAll = showAll;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dagongloan_message_item, parent, false);
		}
		MessageModel.ResultsBean message = messages.get(position);
		((TextView) convertView.findViewById(R.id.dgd_message_item_tv_title)).setText(message.title);
		((TextView) convertView.findViewById(R.id.dgd_message_item_tv_time)).setText(message.createTime);
		TextView content = (TextView) convertView.findViewById(R.id.dgd_message_item_tv_content);
		content.setText(message.content);
		// showAll is fixed per adapter, so every row gets the same limit, including recycled rows.
		if (!showAll) {
			content.setMaxLines(2);
		}
		return convertView;
	}
}
