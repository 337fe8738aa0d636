/*
 * Loads a topic's pinned notices page by page and passes the merged list to the view. The
 * presenter keeps only the last loaded page number; the notices themselves live in the view.
 */
package com.dalvario.dgq.postList.presenter;

import android.support.v7.app.AppCompatActivity;

import com.dalvario.dgq.entity.PostNoticeData;
import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.postList.view.TopicListView;
import com.dalvario.enums.ALVActionType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子的置顶公告, 按页载入: 刷新时从第一页重来, 加载更多时接在页面已有的公告后面
 */
public class TopicNoticePresenter {

	private final TopicListView view;
	/**
	 * Last page that loaded successfully. It starts at 1, so the first load-more asks for page 2.
	 */
	private int page = 1;

	public TopicNoticePresenter(AppCompatActivity activity) {
		this.view = (TopicListView) activity;
	}

	public void loadData(int tid, final ALVActionType actionType) {
		final boolean refresh = actionType != ALVActionType.onload;
		// Example: with page at 3, onload asks for page 4, while any other action type asks for
		// page 1.
		final int loadPage = refresh ? 1 : page + 1;
		CidBindClient.request(ApiUrls.topicNoticesUrl(tid, loadPage), new CidBindClient.Callback() {
			@Override
			public void onSuccess(String result) {
				try {
					TopicReply reply = new TopicReply(result);
					if (reply.status != 0) {
						view.showToast(reply.msg);
						return;
					}
					List<PostNoticeData> notices = reply.data == null ? new ArrayList<PostNoticeData>()
							: new Gson().<List<PostNoticeData>>fromJson(reply.data.toString(),
									new TypeToken<List<PostNoticeData>>() {
									}.getType());
					List<PostNoticeData> all = new ArrayList<PostNoticeData>();
					// On refresh the old notices are dropped, so a refresh that returns no data
					// empties the list.
					if (!refresh && view.getPostNotices() != null) {
						all.addAll(view.getPostNotices());
					}
					all.addAll(notices);
					// page moves only after status 0 and a clean parse, so a failed load-more asks
					// for the same page again next time.
					page = loadPage;
					view.setPostNotices(all);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String message) {
				view.showToast(message);
			}
		});
	}
}
