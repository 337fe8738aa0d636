/*
 * Parses JSON replies whose "data" array holds user records and merges them into a list the caller
 * passes in, as AboutAttention items for the follow and liked-me lists and NewFansInfo items for
 * the new-fans list. Each public parse method first rebuilds IDtabel from the current list,
 * mapping a key string (uid, or sid for new fans) to its index. It then builds one object per
 * record and either replaces the item already at that key's index or appends it. Any exception is
 * printed and the list is returned as it stands, keeping records merged before the failure.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.AboutAttention;
import com.dalvario.dgq.entity.NewFansInfo;
import com.dalvario.dgq.util.DateUtil;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注相关
 */
public class AboutAttentionAPI {

	/**
	 * Key-string to list-index table for the list given to the latest parse call; getDataTable
	 * reads it, so it is null until a parse method has run.
	 */
	private Hashtable<String, Integer> IDtabel;

	/**
	 * 关注列表
	 * 
	 * @param allInfoList
	 * @param jsondata
	 * @return
	 */
	public List<AboutAttention> getAtttentionResult(
			List<AboutAttention> allInfoList, Object jsondata) {
		try {
			// A fresh table per call keeps indices from an earlier list out of this one; indices
			// stay valid during the loop because set() replaces in place and add() only appends at
			// the end.
			IDtabel = new Hashtable<String, Integer>();
			putAllID(allInfoList);
			// A null jsondata throws here and lands in the catch, so the list comes back
			// unchanged.
			JSONObject jsonobject = new JSONObject(jsondata.toString());
			JSONArray infoArray = jsonobject.optJSONArray("data");
			// No "data" array (missing or another type) leaves the list untouched.
			if (infoArray == null) {
				return allInfoList;
			}
			AboutAttention aboutAttention = null;
			JSONObject info_item = null;

			for (int j = 0; j < infoArray.length(); j++) {
				info_item = infoArray.getJSONObject(j);
				aboutAttention = new AboutAttention();
				aboutAttention.setAvater(info_item.optString("avatar"));
				aboutAttention.setFeeling(info_item.optString("feeling"));
				aboutAttention.setNickname(info_item.optString("nickname"));
				aboutAttention.setRank(info_item.optInt("rank"));
				aboutAttention.setRelation(info_item.optString("relation"));
				aboutAttention.setSex(info_item.optInt("sex"));
				// The follow state is read from the "follow" key.
				aboutAttention.setStauts(info_item.optInt("follow"));
				aboutAttention.setTopMark(info_item.optInt("topMark"));
				aboutAttention.setAge(info_item.optInt("age"));
				aboutAttention.setSignature(info_item.optString("signature"));// 个性签名
				// The key comes from optInt, so a record with no uid gets the key "0"; appended
				// records are not put into IDtabel, so two records with the same uid in one reply
				// are both appended.
				String uid = new StringBuilder(info_item.optInt("uid") + "")
						.toString();
				aboutAttention.setUid(info_item.optInt("uid"));

				// Admin flag is taken from the "is_waiter" key.
				aboutAttention.is_admin = info_item.optInt("is_waiter");
				// 已存在则替换，否则追加
				int i = getDataTable(uid);
				// Example: if the list already holds uid 7 at index 2, the new record overwrites
				// index 2; an unseen uid 9 is appended at the end.
				if (i != -1) {
					allInfoList.set(i, aboutAttention);
				} else {
					allInfoList.add(aboutAttention);
				}
			}

			return allInfoList;
		} catch (Exception e) {
			// Records processed before the failing one stay in the list.
			e.printStackTrace();
			return allInfoList;
		}
	}

