/*
 * Shows one round image per TopicDetail in a list or grid. getView inflates a single ImageView per
 * row and reuses it through a ViewHolder. It loads the item's image URL with ImageLoader using the
 * round-image options. setSelectedPosition stores a position in the adapter.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopicIconAdapter extends BaseAdapter {
	Context context;
	private List<TopicDetail>  data;
	private int selectPositon=-1;
	private int from=0;
	public TopicIconAdapter(Context mContext, List<TopicDetail>  data){
		super();
		this.context = mContext;
		this.data = data;
	}
	/**
	 * 带from，表示哪个界面进入本界面
	 * @param from
	 */
	public TopicIconAdapter(Context mContext, List<TopicDetail>  data,int from){
		super();
		this.context = mContext;
		this.data = data;
		this.from=from;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_topic_icon_item_create, null);
			// The image view is looked up only when the row is first inflated; recycled rows reuse
			// the one stored in the tag.
			holder.iv_topic_icon_sellect = (ImageView)convertView.findViewById(R.id.iv_topic_icon_sellect);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
			// Every bind loads the current item's image, so a recycled view gets the new item's
			// picture.
			setGoodsImage(holder.iv_topic_icon_sellect,data.get(position).image);
		return convertView;
	}
	
	
	private static class ViewHolder {
		ImageView iv_topic_icon_sellect;
	}
	private void setGoodsImage(ImageView imageView,String imageurl) {
		if (imageView != null)
			ImageLoader.getInstance().displayImage(imageurl,
					imageView,
					ImageLoaderOptions.getRoundImage().getOptions(),
					ImageLoaderOptions.getRoundImage().getAnimateFirstListener());
	}
	
	/**
	 * Only stores the position; nothing here redraws the list after it changes.
	 */
	public void setSelectedPosition(int pos) {
		this.selectPositon=pos;
	}
	

}
