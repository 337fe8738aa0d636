/*
 * An ActionSheetDialog whose two options fall back to the album and camera labels when given empty
 * text, so both always show; index 0 is album, 1 is camera.
 */
package com.dalvario.widget;

import android.content.Context;
import android.text.TextUtils;

/**
 * 选图片框: 0 从相册选择, 1 拍照; 文字为空时用这两个默认文字
 */
public class PhotoPickDialog extends ActionSheetDialog {

	public PhotoPickDialog(Context context, String title, String album, String camera) {
		super(context, title, TextUtils.isEmpty(album) ? "从相册选择" : album, TextUtils.isEmpty(camera) ? "拍照"
				: camera);
	}

	public void setListener(OnItemClickListener listener) {
		setOnItemClickListener(listener);
	}
}
