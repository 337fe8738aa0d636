/*
 * Merges "square" feed responses into a list of PostDetail the caller owns, keyed by thid. Each of
 * the two parse methods rebuilds IDtabel from the current list with putAllID, then for every
 * incoming item either replaces the row with that thid or appends it and records its new index.
 * Exceptions end parsing silently and return the list as merged so far.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.util.DateUtil;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SquareAPI {
	public SquareAPI(){}
	/**
	 * Reads data.selfie and keeps only image, thid and uid for each item. A missing "data" object
	 * throws and is caught, so the list comes back unchanged.
	 */
	public  List<PostDetail> getSquareResult(List<PostDetail> listData, Object jsondata) {
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		try {
			IDtabel = new Hashtable<Integer, Integer>();
			putAllID(listData);
			jsonObject = new JSONObject(jsondata.toString());
			jsonArray =jsonObject.optJSONObject("data").optJSONArray("selfie");
			if(jsonArray!=null){
				// Exactly four items are read. With fewer than four, getJSONObject throws on the
				// first missing index, and only the items before it are merged.
				for(int j=0;j<4;j++){
					JSONObject json_item = jsonArray.getJSONObject(j);
					PostDetail itemData=new PostDetail();
					itemData.image =json_item.optString("image");
					itemData.thid =json_item.optInt("thid");
					itemData.uid =json_item.optInt("uid");
					int thid = json_item.optInt("thid");
					int pos = getDataTable(thid);
					// Example: listData thids [10, 11]. An item with thid 11 replaces index 1; an
					// item with thid 12 is appended and recorded as 12→2, so a later 12 in the
					// same response replaces it.
					if (pos != -1) {
						listData.set(pos, itemData);
					} else {
						// The index records the row's new position in listData.
						IDtabel.put(thid, listData.size());
						listData.add(itemData);
					}
				}
				return listData;
			}else{
				return listData;
			}
			
		} catch (Exception e) {
			return listData;
		}

	}

	/**
	 * Reads data.news.list, again four items, and fills the full post, recommendation and music
	 * fields.
	 */
	public  List<PostDetail> getSquareNewsResult(List<PostDetail> listData, Object jsondata) {
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		try {
			IDtabel = new Hashtable<Integer, Integer>();
			putAllID(listData);
			jsonObject = new JSONObject(jsondata.toString());
			jsonArray =jsonObject.optJSONObject("data").optJSONObject("news").optJSONArray("list");
			if(jsonArray!=null){
				for(int j=0;j<4;j++){
					JSONObject json_item = jsonArray.getJSONObject(j);
					PostDetail itemData=new PostDetail();
					itemData.message = json_item.optString("message");
					itemData.uid =json_item.optInt("uid");
					itemData.author =json_item.optString("author");
					itemData.posts =json_item.optInt("posts");
					json_item.optString("color");
					itemData.image =json_item.optString("image");
					itemData.good =json_item.optInt("good");
					itemData.goodstatus =json_item.optInt("goodstatus");
					itemData.tid =json_item.optInt("tid");
					// getInt throws when "is_follow" is missing, which stops the loop at that
					// item.
					itemData.is_follow =json_item.getInt("is_follow");
					String towntalk=json_item.optString("towntalk");
					itemData.towntalk =towntalk;
					int dt=json_item.optInt("datetime");
					itemData.datetime =DateUtil.getTime(dt);
					int thid =json_item.optInt("thid");
					itemData.thid =thid;
					itemData.avatar =json_item.optString("avatar");
					itemData.sex =json_item.optInt("sex");
					itemData.tag =json_item.optString("tag");
					// When "show" is absent, show keeps whatever value the new PostDetail starts
					// with.
					if(json_item.has("show"))
					itemData.show =json_item.optInt("show");
					itemData.pid =json_item.optInt("pid");
					itemData.post_content =json_item.optString("post_content");
					int nt=json_item.optInt("newtime");
					itemData.newtime =DateUtil.getTime(nt);
					itemData.sort =json_item.optInt("sort");
					itemData.mark =json_item.optInt("mark");
					itemData.feeling =json_item.optString("feeling");
					itemData.rank =json_item.optInt("rank");
					itemData.topMark =json_item.optInt("topMark");
					// recommendInfo takes the same "message" text as message.
					itemData.recommendInfo =json_item.optString("message");
					JSONObject tid_info=json_item.optJSONObject("tid_info");
					if (tid_info!=null) {
						itemData.recommendTitle =tid_info.optString("title");
						itemData.recommendIcon =tid_info.optString("icon");
						itemData.recommendTid=tid_info.optInt("tid");
					}
					
					itemData.posttype=json_item.optInt("type");
					//声音
					itemData.music_listen=json_item.optInt("music_listen");
					itemData.musicID= json_item.optString("music_url");
					itemData.singer=json_item.optString("artist");
					itemData.musicName=json_item.optString("music_name");
					itemData.songPic=json_item.optString("pic");
					itemData.lyric_url=json_item.optString("lyric_url");
					// This second assignment overwrites the value from "music_listen", so "listen"
					// is the value kept.
					itemData.music_listen=json_item.optInt("listen");
					// Every parsed item, including one that replaces an existing row, starts in
					// the stop state.
					itemData.musicPlayerStatus= MusicPlayerStatus.stop;
					int pos = getDataTable(thid);
					if (pos != -1) {
						listData.set(pos, itemData);
					} else {
						IDtabel.put(thid, listData.size());
						listData.add(itemData);
					}
				}
				return listData;
			}else{
				return listData;
			}
			
		} catch (Exception e) {
			return listData;
		}

	}
	private Hashtable<Integer, Integer> IDtabel;
	/**
	 * Maps each row's thid to its index. If thids repeat, the later index wins.
	 */
	private void putAllID(List<PostDetail> listData) {
		try {
			for (int i = 0; i < listData.size(); i++) {
				PostDetail rowsData = listData.get(i);
				int rowID = rowsData.thid;
				IDtabel.put(rowID, i);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Returns -1 for an unknown thid. IDtabel is only created by the two parse methods, so one of
	 * them must run first.
	 */
	public int getDataTable(int key) {
		return (IDtabel.get(key) == null) ? -1 : IDtabel.get(key);
	}
}
