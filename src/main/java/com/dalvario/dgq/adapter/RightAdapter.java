/*
 * Shows a list of Feel entries, one row per entry holding its getFeel text. The row whose position
 * was last given to setSelectedPosition gets white text on one of four accent colours picked by
 * leftpos. Every other row gets grey text on white.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.Feel;

import java.util.List;

public class RightAdapter extends BaseAdapter {
	  List<Feel> iList;
	  Context context;
	  int leftpos;
	  public RightAdapter(Context context, List<Feel> iList,int leftpos) {
		this.context=context;
		this.iList=iList;
		this.leftpos=leftpos;
	}
	  public Object getItem(int position) {
			
	    return iList.get(position);
	  }
	  /**
	   * -1 marks "no row selected", because list positions start at 0 and so it never matches a
	   * real row.
	   */
	  int selectPositon = -1;
	  /**
	   * Indexed by leftpos, so leftpos must be 0 to 3 or drawing the selected row throws
	   * ArrayIndexOutOfBoundsException.
	   */
	  String[] colors = new String[]{"#f0586a","#2db2a7","#7a5fbd","#ffa414"};
	  public long getItemId(int position) {
	    return position;
	  }
	  public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		// Rows are recycled: a layout is inflated and its children cached in a ViewHolder tag only
		// when there is no old view to reuse.
		if(convertView == null){
			view = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_set_ieditorial_right_item, null);
			view.textView = (TextView) convertView.findViewById(R.id.textView2);
			view.layout = (LinearLayout) convertView.findViewById(R.id.rightlayout);
			convertView.setTag(view);
		}else{
			view = (ViewHolder) convertView.getTag();
		}
		// Both branches set the text colour and the background, because a recycled view may still
		// carry the other state.
		if (selectPositon==position){
				view.textView.setTextColor(Color.WHITE);
				view.layout.setBackgroundColor(Color.parseColor(colors[leftpos]));
		}else {
				view.textView.setTextColor(Color.parseColor("#999999"));
				view.layout.setBackgroundColor(Color.WHITE);
		}	
				String str = iList.get(position).getFeel();
			    view.textView.setText(str);
		return convertView;
	  }
	  /**
	   * Only stores the index; nothing is redrawn here, so rows show the change the next time
	   * getView binds them.
	   */
	  public void setSelectedPosition(int pos) {
		    selectPositon = pos;
		  }
	  class ViewHolder{
		TextView textView;
		LinearLayout layout;
	  }
	  
	  public int getCount() {
		  return iList.size();
	  }
}
