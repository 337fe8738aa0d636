/*
 * Picks a default avatar by sex, as a Bitmap or as a drawable resource id, by handing the sex
 * value straight to SexImageViewUtil.
 */
package com.dalvario.dgq.view.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvario.dgq.view.util.SexImageViewUtil;

/**
 * 按性别的默认头像
 */
public class AvatarUtils {

	public static Bitmap getDefaultAvatar(Context context, int sex) {
		return SexImageViewUtil.getDefultHead(context, sex);
	}

	public static int getDefaultAvatarRes(int sex) {
		return SexImageViewUtil.getSexDrawHead(sex);
	}
}
