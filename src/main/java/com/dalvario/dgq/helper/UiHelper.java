/*
 * Wires two small header actions. bindSearchMark sets a tap handler that shows a fixed toast.
 * follow hides the follow button behind a progress indicator, calls the attention URL through
 * CidBindClient, and reports the outcome to the caller's callback.
 */
package com.dalvario.dgq.helper;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.view.EmoticonsTextView;

/**
 * 帖子详情头部的小功能: 精华标记点开说明, 关注作者
 */
public class UiHelper {

	/** 精华标记: 点它提示这是被推荐到热门的帖子 */
	public static void bindSearchMark(EmoticonsTextView message, ImageView mark, final AppCompatActivity activity) {
		mark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				android.widget.Toast.makeText(activity, "此帖已被推荐到热门", android.widget.Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 关注作者: 请求期间按钮换成进度圈, 结果交给 callback */
	public static void follow(final ImageView button, final ProgressBar progress, int uid, final CidBindClient.Callback callback) {
		// The button is hidden before the request starts, so it cannot be tapped again while the
		// request is running.
		button.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
		CidBindClient.request(ApiUrls.attentionUrl(uid), new CidBindClient.Callback() {
			@Override
			public void onSuccess(String result) {
				progress.setVisibility(View.GONE);
				try {
					org.json.JSONObject json = new org.json.JSONObject(result);
					// A reply that parses but has a non-zero status counts as a failure: the
					// button comes back and the server's msg is passed on.
					if (json.optInt("status") != 0) {
						button.setVisibility(View.VISIBLE);
						callback.onFailure(json.optString("msg"));
						return;
					}
				} catch (org.json.JSONException e) {
					button.setVisibility(View.VISIBLE);
					callback.onFailure("网络连接失败");
					return;
				}
				// Only this path leaves the button hidden, and the raw reply text is forwarded
				// unchanged.
				callback.onSuccess(result);
			}

			@Override
			public void onFailure(String message) {
				progress.setVisibility(View.GONE);
				button.setVisibility(View.VISIBLE);
				callback.onFailure(message);
			}
		});
	}
}
