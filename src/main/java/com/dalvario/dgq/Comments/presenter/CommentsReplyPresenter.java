/*
 * Loads the next page of replies after the last one shown, appends it to the view's list, and
 * updates the page counter and load-more state. The view owns both the list and the page number;
 * this class only reads and advances them.
 */
package com.dalvario.dgq.Comments.presenter;

import android.support.v7.app.AppCompatActivity;

import com.dalvario.dgq.Comments.view.CommentsView;
import com.dalvario.dgq.dalvario.api.CommentsAPI;
import com.dalvario.dgq.entity.CommentsData;
import com.dalvario.dgq.http.manager.DgqDataManager;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.widget.ProgressDialog2;
import com.dalvario.enums.ALVActionType;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复列表的下一页 (a 1020, 第 p+1 页), 接在已显示的回复后面
 */
public class CommentsReplyPresenter {

	private final CommentsView view;
	private final DgqDataManager dataManager;

	public CommentsReplyPresenter(AppCompatActivity activity, DgqDataManager dataManager, ProgressDialog2 loadingDialog) {
		this.view = (CommentsView) activity;
		this.dataManager = dataManager;
	}

	public void loadMore(int thid, int sort) {
		List<CommentsData> shown = view.getComments();
		// The last shown reply's sort marks where the next page starts, and an empty list sends 0.
		int max = shown.isEmpty() ? 0 : shown.get(shown.size() - 1).sort;
		dataManager.post(dataManager.params.getTextParam1020(thid, max, view.getPageNumber() + 1, sort, 1),
				new HttpPostListener() {
					@Override
					public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
						if (status != 0 || resultData == null) {
							view.setLoadState(false, 1);
							return;
						}
						CommentsAPI api = new CommentsAPI();
						// a non-empty list keeps getData from reading the pinned reply again
						List<CommentsData> page = new ArrayList<CommentsData>();
						// A placeholder is added before parsing and removed afterwards, so getData
						// sees a non-empty list, and only the rows it appends remain.
						page.add(new CommentsData());
						page = api.getData(page, resultData);
						page.remove(0);
						// The page counter advances only on a successful answer, so a failed load
						// asks for the same page again.
						view.incrementPageNumber();
						view.getComments().addAll(page);
						view.setLoadState(page.size() >= 30, page.size() >= 30 ? 0 : 1);
						view.onCommentsLoaded(null, ALVActionType.onload);
					}

					@Override
					public void OnHttpError(int status, String resultMsg, Object resultData) {
						view.showToast(resultMsg);
					}
				});
	}
}
