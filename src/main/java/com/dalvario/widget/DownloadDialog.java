/*
 * Non-cancelable dialog that downloads a URL on a background thread started by show, writing it
 * into the public Downloads directory under the URL's last path segment. Progress and the final
 * outcome are posted to a main-looper Handler, because the worker thread must not touch views. On
 * success it dismisses and fires an ACTION_VIEW intent for the file as an Android package archive;
 * on any IOException it dismisses and shows a toast.
 */
package com.dalvario.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本: 显示进度, 下完打开安装界面; 失败时提示并关闭
 */
public class DownloadDialog extends Dialog {
	private String url;
	private ProgressBar progressBar;
	private TextView progressText;
	/**
	 * Bound to the main looper, so posts from the download thread run on the UI thread whichever
	 * thread built the dialog.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public DownloadDialog(Context context, String url) {
		super(context);
		this.url = url;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back presses and outside taps cannot close it; only completion or failure dismisses.
		setCancelable(false);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		progressText = new TextView(context);
		progressText.setText("正在下载 0%");
		progressText.setTextColor(Color.DKGRAY);
		root.addView(progressText);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	@Override
	public void show() {
		super.show();
		// A new download thread starts on every call to show, after the dialog is visible.
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}).start();
	}

	private void download() {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				url.substring(url.lastIndexOf('/') + 1));
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// getContentLength gives -1 when the server sends no length, and the total > 0 check
			// below then skips progress updates.
			int total = conn.getContentLength();
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			long done = 0;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				if (total > 0) {
					// done is a long so done*100 cannot overflow int; e.g. 4,096,000 of 8,192,000
					// bytes gives 50.
					setProgress((int) (done * 100 / total));
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			final File apk = file;
			handler.post(new Runnable() {
				@Override
				public void run() {
					dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					// Starting an activity from a context that is not an Activity requires
					// NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
				}
			});
		} catch (IOException e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					dismiss();
					Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	private void setProgress(final int percent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Runs on the main thread through the handler; every buffer read posts one of
				// these updates.
				progressBar.setProgress(percent);
				progressText.setText("正在下载 " + percent + "%");
			}
		});
	}
}
