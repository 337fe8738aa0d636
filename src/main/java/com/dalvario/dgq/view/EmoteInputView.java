/*
 * A seven-column grid of emoticon images built from the Constants arrays; clicking one inserts the
 * matching name string into the attached EmoticonsEditText at its cursor. Until setEditText has
 * been called, clicks do nothing.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.dgq.util.Constants;

/**
 * 表情面板: 点一个表情, 把它的符号插到输入框的光标处
 */
public class EmoteInputView extends LinearLayout implements AdapterView.OnItemClickListener {
	private EmoticonsEditText editText;

	public EmoteInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Cell size is 36 dp converted to pixels.
		final int size = (int) (36 * context.getResources().getDisplayMetrics().density);
		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// The count uses the shorter array, so the name and image lookups at the same
				// position stay in range.
				return Math.min(Constants.EmoticonsCommonName.length, Constants.EmoticonsCommonId.length);
			}

			@Override
			public Object getItem(int position) {
				return Constants.EmoticonsCommonName[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused as an ImageView and only gets a new image, which
				// avoids creating views while scrolling.
				ImageView image = (ImageView) convertView;
				if (image == null) {
					image = new ImageView(getContext());
					image.setLayoutParams(new AbsListView.LayoutParams(size, size));
				}
				image.setImageResource(Constants.EmoticonsCommonId[position]);
				return image;
			}
		});
		grid.setOnItemClickListener(this);
		addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setEditText(EmoticonsEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (editText == null) {
			return;
		}
		// getSelectionStart returns -1 when there is no cursor, and clamping to 0 then inserts at
		// the start; any selected text stays and is not replaced.
		int start = Math.max(0, editText.getSelectionStart());
		editText.getText().insert(start, Constants.EmoticonsCommonName[position]);
	}
}
