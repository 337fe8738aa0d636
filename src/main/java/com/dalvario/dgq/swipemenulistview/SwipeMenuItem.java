/*
 * Describes one swipe-menu button. SwipeMenuView reads its width, background, icon resource and
 * title style when it builds the button. By default the title is white and size 14, there is no
 * icon and the width is 0.
 */
package com.dalvario.dgq.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.dalvario.dgq.R;

/**
 * An item of the swipe menu: background, width, text or icon
 */
public class SwipeMenuItem {
	private Context context;
	private String title;
	/**
	 * 0 means no icon. SwipeMenuView adds an ImageView only for a nonzero resource.
	 */
	private int icon;
	private Drawable background;
	private int titleColor = Color.WHITE;
	/**
	 * Passed to TextView.setTextSize, which reads the value as sp.
	 */
	private int titleSize = 14;
	/**
	 * Width in pixels, handed directly to the button's LayoutParams. Left at 0, the button takes
	 * up no room.
	 */
	private int width;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	/** The delete icon */
	public void applyDeleteIcon() {
		setIcon(R.drawable.ic_delete);
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	/** White text */
	public void applyTitleColor() {
		setTitleColor(Color.WHITE);
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	/** 14sp text */
	public void applyTitleSize() {
		setTitleSize(14);
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
