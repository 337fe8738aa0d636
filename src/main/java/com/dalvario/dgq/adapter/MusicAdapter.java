/*
 * Binds MusicInfo entries to rows that show the song name and artist beside a fixed music
 * drawable. Row views are recycled through a ViewHolder kept in each row's tag, so their children
 * are looked up only once.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.MusicInfo;

import java.util.List;

public class MusicAdapter extends BaseAdapter {
	Context context;
	List<MusicInfo> iList;

	public MusicAdapter(Context context, List<MusicInfo> iList) {
		this.context = context;
		this.iList = iList;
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
	public View getView(int positon, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its children looked up once; later binds reuse the holder from
		// the tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.dgq_music_list_item, null);
			viewHolder.tv_music_name = (TextView) view
					.findViewById(R.id.tv_music_name);
			viewHolder.tv_singer = (TextView) view.findViewById(R.id.tv_singer);
			viewHolder.message_head = (ImageView) view
					.findViewById(R.id.message_head);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		MusicInfo mInfo = iList.get(positon);
		viewHolder.tv_singer.setText(mInfo.getArtistName());
		viewHolder.tv_music_name.setText(mInfo.getSongName());
		// Every row gets the same bundled drawable, not art for each song.
		viewHolder.message_head.setImageDrawable(context.getResources()
				.getDrawable(R.drawable.music));
		return view;
	}

	@Override
	public int getCount() {
		return iList.size();
	}

	class ViewHolder {
		TextView tv_music_name, tv_singer;
		ImageView message_head;
	}
}
