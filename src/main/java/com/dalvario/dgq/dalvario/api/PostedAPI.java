/*
 * Turns JSON responses, each passed as an object whose toString is the JSON text, into PostDetail
 * and TopicDetail entities for threads, topics and posting results. Most parsers read a "data"
 * array or object, or a "channel" object, field by field with the lenient opt getters, so absent
 * keys become 0 or empty strings. The merge methods share the IDtabel field: each rebuilds it from
 * the caller's list via putAllID, then uses getDataTable to either replace an item with the same
 * thid in place or append a new one. Every parser catches exceptions and returns whatever it has
 * built so far.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.GoodInfo;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.util.DateUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostedAPI {



	/**
	 * Maps a thread's thid to its index in the list being merged; a new table is made at the start
	 * of each merge call, so it reflects only the most recent list passed in.
	 */
	private Hashtable<Integer, Integer> IDtabel;
	/**
	 * Fallback colour for an item whose "color" is missing or empty.
	 */
	String defColor="#ff72c1f5";
	/**
	 * Builds a fresh list with one PostDetail per element of "data", with no merge or dedup; if
	 * "data" is absent or not an array, the result is empty.
	 */
	public List<PostDetail> getPostDetail(Object object) {
	List<PostDetail> postDetails = new ArrayList<PostDetail>();
	PostDetail itemData = null;
	try {
		// A parse failure here jumps to the catch, which returns the empty list.
		JSONObject jj = new JSONObject(object.toString());
		JSONArray jsonArray = jj.optJSONArray("data");
		if (jsonArray != null) {
			for (int j = 0; j < jsonArray.length(); j++) {
			JSONObject info_item = jsonArray.optJSONObject(j);
			itemData = new PostDetail();
			itemData.message = info_item.optString("message");
			itemData.uid = info_item.optInt("uid");
			itemData.author = info_item.optString("author");
			itemData.posts = info_item.optInt("posts");
			String colorString = info_item.optString("color");
			// optString yields "" for an absent key, so this length check is what sends missing
			// colours to defColor.
			if(colorString!=null&&colorString.length()!=0){
			itemData.color = colorString;
			}else{
			itemData.color = defColor;
			}
			itemData.image = info_item.optString("image");
			itemData.good = info_item.optInt("good");
			itemData.goodstatus = info_item.optInt("goodstatus");
			itemData.tid = info_item.optInt("tid");
			itemData.towntalk = info_item.optString("towntalk");
			// An absent datetime reads as 0 before DateUtil.getTime formats it.
			int dt = info_item.optInt("datetime");
			itemData.datetime = DateUtil.getTime(dt);
			itemData.thid = info_item.optInt("thid");
			itemData.avatar = info_item.optString("avatar");
			itemData.sex = info_item.optInt("sex");
			itemData.tag = info_item.optString("tag");
			itemData.pid = info_item.optInt("pid");
			itemData.post_content = info_item.optString("post_content");
			itemData.sort = info_item.optInt("sort");
			itemData.mark = info_item.optInt("mark");
			itemData.feeling = info_item.optString("feeling");
			postDetails.add(itemData);
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	return postDetails;
	}
	/**
	 * Merges one page of posts into allData in place and returns that same list. An item whose
	 * thid is already present overwrites that slot; any other item is appended. Reloading a page
	 * therefore refreshes entries without duplicating them. og only controls the ad marker.
	 */
	public List<PostDetail> getPostDetail(List<PostDetail> allData, Object object,I1007Show og) {
		try {
		// Rebuilt on each call so the indexes match allData as it is now, not a list from an
		// earlier call.
		IDtabel = new Hashtable<Integer, Integer>();
		JSONObject jj = new JSONObject(object.toString());

		JSONObject jsonObject = new JSONObject(object.toString());
		// The channel title is the page's starting towntalk value.
		JSONObject jsonHead = jj.optJSONObject("channel");
		String towntalk = null;
		if (jsonHead != null) {
		towntalk = jsonHead.optString("title");
		}
		// Must run before the loop so getDataTable can find the items already in allData.
		putAllID(allData);
		JSONArray jsonArray = jsonObject.optJSONArray("data");

		if (jsonArray != null) {
		// floor counts the items in this response, not in allData; it picks the ad slot below.
		int floor=jsonArray.length();
		for (int j = 0; j < jsonArray.length(); j++) {
		JSONObject info_item = jsonArray.optJSONObject(j);
		PostDetail itemData = new PostDetail();
		itemData.is_admin=info_item.optInt("is_waiter");
		itemData.message = info_item.optString("message");
		itemData.uid = info_item.optInt("uid");
		itemData.author = info_item.optString("author");
		itemData.posts = info_item.optInt("posts");
		String colorString = info_item.optString("color");
			if (colorString != null && colorString.length() != 0) {
				itemData.color = colorString;
			} else {
				itemData.color = defColor;
			}

			itemData.image = info_item.optString("image");
			itemData.message_long=info_item.optString("message_long");
			List<String> l=new ArrayList<>();
			// Only the "min" entry of each image_list object is kept; an item without the key gets
			// an empty list rather than null.
			if(info_item.has("image_list"))
			{
				JSONArray jsonArray2 = info_item.optJSONArray("image_list");
				if (jsonArray2 != null) {
					for (int k = 0; k<jsonArray2.length(); k++) {
						JSONObject info_item1 = jsonArray2.optJSONObject(k);
						String p = info_item1.optString("min");
						l.add(p);
					}
					}
			}
			itemData.images=l;
			itemData.good = info_item.optInt("good");
			itemData.goodstatus = info_item.optInt("goodstatus");
			itemData.tid = info_item.optInt("tid");
			// Unlike the opt getters around it, getInt throws when is_follow is missing or not a
			// number. That ends the loop through the catch and returns allData with only the items
			// merged so far.
			itemData.is_follow = info_item.getInt("is_follow");
			String itemTowntalk = info_item.optString("towntalk");
			if (itemTowntalk != null) {
			towntalk = itemTowntalk;
			}
			if (towntalk != null) {
				itemData.towntalk = itemTowntalk;
			}
			itemData.datetime = DateUtil.getTime(info_item.optInt("datetime"));
			int thid = info_item.optInt("thid");
			itemData.thid = thid;
			itemData.avatar = info_item.optString("avatar");
			itemData.sex = info_item.optInt("sex");
			itemData.tag = info_item.optString("tag");
			// show is set only when the key is present; otherwise PostDetail's own default stands.
			if (info_item.has("show")) {
			itemData.show = info_item.optInt("show");
			}
			itemData.pid = info_item.optInt("pid");
			itemData.post_content = info_item.optString("post_content");
		itemData.newtime = DateUtil.getTime(info_item.optInt("newtime"));
		itemData.sort = info_item.optInt("sort");
		itemData.mark = info_item.optInt("mark");
		itemData.feeling = info_item.optString("feeling");
			itemData.rank = info_item.optInt("rank");
			itemData.topMark = info_item.optInt("topMark");
			itemData.displays = info_item.optInt("displays");
			itemData.is_admin=info_item.optInt("is_waiter");
			// In group mode at most one item per response is flagged for an ad. With 1 item it is
			// index 0, with 2 items it is index 1, and with 3 or more it is index 2 (for 5 items,
			// the third).
			if(og!=null&&og== I1007Show.group)
			{
				if (floor==1){
					itemData.showAD=1;
				}else if(floor==2){
					if (j==1){
						itemData.showAD=1;
					}
				}else if(floor>2){
					if (j==2){
						itemData.showAD=1;
					}
				}
			}

			itemData.recommendInfo = info_item.optString("message");
			JSONObject jot = info_item.optJSONObject("tid_info");
			if (jot != null) {
				itemData.recommendTitle = jot.optString("title");
				itemData.recommendIcon = jot.optString("icon");
				itemData.recommendTid = jot.optInt("tid");
			}
			itemData.posttype = info_item
					.optInt("type");
			itemData.music_listen=info_item.optInt("music_listen");
			itemData.musicID = info_item.optString("music_url");
			itemData.singer = info_item.optString("artist");
			itemData.musicName = info_item.optString("music_name");
			itemData.songPic = info_item.optString("pic");
			itemData.lyric_url = info_item.optString("lyric_url");
			itemData.music_listen=info_item.optInt("listen");
			itemData.musicPlayerStatus= MusicPlayerStatus.stop;
					// Example: allData holds thids [7, 9], so the table is {7→0, 9→1}. An incoming
					// thid 9 replaces index 1. A new thid 12 is recorded as {12→2} and appended,
					// so a second 12 later in the same response replaces it.
					int pos = getDataTable(thid);
			if (pos != -1) {
				allData.set(pos, itemData);
			} else {
				IDtabel.put(thid, allData.size());
				allData.add(itemData);
			}

			/*点赞人头像列表 */
			JSONArray jsonArray2 = info_item
					.optJSONArray("goodlist");
			// The liker list is filled after the item is stored. allData holds this same object,
			// so the entries still show there. goodInfoList must already be non-null on a new
			// PostDetail.
			if (jsonArray2 != null) {
				for (int k = 0; k<jsonArray2.length(); k++) {

					JSONObject info_item2 = jsonArray2
							.optJSONObject(k);

					GoodInfo goodInfo = new GoodInfo();
					goodInfo.setUid(info_item2.optInt("uid"));
					goodInfo.setAvatar(info_item2
							.optString("avatar"));
					goodInfo.setSex(info_item2.optInt("sex"));

					itemData.goodInfoList.add(goodInfo);
				}
			}
		}
			// Both returns hand back the caller's list; when "data" is absent, it is returned
			// unchanged.
			return allData;
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
		return allData;
	}
	/**
	 * Appends every element of "data" to listData with no thid lookup, so repeated calls can add
	 * duplicates. It reads a wider field set than the other parsers (location, version, flags) and
	 * does not touch IDtabel.
	 */
	public List<PostDetail> getPostDetailjx(List<PostDetail> listData, Object object) {

		try {
		JSONObject jj = new JSONObject(object.toString());

		JSONArray jsonArray = jj.optJSONArray("data");

		if (jsonArray != null) {
		for (int j = 0; j < jsonArray.length(); j++) {
		JSONObject info_item = jsonArray.optJSONObject(j);
		PostDetail itemData = new PostDetail();

		int thid = info_item.optInt("thid");
		itemData.thid = thid;

		itemData.tid = info_item.optInt("tid");

		itemData.uid = info_item.optInt("uid");

		itemData.author = info_item.optString("author");

		itemData.message = info_item.optString("message");

		int dt = info_item.optInt("datetime");
		itemData.datetime = DateUtil.getTime(dt);

		itemData.admin = info_item.optInt("admin");

		String colorString = info_item.optString("color");
		if (colorString != null && colorString.length() != 0) {
		itemData.color = colorString;
		} else {
		itemData.color = defColor;
		}
		itemData.image = info_item.optString("image");

		itemData.image_size = info_item.optInt("image_size");

		itemData.sort = info_item.optInt("sort");

		itemData.status = info_item.optInt("status");

		itemData.is_search = info_item.optInt("is_search");

		itemData.is_group = info_item.optInt("is_group");

		itemData.tag = info_item.optString("tag");

		itemData.hot_datetime = info_item.optInt("hot_datetime");

		itemData.type = info_item.optInt("type");

		itemData.displays = info_item.optInt("displays");

		itemData.usrip = info_item.optString("usrip");

		itemData.lng = info_item.optString("lng");

		itemData.lat = info_item.optString("lat");

		itemData.api_version = info_item.optString("api_version");

		itemData.posts = info_item.optInt("posts");

		itemData.good = info_item.optInt("good");

		itemData.listen = info_item.optInt("listen");

		itemData.towntalk = info_item.optString("towntalk");

		itemData.title = info_item.optString("title");

		itemData.avatar = info_item.optString("avatar");

		itemData.sex = info_item.optInt("sex");

		itemData.nickname = info_item.optString("nickname");

		itemData.is_jjb = info_item.optInt("is_jjb");

		listData.add(itemData);

		}
		return listData;
		}
		} catch (Exception e) {
		e.printStackTrace();
		}

		return listData;
	}
	/**
	 * Same merge without group mode, so no item gets showAD.
	 */
	public List<PostDetail> getPostDetail(List<PostDetail> allData, Object object) {
		return getPostDetail(allData,object,null);
	}




	/**
	 * Returns the stored index for a thid, or -1 if there is none. IDtabel exists only after a
	 * merge method has run; before that, this call fails on a null table.
	 */
	public int getDataTable(Integer key) {
	return (IDtabel.get(key) == null) ? -1 : IDtabel.get(key);
	}
	/**
	 * Records each existing item's position by thid; if two items share a thid, the later index
	 * wins. Exceptions during the scan are dropped, which leaves only the entries made up to that
	 * point.
	 */
	private void putAllID(List<PostDetail> allData) {
	try {
		for (int i = 0; i < allData.size(); i++) {
		PostDetail rowsData = allData.get(i);
		int rowValue = rowsData.thid;
		IDtabel.put(rowValue, i);
		}
	} catch (Exception e) {
	}
	}






	// 解析话题详细数据
	public List<TopicDetail> getTopicDetails(Object jsondata) {
	// Reads the "channel" object into at most one TopicDetail, so the list is either empty or
	// holds one entry.
	List<TopicDetail> topicDetails = new ArrayList<TopicDetail>();
	TopicDetail topicDetail = null;
	try {
		JSONObject jj = new JSONObject(jsondata.toString());
		JSONObject jsonObject = jj.optJSONObject("channel");
		if (jsonObject != null) {
		topicDetail = new TopicDetail();
		topicDetail.tid = jsonObject.optInt("tid");
		topicDetail.uid = jsonObject.optInt("uid");
		topicDetail.towntalk = jsonObject.optString("title");
		int time = jsonObject.optInt("datetime");
		// A zero or missing datetime leaves the field unset rather than formatting time zero.
		if (time > 0) {
		topicDetail.datetime = DateUtil.getTime(time);
		}

		topicDetail.threads = jsonObject.optString("threads");
		topicDetail.posts = jsonObject.optString("posts");
		topicDetail.author = jsonObject.optString("nickname");
		topicDetail.sex = jsonObject.optInt("sex");
		topicDetail.avatar = jsonObject.optString("avatar");
		topicDetail.icon = jsonObject.optString("icon");
		topicDetail.color = jsonObject.optString("color");

		topicDetail.desc = jsonObject.optString("desc");
		topicDetail.mark = jsonObject.optInt("mark");
		topicDetail.binding = jsonObject.optInt("binding");
		topicDetail.posttype = jsonObject.optInt("type");
		topicDetail.members = jsonObject.optInt("members");
		topicDetail.total = jsonObject.optInt("total");

		topicDetail.is_disabled = jsonObject.optInt("is_disabled");
		// The topic's "status" value is stored in companyStatus here.
		topicDetail.companyStatus = jsonObject.optInt("status");
		topicDetail.topMark = jsonObject.optInt("topMark");
		topicDetails.add(topicDetail);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}

	return topicDetails;
	}

	/**
	 * @description 此方法用于解析帖子审核、话题审核状态查询的接口。
	 */
	public TopicDetail getTopicStatus(Object jsondata) {

	// Returned even when "data" is absent or parsing fails, so callers get an object with default
	// fields instead of null.
	TopicDetail topicDetail = new TopicDetail();

	try {
		JSONObject jj = new JSONObject(jsondata.toString());
		JSONObject jsonObject = jj.optJSONObject("data");
		if (jsonObject != null) {

		topicDetail.tid = jsonObject.optInt("tid");
		topicDetail.uid = jsonObject.optInt("uid");
		topicDetail.towntalk = jsonObject.optString("title");
		// datetime and status are read as strings and then parsed. An empty value is skipped,
		// while a non-numeric one throws NumberFormatException, which ends the parse with only the
		// fields set so far.
		String time = jsonObject.optString("datetime");
		if (time != null && !time.equals("")) {
		topicDetail.datetime = DateUtil.getTime(Integer
		.parseInt(time));
		}

		topicDetail.threads = jsonObject.optString("threads");
		topicDetail.posts = jsonObject.optString("posts");
		topicDetail.author = jsonObject.optString("nickname");
		topicDetail.sex = jsonObject.optInt("sex");
		topicDetail.avatar = jsonObject.optString("avatar");
		topicDetail.icon = jsonObject.optString("icon");
		topicDetail.desc = jsonObject.optString("desc");
		topicDetail.mark = jsonObject.optInt("mark");
		topicDetail.binding = jsonObject.optInt("binding");
		topicDetail.posttype = jsonObject.optInt("type");
		topicDetail.members = jsonObject.optInt("members");
		topicDetail.total = jsonObject.optInt("total");
		topicDetail.is_disabled = jsonObject.optInt("is_disabled");

		String sta = jsonObject.optString("status");
		if (sta != null && !sta.equals("")) {
		topicDetail.postStatus = Integer.parseInt(sta);
		}

		topicDetail.check_time = jsonObject.optString("check_time");

		}
	} catch (Exception e) {
		e.printStackTrace();
	}

	return topicDetail;
	}

	// 解析话题详细数据
	public List<TopicDetail> getCompanyDetails(Object jsondata) {
	// Same shape as getTopicDetails, but it reads "data" instead of "channel", has no topMark, and
	// copies the title into both towntalk and title.
	List<TopicDetail> topicDetails = new ArrayList<TopicDetail>();
	TopicDetail topicDetail = null;
	try {
		JSONObject jj = new JSONObject(jsondata.toString());
		JSONObject jsonObject = jj.optJSONObject("data");
		if (jsonObject != null) {
		topicDetail = new TopicDetail();
		topicDetail.tid = jsonObject.optInt("tid");
		topicDetail.uid = jsonObject.optInt("uid");
		topicDetail.towntalk = jsonObject.optString("title");
		int time = jsonObject.optInt("datetime");
		if (time > 0) {
		topicDetail.datetime = DateUtil.getTime(time);
		}

		topicDetail.threads = jsonObject.optString("threads");
		topicDetail.posts = jsonObject.optString("posts");
		topicDetail.author = jsonObject.optString("nickname");
		topicDetail.sex = jsonObject.optInt("sex");
		topicDetail.avatar = jsonObject.optString("avatar");
		topicDetail.icon = jsonObject.optString("icon");
		topicDetail.color = jsonObject.optString("color");

		topicDetail.desc = jsonObject.optString("desc");
		topicDetail.mark = jsonObject.optInt("mark");
		topicDetail.binding = jsonObject.optInt("binding");
		topicDetail.posttype = jsonObject.optInt("type");
		topicDetail.members = jsonObject.optInt("members");
		topicDetail.total = jsonObject.optInt("total");

		topicDetail.is_disabled = jsonObject.optInt("is_disabled");
		topicDetail.companyStatus = jsonObject.optInt("status");
		topicDetail.title = jsonObject.optString("title");
		topicDetails.add(topicDetail);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}

	return topicDetails;
	}

	public PostDetail getPostDetailResult(Object jsondata) {

	// Only thid, image and tid of the first "data" element are read. A missing "data" (null
	// access) or an empty array (getJSONObject(0)) throws, and the blank PostDetail is returned.
	PostDetail postDetail = new PostDetail();
	try {
		JSONObject jj = new JSONObject(jsondata.toString());
		JSONArray jsonArray = jj.optJSONArray("data");
		JSONObject info_item = jsonArray.getJSONObject(0);
		postDetail.thid = info_item.optInt("thid");
		postDetail.image = info_item.optString("image");
		postDetail.tid = info_item.optInt("tid");
	} catch (Exception e) {
		e.printStackTrace();
	}

	return postDetail;
	}

	public PostDetail getPostResult(Object jsondata) {

	PostDetail itemData = new PostDetail();
	try {
		JSONObject jj = new JSONObject(jsondata.toString());
		// Here "data" is an object, not an array; if it is absent, the null access throws into the
		// catch and the blank result is returned.
		JSONObject info_item = jj.optJSONObject("data");
		itemData.image = info_item.optString("image");
		itemData.thid = info_item.optInt("thid");
	} catch (Exception e) {
		e.printStackTrace();
	}

	return itemData;
	}

	/**
	 * Like the thread merge, items here are matched by thid, the key the table is filled from.
	 */
	public List<PostDetail> getSharePostDetail(List<PostDetail> allData, Object object) {
	try {
	// Rebuilds the table from allData, as the thread merge does, so the lookups below see the
	// caller's current positions.
	IDtabel = new Hashtable<Integer, Integer>();
	JSONObject jj = new JSONObject(object.toString());

	JSONObject jsonObject = new JSONObject(object.toString());

	putAllID(allData);

	JSONArray jsonArray = jsonObject.optJSONArray("data");

	if (jsonArray != null) {
		int count = jsonArray.length();

		for (int j = 0; j < jsonArray.length(); j++) {
			JSONObject info_item = jsonArray.optJSONObject(j);
		PostDetail itemData = new PostDetail();


		int thid = info_item.optInt("thid");
		itemData.thid = thid;
		int tid = info_item.optInt("tid");
		itemData.tid = tid;
		// Only thid, tid, message, uid, author and image are filled in. A replaced slot gets this
		// whole new object, so other fields of the old item are not carried over.
		itemData.message = info_item.optString("message");

		itemData.uid = info_item.optInt("uid");

		itemData.author = info_item.optString("author");
		itemData.image = info_item.optString("image");
		int pos = getDataTable(thid);
		if (pos != -1) {
			allData.set(pos, itemData);
		} else {
			IDtabel.put(thid, allData.size());
			allData.add(itemData);
		}
		}

	}
	} catch (Exception e) {
	e.printStackTrace();
	}

	return allData;
	}

}
