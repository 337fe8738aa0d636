/*
 * Parses a {status, msg, data} reply. Non-JSON text throws JSONException, a missing status reads
 * as -1, a missing msg as "" and a missing data as null.
 */
package com.dalvario.dgq.postList.presenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版接口的回复 {status, msg, data}
 */
class TopicReply {
	final int status;
	final String msg;
	final Object data;

	TopicReply(String result) throws JSONException {
		JSONObject reply = new JSONObject(result);
		status = reply.optInt("status", -1);
		msg = reply.optString("msg");
		data = reply.opt("data");
	}
}
