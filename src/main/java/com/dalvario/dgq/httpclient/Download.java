/*
 * Downloads a file over HTTP on a background thread, writes it under a save directory and reports
 * progress in two ways: to an optional caller Handler as a Bundle of tag, path and percentage,
 * and, when showNotif is set, to the internal handler that redraws a progress notification and
 * starts the package installer on completion. Each public entry point sets savePath and showNotif
 * before it starts a worker, and the worker thread reads these fields after the call returns.
 * Codes 1000–1003 drive the notification; codes 800, 801 and 803 go to the caller's Handler.
 */
package com.dalvario.dgq.httpclient;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.easemob.hxchat.utils.DeleteRepeat;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Download {

	/**
	 * Read from the BaseApp data table "downList", so it is shared with other code that uses that
	 * table; the list variant downloads its first entry.
	 */
	private List<DownLoadInfo> downList;
	private NotificationManager manager;
	private Notification notif;
	/**
	 * Default save directory; each entry point resets savePath to this or to the cache path.
	 */
	private String sDpath = Environment.getExternalStorageDirectory().getPath()
			+ "/otherapp";
	private String savePath = Environment.getExternalStorageDirectory()
			.getPath() + "/otherapp";
	/**
	 * Written by every worker thread and read by the 1002 branch to find the file to install, so
	 * it holds the path of whichever worker wrote it last.
	 */
	private String savedFilePath = "";
	Context ctx;
	/**
	 * Set when the list variant starts a worker or on a 1001 progress message, and cleared on
	 * 1002, 1003 or -1; while it is true, Download_File_withNoif_handler starts no further worker.
	 */
	boolean downloading = false;
	private String notif_tile = "正在下载,成功后将自动安装";

	/**
	 * Gates sendMsg: when false, the internal notification handler never receives progress.
	 */
	boolean showNotif = false;

	public Download(Context ctx) {
		super();
		this.ctx = ctx;
	}

	/**
	 * 带进度条的通知栏消息--下载
	 */
	public void Download_File_withNoif(String dn_url, String notif_title) {
		// Reset on every call because Download_File_SavetoCache may have pointed this instance at
		// the cache directory.
		savePath = sDpath;
		notif_tile = notif_title;
		// 新建一个带进度条的通知
		Intent intent = new Intent(ctx, MainFragmentActivity.class);
		// Tapping the notification opens MainFragmentActivity.
		PendingIntent pIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
		manager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notif = new Notification();
		notif.icon = R.drawable.ic_launcher_dgq;// 通知栏图标
		notif.tickerText = notif_tile;

		notif.contentView = new RemoteViews(ctx.getPackageName(),
				R.layout.dgq_notification);
		notif.contentIntent = pIntent; // 设置下载点击事件
		// Every progress update uses id 0, so later downloads reuse and overwrite this same
		// notification entry.
		manager.notify(0, notif);
		showNotif = true;
		// A null Handler means only the notification sees progress.
		download(dn_url, null, "");
	}

	/**
	 * 带进度条的通知栏消息--下载(带列表和消息提示)
	 */
	public void Download_File_withNoif_handler(DownLoadInfo itemData,
			String notif_title, Handler proHandler, int position) {

		Object object = BaseApp.getInstance().getDataTable("downList", false);
		if (object != null) {
			// Unchecked cast: the table entry is assumed to hold DownLoadInfo items.
			downList = (List<DownLoadInfo>) object;
		} else {
			downList = new ArrayList<DownLoadInfo>();
		}

		savePath = sDpath;
		notif_tile = notif_title;
		Intent intent = new Intent(ctx, MainFragmentActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
		manager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notif = new Notification();
		notif.icon = R.drawable.ic_launcher_dgq;// 通知栏图标
		// The ticker shows the size of downList as it was read above.
		notif.tickerText = "有" + downList.size() + "个应用在下载";

		notif.contentView = new RemoteViews(ctx.getPackageName(),
				R.layout.dgq_notification);
		notif.contentIntent = pIntent; // 设置下载点击事件
		manager.notify(0, notif);
		showNotif = true;

		// A worker starts only when DeleteRepeat.hasDownLoad returns true and none is running, and
		// it fetches downList.get(0), which may not be itemData.
		if (DeleteRepeat.hasDownLoad(downList, itemData)) {
			if (!downloading) {
				downloading = true;
				download(downList.get(0), proHandler, position);
			}
		}
	}

	/**
	 * 文件下载，带下载进度监听handler
	 * 
	 * @param dn_url
	 * @param proHandler
	 */
	public void Download_File(String dn_url, Handler proHandler) {
		savePath = sDpath;
		// With showNotif false, progress goes only to proHandler and no install is triggered.
		showNotif = false;
		download(dn_url, proHandler, "");
	}

	/**
	 * 文件下载，下载文件存储到cache目录
	 * 
	 * @param dn_url
	 * @param proHandler
	 */
	public void Download_File_SavetoCache(String dn_url, Handler proHandler,
			String tag) {
		// The file goes to the cache path, and tag is echoed back in each Bundle so the caller can
		// tell its downloads apart.
		savePath = BaseContext.getCachePath();
		showNotif = false;
		download(dn_url, proHandler, tag);
	}

	// 下载到sdcard
	private void download(final DownLoadInfo itemData, final Handler proHandler,
			final int tag) {
		// Differs from the String variant in that tag is an int position and itemData travels as
		// msg.obj.
		new Thread() {
			public void run() {
				int progint = 0;
				Handler progHandler = proHandler;
				URL url;
				String fileName = FileUtil.getFileFullName(itemData.app_url);
				String saveFilePath = "";
				try {
					url = new URL(itemData.app_url);
					final HttpURLConnection con = (HttpURLConnection) url
							.openConnection();
					final InputStream in = con.getInputStream();
					con.setReadTimeout(5000);
					final int fileSize = con.getContentLength();
					saveFilePath = savePath + "/" + fileName;
					savedFilePath = saveFilePath;
					File fileOut = new File(saveFilePath);
					// Creates savePath if it does not yet exist.
					fileOut.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(fileOut);

					int c = 0;
					byte[] bytes = new byte[1024];
					int downLoadFileSize = 0;
					progint = 0;
					int last_result = 0;
					sendMsg(1000, progint);
					while ((c = in.read(bytes)) != -1) {
						out.write(bytes, 0, c);

						downLoadFileSize += c;

						// The 100L keeps the product in long; for example, 51200 of 204800 bytes
						// gives 5120000 / 204800 = 25. With int, any download past about 21 MB
						// would overflow.
						progint = (int) (downLoadFileSize * 100L / fileSize);
						// Messages are sent only when the whole percentage changes, so there are
						// at most about 101 per download instead of one per 1 KB chunk.
						if (progint != last_result) {
							sendMsg(1001, progint);
							sendMsg2ProgHandle(progHandler,
									800, progint, tag,
									saveFilePath, itemData);
						}
						last_result = progint;
					}
					in.close();
					out.close();
					// Completion is signalled only after both streams are closed, so the installer
					// sees the whole file.
					sendMsg(1002, progint);
					sendMsg2ProgHandle(progHandler, 801,
							progint, tag, saveFilePath, itemData);

				} catch (Exception e) {
					// Any exception lands here with the last percentage reached; saveFilePath is
					// still "" if the failure came before the path was built.
					sendMsg(1003, progint);
					sendMsg2ProgHandle(progHandler, 803,
							progint, tag, saveFilePath, itemData);
					e.printStackTrace();
				}
			};
		}.start();
	}

	private void download(final String dn_url, final Handler proHandler,
			final String tag) {
		new Thread() {
			public void run() {
				int progint = 0;
				Handler progHandler = proHandler;
				URL url;
				String fileName = FileUtil.getFileFullName(dn_url);
				String saveFilePath = "";
				try {
					url = new URL(dn_url);
					final HttpURLConnection con = (HttpURLConnection) url
							.openConnection();
					final InputStream in = con.getInputStream();
					con.setConnectTimeout(3 * 1000);
					con.setReadTimeout(3 * 1000);
					final int fileSize = con.getContentLength();
					saveFilePath = savePath + "/" + fileName;
					savedFilePath = saveFilePath;
					File fileOut = new File(saveFilePath);
					fileOut.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(fileOut);

					int c = 0;
					byte[] bytes = new byte[1024];
					int downLoadFileSize = 0;
					progint = 0;
					int last_result = 0;
					sendMsg(1000, progint);
					while ((c = in.read(bytes)) != -1) {
						out.write(bytes, 0, c);

						downLoadFileSize += c;

						// When getContentLength reports no length (-1) or 0, progress stays at 0
						// until the 801 completion message.
						progint = fileSize > 0 ? (int) (downLoadFileSize * 100L / fileSize) : 0;
						if (progint != last_result) {
							sendMsg(1001, progint);
							sendMsg2ProgHandle(progHandler,
									800, progint, tag,
									saveFilePath);
						}
						last_result = progint;
					}
					in.close();
					out.close();
					sendMsg(1002, progint);
					sendMsg2ProgHandle(progHandler, 801,
							progint, tag, saveFilePath);

				} catch (Exception e) {
					sendMsg(1003, progint);
					sendMsg2ProgHandle(progHandler, 803,
							progint, tag, saveFilePath);
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Posts to the internal notification handler only; obj carries the percentage as an Integer.
	 */
	private void sendMsg(int what, int prog) {
		if (showNotif) {
			Message msg = new Message();
			msg.what = what;
			msg.obj = prog;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 发消息给下载监听handler
	 * 
	 * @param progHandler
	 * @param msgWhat
	 * @param prog
	 * @param tag
	 * @param filePath
	 */
	private void sendMsg2ProgHandle(Handler progHandler, int msgWhat, int prog,
			String tag, String filePath) {
		// A null Handler makes this a no-op.
		if (progHandler != null) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("tag", tag);
			data.putString("savePath", filePath);
			data.putInt("prog", prog);
			msg.setData(data);
			msg.what = msgWhat;
			progHandler.sendMessage(msg);
		}
	}

	private void sendMsg2ProgHandle(Handler progHandler, int msgWhat, int prog,
			int tag, String filePath, DownLoadInfo itemData) {
		if (progHandler != null) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putInt("tag", tag);
			data.putString("savePath", filePath);
			data.putInt("prog", prog);
			msg.setData(data);
			msg.what = msgWhat;
			// itemData is attached so the receiver knows which list entry the update belongs to.
			msg.obj = itemData;
			progHandler.sendMessage(msg);
		}
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that created this
	 * Download, so the notification updates run there rather than on the worker.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				// obj is always the Integer set by sendMsg.
				int progint = Integer.parseInt(msg.obj.toString());
				switch (msg.what) {
				case 1000:
					break;
				case 1001:
					downloading = true;
					notif.contentView.setTextViewText(R.id.content_view_text1,
							progint + "%");
					notif.contentView.setProgressBar(
							R.id.content_view_progress, 100, progint, false);
					manager.notify(0, notif);
					break;
				case 1002:
					notif.contentView.setTextViewText(R.id.content_view_text1,
							"下载完成");
					notif.contentView.setProgressBar(
							R.id.content_view_progress, 100, 100, false);
					manager.notify(0, notif);
					downloading = false;
					// The installer is launched from savedFilePath; cancelAll then removes all of
					// this app's notifications, not only id 0.
					installApk(savedFilePath);
					manager.cancelAll();

					break;
				case 1003:
					notif.contentView.setTextViewText(R.id.content_view_text1,
							"文件下载失败");
					manager.notify(0, notif);
					downloading = false;
					break;
				case -1:
					downloading = false;
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * install 下载事件
	 * 
	 * @param filename
	 */
	public void installApk(String filename) {
		if (null != filename) {
			File file = new File(filename);
			Intent intent = new Intent();
			// NEW_TASK is required because ctx may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			// The APK MIME type makes the VIEW intent resolve to the package installer.
			String type = "application/vnd.android.package-archive";
			intent.setDataAndType(Uri.fromFile(file), type);
			ctx.startActivity(intent);
		}
	}

}
