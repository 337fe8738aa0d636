/*
 * Static helpers for the QQ login and share flow: a one-button result dialog, a toast that works
 * from any thread, closing the shared progress dialog, and a blocking image download.
 */
package com.dalvario.dgq.tencent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * QQ 登录、分享用到的小工具：提示框、Toast、取网络图片
 */
public class Util {

	/**
	 * The single shared progress dialog. dismissDialog always sets it back to null, so a dismissed
	 * dialog is never reused.
	 */
	private static ProgressDialog mProgressDialog;

	/** 显示结果对话框 */
	public static void showResultDialog(Context context, String msg, String title) {
		// A null message shows nothing. An empty message still shows a dialog.
		if (msg == null) {
			return;
		}
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setNegativeButton("知道了", null).create().show();
	}

	/** 显示 Toast */
	public static void toastMessage(final Activity activity, final String message) {
		// Posted to the UI thread so callers on worker threads can show a toast.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 关闭等待框 */
	public static void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
	}

	/** 按地址下载图片，失败返回 null（在子线程调用） */
	public static Bitmap getbitmap(String imageUri) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(imageUri).openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			// Any failure, such as a bad URL or a network error, yields null. decodeStream also
			// returns null for data it cannot decode.
			e.printStackTrace();
			return null;
		}
	}
}
