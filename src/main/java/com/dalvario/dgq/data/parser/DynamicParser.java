/*
 * Turns one page of the dynamic feed reply into view entities. Each public method takes the raw
 * reply, either a JSONObject or anything whose string form is JSON, and normalizes it through
 * toObject. Each method then reads one section, so the same reply can be passed to all three.
 * Missing sections or input that cannot be parsed add nothing instead of throwing. Results are
 * written into objects the caller supplies, so pages can be appended to one list.
 */
package com.dalvario.dgq.data.parser;

import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.entity.PostScan;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 动态列表一页的解析, 键与 1134 动态相同: posts_data (帖子, item_type 1 推荐话题)、inst_data
 * (推荐的人)、friend_hot_data (好友在看的帖子)
 */
public class DynamicParser {

	/**
	 * Input that fails to parse becomes an empty object. Callers then find no section and add
	 * nothing, and parseHot returns null.
	 */
	private static JSONObject toObject(Object data) {
		if (data instanceof JSONObject) {
			return (JSONObject) data;
		}
		try {
			return new JSONObject(String.valueOf(data));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** posts_data 的帖子加到 list 后面 */
	public static List<PostDanymic> parseDynamics(List<PostDanymic> list, Object data) {
		// A missing or non-array posts_data leaves the list unchanged.
		JSONArray posts = toObject(data).optJSONArray("posts_data");
		for (int i = 0; posts != null && i < posts.length(); i++) {
			JSONObject row = posts.optJSONObject(i);
			JSONObject item = row.optJSONObject("data");
			// Rows without a data object are skipped instead of producing an empty post.
			if (item == null) {
				continue;
			}
			PostDanymic post = new PostDanymic();
			post.tid = item.optInt("tid");
			post.datetime = DateUtil.getTime(item.optInt("datetime"));
			// tid and datetime are shared by both row kinds, and everything else depends on the
			// kind. A topic row takes its author from adduuid and nickname and gets a fixed
			// posttype of 7 instead of reading type.
			if (row.optInt("item_type") == 1) {// 推荐话题
				post.towntalk = item.optString("title");
				post.image = item.optString("icon");
				post.desc = item.optString("desc");
				post.uid = item.optInt("adduuid");
				post.author = item.optString("nickname");
				post.posttype = 7;
			} else {
				post.message = item.optString("message");
				post.thid = item.optInt("thid");
				post.uid = item.optInt("uid");
				post.author = item.optString("author");
				post.avatar = item.optString("avatar");
				post.sex = item.optInt("sex");
				post.rank = item.optInt("rank");
				post.posts = item.optInt("posts");
				post.good = item.optInt("good");
				post.goodstatus = item.optInt("goodstatus");
				post.displays = item.optInt("displays");
				post.image = item.optString("image");
				JSONArray images = item.optJSONArray("image_list");
				for (int k = 0; images != null && k < images.length(); k++) {
					// Only the min entry of each image_list item is kept, appended to post.images
					// in reply order.
					post.images.add(images.optJSONObject(k).optString("min"));
				}
				post.towntalk = item.optString("towntalk");
				post.tag = item.optString("tag");
				post.newtime = item.optInt("newtime");
				post.topMark = item.optInt("topMark");
				post.is_admin = item.optInt("is_waiter");
				post.posttype = item.optInt("type");
				// Regular posts start with playback stopped. Topic rows leave this field
				// untouched.
				post.musicPlayerStatus = MusicPlayerStatus.stop;
			}
			list.add(post);
		}
		return list;
	}

	/** inst_data: 推荐关注的人, 没有时 null */
	public static PostDanymic parseHot(PostDanymic hot, Object data) {
		// Without inst_data, the passed object is left untouched and null is returned. Otherwise
		// the same object is filled in and returned.
		JSONObject inst = toObject(data).optJSONObject("inst_data");
		if (inst == null) {
			return null;
		}
		hot.author = inst.optString("inst_nickname");
		hot.uid = inst.optInt("inst_uid");
		hot.sex = inst.optInt("inst_sex");
		hot.avatar = inst.optString("inst_avatar");
		hot.topMark = inst.optInt("inst_topmark");
		hot.rank = inst.optInt("inst_rank");
		hot.fcount = inst.optInt("f_count");
		hot.fnick = inst.optString("f_nickname");
		// is_follow is always reset to 0 here, whatever the reply holds.
		hot.is_follow = 0;
		return hot;
	}

	/** friend_hot_data: 好友在看的帖子 */
	public static List<PostScan> parseScanInfos(List<PostScan> list, Object data) {
		// Each friend_hot_data item becomes one PostScan appended in reply order, with the
		// nickname field filling author.
		JSONArray hot = toObject(data).optJSONArray("friend_hot_data");
		for (int i = 0; hot != null && i < hot.length(); i++) {
			JSONObject item = hot.optJSONObject(i);
			PostScan scan = new PostScan();
			scan.avatar = item.optString("avatar");
			scan.sex = item.optInt("sex");
			scan.uid = item.optInt("uid");
			scan.author = item.optString("nickname");
			scan.image = item.optString("image");
			scan.thid = item.optInt("thid");
			scan.message = item.optString("message");
			scan.posttype = item.optInt("type");
			list.add(scan);
		}
		return list;
	}
}
