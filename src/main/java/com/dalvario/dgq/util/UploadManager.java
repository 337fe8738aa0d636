/*
 * A lazily created singleton that passes single files, batches of pictures and voice clips on to
 * the QiNiuManager instance, handing over the handler and callback unchanged.
 */
package com.dalvario.dgq.util;

import android.os.Handler;

import java.util.List;

/**
 * 上传图片、语音到七牛 (由 QiNiuManager 上传); 上传完回调文件 key
 */
public class UploadManager {
	private static UploadManager instance;

	public static synchronized UploadManager getInstance() {
		if (instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}

	/** 上传一个文件 */
	public void upload(String filePath, Handler handler, QiNiuManager.QiNiuCallBack callBack) {
		QiNiuManager.getInstance().uploadFile(filePath, handler, callBack);
	}

	/**
	 * 上传多张图片 (先压缩)
	 * @param type 上传的类别, 目前所有图片一样处理
	 */
	public void uploadPictures(List<String> filePaths, Handler handler, String type,
			QiNiuManager.QiNiuCallBack callBack) {
		// All paths go to QiNiuManager in a single list call rather than one upload per path.
		QiNiuManager.getInstance().uploadFiles(filePaths, handler, callBack);
	}

	/** 上传一段语音 */
	public void uploadVoice(String filePath, Handler handler, QiNiuManager.QiNiuCallBack callBack) {
		// Voice takes the same single-file path as upload.
		QiNiuManager.getInstance().uploadFile(filePath, handler, callBack);
	}
}
