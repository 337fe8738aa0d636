/*
 * Appends one RankDatas per element of a response's "data" array to the caller's list, reading
 * fields with the lenient opt getters, and returns that same list.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.RankDatas;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingDateAPI {

	public List<RankDatas> getRankData(List<RankDatas> data, Object resultData,String ranking_method_name) {

	try {
		JSONObject jj = new JSONObject(resultData.toString());
		JSONArray jsonArray = jj.optJSONArray("data");

		if (jsonArray != null) {
		for (int j = 0; j < jsonArray.length(); j++) {

		// getJSONObject throws if an element is not an object. Only JSONException is caught, so
		// data keeps the rows added before that element.
		JSONObject info_item = jsonArray.getJSONObject(j);

		RankDatas ranks = new RankDatas();
			ranks.uid = info_item.optInt("uid");
			ranks.avatar = info_item.optString("avatar");
			ranks.post = info_item.optInt("post");
			ranks.jf = info_item.optInt("jf");
			ranks.good = info_item.optInt("good");
			ranks.is_follow = info_item.optInt("is_follow");
			ranks.nickname = info_item.optString("nickname");
			ranks.ranking = info_item.optInt("ranking");
			ranks.thread = info_item.optInt("thread");
		data.add(ranks);
		}
		return data;
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}

	return data;
	}
}