	/**
	 * 喜欢我列表
	 * 
	 * @param allInfoList
	 * @param jsondata
	 * @return
	 */
	public List<AboutAttention> getLikeMeResult(
			List<AboutAttention> allInfoList, Object jsondata) {
		try {
			IDtabel = new Hashtable<String, Integer>();
			putAllID(allInfoList);
			JSONObject jsonobject = new JSONObject(jsondata.toString());
			JSONArray infoArray = jsonobject.optJSONArray("data");
			if (infoArray == null) {
				return allInfoList;
			}
			AboutAttention aboutAttention = null;
			JSONObject info_item = null;

			for (int j = 0; j < infoArray.length(); j++) {
				info_item = infoArray.getJSONObject(j);
				aboutAttention = new AboutAttention();
				aboutAttention.setAvater(info_item.optString("avatar"));
				aboutAttention.setFeeling(info_item.optString("feeling"));
				aboutAttention.setNickname(info_item.optString("nickname"));
				aboutAttention.setRank(info_item.optInt("rank"));
				aboutAttention.setRelation(info_item.optString("relation"));
				aboutAttention.setSex(info_item.optInt("sex"));
				aboutAttention.setStauts(info_item.optInt("follow"));
				aboutAttention.setTopMark(info_item.optInt("topMark"));
				aboutAttention.setAge(info_item.optInt("age"));
				String uid = new StringBuilder(info_item.optInt("uid") + "")
						.toString();
				aboutAttention.setUid(info_item.optInt("uid"));
				aboutAttention.signature = info_item.optString("signature");
				// Unlike the follow list, this list also gets a date, built from "add_time"
				// through DateUtil.getTime with the flag true.
				aboutAttention.date = DateUtil.getTime(
						info_item.optInt("add_time"), true);
				// 已存在则替换，否则追加
				int i = getDataTable(uid);
				if (i != -1) {
					allInfoList.set(i, aboutAttention);
				} else {
					allInfoList.add(aboutAttention);
				}
			}

			return allInfoList;
		} catch (Exception e) {
			e.printStackTrace();
			return allInfoList;
		}
	}

	
/**
 * 新粉丝列表
 * @param allInfoList
 * @param jsondata
 * @return
 */
	public List<NewFansInfo> getNewfansResult(List<NewFansInfo> allInfoList,
			Object jsondata) {
		try {
			IDtabel = new Hashtable<String, Integer>();
			// New fans are matched on sid, not uid, so the table is filled by putAll instead of
			// putAllID.
			putAll(allInfoList);
			JSONObject jsonobject = new JSONObject(jsondata.toString());
			JSONArray infoArray = jsonobject.optJSONArray("data");
			if (infoArray == null) {
				return allInfoList;
			}
			NewFansInfo aboutAttention = null;
			JSONObject info_item = null;

			for (int j = 0; j < infoArray.length(); j++) {
				info_item = infoArray.getJSONObject(j);
				aboutAttention = new NewFansInfo();

				String sid = new StringBuilder(info_item.optInt("sid") + "")
						.toString();
				// The new-fans list formats "datetime" with the one-argument DateUtil.getTime, not
				// the flagged form used for liked-me.
				int dateTime = info_item.optInt("datetime");
				aboutAttention.avatar = info_item.optString("avatar");
				aboutAttention.datetime = DateUtil.getTime(dateTime);
				aboutAttention.feeling = info_item.optString("feeling");
				aboutAttention.guuid = info_item.optString("guuid");
				aboutAttention.nickname = info_item.optString("nickname");
				aboutAttention.rank = info_item.optInt("rank");
				aboutAttention.sex = info_item.optInt("sex");
				aboutAttention.uid = info_item.optInt("uid");
				aboutAttention.sid = info_item.optInt("sid");
				aboutAttention.signature = info_item.optString("signature");
				aboutAttention.topMark = info_item.optInt("topMark");

				aboutAttention.is_admin = info_item.optInt("is_waiter");

				// 已存在则替换，否则追加
				int i = getDataTable(sid);
				if (i != -1) {
					allInfoList.set(i, aboutAttention);
				} else {
					allInfoList.add(aboutAttention);
				}
			}

			return allInfoList;
		} catch (Exception e) {
			e.printStackTrace();
			return allInfoList;
		}
	}

	/**
	 * Indexes the new-fans list by sid; any exception silently stops the filling, and later items
	 * are then not found and get appended again.
	 */
	private void putAll(List<NewFansInfo> allInfoList) {
		try {

			for (int i = 0; i < allInfoList.size(); i++) {
				NewFansInfo rowsData = allInfoList.get(i);
				String rowID = new StringBuilder(rowsData.sid + "").toString();
				IDtabel.put(rowID, i);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Indexes attention items by uid; if two items share a uid, the later index wins.
	 */
	private void putAllID(List<AboutAttention> allInfoList) {
		try {

			for (int i = 0; i < allInfoList.size(); i++) {
				AboutAttention rowsData = allInfoList.get(i);
				String rowID = new StringBuilder(rowsData.getUid() + "")
						.toString();
				IDtabel.put(rowID, i);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the stored index for a key, or -1 when the key is absent; throws if called before
	 * any parse method has created IDtabel.
	 */
	public int getDataTable(String guuid) {
		return IDtabel.get(guuid) == null ? -1 : IDtabel.get(guuid);
	}

}
