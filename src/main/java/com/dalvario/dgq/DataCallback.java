/*
 * Parses one page of replies for the dynamic list. Status 0 ends the refresh as successful. It
 * then passes the "data" object to PostDynamicActivity.handleResult, together with the list type,
 * view, list and adapter given at construction. Any other status, a parse error or a network
 * failure goes through onFailure, which ends the refresh as failed and shows a toast.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.widget.Toast;

import com.dalvario.dgq.adapter.PostDynamicAdapter;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.view.AutoListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 动态列表一页的回复: status 0 时把 data 交给 PostDynamicActivity.handleResult, 否则提示并结束刷新
 */
public class DataCallback implements CidBindClient.Callback {
	private final Activity activity;
	private final AutoListView listView;
	private final ListenerType type;
	private final List<PostDanymic> dataList;
	private final PostDynamicAdapter adapter;

	public DataCallback(Activity activity, AutoListView listView, ListenerType type, List<PostDanymic> dataList,
			PostDynamicAdapter adapter) {
		this.activity = activity;
		this.listView = listView;
		this.type = type;
		this.dataList = dataList;
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject reply = new JSONObject(result);
			// A missing status reads as -1, so it counts as a failure and the "msg" field is shown
			// instead.
			if (reply.optInt("status", -1) == 0) {
				listView.completeRefresh(true);
				// The refresh is marked complete before the page is merged. A missing "data" field
				// reaches handleResult as null.
				PostDynamicActivity.handleResult(type, reply.optJSONObject("data"), listView, dataList, adapter);
				return;
			}
			// Reusing onFailure means the parse-error path and the bad-status path both end the
			// refresh once and show a toast.
			onFailure(reply.optString("msg"));
		} catch (JSONException e) {
			onFailure("数据解析失败");
		}
	}

	@Override
	public void onFailure(String message) {
		listView.completeRefresh(false);
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
