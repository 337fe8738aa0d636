/*
 * Parses a reply into CertificationEntity and passes it, with the activity, to the static
 * HaveCertificationActivity.showCertification. An error shows the message as a short toast.
 */
package com.dalvario.modules.licai.SecurityAndSupporting;

import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.BindInfo.model.CertificationEntity;
import com.dalvario.modules.licai.Common.api.ReplyCallback;

/**
 * 实名认证信息
 */
class CertificationCallback extends ReplyCallback {
	private final HaveCertificationActivity activity;

	CertificationCallback(HaveCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onData(Object data) {
		HaveCertificationActivity.showCertification(activity, JsonUtils.fromJson(String.valueOf(data), CertificationEntity.class));
	}

	@Override
	protected void onError(String message) {
		activity.showShortToast(message);
	}
}
