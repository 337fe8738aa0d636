package com.dalvario.app.factorybeauty.view;

import com.dalvario.app.factorybeauty.model.StarUser;

/**
 * 参赛资料页：FactoryBeautyPresenter 取回或提交资料后回调
 */
public interface FactoryBeautyView {

	/** 取回的参赛资料，失败时为 null */
	void fillUserInfo(StarUser user);

	/** 提交后服务器存下的资料，失败时为 null */
	void onSubmitResult(StarUser user);
}
