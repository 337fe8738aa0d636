package com.dalvario.dgq.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvario.dgq.util.select.ImageBucket;

import java.util.List;

/**
 * 相册目录弹窗: 列出各个目录 (名字和图片数), 点一个交给 OnImageDirSelected
 */
public class ListImageDirPopupWindow extends PopupWindow {

	/** 选了一个目录 */
	public interface OnImageDirSelected {
		void selected(ImageBucket bucket);
	}

	private OnImageDirSelected onImageDirSelected;

	/**
	 * @param contentView 弹窗的布局 (ViewGroup), 目录列表加在里面
	 */
	public ListImageDirPopupWindow(int width, int height, final List<ImageBucket> buckets, View contentView) {
		super(contentView, width, height, true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);
		ListView listView = new ListView(contentView.getContext());
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return buckets.size();
			}

			@Override
			public Object getItem(int position) {
				return buckets.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView text = (TextView) convertView;
				if (text == null) {
					text = new TextView(parent.getContext());
					int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
					text.setPadding(pad, pad, pad, pad);
					text.setTextColor(Color.DKGRAY);
				}
				ImageBucket bucket = buckets.get(position);
				text.setText(bucket.bucketName + " (" + bucket.count + ")");
				return text;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onImageDirSelected != null) {
					onImageDirSelected.selected(buckets.get(position));
				}
			}
		});
		((ViewGroup) contentView).addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setOnImageDirSelected(OnImageDirSelected listener) {
		this.onImageDirSelected = listener;
	}
}
