/*
 * Limits chat in two ways: a cached per-id flag, and a rank-based number of chats. The chats used
 * so far are counted under "chat_count" in shared preferences; addChatChance raises that count,
 * and setChanceCount subtracts it from the allowance for the rank.
 */
package com.dalvario.dgq.entity;

import android.content.Context;

import com.dalvario.dgq.httpclient.JsonCache;
import com.dalvario.dgq.security.MD5;
import com.dalvario.dgq.util.SharePreferenceUtil;

public class ChatChanceCount {
	/**
	 * Returns false when the JSON cache entry keyed by the MD5 of the id holds "yes", or when
	 * from_talk_on_off is 1. A missing entry is treated as an empty string, so the result is true.
	 */
	public static boolean isExistChat(Context context,int id,int from_talk_on_off){
		boolean isExist = true;
	    JsonCache jsonCache=JsonCache.getInstance(context);
		String ischat="";
		String getvalue=jsonCache.getFileCache(MD5.MD5_32(id+""));
	    if(getvalue!=null){
	    	ischat=getvalue;
	     }
		if(ischat.equals("yes")||from_talk_on_off==1){
			isExist=false;
		} else {
			isExist=true;
		}
		return isExist;
	}
	public static void addChatChance(Context context){
		SharePreferenceUtil pref = SharePreferenceUtil.getInstance(context);
		int chat_count=pref.getValue("chat_count",0);
		chat_count=chat_count+1;
		pref.setValue("chat_count", chat_count);
	}
	private static int chat_chance = 0;
	/**
	 * Allowance by rank: 0 below rank 3; then 3, 5 or 10 minus the chats used for ranks 3–6, 7–10
	 * and 11–15; a flat 100 above 15. Rank 8 with 2 chats used gives 5 − 2 = 3. The result is not
	 * clamped, so rank 4 with 5 chats gives −2.
	 */
	public static int setChanceCount(Context context,int rank) {
		SharePreferenceUtil pref = SharePreferenceUtil.getInstance(context);
		int chat_count = pref.getValue("chat_count",0); // 已经聊天次数
		if (rank < 3) {
			chat_chance = 0; // 可聊天此时
		} else if (rank > 2 && rank < 7) {
			chat_chance = 3 - chat_count; // 可聊天此时,数量验证
		} else if (rank > 6 && rank < 11) {
			chat_chance = 5 - chat_count; // 可聊天此时,数量验证
		} else if (rank > 10 && rank < 16) {
			chat_chance = 10 - chat_count; // 可聊天此时,数量验证
		} else if (rank > 15) {
			chat_chance = 100; // 可聊天此时
		}
		return chat_chance;
	}
	
}
