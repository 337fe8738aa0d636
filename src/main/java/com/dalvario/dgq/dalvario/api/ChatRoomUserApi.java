/*
 * Reads the "data" array of a chat-room user reply, converts each string element into a
 * DgqUserInfo through DgqUserUtils.getDgqUser, and appends it to the caller's list. IDtabel is
 * rebuilt from the existing list by uid on each call, but the parse loop never consults it, so
 * every element is appended. Exceptions are printed and the partly filled list is returned.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.easemob.hxchat.utils.DgqUserUtils;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * ChatRoomUserApi
 * 
 *
 */
public class ChatRoomUserApi {
	/**
	 * Uid-to-index table over the list from the latest call, exposed only through getDataTable.
	 */
	private Hashtable<String, Integer> IDtabel;
	/**
	 * 聊天室用户列表
	 * @param allInfoList
	 * @param jsondata
	 * @return
	 */
	public List<DgqUserInfo> getChatRoomUserResult(List<DgqUserInfo> allInfoList,
			Object jsondata) {
		try {
			IDtabel = new Hashtable<String, Integer>();
			putAll(allInfoList);
			JSONObject jsonobject = new JSONObject(jsondata.toString());
			JSONArray infoArray = jsonobject.optJSONArray("data");
			if (infoArray == null) {
				return allInfoList;
			}
			DgqUserInfo dgqUserInfo = null;
			String info_item = null;
			for (int j = 0; j < infoArray.length(); j++) {
				// Each array element is taken as a JSON string and handed whole to getDgqUser.
				info_item = infoArray.getString(j);
				if(info_item != null)
				{
					dgqUserInfo = DgqUserUtils.getDgqUser(info_item);
				}
				else
				{
					// A null element still adds an empty DgqUserInfo, so the list grows by one for
					// each array entry.
					dgqUserInfo  = new DgqUserInfo();
				}
				allInfoList.add(dgqUserInfo);
			}

			return allInfoList;
		} catch (Exception e) {
			e.printStackTrace();
			return allInfoList;
		}
	}
	/**
	 * Indexes the existing users by uid; an exception silently stops the filling.
	 */
	private void putAll(List<DgqUserInfo> allInfoList) {
		try {

			for (int i = 0; i < allInfoList.size(); i++) {
				DgqUserInfo rowsData = allInfoList.get(i);
				String rowID = new StringBuilder(rowsData.uid + "").toString();
				IDtabel.put(rowID, i);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the index stored for a uid string, or -1 if absent; throws before the first call to
	 * getChatRoomUserResult.
	 */
	public int getDataTable(String guuid) {
		return IDtabel.get(guuid) == null ? -1 : IDtabel.get(guuid);
	}	

}
