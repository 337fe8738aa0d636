package com.dalvario.dgq.customCamera;

import android.content.Context;
import android.content.Intent;

import com.dalvario.dgq.TakeImageActivity;
import com.dalvario.dgq.entity.TakeImageInfo;

/**
 * 打开相册或相机取图：交给 TakeImageActivity，取到的图片路径存在 info.imageOutputPath 这个键下
 */
public class OpenPhotoCamera {

	public static void openPhotoCamera(Context context, TakeImageInfo info) {
		Intent intent = new Intent(context, TakeImageActivity.class);
		intent.putExtra("takeimageinfo", info);
		context.startActivity(intent);
	}
}
