/*
 * Parses medal list responses into MedalData objects, appends them to a list supplied by the
 * caller and returns that list. getMedalData reads the top-level "data" array and getMyMedalData
 * reads the "get" array. A missing array leaves the list unchanged. A JSONException prints its
 * trace and returns the list with the items added so far.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.MedalData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedalAPI {

	/**
	 * 将返回的数据转成一个勋章对象，并添加到勋章对象的列表中。
	 * 
	 * @param medals
	 *            解析后的勋章对象
	 * @param resultData
	 *            后台返回json格式数据
	 */
	public List<MedalData> getMedalData(List<MedalData> medals, Object resultData) {
		MedalData medal;
		JSONObject info_item;
		JSONObject jsonob;
		try {
			jsonob = new JSONObject(resultData.toString());
			JSONArray jsonArray = jsonob.optJSONArray("data");
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					info_item = jsonArray.getJSONObject(j);
					// A fresh MedalData is made for every element, so the reused variable never
					// makes two list entries the same object.
					medal = new MedalData();
					medal.medal_id = info_item.optInt("medal_id");
					medal.medal_name = info_item.optString("medal_name");
					medal.icon = info_item.optString("icon");
					medal.icon2 = info_item.optString("icon2");
					medal.desc = info_item.optString("desc");
					medal.money = info_item.optInt("money");
					medal.experience = info_item.optInt("experience");
					// remind and um_id are read only here; getMyMedalData leaves them unset.
					medal.remind = info_item.optString("remind");
					medal.is_get = info_item.optInt("is_get");
					medal.um_id = info_item.optInt("um_id");
					medals.add(medal);
				}
				return medals;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return medals;
	}

	/**
	 * 将返回的数据转成一个我的勋章对象，并添加到我的勋章对象的列表中。
	 * 
	 * @param medals
	 *            解析后的我的勋章对象
	 * @param resultData
	 *            后台返回json格式数据
	 */
	public List<MedalData> getMyMedalData(List<MedalData> medals,
			Object resultData) {
		MedalData medal;
		JSONObject info_item;
		JSONObject jsonob;
		try {
			jsonob = new JSONObject(resultData.toString());
			// The user's medals come from a "get" array, not "data", so a response holding only
			// "data" returns the list unchanged.
			JSONArray jsonArray = jsonob.optJSONArray("get");
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					info_item = jsonArray.getJSONObject(j);
					medal = new MedalData();
					medal.medal_id = info_item.optInt("medal_id");
					medal.medal_name = info_item.optString("medal_name");
					medal.icon = info_item.optString("icon");
					medal.icon2 = info_item.optString("icon2");
					medal.desc = info_item.optString("desc");
					medal.money = info_item.optInt("money");
					medal.experience = info_item.optInt("experience");
					medal.is_get = info_item.optInt("is_get");
					medals.add(medal);
				}
				return medals;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return medals;
	}
}
