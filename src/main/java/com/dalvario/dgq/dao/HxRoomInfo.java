/*
 * Keeps a process-wide, in-memory map from room id to the users in that room, created lazily on
 * first access. Users are appended on join and removed by uid on exit. Looking up an unknown room
 * returns a new empty list that is not stored.
 */
package com.dalvario.dgq.dao;

import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HxRoomInfo {

	// 存储聊天室内用户
	static HashMap<String, List<DgqUserInfo>> roomMap;

	public static HashMap<String, List<DgqUserInfo>> getRoomMap() {
		if (roomMap == null)
			roomMap = new HashMap<String, List<DgqUserInfo>>();
		return roomMap;
	}

	public static void addUserToRoom(String roomId, DgqUserInfo userInfo) {
		roomMap = getRoomMap();
		List<DgqUserInfo> roomUInfo = roomMap.get(roomId);
		if (roomUInfo == null)
			roomUInfo = new ArrayList<DgqUserInfo>();
		roomUInfo.add(userInfo);
		// Remove then put stores the same list again; for a first join this put is what registers
		// the new list.
		roomMap.remove(roomId);
		roomMap.put(roomId, roomUInfo);
	}

	public static List<DgqUserInfo> removeDuplicate(List<DgqUserInfo> list) {
		// Keeps the first entry for each uid, so uids [5,7,5] become [5,7]; the inner loop runs
		// backward so each removal leaves unvisited indexes unchanged.
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(j).uid == list.get(i).uid) {

					list.remove(j);

				}

			}

		}

		return list;

	}

	/**
	 * 用户退出
	 * 
	 * @param roomId
	 * @param uid
	 */
	public static void removeUserFromRoom(String roomId, String uid) {
		roomMap = getRoomMap();
		List<DgqUserInfo> roomUInfo = roomMap.get(roomId);
		// For an unknown room the temporary list is never stored, so nothing changes.
		if (roomUInfo == null)
			roomUInfo = new ArrayList<DgqUserInfo>();
		// Removes every entry whose uid matches the given value.
		for (int i = roomUInfo.size() - 1; i >= 0; i--) {
			if ((uid + "").equals(String.valueOf(roomUInfo.get(i).uid)))
				roomUInfo.remove(i);
		}
	}

	public static List<DgqUserInfo> getRoomUser(String roomId) {
		List<DgqUserInfo> roomUInfo = getRoomMap().get(roomId);
		if (roomUInfo == null)
			roomUInfo = new ArrayList<DgqUserInfo>();
		return roomUInfo;
	}

}
