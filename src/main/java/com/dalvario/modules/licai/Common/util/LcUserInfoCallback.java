/*
 * Receives the result of a user-info request: the parsed user info and its tag on success, or an
 * error message on failure.
 */
package com.dalvario.modules.licai.Common.util;

import com.dalvario.modules.licai.lcComments.model.LcUserInfo;

/**
 * 取理财用户信息 (ContinueStatusUtil.requestUserInfo) 的结果
 */
public interface LcUserInfoCallback {
	void onUserInfoLoaded(LcUserInfo userInfo, String tag);

	void onRequestError(String message);
}
