/*
 * Loads the user's orders page by page, 10 at a time, into a list the caller owns, and drives the
 * list view's refresh, paging, load-more and end-mark state. A refresh always asks for page 1 and
 * replaces the list; a load-more asks for the next page and appends to it.
 */
package com.dalvario.modules.dagongloan.contract.presenter;

import com.dalvario.enums.ALVActionType;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.contract.view.ContractView;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 我的合同：分页取借过的订单，每页 10 条 */
public class ContractPresenter {

	static final int PAGE_SIZE = 10;

	private final ContractView view;

	public ContractPresenter(ContractView view) {
		this.view = view;
	}

	public void loadContracts(final ALVActionType type, final List<OrderNumber> orders) {
		if (type == ALVActionType.onRefresh) {
			view.startRefresh();
		}
		// Example: on refresh the page is 1; when the view reports page 2, load-more requests page
		// 3.
		final int page = type == ALVActionType.onRefresh ? 1 : view.getPage() + 1;
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(PAGE_SIZE));
		DgdApi.post("/dgd/order/list", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				if (status == 0 && data != null) {
					List<OrderNumber> list = new Gson().fromJson(data.toString(),
							new TypeToken<List<OrderNumber>>() {}.getType());
					// The view's page counter moves forward only after a load-more succeeds, so a
					// failed load can be retried for the same page.
					if (type == ALVActionType.onRefresh) {
						orders.clear();
					} else {
						view.nextPage();
					}
					orders.addAll(list);
					view.setOrders(orders);
					// A full page of 10 keeps load-more on; a short page, e.g. 7 rows, turns it
					// off and shows end mark 1.
					view.setLoadEnabled(list.size() >= PAGE_SIZE);
					view.showEndMark(list.size() >= PAGE_SIZE ? 0 : 1);
				} else {
					view.showToast(status == -500 ? "网络请求失败..." : msg);
					view.showEndMark(0);
				}
				view.refreshComplete();
			}
		});
	}
}
