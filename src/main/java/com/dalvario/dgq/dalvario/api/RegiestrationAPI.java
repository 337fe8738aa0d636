/*
 * Turns JSON response text from the sign-in feature into entity objects. getResult and
 * getWeekResult merge a "data" array into a list the caller passes in: each first rebuilds the
 * IDtabel index from that list with putAllID, then looks up every incoming uid through
 * getDataTable to either replace a row in place or append it. The other three methods each parse
 * one JSON object into a new entity. Parse errors are caught and printed, so callers get back an
 * unchanged, partly filled or default object rather than an exception.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.RegiestrationInfo;
import com.dalvario.dgq.entity.RegiestrationResultInfo;
import com.dalvario.dgq.entity.RegiestrationStatusInfo;
import com.dalvario.dgq.entity.SignLogInfo;
import com.dalvario.dgq.util.DateUtil;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegiestrationAPI {

	/**
	 * 签到列表
	 * 
	 * @param listData
	 * @param jsondata
	 * @return
	 */
	public List<RegiestrationInfo> getResult(List<RegiestrationInfo> listData,
			Object jsondata) {
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		JSONObject json_item = null;
		try {
			// The index is rebuilt on every call so that positions match listData as it is now. It
			// is not updated for rows appended below.
			IDtabel = new Hashtable<String, Integer>();
			putAllID(listData);

			jsonObject = new JSONObject(jsondata.toString());
			jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					json_item = jsonArray.getJSONObject(j);
					RegiestrationInfo regiest = new RegiestrationInfo();
					// optInt yields 0 when "uid" is absent, so such entries all share the key "0".
					int uid = json_item.optInt("uid");

					regiest.avatar = json_item.optString("avatar");
					regiest.is_follow = json_item.optInt("is_follow");
					regiest.nickname = json_item.optString("nickname");
					regiest.sign_number = json_item.optString("sign_number");
					regiest.uid = uid;

					int pos = getDataTable(uid + "");
					if (pos != -1) {
						listData.set(pos, regiest);
					} else {
						listData.add(regiest);
					}
				}
				return listData;
			} else {
				return listData;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return listData;
		}
	}

	public SignLogInfo getSignLogResult(Object object) {
		SignLogInfo info = new SignLogInfo();
		JSONObject json;

		try {
			// Only the nested "mySignLog" object is read. If it is missing, the returned info
			// keeps the entity's own field defaults.
			json = new JSONObject(object.toString()).optJSONObject("mySignLog");
			if (json != null) {
				info.myMoneyDays = json.optInt("myMoneyDays");
				info.mySignDays = json.optInt("mySignDays");
				info.dayMoneyRange = json.optString("dayMoneyRange");
				info.dayMaxMoney = json.optInt("dayMaxMoney");
				info.todayMoney = json.optString("todayMoney");
				info.isSigned = json.optInt("isSigned");
				info.mySignType = json.optInt("mySignType");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	
	
	/**
	 * 签到列表
	 * @param listData
	 * @param jsondata
	 * @return
	 */
	public List<RegiestrationInfo> getWeekResult(List<RegiestrationInfo> listData,
			Object jsondata) {
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		JSONObject json_item = null;
		try {
			IDtabel = new Hashtable<String, Integer>();
			putAllID(listData);

			jsonObject = new JSONObject(jsondata.toString());
			jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					json_item = jsonArray.getJSONObject(j);
					RegiestrationInfo regiest = new RegiestrationInfo();
					int uid = json_item.optInt("uid");

					regiest.avatar = json_item.optString("avatar");
					regiest.money = json_item.optInt("money");
					regiest.nickname = json_item.optString("nickname");
					regiest.sign_number = json_item.optString("sign_number");
					// addtime arrives as an integer and is stored already converted by
					// DateUtil.getTime.
					regiest.addtime = DateUtil.getTime(json_item.optInt("addtime"));
					regiest.sgin_type = json_item.optInt("sgin_type");
					
					regiest.desc = json_item.optString("desc");
					
					regiest.uid = uid;

					int pos = getDataTable(uid + "");
					if (pos != -1) {
						listData.set(pos, regiest);
					} else {
						listData.add(regiest);
					}
				}
				return listData;
			} else {
				return listData;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return listData;
		}
	}

	/**
	 * Maps each row's uid, as a string, to its index. If uids repeat, the later index wins: uids
	 * [5, 7, 5] give "5"→2 and "7"→1.
	 */
	private void putAllID(List<RegiestrationInfo> listData) {
		try {
			for (int i = 0; i < listData.size(); i++) {
				RegiestrationInfo rowsData = listData.get(i);
				String rowID = rowsData.uid + "";
				IDtabel.put(rowID, i);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only getResult and getWeekResult assign this table, so getDataTable must not be called
	 * before one of them has run.
	 */
	private Hashtable<String, Integer> IDtabel;

	/**
	 * Returns the stored list index for a string uid, or -1 when the uid was not in the list at
	 * the last rebuild.
	 */
	public int getDataTable(String key) {
		return (IDtabel.get(key) == null) ? -1 : IDtabel.get(key);
	}

	/**
	 * 签到结果
	 * 
	 * @param jsondata
	 * @return
	 */
	public RegiestrationResultInfo getRegiestResult(Object jsondata) {
		RegiestrationResultInfo regiest = new RegiestrationResultInfo();
		JSONObject jsonObject = null;
		JSONObject jsonArray = null;
		try {
			jsonObject = new JSONObject(jsondata.toString());
			jsonArray = jsonObject.optJSONObject("data");
			if (jsonArray != null) {
				regiest.money = jsonArray.optInt("money");
				regiest.type = jsonArray.optInt("type");
				regiest.desc = jsonArray.optString("desc");
				// experience is read as a string, while money and type are read as ints.
				regiest.experience=jsonArray.optString("experience");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return regiest;
	}

	/**
	 * 签到状态
	 * 
	 * @param jsondata
	 * @return
	 */
	public RegiestrationStatusInfo getRegiestStatus(Object jsondata) {
		RegiestrationStatusInfo regiest = new RegiestrationStatusInfo();
		JSONObject jsonObject = null;
		JSONObject jsonArray = null;
		try {
			jsonObject = new JSONObject(jsondata.toString());
			jsonArray = jsonObject.optJSONObject("data");
			if (jsonArray != null) {
				regiest.todayNum = jsonArray.optInt("todayNum");
				regiest.sign_L1 = jsonArray.optInt("sign_L1");
				regiest.sign_L2 = jsonArray.optInt("sign_L2");
				regiest.sign_L3 = jsonArray.optInt("sign_L3");
				regiest.sign_number = jsonArray.optInt("sign_number");
				// The JSON keys differ from the field names here: daily_share_status fills is_time
				// and daily_share_endtime fills distance_time.
				regiest.is_time = jsonArray.optInt("daily_share_status");
				regiest.distance_time =  jsonArray.optInt("daily_share_endtime");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return regiest;
	}

}
