/*
 * Runs the submit chain for a new entry once the photos are uploaded. It passes their keys to
 * submitWithVoice, which either uploads a local recording first (VoiceUploadCallback then calls
 * submit) or calls submit straight away. submit sends everything through the activity's presenter.
 */
package com.dalvario.app.factorybeauty.view;

import android.text.TextUtils;

import com.dalvario.app.factorybeauty.model.BeautyPhoto;
import com.dalvario.dgq.util.QiNiuManager;
import com.dalvario.dgq.util.UploadManager;

/**
 * 新参赛的照片传完（result 为逗号隔开的七牛 key）：再传录好的语音，没有语音时直接提交资料
 */
final class PhotoUploadCallback implements QiNiuManager.QiNiuCallBack {

	private final FactoryBeautyActivity activity;
	private final String name;
	private final String company;

	PhotoUploadCallback(FactoryBeautyActivity activity, String name, String company) {
		this.activity = activity;
		this.name = name;
		this.company = company;
	}

	@Override
	public void finishUploadWithResults(String result, String domain) {
		if (TextUtils.isEmpty(result)) {
			activity.showError("照片上传失败，请重试");
			return;
		}
		// Wrapped in a StringBuffer so this path and the edit path in PhotoSubmitCallback2 share
		// one submitWithVoice signature.
		submitWithVoice(activity, new StringBuffer(result), name, company);
	}

	/** 语音格子（最后一格）有本地录音时先传语音，否则带着它的网络地址提交 */
	static void submitWithVoice(FactoryBeautyActivity activity, StringBuffer pictures, String name,
			String company) {
		// The voice item is always taken as the last element of photos, so the list must not be
		// empty and the voice cell must stay at the end.
		BeautyPhoto voice = activity.photos.get(activity.photos.size() - 1);
		// Only a "002" item with a local recording is uploaded. A "004" item, or one with no local
		// path, is submitted with its existing networkPath.
		if (voice.name.equals("002") && !TextUtils.isEmpty(voice.localPath)) {
			UploadManager.getInstance().uploadVoice(voice.localPath, activity.handler,
					new VoiceUploadCallback(activity, pictures, name, company, voice));
		} else {
			submit(activity, pictures.toString(), voice.networkPath, voice.duration, name, company);
		}
	}

	static void submit(FactoryBeautyActivity activity, String pictures, String voice, int duration,
			String name, String company) {
		// A null voice URL becomes "", and the duration is sent as text, so 15 becomes "15". Both
		// hometown and company province and city must be chosen before this runs, because their
		// fields are read with no null check.
		activity.presenter.submitStarUser(pictures, voice == null ? "" : voice, name, company,
				activity.hometownProvince.id, activity.hometownProvince.name,
				activity.hometownCity.id, activity.hometownCity.name,
				activity.companyProvince.id, activity.companyProvince.name,
				activity.companyCity.id, activity.companyCity.name, activity.remark, duration + "");
	}
}
