/*
 * Merges a JSON response's "data" array into a caller-owned list of NumyphOrMangodInfo rows, keyed
 * by uid. Each parse call first indexes the current list's uids to their positions in IDtabel.
 * Then, for every response entry, it builds a fresh row and either replaces the row at the indexed
 * position or appends it. Both parse methods mutate the list they were given and return that same
 * list, so the caller sees the merge through either reference. getDataTable reads the index built
 * by the latest parse call, so it only answers correctly after such a call.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.util.DateUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：以uid为唯一标识API
 */
@SuppressWarnings("rawtypes")
public class NumphyListAPI {
	/**
	 * Maps a uid in decimal string form to its row index in the list being merged; each parse call
	 * rebuilds it, which makes it state shared between that call and getDataTable.
	 */
	private Hashtable<String, Integer> IDtabel;
	
	/**
	 * 存放最新匹配
	 * @param allData 已有数据
	 * @param jsondata 解析json
	 * @return
	 */
	public List<NumyphOrMangodInfo> getNumyphListResult(List<NumyphOrMangodInfo> allData,Object jsondata) {
		try {
			// A new table is created before indexing so that positions from a previously merged
			// list cannot point into the wrong rows of this one.
			IDtabel = new Hashtable<String, Integer>();
			putAllID(allData);
			JSONObject obj_all = new JSONObject(jsondata.toString());
			JSONArray array = obj_all.optJSONArray("data");
			if (array != null) {
				for (int j = 0; j < array.length(); j++) {
					JSONObject info_item = array.getJSONObject(j);
					NumyphOrMangodInfo dataItem = new NumyphOrMangodInfo();
					dataItem.age = info_item.optInt("age");
                    dataItem.sex = info_item.optInt("sex");
					dataItem.author = info_item.optString("nickname");
					dataItem.avater = info_item.optString("avatar");
					dataItem.city = info_item.optString("city");
					dataItem.datetime = DateUtil.getTime(info_item.optInt("datetime"));
					// optInt yields 0 when uid is missing, so all such entries share the key "0";
					// a uid of 1024 becomes the key "1024".
					String uid = new StringBuilder(String.valueOf(info_item
							.optInt("uid"))).toString();
					dataItem.is_grade = info_item.optInt("is_grade");
					dataItem.number = info_item.optInt("number");
					dataItem.pic = info_item.optString("pic");
					dataItem.score = info_item.optDouble("score");
					dataItem.thid = info_item.optInt("thid");
					dataItem.uid = info_item.optInt("uid");
					dataItem.top = info_item.optInt("top");
					dataItem.fsid = info_item.optInt("fsid");
                    dataItem.width = info_item.optInt("width");
                    dataItem.height = info_item.optInt("height");
					dataItem.imageh = info_item.optInt("height");
					dataItem.imagew = info_item.optInt("width");
					dataItem.is_share = info_item.optInt("is_share");
				    dataItem.is_share = info_item.optInt("is_share");
                    dataItem.min_pic = info_item.optString("min_pic");
                    dataItem.min_width = info_item.optInt("min_width");
                    dataItem.min_height = info_item.optInt("min_height");
                    // Only rows present before this call are indexed, not rows appended in this
                    // loop, so two response entries with the same new uid are both appended.
                    int pos = getDataTable(uid);
					if (pos != -1) {
						allData.set(pos, dataItem);
					} else {
						allData.add(dataItem);
					}
				}

				return allData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allData;
	}
	
	/**
	 * 存放心动榜匹配
	 * @param allData
	 * @param jsondata
	 * @return
	 */
	public ArrayList<NumyphOrMangodInfo> getDearLisrResult(ArrayList<NumyphOrMangodInfo> allData,Object jsondata) {
		try {
			IDtabel = new Hashtable<String, Integer>();
			putAllID(allData);
			JSONObject obj_all = new JSONObject(jsondata.toString());
			JSONArray array = obj_all.optJSONArray("data");
			if (array != null) {
				for (int j = 0; j < array.length(); j++) {
					JSONObject info_item = array.getJSONObject(j);
					NumyphOrMangodInfo dataItem = new NumyphOrMangodInfo();
					dataItem.author = info_item.optString("nickname");
					dataItem.avater = info_item.optString("avatar");
					String uid = new StringBuilder(String.valueOf(info_item
							.optInt("uid"))).toString();
					// This list reads its count from grade_number rather than number, and a
					// matched row is replaced by an object holding only these four fields.
					dataItem.number = info_item.optInt("grade_number");
					dataItem.uid = info_item.optInt("uid");
					int pos = getDataTable(uid);
					if (pos != -1) {
						allData.set(pos, dataItem);
					} else {
						allData.add(dataItem);
					}
				}
				return allData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allData;
	}

	private void putAllID(List<NumyphOrMangodInfo> allData) {
		try {
			int i = 0;
			while (i < allData.size()) {
				NumyphOrMangodInfo rowsData = allData.get(i);
				String rowID = new StringBuilder(String.valueOf(rowsData.uid))
						.toString();
				// A uid appearing twice in the list keeps the index of its later occurrence, since
				// put overwrites the earlier one.
				IDtabel.put(rowID, i);
				i++;
			}
		} catch (Exception e) {
		}
	}

	public int getDataTable(String key) {
		if (IDtabel.get(key) == null) {
			return -1;
		} else {
			return IDtabel.get(key);
		}
	}
}
