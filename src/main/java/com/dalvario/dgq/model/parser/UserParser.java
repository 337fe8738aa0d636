/*
 * Copies a user profile reply into an EditorialEntity and its nested userInfo, accepting either
 * the whole reply or just its data object, and returns the entity it filled.
 */
package com.dalvario.dgq.model.parser;

import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.UserInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把用户资料 (1028 的 data) 填进个人主页的 EditorialEntity
 */
public class UserParser {

	public static EditorialEntity parse(Object obj, EditorialEntity entity) {
		// A null reply returns the given entity as is, which may itself be null.
		if (obj == null) {
			return entity;
		}
		if (entity == null) {
			entity = new EditorialEntity();
		}
		JSONObject json;
		// Text that is not a JSON object returns the entity unfilled, freshly created if none was
		// passed.
		try {
			json = new JSONObject(obj.toString());
		} catch (JSONException e) {
			return entity;
		}
		// For {"status":0,"data":{"uid":7}} the data object is read; for {"uid":7} the top level
		// is read.
		if (json.optJSONObject("data") != null) {
			json = json.optJSONObject("data");
		}
		// Missing keys become 0 or an empty string through optInt and optString, overwriting
		// earlier values.
		entity.uid = json.optInt("uid");
		entity.nickname = json.optString("nickname");
		entity.fullAvatar = json.optString("avatar");
		entity.sex = json.optInt("sex");
		entity.dgqDays = json.optInt("dgq_days");
		entity.topMark = json.optInt("topMark");
		entity.isFollow = json.optInt("is_follow");
		entity.isFans = json.optInt("is_fans");
		entity.isBlack = json.optInt("is_black");
		entity.myGoodStatus = json.optInt("my_good_status");

		// entity.userInfo and its rankInfo must already exist, since they are written without a
		// null check.
		UserInfoEntity info = entity.userInfo;
		info.uid = entity.uid;
		info.backgroundImage = json.optString("background");
		info.rank = json.optInt("rank");
		info.rankInfo.rank = info.rank;
		info.rankInfo.rankName = json.optString("rank_name");
		info.friendNum = json.optInt("friend_number");
		info.fansNum = json.optInt("fans");
		info.followNum = json.optInt("follow");
		info.payPoints = json.optInt("money");
		info.threadNum = json.optInt("publish");
		info.towntalkNum = json.optInt("towntalk");
		info.userCenterGoodNum = json.optInt("my_center_good_count");
		info.goodNum = json.optInt("good");
		info.imStatus = json.optInt("im_status");
		info.isWaiter = json.optInt("is_waiter");
		// admin always mirrors is_waiter.
		info.admin = info.isWaiter;
		info.affectivestatus = json.optString("affectivestatus");
		info.signature = json.optString("signature");
		info.hometown = json.optString("hometown");
		info.resideprovince = json.optString("resideprovince");
		info.residecity = json.optString("residecity");
		info.interest = json.optString("interest");
		info.company = json.optString("company");
		info.birthyear = json.optInt("birthyear");
		info.birthmonth = json.optInt("birthmonth");
		info.birthday = json.optInt("birthday");
		return entity;
	}
}
