/*
 * Public-field holder for one edit entry: input text or an image path, plus type, width and
 * height.
 */
package com.dalvario.dgq.entity;

public class EditData {
	public String inputStr;
	public String imagePath;
	public int type;
	public int width;
	public int hight;

}
