/*
 * Shows a list of IEditorialFeel entries, each row giving the entry's feel name in a
 * CheckedTextView, and colors the first four rows with white text on a fixed background taken by
 * position from colors. Rows are inflated once and reused through the ViewHolder kept in the
 * view's tag.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.IEditorialFeel;

import java.util.List;

public class LeftListAdapter extends BaseAdapter {
	/**
	 * Starts at -1 and changes only through setSelectedPosition.
	 */
	int selectPositon = -1;
	Context context;
	List<IEditorialFeel> iList;
	/**
	 * Indexed by row position and parsed with Color.parseColor on each bind, so row 0 gets
	 * "#f0586a" and row 3 gets "#ffa414".
	 */
	String[] colors = {"#f0586a","#2db2a7","#7a5fbd","#ffa414"};
	public LeftListAdapter(Context context , List<IEditorialFeel> iList){
		this.context = context;
		this.iList = iList;
	}
	
	@Override
	public int getCount() {
		return iList.size();
	}

	@Override
	public Object getItem(int position) {
		return iList.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_set_ieditorial_list_item,null);
			holder.textView = (CheckedTextView)convertView.findViewById(R.id.textView1);
			holder.layout = (LinearLayout)convertView.findViewById(R.id.leftlayout);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Only positions 0 to 3 get white text and a colored background; from position 4 on this
		// step is skipped, so those rows keep whatever colors the inflated or reused view already
		// has.
		if(position<colors.length){
			holder.textView.setTextColor(Color.WHITE);
			holder.layout.setBackgroundColor(Color.parseColor(colors[position]));
		}
		 
		holder.textView.setText(iList.get(position).getFeelname());
		return convertView;
	}
	
	public void setSelectedPosition(int positon) {
		this.selectPositon = positon;
	}
	class ViewHolder{
		CheckedTextView textView;
		ImageView imageView;
		LinearLayout layout;
	}
}
