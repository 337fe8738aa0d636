/*
 * Loads messages ten at a time into a list owned by the caller. A refresh asks for page 1 and
 * replaces the list. A load-more asks for the view's page plus one, appends the results, and then
 * advances the view's page. Either way the view is told whether more pages may exist and is
 * redrawn.
 */
package com.dalvario.modules.dagongloan.message.presenter;

import android.content.Context;

import com.dalvario.enums.ALVActionType;
import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.message.view.MessageView;
import com.dalvario.modules.dagongloan.model.MessageModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 打工贷消息：分页，每页 10 条 */
public class MessagePresenter {

	static final int PAGE_SIZE = 10;

	private final MessageView view;
	private final Context context;

	public MessagePresenter(MessageView view, Context context) {
		this.view = view;
		this.context = context;
	}

	public void loadMessages(final ALVActionType type, final List<MessageModel.ResultsBean> messages) {
		// Example: with the view on page 2, a load-more asks for page 3, while a refresh always
		// asks for page 1.
		final int page = type == ALVActionType.onRefresh ? 1 : view.getPage() + 1;
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(PAGE_SIZE));
		DgdApi.post("/dgd/message/list", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				if (status == 0 && data != null) {
					MessageModel model = new Gson().fromJson(data.toString(), MessageModel.class);
					if (type == ALVActionType.onRefresh) {
						messages.clear();
					} else {
						// The page moves forward only after a successful load-more, so a failed
						// one asks for the same page again next time.
						view.nextPage();
					}
					messages.addAll(model.results);
					view.setMessages(messages);
					// A full page of 10 passes 0; a shorter page passes 1, e.g. 7 results mark the
					// end.
					view.finishLoad(true, model.results.size() >= PAGE_SIZE ? 0 : 1);
				} else {
					view.finishLoad(false, 0);
				}
				// The list is redrawn after failures too.
				view.refreshList();
			}
		});
	}
}
