/*
 * Static helpers for user and room lists, the current user's profile and image-selection lists.
 * Duplicate removal and sorting change the given list in place and return it, while the image
 * helpers build new lists. User lists come out of removeDuplicate already sorted admins first. The
 * profile helpers read BaseApp.userBaseInfos and turn it into JSON through DgqUserUtils.
 */
package com.dalvario.dgq.easemob.hxchat.utils;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.easemob.hxchat.domain.ChatRoomsInfo;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.util.select.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class DeleteRepeat {

	/**
	 * Keeps the first entry for each uid. The inner loop runs backwards, so a removal never shifts
	 * an index it has yet to visit. For uids [5,3,5,3], pass i=0 drops index 2, giving [5,3,3];
	 * pass i=1 drops index 2, giving [5,3]. A null list yields a new empty list.
	 */
	public static List<DgqUserInfo> removeDuplicate(List<DgqUserInfo> list) {
		if (list != null) {
			for (int i = 0; i < list.size() - 1; i++) {
				for (int j = list.size() - 1; j > i; j--) {
					if (list.get(j).uid == list.get(i).uid) {
						list.remove(j);
					}
				}
			}

			return sortListByAdmin(list);
		} else {
			List<DgqUserInfo> users = new ArrayList<DgqUserInfo>();
			return users;
		}

	}

	/**
	 * Same first-wins pass keyed on room_id, with no sorting afterwards. equals is called on the
	 * earlier entry's room_id, so that field must be non-null.
	 */
	public static List<ChatRoomsInfo> removeUidDuplicate(List<ChatRoomsInfo> list) {
		if (list!=null){
			for  ( int  i  =   0 ; i  <  list.size()  -   1 ; i ++ )  { 
			      for  ( int  j  =  list.size()  -   1 ; j  >  i; j -- )  { 
			          if  ( list.get(j).room_id.equals(list.get(i).room_id))  {
			          	 list.remove(j); 
			          } 
			      } 
			 } 
			return  list; 
		}else{
			list = new ArrayList<ChatRoomsInfo>();
			return list;
		}
		
	}


	/**
	 * Copies five profile fields with no login check; isAdmin stays 0 and is_waiter is left at its
	 * default.
	 */
	public static DgqUserInfo setMyDgqUserInfo() {

		DgqUserInfo dgqUser = new DgqUserInfo();
		dgqUser.uid = BaseApp.userBaseInfos.uid;
		dgqUser.avatar = BaseApp.userBaseInfos.avatar;
		dgqUser.sex = BaseApp.userBaseInfos.sex;
		dgqUser.nickname = BaseApp.userBaseInfos.nickname;
		dgqUser.rank = BaseApp.userBaseInfos.rank;
		return dgqUser;
	}
	
	public static String setDgqUserInfo() {
		String str = null;
		// When no one is logged in, the result is null rather than JSON.
		if (BaseApp.isLogin()) {
			DgqUserInfo dgqUser = new DgqUserInfo();
			dgqUser.uid = BaseApp.userBaseInfos.uid;
			dgqUser.avatar = BaseApp.userBaseInfos.avatar;
			dgqUser.sex = BaseApp.userBaseInfos.sex;
			dgqUser.nickname = BaseApp.userBaseInfos.nickname;
			dgqUser.rank = BaseApp.userBaseInfos.rank;
			dgqUser.is_waiter = BaseApp.userBaseInfos.is_waiter;
			str = DgqUserUtils.getJson(dgqUser);
		}
		return str;
	}
	
	public static String setDgqUserInfo(List<DgqUserInfo> lists) {
		String str = null;
		if (BaseApp.isLogin()) {
			DgqUserInfo dgqUser = new DgqUserInfo();
			if (lists != null) {
				// Only the first list entry whose uid matches the current user decides the admin
				// flag; a missing entry or a null list leaves isAdmin at 0.
				int pos = -1;
				for (int j = 0; j < lists.size(); j++) {
					if (BaseApp.userBaseInfos.uid == lists.get(j).uid) {
						pos = j;
						break;
					}
				}
				if(pos != -1 && lists.get(pos).isAdmin==1){
					dgqUser.isAdmin = 1;
				}
				
			}
			dgqUser.uid = BaseApp.userBaseInfos.uid;
			dgqUser.avatar = BaseApp.userBaseInfos.avatar;
			dgqUser.sex = BaseApp.userBaseInfos.sex;
			dgqUser.nickname = BaseApp.userBaseInfos.nickname;
			dgqUser.rank = BaseApp.userBaseInfos.rank;
			dgqUser.is_waiter = BaseApp.userBaseInfos.is_waiter;
			str = DgqUserUtils.getJson(dgqUser);
		}
		return str;
	}
	public static List<DgqUserInfo> sortListByAdmin(List<DgqUserInfo> lists) {
		if(lists!=null){
			// Sorts isAdmin from high to low. Collections.sort is stable, so users with equal
			// flags keep their previous relative order.
			Collections.sort(lists, new Comparator<Object>() {
				@Override
				public int compare(Object lhs, Object rhs) {
	
					DgqUserInfo userInfo1 = (DgqUserInfo) lhs;
					DgqUserInfo userInfo2 = (DgqUserInfo) rhs;
	
					if (userInfo1.isAdmin > userInfo2.isAdmin) {
						return -1;
					} else if (userInfo1.isAdmin == userInfo2.isAdmin) {
						return 0;
					} else {
						return 1;
					}
				}
			});
	
		}else{
			lists = new ArrayList<DgqUserInfo>();
		}
		return lists;
	}
	public static List<DgqUserInfo> sortListByRank(List<DgqUserInfo> lists) {
		if(lists!=null){
			Collections.sort(lists, new Comparator<Object>() {
				@Override
				public int compare(Object lhs, Object rhs) {
	
					DgqUserInfo userInfo1 = (DgqUserInfo) lhs;
					DgqUserInfo userInfo2 = (DgqUserInfo) rhs;
	
					if (userInfo1.rank > userInfo2.rank) {
						return -1;
					}
					else if(userInfo1.rank == userInfo2.rank){
						// Ties on rank fall back to nickname in reverse natural order, so nickname
						// must be non-null when ranks match. For rank 3 "b" and rank 3 "a", "b"
						// comes first.
						return -userInfo1.nickname.compareTo(userInfo2.nickname);
	                }
					else {
						return 1;
	                }
				}
			});
		}else{
			lists = new ArrayList<DgqUserInfo>();
		}
		return lists;
	}

	/** 按key取出已登记的Handler并发送消息 */
	public static void sendHandle(Handler mHander, String key, int what, Object obj) {
		// Looks up a Handler stored in BaseApp's data table under key. When nothing is stored, no
		// message is sent, and a stored object that is not a Handler fails at the cast.
		Object obj2 = BaseApp.getInstance().getDataTable(key, false);
		if (obj2 != null) { // 为空判断
			Handler mHand = (Handler) obj2;
			Message msg = new Message();
			msg.what = what;
			msg.obj = obj;
			mHand.sendMessage(msg);
		}
	}
	
	public static boolean hasDownLoad(List<DownLoadInfo> downList,DownLoadInfo itemData){
		
		if (downList!=null){
			for(int i=0;i<downList.size();i++){
				// Returns true on the first entry with the same app_id; a null list gives false.
				if(downList.get(i).app_id==itemData.app_id){
					return true;
				}
			}
		}
		
		return false;
	}
	

	/** listview图片重复删除 */
	public static List<ImageItem> removeImageItem(List<ImageItem> list) {

		// Duplicates are decided by ImageItem's equals and hashCode. The list's order after
		// refilling follows the HashSet's iteration, not the original order.
		HashSet<ImageItem> h = new HashSet<ImageItem>(list);
		list.clear();
		list.addAll(h);
		return list;
	}
	
	/** listview重复删除 
	 * @param addlist 
	 * @param oldlist */
	public static List<ImageItem> removeItem(List<String> oldlist, List<ImageItem> addlist) {

		// Returns a new list of addlist entries whose imagePath is not in oldlist. For paths [a,b]
		// against oldlist [b], the result is [a]; addlist itself is left unchanged.
		List<ImageItem> list = new ArrayList<ImageItem>();
		List<ImageItem> copylist = new ArrayList<ImageItem>();
		for (int j = 0; j < addlist.size(); j++) {
			copylist.add(addlist.get(j));
			if (oldlist.contains(addlist.get(j).imagePath)) {
				list.add(addlist.get(j));
			}
		}
		for (int k = 0; k < list.size(); k++) {
			// remove(Object) deletes only the first equal element per call, so each matched entry
			// is taken out once for each time it was matched.
			copylist.remove(list.get(k));
		}
	
		return copylist;
	}

	/** 从oldlist副本中去掉addlist里已有的图片路径 */
	public static List<String> deleteItem(List<String> oldlist, List<ImageItem> addlist) {

		List<String> list = new ArrayList<String>();
		List<String> copy = new ArrayList<String>();
		for (int j = 0; j < oldlist.size(); j++) {
			copy.add(oldlist.get(j));
		}
		for (int j = 0; j < addlist.size(); j++) {
			if (oldlist.contains(addlist.get(j).imagePath)) {
				list.add(addlist.get(j).imagePath);
			}

		}
		// removeAll drops every occurrence of each matched path, so repeated paths in oldlist all
		// disappear.
		copy.removeAll(list);
		return copy;
	}

	

}
