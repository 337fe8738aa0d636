/*
 * Calls the sign-in endpoints and passes the parsed results to a SignView. Every request goes
 * through Reply, which routes each reply to either onData or onError, so each method only decides
 * what to show. Most errors go to showMessage, but signing in and liking use showSignError.
 */
package com.dalvario.dgq.sign.presenter;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.sign.model.SignDetial;
import com.dalvario.dgq.sign.model.SignTotal;
import com.dalvario.dgq.sign.view.SignView;
import com.dalvario.dgq.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到: 我的签到统计、本月签到记录、签到、签到和点赞排行
 */
public class SignPresenter {
	private final SignView view;

	public SignPresenter(CustomBaseActivity activity, CustomBaseActivity view) {
		// The view argument is cast to SignView, so the activity passed in must implement it.
		this.view = (SignView) view;
	}

	private static String url(String action) {
		// Every endpoint lives under /dgq/sign/ on AppConfig.apiHost.
		return "http://" + AppConfig.apiHost + "/dgq/sign/" + action;
	}

	/** 回复 {"status":0,"msg":"","data":...}: status 为 0 交给 onData */
	private abstract static class Reply implements CidBindClient.Callback {
		@Override
		public void onSuccess(String result) {
			try {
				JSONObject reply = new JSONObject(result);
				// A missing or non-numeric status reads as -1 and so counts as an error, with msg
				// (or "") as the text.
				if (reply.optInt("status", -1) == 0) {
					onData(reply);
				} else {
					onError(reply.optString("msg"));
				}
			} catch (JSONException e) {
				// A reply that is not JSON gives a fixed parse-failure message instead of the
				// server's text.
				onError("数据解析失败");
			}
		}

		@Override
		public void onFailure(String message) {
			// Network failures take the same error path as bad replies.
			onError(message);
		}

		abstract void onData(JSONObject reply);

		abstract void onError(String msg);
	}

	public void loadSignTotal() {
		CidBindClient.request(url("total"), new Reply() {
			@Override
			void onData(JSONObject reply) {
				view.showSignTotal(JsonUtils.parseObject(reply, SignTotal.class, "data"));
				// shareText and shareUrl sit at the top level of the reply, next to data; missing
				// ones come through as "".
				view.setShareInfo(reply.optString("shareText"), reply.optString("shareUrl"));
			}

			@Override
			void onError(String msg) {
				view.showMessage(msg);
			}

		});
	}

	public void loadSignDetails() {
		CidBindClient.request(url("details"), new Reply() {
			@Override
			void onData(JSONObject reply) {
				view.showSignDetails(JsonUtils.parseList(reply.optJSONArray("data"), SignDetial.class, new ArrayList<SignDetial>()));
			}

			@Override
			void onError(String msg) {
				view.showMessage(msg);
			}

		});
	}

	public void signIn() {
		CidBindClient.request(url("in"), new Reply() {
			@Override
			void onData(JSONObject reply) {
				view.showSignResult(JsonUtils.parseObject(reply, SignTotal.class, "data"));
			}

			@Override
			void onError(String msg) {
				view.showSignError(msg);
			}

		});
	}

	/** type 1 签到排行, 2 点赞排行 */
	public void loadRanking(final int type, int page) {
		// type and page go straight into the query string.
		CidBindClient.request(url("ranking") + "?type=" + type + "&page=" + page, new Reply() {
			@Override
			void onData(JSONObject reply) {
				List<SignTotal> list = JsonUtils.parseList(reply.optJSONArray("data"), SignTotal.class, new ArrayList<SignTotal>());
				// Type 1 results are appended as a further page, while any other type replaces the
				// shown list; each path reports its own end marker.
				if (type == 1) {
					view.appendPage(list);
					// endMark defaults to 1 when the reply has none.
					view.showEndMark(reply.optInt("endMark", 1));
				} else {
					view.showRefresh(list);
					view.showEndMarkAlt(reply.optInt("endMark", 1));
				}
			}

			@Override
			void onError(String msg) {
				view.showMessage(msg);
			}

		});
	}

	/** 给排行里的人点赞 */
	public void like(int uid) {
		CidBindClient.request(url("like") + "?uid=" + uid, new Reply() {
			// A successful like needs no update, because FavorListener has already raised the
			// count and refreshed the list.
			@Override
			void onData(JSONObject reply) {
			}

			@Override
			void onError(String msg) {
				view.showSignError(msg);
			}

		});
	}
}
