/*
 * Callbacks the confirm-order page implements for UserInfoPresenter and ConfirmOrderPresenter.
 * Each request has its own success callback, while all failures share onError.
 */
package com.dalvario.modules.licai.lcComments.view;

import com.dalvario.modules.licai.LianLianAndProtocol.model.PayStatusEntity;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;

/**
 * 确认订单页: 注册、检查用户、下单、支付
 */
public interface ConfirmInfoView {
	void onUserInfo(LcUserInfo userInfo);

	void onBankcardChecked(LcUserInfo userInfo);

	void onInfoLoaded(Object entity);

	void onPayStatus(PayStatusEntity status);

	void onError(String message);

	void showMessage(String message);
}
