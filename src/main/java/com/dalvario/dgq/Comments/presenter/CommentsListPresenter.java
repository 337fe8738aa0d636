/*
 * Fetches the first page of replies and splits it into the pinned reply and the rest, passing each
 * part to the view. It then sets the load-more state and reports the refresh with the parser's
 * mySortData.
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
 * 回复列表的第一页 (a 1020): 置顶的回复 (sort) 在前, 其余回复在后
 */
public class CommentsListPresenter {

	private final CommentsView view;
	private final DgqDataManager dataManager;

	public CommentsListPresenter(AppCompatActivity activity, DgqDataManager dataManager, ProgressDialog2 loadingDialog) {
		this.view = (CommentsView) activity;
		this.dataManager = dataManager;
	}

	public void refresh(int thid, int sort) {
		dataManager.post(dataManager.params.getTextParam1020(thid, 0, 1, sort, 1), new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				// A failed or empty answer only turns off loading more; the lists already on the
				// view are left as they were.
				if (status != 0 || resultData == null) {
					view.setLoadState(false, 1);
					return;
				}
				CommentsAPI api = new CommentsAPI();
				List<CommentsData> all = api.getData(new ArrayList<CommentsData>(), resultData);
				List<CommentsData> top = new ArrayList<CommentsData>();
				List<CommentsData> rest = new ArrayList<CommentsData>();
				// getData puts the pinned "sort" reply first when the server sends one
				if (all.size() > 0 && resultData.toString().contains("\"sort\":{")) {
					top.add(all.remove(0));
				}
				rest.addAll(all);
				view.setTopComments(top);
				view.onExtraCommentsLoaded(rest);
				// Thirty replies count as a full page. 30 or more keeps load-more on with end mark
				// 0; 12, for example, turns it off with mark 1.
				view.setLoadState(rest.size() >= 30, rest.size() >= 30 ? 0 : 1);
				view.onCommentsLoaded(api.mySortData, ALVActionType.onRefresh);
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				view.showToast(resultMsg);
			}
		});
	}
}
