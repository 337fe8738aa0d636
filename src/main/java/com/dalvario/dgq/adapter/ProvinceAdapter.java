/*
 * List adapter that shows the province name of each ProvinceModel in plist and colours one chosen
 * row blue. The chosen index starts at -1, so no row is highlighted until setSelectedPosition is
 * called.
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
import com.dalvario.dgq.entity.ProvinceModel;

import java.util.List;

/**
 * 省市列表adapter
 */
public class ProvinceAdapter extends BaseAdapter {
	List<ProvinceModel> plist;
	Context context;
	int selectPositon;

	public ProvinceAdapter(List<ProvinceModel> plist, Context context) {
		super();
		this.plist = plist;
		this.context = context;
		this.selectPositon = -1;
	}

	@Override
	public int getCount() {
		return plist.size();
	}

	@Override
	public Object getItem(int position) {
		return plist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.dgq_province_city_item, null);
			holder.tv_porc_text=(TextView) convertView.findViewById(R.id.tv_porc_text);
			// Captured from the freshly inflated layout before any colour change, so unselected
			// rows can get their original colours back.
			holder.defaultColors=holder.tv_porc_text.getTextColors();
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		ProvinceModel pModel=plist.get(position);
		holder.tv_porc_text.setText(pModel.getProvince());
		// The selected row is blue; other rows get back the layout's own colours, so a recycled
		// view does not keep the blue from an earlier row.
		if(selectPositon==position){
			holder.tv_porc_text.setTextColor(Color.BLUE);
		}else{
			holder.tv_porc_text.setTextColor(holder.defaultColors);
		}
		return convertView;
	}

	/**
	 * This only stores the index. Rows change colour when they are next bound, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int pos) {
		selectPositon = pos;
	}

	private static class ViewHolder {
		TextView tv_porc_text;
		ColorStateList defaultColors;
		
	}
}
