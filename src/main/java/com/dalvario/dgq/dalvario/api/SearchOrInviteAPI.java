/*
 * Parses member search, invite, colleague and recommendation responses into SearchOrInviteInfo
 * rows for list display. getColleagueData appends to a list the caller owns, optionally starting
 * with a header row that wraps the "channel" summary. getData instead builds a new list and tags
 * the first row apart from the rest. getDataOther returns only the channel summary. getIntreResult
 * appends recommended users read from "fid"-keyed entries. None of the methods removes duplicates.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.entity.SearchOrInviteInfoOther;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchOrInviteAPI {

	/**
	 * 获取同事列表
	 * 
	 * @param infoList
	 * @param object
	 * @return
	 */
	public List<SearchOrInviteInfo> getColleagueData(
			List<SearchOrInviteInfo> infoList, Object object,
			SearchAndInviteType searchAndInviteType) {
		JSONObject json;
		JSONArray jsonArray = null;
		JSONObject json_item = null;
		try {
			json = new JSONObject(object.toString());

			JSONObject jsonobject = json.optJSONObject("channel");
			// The channel summary becomes its own list entry, added before the member rows. It
			// carries only the SearchOrInviteInfoOther and none of the member fields.
			if (jsonobject != null) {
				SearchOrInviteInfo searchOrInviteInfo = new SearchOrInviteInfo();
				SearchOrInviteInfoOther searchOrInviteInfoOther = new SearchOrInviteInfoOther();
				searchOrInviteInfoOther.setPosts(jsonobject.optInt("posts"));
				searchOrInviteInfoOther.setTitle(jsonobject.optString("title"));
				searchOrInviteInfoOther.setTid(jsonobject.optInt("tid"));
				searchOrInviteInfoOther.setThreads(jsonobject.optInt("threads"));
				searchOrInviteInfoOther.setMembers(jsonobject.optInt("members"));
				searchOrInviteInfoOther.setCompany(jsonobject
						.optString("company"));
				searchOrInviteInfo
						.setSearchOrInviteInfoOther(searchOrInviteInfoOther);
				infoList.add(searchOrInviteInfo);
			}

			jsonArray = json.optJSONArray("data");
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					json_item = jsonArray.getJSONObject(j);
					SearchOrInviteInfo searchOrInviteInfo = new SearchOrInviteInfo();
					searchOrInviteInfo.setFollow(json_item.optInt("follow"));
					searchOrInviteInfo.setNickname(json_item.optString("nickname"));
					searchOrInviteInfo.setSex(json_item.optInt("sex"));
					searchOrInviteInfo.setUid(json_item.optInt("uid"));
					searchOrInviteInfo.setRelation(json_item.optString("relation"));
					searchOrInviteInfo.setAvatar(json_item.optString("avatar"));
					searchOrInviteInfo.setRank(json_item.optInt("rank"));
					searchOrInviteInfo.setSignature(json_item.optString("signature"));
					searchOrInviteInfo.setFeeling(json_item.optString("feeling"));
					// Every row is stamped with the type the caller passed in, not with a value
					// read from the JSON.
					searchOrInviteInfo
							.setSearchAndInviteType(searchAndInviteType);
					infoList.add(searchOrInviteInfo);
					// 是否是店长
					searchOrInviteInfo.setIs_waiter(json_item.optInt("is_waiter"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoList;
	}

	/**
	 * Reads only "channel". If it is absent, the returned object has every field left at its
	 * default.
	 */
	public SearchOrInviteInfoOther getDataOther(Object resultData, SearchAndInviteType searchFriendsAndInviteType) {
		JSONObject json;
		SearchOrInviteInfoOther searchOrInviteInfoOther = new SearchOrInviteInfoOther();
		try {
			json = new JSONObject(resultData.toString());

			JSONObject jsonobject = json.optJSONObject("channel");
			if (jsonobject != null) {
				searchOrInviteInfoOther.setPosts(jsonobject.optInt("posts"));
				searchOrInviteInfoOther.setTitle(jsonobject.optString("title"));
				searchOrInviteInfoOther.setTid(jsonobject.optInt("tid"));
				searchOrInviteInfoOther.setThreads(jsonobject.optInt("threads"));
				searchOrInviteInfoOther.setMembers(jsonobject.optInt("members"));
				searchOrInviteInfoOther.setCompany(jsonobject.optString("company"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return searchOrInviteInfoOther;
	}

	public List<SearchOrInviteInfo> getData(Object resultData, SearchAndInviteType searchFriendsAndInviteType) {
		List<SearchOrInviteInfo> infoList = new ArrayList<SearchOrInviteInfo>();
		try {
			JSONObject jsonObject = new JSONObject(resultData.toString());
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject json_item = jsonArray.getJSONObject(j);
					SearchOrInviteInfo searchOrInviteInfo = new SearchOrInviteInfo();
					searchOrInviteInfo.setFollow(json_item.optInt("follow"));
					searchOrInviteInfo
							.setNickname(json_item.optString("nickname"));
					searchOrInviteInfo.setSex(json_item.optInt("sex"));
					searchOrInviteInfo.setUid(json_item.optInt("uid"));
					searchOrInviteInfo.setRelation(json_item.optString("relation"));
					searchOrInviteInfo.setAvatar(json_item.optString("avatar"));
					searchOrInviteInfo.setRank(json_item.optInt("rank"));
					searchOrInviteInfo.setSignature(json_item.optString("signature"));
					searchOrInviteInfo.setFeeling(json_item.optString("feeling"));
					searchOrInviteInfo
							.setSearchAndInviteType(searchFriendsAndInviteType);
					// Unlike getColleagueData, this path also reads "mobile".
					searchOrInviteInfo.setMobile(json_item.optString("mobile"));
					// The first row gets tag -2 and every later row gets 2. For three entries the
					// tags are [-2, 2, 2].
					if (j == 0) {
						searchOrInviteInfo.setTag(-2);
					} else {
						searchOrInviteInfo.setTag(2);
					}
					infoList.add(searchOrInviteInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoList;
	}

	/**
	 * 热门推荐
	 * @param listData
	 * @param jsondata
	 * @return
	 */
	public List<SearchOrInviteInfo> getIntreResult(
			List<SearchOrInviteInfo> listData, Object jsondata) {
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		JSONObject json_item = null;
		try {
			jsonObject = new JSONObject(jsondata.toString());
			jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					json_item = jsonArray.getJSONObject(j);
					SearchOrInviteInfo intereAttentionInfo = new SearchOrInviteInfo();
					// The user id for recommendations comes from "fid", not "uid".
					int uid = json_item.optInt("fid");
					intereAttentionInfo.setUid(uid);
					intereAttentionInfo
							.setAvatar(json_item.optString("avatar"));
					intereAttentionInfo.setSex(json_item.optInt("sex"));
					intereAttentionInfo.setNickname(json_item
							.optString("nickname"));
					intereAttentionInfo.setRank(json_item.optInt("rank"));
					intereAttentionInfo.setAge(json_item.optInt("age"));
					intereAttentionInfo.setSignature(json_item
							.optString("signature"));
					// Feeling is always blanked and the type is fixed to fellow, whatever the JSON
					// contains.
					intereAttentionInfo.setFeeling("");
					intereAttentionInfo
							.setSearchAndInviteType(SearchAndInviteType.fellow);
					// 是否是店长
					intereAttentionInfo.setIs_waiter(json_item.optInt("is_waiter"));
					listData.add(intereAttentionInfo);
				}
			}

			return listData;
		} catch (Exception e) {
			return listData;
		}
	}
}
