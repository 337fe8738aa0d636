/*
 * Continues an edit after the newly added photos upload: adds their keys to the existing picture
 * list, then goes on to the voice step and the submit step.
 */
package com.dalvario.app.factorybeauty.view;

import android.text.TextUtils;

import com.dalvario.dgq.util.QiNiuManager;

/**
 * 修改参赛资料时新加的照片传完：接在原有照片地址后面，再传语音或提交
 */
final class PhotoSubmitCallback2 implements QiNiuManager.QiNiuCallBack {

	private final FactoryBeautyActivity activity;
	private final StringBuffer pictures;
	private final String name;
	private final String company;

	PhotoSubmitCallback2(FactoryBeautyActivity activity, StringBuffer pictures, String name,
			String company) {
		this.activity = activity;
		this.pictures = pictures;
		this.name = name;
		this.company = company;
	}

	@Override
	public void finishUploadWithResults(String result, String domain) {
		if (TextUtils.isEmpty(result)) {
			// The chain stops here on failure: nothing is submitted and the user has to start
			// again.
			activity.showError("照片上传失败，请重试");
			return;
		}
		// No separator is added here, so the caller's pictures text must already end with whatever
		// joins the old list to the new keys.
		pictures.append(result);
		PhotoUploadCallback.submitWithVoice(activity, pictures, name, company);
	}
}
