/*
 * Loads one page of common questions for a DgdQuestionView. It asks the view for its start page
 * and posts that page to the question list endpoint. On success it replaces the contents of the
 * view's list, hands over the parsed list, redraws, and reports the page as finished. On failure
 * it reports the page as failed and signals an error.
 */
package com.dalvario.modules.dagongloan.loanmine.presenter;

import android.content.Context;

import com.dalvario.modules.dagongloan.api.DgdApi;
import com.dalvario.modules.dagongloan.loanmine.DgdQuestionView;
import com.dalvario.modules.dagongloan.model.DgdQuestionModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 常见问题：从第 getStartPage 页取 */
public class DgdQuestionPresenter {

	private final DgdQuestionView view;

	public DgdQuestionPresenter(DgdQuestionView view, Context context) {
		this.view = view;
	}

	public void loadQuestions() {
		// The page is captured before the request, so the callback reports the same page that was
		// asked for.
		final int page = view.getStartPage();
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		DgdApi.post("/dgd/question/list", params, new DgdApi.Callback() {
			@Override
			public void onResult(int status, String msg, Object data) {
				if (status == 0 && data != null) {
					List<DgdQuestionModel> list = new Gson().fromJson(data.toString(),
							new TypeToken<List<DgdQuestionModel>>() {}.getType());
					// The view's own list is cleared and refilled in place, so an adapter holding
					// that list sees the new rows; a failed response or null data leaves it
					// untouched.
					List<DgdQuestionModel> questions = view.getQuestions();
					questions.clear();
					questions.addAll(list);
					view.setQuestions(list);
					view.refreshList();
					view.onLoadFinished(true, page);
				} else {
					view.onLoadFinished(false, page);
					view.onLoadError();
				}
			}
		});
	}
}
