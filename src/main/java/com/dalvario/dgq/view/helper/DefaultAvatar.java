package com.dalvario.dgq.view.helper;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 按性别的默认头像 (同 AvatarUtils)
 */
public class DefaultAvatar {

	public static Bitmap createBitmap(Context context, int sex) {
		return AvatarUtils.getDefaultAvatar(context, sex);
	}

	public static int getDrawableId(int sex) {
		return AvatarUtils.getDefaultAvatarRes(sex);
	}
}
