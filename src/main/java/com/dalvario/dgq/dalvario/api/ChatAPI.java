/*
 * Parses a chat-room list reply by turning each entry of the "data" array into a ChatRoomsInfo and
 * appending it to the caller's list. Nothing is deduplicated, so parsing the same page twice lists
 * its rooms twice. A missing array returns the list unchanged; an exception keeps the rooms added
 * so far and returns the list.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.easemob.hxchat.domain.ChatRoomsInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * ChatAPI
 * 
 *
 */
public class ChatAPI {
	
/**
 * 聊天室列表
 * @param chatRoomslist
 * @param jsondata
 * @return
 */
	public List<ChatRoomsInfo> getResult(List<ChatRoomsInfo> chatRoomslist,
			Object jsondata) {
		try {
			JSONObject jsonobject = new JSONObject(jsondata.toString());
			JSONArray infoArray = jsonobject.optJSONArray("data");
			if (infoArray == null) {
				return chatRoomslist;
			}
			ChatRoomsInfo chatRooms = null;
			JSONObject info_item = null;
			for (int j = 0; j < infoArray.length(); j++) {
				info_item = infoArray.getJSONObject(j);
				chatRooms = new ChatRoomsInfo();
				chatRooms.owner = info_item.optString("owner");
				chatRooms.image = info_item.optString("image");
				// open_time is read as an int, while enable_date stays a raw string.
				chatRooms.open_time = info_item.optInt("open_time");
				chatRooms.description = info_item.optString("description");
				chatRooms.name = info_item.optString("name");
				chatRooms.room_id = info_item.optString("room_id");
				chatRooms.sex = info_item.optInt("sex");
				chatRooms.avatar =  info_item.optString("avatar");
				chatRooms.online_count = info_item.optInt("online_count");
				chatRooms.enable_date = info_item.optString("enable_date");
				chatRooms.maxusers = info_item.optInt("maxusers");
				// Always appends; the room_id is not checked against rooms already in the list.
				chatRoomslist.add(chatRooms);
			}

			return chatRoomslist;
		} catch (Exception e) {
			e.printStackTrace();
			return chatRoomslist;
		}
	}
	

}
