/*
 * Fetches the bound bank card and real-name data in one request and splits the reply into two
 * objects, taken from its "bankcard" and "real" parts. loadBankcard and loadBankcardInfo differ
 * only in which pair of BankCardView callbacks receives the results. Both report failures through
 * onLoadError.
 */
package com.dalvario.modules.licai.lcComments.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.lcComments.model.MyBankcardInfo;
import com.dalvario.modules.licai.lcComments.model.MyReal;
import com.dalvario.modules.licai.lcComments.view.BankCardView;

/**
 * 已绑定的银行卡和实名信息
 */
public class BankCardPresenter {
	private final BankCardView view;

	public BankCardPresenter(CustomBaseActivity activity) {
		this.view = (BankCardView) activity;
	}

	/** 下单用: onBankcardInfo, onRealInfo */
	public void loadBankcard() {
		load(false);
	}

	/** 展示用: showBankcardInfo, setRealInfo */
	public void loadBankcardInfo() {
		load(true);
	}

	private void load(final boolean show) {
		CidBindClient.request(ListUrlBuilder.url("bankcard"), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				MyBankcardInfo info = JsonUtils.parseObject(data, MyBankcardInfo.class, "bankcard");
				MyReal real = JsonUtils.parseObject(data, MyReal.class, "real");
				// Both branches deliver the real-name info before the card info, so a view can
				// rely on it being set when the card callback runs.
				if (show) {
					view.setRealInfo(real);
					view.showBankcardInfo(info);
				} else {
					view.onRealInfo(real);
					view.onBankcardInfo(info);
				}
			}

			@Override
			protected void onError(String message) {
				view.onLoadError(message);
			}
		});
	}
}
