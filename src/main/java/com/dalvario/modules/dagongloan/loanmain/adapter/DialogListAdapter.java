/*
 * List adapter over a fixed list of DialogModel entries that shows each description in a padded
 * TextView; the item id is the model's own id.
 */
package com.dalvario.modules.dagongloan.loanmain.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.dagongloan.model.DialogModel;

import java.util.List;

/** 选择框的一项：说明文字 */
public class DialogListAdapter extends BaseAdapter {

	private final List<DialogModel> models;
	private final CustomBaseActivity activity;

	public DialogListAdapter(List<DialogModel> models, CustomBaseActivity activity) {
		this.models = models;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public DialogModel getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return models.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row only when it is a TextView; otherwise it builds a new one.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		// Padding values are raw pixels, not dp.
		view.setPadding(24, 24, 24, 24);
		view.setText(models.get(position).description);
		return view;
	}
}
