/*
 * Loads the supported-bank list page by page into the list the ChooseBankView owns and tells the
 * view whether more pages remain.
 */
package com.dalvario.modules.licai.BindInfo.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.modules.licai.BindInfo.model.ChooseBankEntity;
import com.dalvario.modules.licai.BindInfo.view.iview.ChooseBankView;
import com.dalvario.modules.licai.Common.api.ListUrlBuilder;
import com.dalvario.modules.licai.Common.api.ReplyCallback;

import org.json.JSONObject;

/**
 * 支持的银行, 分页
 */
public class ChooseBankPresenter {
	private final ChooseBankView view;

	public ChooseBankPresenter(CustomBaseActivity activity) {
		this.view = (ChooseBankView) activity;
	}

	/** refresh: 重新从第一页取; 否则取下一页加在后面 */
	public void loadBanks(final boolean refresh) {
		// The page is fixed before the request: refresh asks for page 1, otherwise the view's
		// current index plus one, e.g. index 2 asks for page 3.
		final int page = refresh ? 1 : view.getPageIndex() + 1;
		CidBindClient.request(ListUrlBuilder.url("banks", "page", String.valueOf(page)), new ReplyCallback() {
			@Override
			protected void onData(Object data) {
				// Clearing the list or advancing the page index waits for a reply, so a failed
				// request leaves both unchanged.
				if (refresh) {
					view.getBankList().clear();
				} else {
					view.nextPage();
				}
				view.setBankList(JsonUtils.parseList(data, ChooseBankEntity.class, view.getBankList()));
				view.refreshAdapter();
				// optInt gives 0 when totalPage is missing; hasMore is page < totalPage, so page 3
				// of 5 allows more and page 5 of 5 does not.
				int totalPage = ((JSONObject) data).optInt("totalPage");
				view.onLoadFinished(page < totalPage, totalPage);
			}

			@Override
			protected void onError(String message) {
				view.showMessage(message);
			}
		});
	}
}
