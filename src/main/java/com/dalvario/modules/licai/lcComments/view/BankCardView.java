/*
 * Receives bank card and real-name results. Only showMessage is required; every other callback
 * does nothing by default, so an implementer overrides just the pair it asked for.
 */
package com.dalvario.modules.licai.lcComments.view;

import com.dalvario.modules.licai.lcComments.model.MyBankcardInfo;
import com.dalvario.modules.licai.lcComments.model.MyReal;

/**
 * 已绑银行卡信息: loadBankcard 回 onBankcardInfo/onRealInfo, loadBankcardInfo 回
 * showBankcardInfo/setRealInfo; 各页只接它用到的那组
 */
public interface BankCardView {
	void showMessage(String message);

	default void onBankcardInfo(MyBankcardInfo info) {
	}

	default void onRealInfo(MyReal real) {
	}

	/**
	 * By default a load error is shown as a plain message.
	 */
	default void onLoadError(String message) {
		showMessage(message);
	}

	default void showBankcardInfo(MyBankcardInfo info) {
	}

	default void setRealInfo(MyReal real) {
	}
}
