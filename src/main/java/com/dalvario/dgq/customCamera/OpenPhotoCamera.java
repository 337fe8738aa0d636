/*
 * Starts the image-picking screen. The request object goes in the intent extra, and the camera or
 * album choice goes in a static field.
 */
package com.dalvario.dgq.customCamera;

import android.content.Context;
import android.content.Intent;

import com.dalvario.dgq.TakeImageActivity;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;

/**
 * 打开相册或相机取图：交给 TakeImageActivity（sourceType 10 相机，20 相册），取到的图片路径存在
 * info.imageOutputPath 这个键下
 */
public class OpenPhotoCamera {

	public static void openPhotoCamera(Context context, TakeImageInfo info) {
		// The mode goes into a static field rather than the intent, so it has to be set before
		// startActivity. Any value other than camera selects the album code.
		TakeImageActivity.sourceType = info.photoOrCamera == PhotoOrCamera.camera ? 10 : 20;
		Intent intent = new Intent(context, TakeImageActivity.class);
		intent.putExtra("takeimageinfo", info);
		context.startActivity(intent);
	}
}
