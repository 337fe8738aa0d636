/*
 * Builds the mixed feed list for the dynamic page from one server response, appending to and
 * returning the caller's list. getDynamicResult walks "posts_data" first, then inserts an
 * introduction card, a hot-friends block and system-topic cards at fixed positions. Along the way
 * it reads and writes the "isread" and "postnumber" preference values through sp. IDtabel maps
 * thread id to list index for the current call only and is consulted through getDataTable, so a
 * repeated post within one response replaces the earlier entry instead of being appended. Any
 * parse failure is swallowed and the list is returned as filled so far.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.entity.PostScan;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicPostAPI {

	/**
	 * Maps a post's thid to its position in allData; it is recreated at the start of every
	 * getDynamicResult call, so it never covers items added by earlier calls.
	 */
	private Hashtable<Integer, Integer> IDtabel;
	String defColor = "#ff72c1f5";// 发帖主题

	public List<PostDanymic> getDynamicResult(List<PostDanymic> allData,
			Object jsondata, SharePreferenceUtil sp) {

		try {
			// A fresh table per call means the position lookups below only see thids registered
			// earlier in this same response.
			IDtabel = new Hashtable<Integer, Integer>();
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONObject jsonObject1 = jsonObject.optJSONObject("data");
			JSONArray postjsonArray = jsonObject1.optJSONArray("posts_data");
			JSONObject intrjsonObject = jsonObject1.optJSONObject("inst_data");
			JSONArray hotjsonArray = jsonObject1
					.optJSONArray("friend_hot_data");
			JSONArray sysjsonArray = jsonObject1
					.optJSONArray("sys_topic_data");
			// dt holds the datetime of the previously parsed post (0 before the first); time is
			// the stored "isread" value, used as the threshold for counting new posts.
			int dt = 0;
			int time = sp.getValue("isread", 0);
			int postNumber = 0;
			PostDanymic itemData;

			if (postjsonArray != null) {
				// 解析posts_data的数据
				for (int j = 0; j < postjsonArray.length(); j++) {
					JSONObject info_item = postjsonArray.optJSONObject(j);
					int type = info_item.optInt("item_type");
					JSONObject item_data = info_item.optJSONObject("data");
					itemData = new PostDanymic();
					if (type == 1) {// 推荐帖子
						itemData.tid = item_data.optInt("tid");
						itemData.towntalk = item_data.optString("title");
						itemData.image = item_data.optString("icon");
						itemData.desc = item_data.optString("desc");
						// The stored "isread" value is overwritten whenever this item's datetime
						// is larger than the previous item's. Since dt starts at 0, the first item
						// with a positive datetime always writes it. Example: datetimes 100, 90,
						// 120 write 100 and then 120.
						if (dt < item_data.optInt("datetime")) {
							sp.setValue("isread",
									item_data.optInt("datetime"));
						}
						dt = item_data.optInt("datetime");
						itemData.datetime = DateUtil.getTime(dt);
						// Counts posts newer than the threshold read before the loop; example:
						// with time 95 and datetimes 100, 90, 120, postNumber becomes 2.
						if (time < dt) {
							postNumber++;
						}
						itemData.uid = item_data.optInt("adduuid");
						itemData.author = item_data.optString("nickname");
						// Recommended posts get posttype 7 and are appended without being
						// registered in IDtabel, so a later duplicate never replaces them.
						itemData.posttype = 7;
						allData.add(itemData);

					} else {// 普通帖子

						itemData.message = item_data.optString("message");
						itemData.uid = item_data.optInt("uid");
						itemData.author = item_data.optString("author");
						itemData.posts = item_data.optInt("posts");
						item_data.optString("color");// 发帖主题
						itemData.image = item_data.optString("image");
						List<String> urlList = new ArrayList<String>();
						if (item_data.has("image_list")) {// 判读是否包含
							JSONArray jsonArray3 = item_data
									.optJSONArray("image_list");
							if (jsonArray3 != null) {
								for (int k = 0; k < jsonArray3.length(); k++) {
									JSONObject info_item_url = jsonArray3
											.optJSONObject(k);
									String url = info_item_url.optString("min");
									urlList.add(url);
								}
							}
						}
						itemData.images = urlList;// 赋值图片网址帖子列表
						itemData.displays = item_data.optInt("displays");
						itemData.good = item_data.optInt("good");
						itemData.goodstatus = item_data.optInt("goodstatus");
						itemData.tid = item_data.optInt("tid");
						String towntalk = null;
						String towntalk1 = item_data.optString("towntalk");
						if (towntalk1 != null) {
							towntalk = towntalk1;
						}
						if (towntalk != null) {
							itemData.towntalk = towntalk1;
						}
						if (dt < item_data.optInt("datetime")) {
							sp.setValue("isread",
									item_data.optInt("datetime"));
						}
						dt = item_data.optInt("datetime");
						itemData.datetime = DateUtil.getTime(dt);
						if (time < dt) {
							postNumber++;
						}

						int thid = item_data.optInt("thid");
						itemData.thid = thid;
						itemData.avatar = item_data.optString("avatar");
						itemData.sex = item_data.optInt("sex");
						itemData.tag = item_data.optString("tag");
						// newtime is read as an int and widened to long.
						long nt = item_data.optInt("newtime");
						itemData.newtime = nt;
						itemData.rank = item_data.optInt("rank");
						itemData.topMark = item_data.optInt("topMark");
						itemData.is_admin = item_data.optInt("is_waiter");
						itemData.recommendInfo = item_data.optString("message");
						JSONObject tid_info = item_data
								.optJSONObject("tid_info");
						if (tid_info != null) {
							itemData.recommendTitle = tid_info
									.optString("title");
							itemData.recommendIcon = tid_info.optString("icon");
							itemData.recommendTid = tid_info.optInt("tid");
						}
						itemData.posttype = item_data.optInt("type");
						itemData.music_listen = item_data.optInt("music_listen");
						itemData.musicID = item_data.optString("music_url");
						itemData.singer = item_data.optString("artist");
						itemData.musicName = item_data.optString("music_name");
						itemData.songPic = item_data.optString("pic");
						itemData.lyric_url = item_data
								.optString("lyric_url");
						itemData.music_listen = item_data.optInt("listen");
						itemData.musicPlayerStatus = MusicPlayerStatus.stop;
						// pos is the index recorded for an earlier post with the same thid in this
						// response, or -1.
						int pos = getDataTable(thid);

						// A repeated thid overwrites the earlier entry in place; the recorded
						// indices stay valid because everything in this loop is appended at the
						// end.
						if (pos != -1) {
							allData.set(pos, itemData);
						} else {
							// The index is recorded before the add, so it equals the new item's
							// position.
							IDtabel.put(thid, allData.size());
							allData.add(itemData);
						}
					}
				}
			}

			if (intrjsonObject != null) {
				PostDanymic itemData1 = new PostDanymic();

				itemData1.author = intrjsonObject.optString("inst_nickname");
				itemData1.uid = intrjsonObject.optInt("inst_uid");
				itemData1.sex = intrjsonObject.optInt("inst_sex");
				itemData1.avatar = intrjsonObject.optString("inst_avatar");
				itemData1.topMark = intrjsonObject.optInt("inst_topmark");
				itemData1.rank = intrjsonObject.optInt("inst_rank");
				itemData1.fcount = intrjsonObject.optInt("f_count");
				itemData1.fnick = intrjsonObject.optString("f_nickname");
				itemData1.is_follow = 0;
				itemData1.posttype = 6;
				// The introduction card always goes to the head, shifting every post by one; this
				// runs after the post loop, so IDtabel is no longer consulted.
				allData.add(0, itemData1);
			}

			if (hotjsonArray != null) {
				itemData = new PostDanymic();
				List<PostScan> scanInfoList = new ArrayList<PostScan>();
				for (int k = 0; k < hotjsonArray.length(); k++) {
					JSONObject info_item = hotjsonArray.optJSONObject(k);
					PostScan sitemData = new PostScan();
					sitemData.avatar = info_item.optString("avatar");
					sitemData.sex = info_item.optInt("sex");
					sitemData.uid = info_item.optInt("uid");
					sitemData.author = info_item.optString("nickname");
					sitemData.image = info_item.optString("image");
					sitemData.thid = info_item.optInt("thid");
					sitemData.message = info_item.optString("message");
					sitemData.posttype = info_item.optInt("type");
					scanInfoList.add(sitemData);
				}
				itemData.scanInfoList = scanInfoList;
				itemData.posttype = 8;
				// The hot block goes to index 4 only when more than 6 entries exist, otherwise it
				// is appended; example: with 10 entries it becomes the fifth item.
				if (allData.size() > 6) {
					allData.add(4, itemData);
				} else {
					allData.add(itemData);
				}
			}
			if (sysjsonArray != null) {
				for (int l = 0; l < sysjsonArray.length(); l++) {
					JSONObject info_item = sysjsonArray.optJSONObject(l);
					PostDanymic itemData1 = new PostDanymic();

					itemData1.tid = info_item.optInt("act_id");
					itemData1.image = info_item.optString("image");
					itemData1.posttype = 9;
					// Each system topic is inserted at index 7 when more than 8 entries exist, so
					// later topics push earlier ones down: with 10 entries, topics A then B end up
					// as B at 7 and A at 8.
					if (allData.size() > 8) {
						allData.add(7, itemData1);
					} else {
						allData.add(itemData1);
					}
				}
			}
			// The new-post count saved for display is capped at 30.
			if (postNumber > 30) {
				sp.setValue("postnumber", 30);
			} else {
				sp.setValue("postnumber", postNumber);
			}
		} catch (Exception e) {
		}
		return allData;
	}

	/** 获取位置 **/
	public int getDataTable(Integer key) {
		// Returns -1 when the thid has not been registered during the current call.
		return null == IDtabel.get(key) ? -1 : IDtabel.get(key);
	}

	/** 将所有帖子ID存入Hash表 **/
	private void putAllID(List<PostDanymic> allData) {
		try {
			// Registers every row's thid against its index; for duplicate thids the last index
			// wins.
			for (int i = 0; i < allData.size(); i++) {
				PostDanymic rowsData = allData.get(i);
				int rowValue = rowsData.thid;
				IDtabel.put(rowValue, i);
			}
		} catch (Exception e) {
		}
	}

}
