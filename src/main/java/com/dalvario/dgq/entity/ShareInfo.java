/*
 * Icon and color for one share option: a drawable resource id or a drawable string, plus a color
 * id. Both ids default to 0 and drawableString to null, so an option that was never set reads as 0
 * or null.
 */
package com.dalvario.dgq.entity;

/**
 * 分享属性
 * 
 */
public class ShareInfo {
	private int drawableId = 0;
	private String drawableString;
	private int colorId = 0;

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public String getDrawableString() {
		return drawableString;
	}

	public void setDrawableString(String drawableString) {
		this.drawableString = drawableString;
	}

	public int getColorId() {
		return colorId;
	}

	public void setColorId(int colorId) {
		this.colorId = colorId;
	}
}
