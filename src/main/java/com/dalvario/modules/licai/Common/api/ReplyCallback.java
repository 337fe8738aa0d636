/*
 * Unwraps the licai reply envelope for CidBindClient callbacks, so subclasses handle only the data
 * part or one error message.
 */
package com.dalvario.modules.licai.Common.api;

import com.dalvario.dgq.net.CidBindClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理财接口的回复 {"status":0,"msg":"...","data":...}: status 为 0 时交给 onData, 否则 onError(msg)
 */
public abstract class ReplyCallback implements CidBindClient.Callback {

	@Override
	public final void onSuccess(String result) {
		try {
			JSONObject reply = new JSONObject(result);
			// A missing status reads as -1, so only an explicit 0 counts as success; a missing msg
			// falls back to a generic failure text.
			if (reply.optInt("status", -1) == 0) {
				onData(reply.opt("data"));
			} else {
				onError(reply.optString("msg", "请求失败"));
			}
		} catch (JSONException e) {
			// This also catches a JSONException thrown inside onData, which is then reported as a
			// parse failure.
			onError("数据解析失败");
		}
	}

	@Override
	public final void onFailure(String message) {
		// Transport failures reach the same onError, so subclasses have a single error path.
		onError(message);
	}

	/** data 的内容: JSONObject、JSONArray 或 null */
	protected abstract void onData(Object data) throws JSONException;

	protected abstract void onError(String message);
}
