/*
 * Ends the submit chain after a local recording uploads, submitting the photo keys together with
 * the new voice key.
 */
package com.dalvario.app.factorybeauty.view;

import android.text.TextUtils;

import com.dalvario.app.factorybeauty.model.BeautyPhoto;
import com.dalvario.dgq.util.QiNiuManager;

/**
 * 语音传完（result 为它的七牛 key）：连同照片和时长提交参赛资料
 */
final class VoiceUploadCallback implements QiNiuManager.QiNiuCallBack {

	private final FactoryBeautyActivity activity;
	private final StringBuffer pictures;
	private final String name;
	private final String company;
	private final BeautyPhoto voice;

	VoiceUploadCallback(FactoryBeautyActivity activity, StringBuffer pictures, String name,
			String company, BeautyPhoto voice) {
		this.activity = activity;
		this.pictures = pictures;
		this.name = name;
		this.company = company;
		this.voice = voice;
	}

	@Override
	public void finishUploadWithResults(String result, String domain) {
		if (TextUtils.isEmpty(result)) {
			// On failure nothing is submitted; the photo keys already uploaded are not kept by
			// this class.
			activity.showError("语音上传失败，请重试");
			return;
		}
		// The uploaded key replaces the item's networkPath, while the duration still comes from
		// the local voice item.
		PhotoUploadCallback.submit(activity, pictures.toString(), result, voice.duration, name, company);
	}
}
