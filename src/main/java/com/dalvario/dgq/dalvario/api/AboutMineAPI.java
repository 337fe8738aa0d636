/*
 * Converts JSON message replies into AboutMine objects and adds them to a list the caller passes
 * in. getResult merges by the record's string "id": it rebuilds IDtabel from the existing list,
 * then replaces matching items or appends new ones. getAppeal and getAppealHttp fill a smaller set
 * of fields and only append, reading the "body" and "data" arrays respectively. Every method
 * prints any exception and returns the list with whatever was added before it.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.AboutMine;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 与我相关 数据层 为数据源提供数据
 */
public class AboutMineAPI {

	/**
	 * Id-to-index table, rebuilt only by getResult; the appeal methods neither fill nor read it.
	 */
	private Hashtable<String, Integer> IDtabel;
	

	/**
	 * 与我相关消息列表
	 * 
	 * @param allInfoList
	 * @param jsondata
	 * @return
	 */
	public List<AboutMine> getResult(List<AboutMine> allInfoList,
			Object jsondata) {
		try {
			IDtabel = new Hashtable<String, Integer>();
			putAllID(allInfoList);
			JSONObject jsonobject = new JSONObject(jsondata.toString());
			JSONArray infoArray = jsonobject.optJSONArray("data");
			if (infoArray == null) {
				return allInfoList;
			}
			AboutMine aboutMine = null;
			JSONObject info_item = null;

			for (int j = 0; j < infoArray.length(); j++) {
				info_item = infoArray.getJSONObject(j);
				aboutMine = new AboutMine();
				aboutMine.setColor(info_item.optString("color"));
				aboutMine.setContent(info_item.optString("content"));
				aboutMine.setDatetime(info_item.optInt("datetime"));
				aboutMine.setAuthor(info_item.optString("author"));
				// The id is kept as a string and serves both as the entity's id and as the merge
				// key.
				String id = info_item.optString("id");
				aboutMine.setId(id);
				aboutMine.setImage(info_item.optString("image"));
				aboutMine.setMessage(info_item.optString("message"));
				aboutMine.setMsgtype(info_item.optInt("msgtype"));
				aboutMine.setNickname(info_item.optString("nickname"));
				aboutMine.setSort(info_item.optInt("sort"));
				aboutMine.setMysort(info_item.optInt("mysort"));
				aboutMine.setThid(info_item.optInt("thid"));
				aboutMine.setTid(info_item.optInt("tid"));
				aboutMine.setUid(info_item.optInt("uid"));
				aboutMine.setAvatar(info_item.optString("avatar"));
				aboutMine.setSex(info_item.optInt("sex"));
				aboutMine.setAuthor_avatar(info_item.optString("author_avatar"));
				aboutMine.setAuthor_feeling(info_item.optString("author_feeling"));
				// The post type is read from the "type" key.
				aboutMine.setPosttype(info_item.optInt("type"));
				aboutMine.setRank(info_item.optInt("rank"));
				aboutMine.setSysid(info_item.optString("sysid"));
				aboutMine.setRead(info_item.optInt("read"));
				aboutMine.setTopMark(info_item.optInt("topMark"));
				// Admin flag comes from "is_waiter".
				aboutMine.is_admin = info_item.optInt("is_waiter");
				// 已存在则替换，否则追加
				int i = getDataTable(id);
				if (i != -1) {
					allInfoList.set(i, aboutMine);
				} else {
					allInfoList.add(aboutMine);
				}
			}

			return allInfoList;
		} catch (Exception e) {
			e.printStackTrace();
			return allInfoList;
		}
	}

