/*
 * Shows the examine-progress rows from a list of LvExamineModel: each row gets an icon, a content
 * line and a progress line, each with its own colour taken from the model. The plainLogo flag,
 * fixed at construction, picks the same icon variant for every row.
 */
package com.dalvario.modules.dagongloan.examine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.model.LvExamineModel;

import java.util.List;

/**
 * 审核进度的五行：图标、内容、进度文字。
 */
public class ExamineAdapter extends BaseAdapter {

	private final List<LvExamineModel> items;
	/** 为 true 时用普通图标，否则用点亮的图标 */
	private final boolean plainLogo;

	public ExamineAdapter(List<LvExamineModel> items, boolean plainLogo) {
		this.items = items;
		this.plainLogo = plainLogo;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public LvExamineModel getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, since the items carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when there is no recycled view, so every field below is set again on
		// each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dagongloan_examine_item, parent, false);
		}
		LvExamineModel item = items.get(position);
		ImageView logo = (ImageView) convertView.findViewById(R.id.dgd_examine_item_iv_logo);
		TextView content = (TextView) convertView.findViewById(R.id.dgd_examine_item_tv_content);
		TextView progress = (TextView) convertView.findViewById(R.id.dgd_examine_item_tv_progress);
		// true uses getLogo for every row and false uses getLogo2; the choice cannot change after
		// construction.
		logo.setImageResource(plainLogo ? item.getLogo() : item.getLogo2());
		content.setText(item.getContent());
		// Text and colour are both set each time, so a recycled row never keeps the previous
		// item's colour.
		content.setTextColor(item.getContentColor());
		progress.setText(item.getProgress());
		progress.setTextColor(item.getProgressColor());
		return convertView;
	}
}
