/*
 * Loads one page of the fellow or colleague list and passes the reply's data object to the
 * callback. The server's message, a parse error or a transport failure goes to onError instead.
 * For the colleague page it also pushes bindStatus to the view before the result. The tid from
 * setTid is sent with every request and is 0 until set.
 */
package com.dalvario.dgq.AddFriend.presenter;

import com.dalvario.dgq.AddFriend.view.AddFriendView;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.BaseNeedLoginActivity;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.net.CidBindClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老乡和同事列表: GET /dgq/friend/fellow 或 /dgq/friend/colleague 的一页. 回复的 data 里
 * list (人)、endMark (1 最后一页)、extraInfo (家乡或公司: towntalk, members, tid), 同事页还有 bindStatus
 * (-1 绑定审核中).
 */
public class ColleaguePresenter {
	private final AddFriendView view;
	/** 同事页所在公司的板块, 由回复的 extraInfo 给出 */
	private int tid;

	/** 一页的结果 */
	public interface SearchCallback {
		void onResult(Object data);

		void onError(String msg);
	}

	public ColleaguePresenter(BaseNeedLoginActivity activity) {
		// The activity must implement AddFriendView, or this cast throws ClassCastException at
		// construction.
		this.view = (AddFriendView) activity;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void search(final SearchAndInviteType type, int page, final SearchCallback callback) {
		// Any type other than colleague, contacts included, asks for the fellow list.
		String action = type == SearchAndInviteType.colleague ? "colleague" : "fellow";
		// For example, page 2 of colleagues with tid 15 ends in
		// /dgq/friend/colleague?page=2&tid=15.
		String url = "http://" + AppConfig.apiHost + "/dgq/friend/" + action + "?page=" + page + "&tid=" + tid;
		CidBindClient.request(url, new CidBindClient.Callback() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject reply = new JSONObject(result);
					// A missing status reads as -1, so it is also treated as an error.
					if (reply.optInt("status", -1) != 0) {
						callback.onError(reply.optString("msg"));
						return;
					}
					JSONObject data = reply.optJSONObject("data");
					if (type == SearchAndInviteType.colleague) {
						// Set before onResult, so the view already knows the binding state when it
						// handles the page.
						view.setBindStatus(data.optInt("bindStatus"));
					}
					callback.onResult(data);
				} catch (JSONException e) {
					callback.onError("数据解析失败");
				}
			}

			@Override
			public void onFailure(String message) {
				callback.onError(message);
			}
		});
	}
}