	/**
	 * Hashtable rejects null keys, so an item whose getId() is null throws here; the swallowed
	 * exception leaves the remaining items unindexed, and their matches are appended again.
	 */
	private void putAllID(List<AboutMine> allInfoList) {
		try {
			for (int i = 0; i < allInfoList.size(); i++) {
				AboutMine rowsData = allInfoList.get(i);
				String rowID = rowsData.getId();
				IDtabel.put(rowID, i);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns -1 for an unknown id; throws if getResult has not yet created IDtabel.
	 */
	public int getDataTable(String guuid) {
		return IDtabel.get(guuid) == null ? -1 : IDtabel.get(guuid);
	}
	
/**
 * 申述列表
 * @param allInfoList
 * @param jsondata
 * @return
 */
	public List<AboutMine> getAppeal(List<AboutMine> allInfoList,
			Object jsondata) {
		try {
			JSONObject jsonobject = new JSONObject(jsondata.toString());
			// This variant reads the "body" array and never deduplicates, so passing the same
			// reply twice doubles the entries.
			JSONArray infoArray = jsonobject.optJSONArray("body");
			if (infoArray == null) {
				return allInfoList;
			}
			AboutMine aboutMine = null;
			JSONObject info_item = null;

			for (int j = 0; j < infoArray.length(); j++) {
				info_item = infoArray.getJSONObject(j);
				aboutMine = new AboutMine();
				aboutMine.setColor(info_item.optString("color"));
				
				aboutMine.setMessage(info_item.optString("message"));
				aboutMine.setUid(info_item.optInt("uid"));
				aboutMine.setSex(info_item.optInt("sex"));
				aboutMine.setNickname(info_item.optString("nickname"));
				aboutMine.setAuthor_feeling(info_item.optString("author_feeling"));
				aboutMine.setImage(info_item.optString("image"));
				aboutMine.setTid(info_item.optInt("tid"));
				aboutMine.setAvatar(info_item.optString("avatar"));
				aboutMine.setDatetime(info_item.optInt("datetime"));
				aboutMine.setPosttype(info_item.optInt("type"));
				aboutMine.setThid(info_item.optInt("thid"));
				aboutMine.setSysid(info_item.optString("sysid"));
				aboutMine.setRead(info_item.optInt("read"));
				// topMark is filled here but not by getAppealHttp.
				aboutMine.setTopMark(info_item.optInt("topMark"));
				
				allInfoList.add(aboutMine);
			}

			return allInfoList;
		} catch (Exception e) {
			e.printStackTrace();
			return allInfoList;
		}
	}

	/**
	 * 申述列表（data 字段）
	 * @param allInfoList
	 * @param jsondata
	 * @return
	 */
	public List<AboutMine> getAppealHttp(List<AboutMine> allInfoList,
			Object jsondata) {
		try {
			JSONObject jsonobject = new JSONObject(jsondata.toString());
			// Same mapping as getAppeal but from the "data" array, again append-only.
			JSONArray infoArray = jsonobject.optJSONArray("data");
			if (infoArray == null) {
				return allInfoList;
			}
			AboutMine aboutMine = null;
			JSONObject info_item = null;

			for (int j = 0; j < infoArray.length(); j++) {
				info_item = infoArray.getJSONObject(j);
				aboutMine = new AboutMine();
				aboutMine.setColor(info_item.optString("color"));
				
				aboutMine.setMessage(info_item.optString("message"));
				aboutMine.setUid(info_item.optInt("uid"));
				aboutMine.setSex(info_item.optInt("sex"));
				aboutMine.setNickname(info_item.optString("nickname"));
				aboutMine.setAuthor_feeling(info_item.optString("author_feeling"));
				aboutMine.setImage(info_item.optString("image"));
				aboutMine.setTid(info_item.optInt("tid"));
				aboutMine.setAvatar(info_item.optString("avatar"));
				aboutMine.setDatetime(info_item.optInt("datetime"));
				aboutMine.setPosttype(info_item.optInt("type"));
				aboutMine.setThid(info_item.optInt("thid"));
				aboutMine.setSysid(info_item.optString("sysid"));
				aboutMine.setRead(info_item.optInt("read"));
				
				
				allInfoList.add(aboutMine);
			}
			return allInfoList;
		} catch (Exception e) {
			e.printStackTrace();
			return allInfoList;
		}
	}
	
}
