/*
 * Builds a horizontal row of buttons from a SwipeMenu. Each item gets a vertical LinearLayout
 * holding an optional icon above an optional title. Each button's view id is its item index, so a
 * single click handler can report which item was tapped. The report also carries the menu and the
 * row position stored through SwipeMenuLayout.setPosition.
 */
package com.dalvario.dgq.swipemenulistview;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The menu slid out: each item an icon above its text; a tap goes to OnSwipeItemClickListener
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

	public interface OnSwipeItemClickListener {
		void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
	}

	private SwipeMenu menu;
	private OnSwipeItemClickListener onItemClickListener;
	/**
	 * Adapter position of the row this menu belongs to now. It is updated on every rebind because
	 * rows are recycled.
	 */
	private int position;

	public SwipeMenuView(SwipeMenu menu) {
		super(menu.getContext());
		this.menu = menu;
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			addItem(items.get(i), i);
		}
	}

	private void addItem(SwipeMenuItem item, int id) {
		LinearLayout parent = new LinearLayout(getContext());
		// The item index is used as the view id. onClick reads it back as the index, so ids here
		// start at 0.
		parent.setId(id);
		parent.setGravity(Gravity.CENTER);
		parent.setOrientation(LinearLayout.VERTICAL);
		// Width comes from the item, so a width of 0 hides it. Height fills the menu, which
		// SwipeMenuLayout sizes to the row.
		parent.setLayoutParams(new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
		parent.setBackgroundDrawable(item.getBackground());
		parent.setOnClickListener(this);
		addView(parent);
		// Icon and title are each optional. An item with neither shows only its background.
		if (item.getIcon() != 0) {
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(item.getIcon());
			parent.addView(icon);
		}
		if (!TextUtils.isEmpty(item.getTitle())) {
			TextView title = new TextView(getContext());
			title.setText(item.getTitle());
			title.setGravity(Gravity.CENTER);
			title.setTextSize(item.getTitleSize());
			title.setTextColor(item.getTitleColor());
			parent.addView(title);
		}
	}

	@Override
	public void onClick(View v) {
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(this, menu, v.getId());
		}
	}

	public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
