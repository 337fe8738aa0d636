/*
 * Lists CityModel entries by city name and shows the row at the index passed to
 * setSelectedPosition in blue.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.CityModel;

import java.util.List;

public class CityAdapter extends BaseAdapter {
	List<CityModel> clist;
	Context context;
	public CityAdapter(List<CityModel> clist,Context context) {
		super();
		this.clist=clist;
		this.context=context;
		// -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
		this.selectPositon=-1;
	}

	@Override
	public int getCount() {
		return clist.size();
	}

	@Override
	public Object getItem(int position) {
		return clist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_province_city_item, null);
			holder.tv_porc_text = (TextView) convertView.findViewById(R.id.tv_porc_text);
			// Captured once at inflation, before any blue is applied, so it keeps the layout's own
			// color list for restoring later.
			holder.defaultColors = holder.tv_porc_text.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CityModel cityModel=clist.get(position);
		holder.tv_porc_text.setText(cityModel.getCity());
		
		// The selected row is shown in blue. Other rows get the layout's original colors back,
		// so a recycled view does not keep the blue color from an earlier row.
		if (selectPositon == position) {
			holder.tv_porc_text.setTextColor(Color.BLUE);
		} else {
			holder.tv_porc_text.setTextColor(holder.defaultColors);
		}
		return convertView;
	}
	int selectPositon;
	 /**
	  * Only stores the index; the highlight moves when rows are next bound, for example after the
	  * caller runs notifyDataSetChanged.
	  */
	 public void setSelectedPosition(int pos){
		 selectPositon = pos;  
	 }
	 
	private static class ViewHolder{
		TextView tv_porc_text;
		ColorStateList defaultColors;
	}
}
