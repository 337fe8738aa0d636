/*
 * Callbacks the product page implements for CommentsPresenter and LcUserPresenter: product data,
 * the tips list, the old-user check, login info and errors.
 */
package com.dalvario.modules.licai.lcComments.view;

import com.dalvario.modules.licai.lcComments.model.LcCommEntity;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;

import java.util.List;

/**
 * 产品页
 */
public interface CommentsView {
	void setProductInfo(LcCommEntity product);

	void showProduct();

	List<LcCommEntity> getCommList();

	void setCommList(List<LcCommEntity> commList);

	void handleNewbieCheck(boolean isOldUser);

	void showUserInfo(LcUserInfo userInfo);

	void showMessage(String message);

	void onError(String message, int type);
}
