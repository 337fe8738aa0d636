/*
 * Shows selectable urge-reason labels from a PrderPart, using its ceo list or its cedit list
 * depending on the ceo flag. Tapping a label toggles its id in the selected list and reports the
 * new selection through Callback. showCeo switches lists and clears the selection, and setPart
 * replaces the data without clearing it.
 */
package com.dalvario.modules.dagongloan.examine.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.modules.dagongloan.examine.model.Cedit;
import com.dalvario.modules.dagongloan.examine.model.Ceo;
import com.dalvario.modules.dagongloan.examine.model.PrderPart;

import java.util.ArrayList;
import java.util.List;

/**
 * 催审核的原因标签：点一下选中，再点取消；选中的 id 交给 Callback。
 * 第二项（老板/主管 ceo）和其他项（cedit）各有一组标签。
 */
public class PartAdapter extends BaseAdapter {

	public interface Callback {
		void onLabelsChanged(List<String> labelIds);
	}

	private final CustomBaseActivity activity;
	/**
	 * Null until setPart is called; while null the adapter shows no rows.
	 */
	private PrderPart part;
	/**
	 * Picks which list of part.lableInfo the rows come from.
	 */
	private boolean ceo;
	private Callback callback;
	/**
	 * Selected label ids as strings, in the order they were tapped.
	 */
	private final List<String> selected = new ArrayList<String>();

	public PartAdapter(CustomBaseActivity activity) {
		this.activity = activity;
	}

	public void setPart(PrderPart part) {
		this.part = part;
		notifyDataSetChanged();
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/** 换一组标签，清空已选 */
	public void showCeo(boolean ceo) {
		this.ceo = ceo;
		selected.clear();
		notifyDataSetChanged();
		if (callback != null) {
			// The selection has just been cleared, so the callback receives an empty list.
			callback.onLabelsChanged(selected);
		}
	}

	@Override
	public int getCount() {
		if (part == null) {
			return 0;
		}
		// getItem, id and name below assume part is set; they are only reached for positions below
		// this count.
		return ceo ? part.lableInfo.ceo.size() : part.lableInfo.cedit.size();
	}

	@Override
	public Object getItem(int position) {
		return ceo ? part.lableInfo.ceo.get(position) : part.lableInfo.cedit.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String id(int position) {
		return String.valueOf(ceo ? part.lableInfo.ceo.get(position).id : part.lableInfo.cedit.get(position).id);
	}

	private String name(int position) {
		if (ceo) {
			Ceo c = part.lableInfo.ceo.get(position);
			return c.name;
		}
		Cedit c = part.lableInfo.cedit.get(position);
		return c.name;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses a recycled view only if it is a TextView; otherwise a new one is made with the
		// activity as context.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		// The padding is in pixels, not dp.
		view.setPadding(12, 12, 12, 12);
		view.setText(name(position));
		final String id = id(position);
		// Selected labels get the highlight background with white text; the rest get the plain
		// colours.
		boolean on = selected.contains(id);
		view.setBackgroundColor(on ? Color.parseColor("#399cff") : Color.parseColor("#eeeeee"));
		view.setTextColor(on ? Color.WHITE : Color.parseColor("#575e66"));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with ids ["3"], tapping id 5 gives ["3","5"], and tapping id 3
				// afterwards gives ["5"].
				if (selected.contains(id)) {
					selected.remove(id);
				} else {
					selected.add(id);
				}
				notifyDataSetChanged();
				if (callback != null) {
					// The callback receives a copy, so later taps do not change a list it already
					// holds.
					callback.onLabelsChanged(new ArrayList<String>(selected));
				}
			}
		});
		return view;
	}
}
