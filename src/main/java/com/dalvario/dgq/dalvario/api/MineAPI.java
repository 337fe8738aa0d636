/*
 * Reads profile responses into MyInfo and MineInfo objects and turns a MyInfo into the rows of an
 * introduction list. Each parser creates a new entity, reads the "data" object of the JSON text
 * and returns the entity. Any exception, including a NullPointerException when "data" is missing,
 * is printed and the partly filled entity is returned. getIntroduceResult takes a MyInfo and
 * appends four titled rows, using setString to put the 未填写 placeholder in place of empty values.
 */
package com.dalvario.dgq.dalvario.api;

import android.util.Log;

import com.dalvario.dgq.entity.IntroduceCenterInfo;
import com.dalvario.dgq.entity.MineInfo;
import com.dalvario.dgq.entity.MyInfo;
import com.dalvario.dgq.entity.Photo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineAPI {
	public MyInfo getMyInfoResult(Object jsondata) {
		MyInfo myInfo = new MyInfo();
		// jsondata is cast to String before the try, so a non-String argument throws
		// ClassCastException to the caller instead of being handled below.
		Log.i("tag", (String) jsondata);
		try {
			JSONObject jsonob = new JSONObject(jsondata.toString());
			// optJSONObject gives null when there is no data object; the next line then throws
			// NullPointerException, which is caught below, so a MyInfo with no fields set is
			// returned.
			jsonob = jsonob.optJSONObject("data");
			myInfo.nickname = jsonob.optString("nickname");
			myInfo.avatar = jsonob.optString("avatar");
			myInfo.publish = jsonob.optInt("publish");
			myInfo.towntalk = jsonob.optInt("towntalk");
			myInfo.sex = jsonob.optInt("sex");
			myInfo.feeling = jsonob.optString("feeling");
			myInfo.rank = jsonob.optInt("rank");
			myInfo.rank_name = jsonob.optString("rank_name");
			myInfo.rank_icon = jsonob.optString("rank_icon");
			myInfo.background = jsonob.optString("background");
			myInfo.fans = jsonob.optInt("fans");
			myInfo.follow = jsonob.optInt("follow");
			myInfo.is_follow = jsonob.optInt("is_follow");
			myInfo.money = jsonob.optInt("money");
			myInfo.is_fans = jsonob.optInt("is_fans");
			myInfo.im_status = jsonob.optInt("im_status");
			myInfo.affectivestatus = jsonob.optString("affectivestatus");
			myInfo.signature = jsonob.optString("signature");
			myInfo.hometown = jsonob.optString("hometown");
			myInfo.residecity = jsonob.optString("residecity");
			myInfo.resideprovince = jsonob.optString("resideprovince");
			myInfo.interest = jsonob.optString("interest");
			myInfo.birthyear = jsonob.optInt("birthyear");
			myInfo.birthmonth = jsonob.optInt("birthmonth");
			myInfo.birthday = jsonob.optInt("birthday");
			myInfo.user_type = jsonob.optInt("user_type");
			myInfo.mobile = jsonob.optInt("mobile");
			myInfo.photo_number = jsonob.optInt("photo_number");
			myInfo.medal_number = jsonob.optInt("medal_number");
			myInfo.todaySigned = jsonob.optInt("todaySigned");
			myInfo.good = jsonob.optInt("good");
			myInfo.last_sign_type = jsonob.optInt("last_sign_type");
			myInfo.topMark = jsonob.optInt("topMark");
			myInfo.friend_number = jsonob.optInt("friend_number");
			// Some fields take differently named keys: like_number comes from
			// my_center_good_count, myCompany from company and is_admin from is_waiter.
			myInfo.like_number = jsonob.optInt("my_center_good_count");
			myInfo.dgq_days = jsonob.optInt("dgq_days");
			myInfo.myGoodstatus = jsonob.optInt("myGoodstatus");
			myInfo.myCompany = jsonob.optString("company");
			myInfo.is_admin = jsonob.optInt("is_waiter");
			// 多图片info
			JSONArray jsonArray2 = jsonob.optJSONArray("photo");
			if (jsonArray2 != null) {
				for (int j = 0; j < jsonArray2.length(); j++) {
					// getString throws when photo or photo_min is missing, and a non-object
					// element gives null and then a NullPointerException; in either case the medal
					// list below is left unfilled.
					JSONObject info_item_photo = jsonArray2.optJSONObject(j);
					Photo photo = new Photo();
					photo.photo = info_item_photo.getString("photo");
					photo.photo_min = info_item_photo.getString("photo_min");
					myInfo.photoInfoList.add(photo);
				}
			}
			// 多标签info (勋章)
			JSONArray jsonArray3 = jsonob.optJSONArray("medal_list");
			if (jsonArray3 != null) {
				for (int j = 0; j < jsonArray3.length(); j++) {
					// Medals arrive as plain strings and are stored as they are in medalInfoList.
					String info_item_meadl = jsonArray3.getString(j);
					myInfo.medalInfoList.add(info_item_meadl);
				}
				return myInfo;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return myInfo;
	}

	public MineInfo getMineInfo(Object jsondata) {
		MineInfo mineInfo = new MineInfo();
		try {
			JSONObject jsonob = new JSONObject(jsondata.toString());
			jsonob = jsonob.optJSONObject("data");
			mineInfo.rank = jsonob.optInt("rank");
			mineInfo.rank_name = jsonob.optString("rank_name");
			mineInfo.rank_icon = jsonob.optString("rank_icon");
			mineInfo.experience = jsonob.optInt("experience");
			mineInfo.money = jsonob.optInt("money");
			mineInfo.defeat = jsonob.optString("defeat");
			mineInfo.todaySigned = jsonob.optInt("todaySigned");
			mineInfo.last_sign_type = jsonob.optInt("last_sign_type");
			// friend_count is filled from the friend_number key.
			mineInfo.friend_count = jsonob.optInt("friend_number");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mineInfo;
	}

	public MineInfo getMineHome(Object jsondata) {
		MineInfo mineInfo = new MineInfo();
		try {
			JSONObject jsonob = new JSONObject(jsondata.toString());
			jsonob = jsonob.optJSONObject("data");
			mineInfo.hometown = jsonob.optString("hometown");
			// home_tid is read from the hometown_tid key.
			mineInfo.home_tid = jsonob.optInt("hometown_tid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mineInfo;
	}

	// 将myInfo里面数据 按照title + content + List pList ,List mList
	// 设置到IntroduceCenterInfo对象中。
	public List<IntroduceCenterInfo> getIntroduceResult(
			List<IntroduceCenterInfo> iList, MyInfo myInfo) {
		// A null myInfo adds nothing, and iList is returned as it was passed.
		if (myInfo != null) {
			IntroduceCenterInfo introduceCenterInfo = new IntroduceCenterInfo();
			introduceCenterInfo.title = "情感状态";
			introduceCenterInfo.content = this
					.setString(myInfo.affectivestatus);
			// The first row holds the same photo and medal list objects as myInfo, so a change to
			// either shows in both; the other rows get fresh empty lists.
			introduceCenterInfo.pList = myInfo.photoInfoList;
			introduceCenterInfo.mList = myInfo.medalInfoList;
			IntroduceCenterInfo introduceCenterInfo1 = new IntroduceCenterInfo();
			introduceCenterInfo1.title = "个性签名";
			introduceCenterInfo1.content = this.setString(myInfo.signature);
			introduceCenterInfo1.pList = new ArrayList<Photo>();
			introduceCenterInfo1.mList = new ArrayList<String>();
			IntroduceCenterInfo introduceCenterInfo2 = new IntroduceCenterInfo();
			introduceCenterInfo2.title = "家乡";
			introduceCenterInfo2.content = this.setString(myInfo.hometown);
			introduceCenterInfo2.pList = new ArrayList<Photo>();
			introduceCenterInfo2.mList = new ArrayList<String>();
			IntroduceCenterInfo introduceCenterInfo3 = new IntroduceCenterInfo();
			introduceCenterInfo3.title = "所在城市";
			// Joins province and city with a space, so province P and city C give "P C". An empty
			// or null province gives only the placeholder even if a city is set. The city is not
			// passed through setString, so a null city shows as the text null.
			if (!this.setString(myInfo.resideprovince).equals("未填写")) {
				introduceCenterInfo3.content = this
						.setString(myInfo.resideprovince) + " "
						+ myInfo.residecity;
			} else {
				introduceCenterInfo3.content = "未填写";
			}
			introduceCenterInfo3.pList = new ArrayList<Photo>();
			introduceCenterInfo3.mList = new ArrayList<String>();
			// Rows are appended in a fixed order: emotional status, signature, hometown, then
			// city.
			iList.add(introduceCenterInfo);
			iList.add(introduceCenterInfo1);
			iList.add(introduceCenterInfo2);
			iList.add(introduceCenterInfo3);
		}
		return iList;
	}

	/**
	 * Returns str unless it is null or empty, in which case the 未填写 placeholder is returned; text
	 * made only of spaces is kept.
	 */
	private String setString(String str) {
		return str != null && !str.equals("") ? str : "未填写";
	}

}
