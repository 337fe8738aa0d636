/*
 * Fetches the user's asset summary from the mineMoney endpoint and parses it into MineMoneyEntity
 * for the MineView activity. An error message goes to onLoadFailed.
 */
package com.dalvario.modules.licai.Main.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;
import com.dalvario.modules.licai.Main.Model.MineMoneyEntity;
import com.dalvario.modules.licai.Main.view.MineView;

/**
 * 我的资产
 */
public class MinePresenter {
	private final MineView view;

	public MinePresenter(CustomBaseActivity activity) {
		// This cast throws ClassCastException unless the activity implements MineView.
		this.view = (MineView) activity;
	}

	public void loadMineMoney() {
		CidBindClient.request(ListUrlBuilder.url("mineMoney"), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				view.onMineMoneyLoaded(JsonUtils.fromJson(String.valueOf(data), MineMoneyEntity.class));
			}

			@Override
			protected void onError(String message) {
				view.onLoadFailed(message);
			}
		});
	}
}
