/*
 * Turns JSON response text from the server into mall, wage, exchange-record, topic-group and topic
 * entities. Each method takes a target from the caller, either a single object or a list, and
 * parses resultData.toString(). It copies fields from a "data" object or array into new or given
 * entities and returns that same target. Missing keys fall back to the org.json opt defaults of 0
 * or an empty string. On a JSONException the stack trace is printed and the target is returned
 * with whatever was filled before the failure; the methods share no state and may be called in any
 * order.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.ExchangeMall;
import com.dalvario.dgq.entity.ExchangeMallImage;
import com.dalvario.dgq.entity.ExchangeMallRecord;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.TopicGroup;
import com.dalvario.dgq.entity.WagesDetail;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallAPI {

	/**
	 * 将返回的数据解析到兑换详情对象中。
	 * 
	 * @param exchangeMallDetail
	 *            解析后的兑换详情对象
	 * @param resultData
	 *            后台返回json格式数据
	 */
	public ExchangeMall getExchangeMallDetail(ExchangeMall exchangeMallDetail,
			Object resultData) {
		JSONObject info_item;
		JSONObject jsonob;
		try {
			// resultData must be non-null: calling toString() on null throws NullPointerException,
			// which the JSONException handler does not catch.
			jsonob = new JSONObject(resultData.toString());
			// Without a "data" object this throws a JSONException, and the catch below returns the
			// detail unchanged.
			jsonob = jsonob.getJSONObject("data");
			// Scalar fields are overwritten on the given object, and a missing key writes 0 or an
			// empty string rather than keeping the old value.
			exchangeMallDetail.goods_id = jsonob.optInt("goods_id");
			exchangeMallDetail.goods_name = jsonob.optString("goods_name");
			exchangeMallDetail.goods_money = jsonob.optInt("goods_money");
			exchangeMallDetail.desc = jsonob.optString("desc");
			exchangeMallDetail.goods_type = jsonob.optString("goods_type");
			exchangeMallDetail.goods_number = jsonob.optInt("goods_number");
			exchangeMallDetail.start_date = jsonob.optLong("start_date");
			exchangeMallDetail.end_date = jsonob.optLong("end_date");
			// goods_images is optional; when it is absent the loop is skipped and the detail is
			// returned with no images added.
			JSONArray jsonArray = jsonob.optJSONArray("goods_images");
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					// getJSONObject throws if an element is not an object, and the images read
					// before it stay appended.
					info_item = jsonArray.getJSONObject(j);
					ExchangeMallImage image = new ExchangeMallImage();
					image.image_id = info_item.optInt("image_id");
					image.goods_image = info_item.optString("goods_image");
					// Images are appended rather than replaced, so parsing twice into the same
					// detail repeats them.
					exchangeMallDetail.exchangeMallImages.add(image);
				}
				return exchangeMallDetail;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return exchangeMallDetail;
	}

	/**
	 * 将返回的数据转成一个兑换对象，并添加到兑换对象的列表中。
	 * 
	 * @param exchangeMall
	 *            解析后的兑换对象
	 * @param resultData
	 *            后台返回json格式数据
	 */
	public List<ExchangeMall> getExchangeMall(List<ExchangeMall> exchangeMall,
			Object resultData) {
		JSONObject info_item;
		JSONObject jsonob;
		try {
			jsonob = new JSONObject(resultData.toString());
			// A missing or non-array data value gives null here, so the list comes back unchanged
			// rather than the call failing.
			JSONArray jsonArray = jsonob.optJSONArray("data");
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					info_item = jsonArray.getJSONObject(j);
					ExchangeMall mall = new ExchangeMall();
					mall.goods_id = info_item.optInt("goods_id");
					mall.goods_name = info_item.optString("goods_name");
					mall.goods_money = info_item.optInt("goods_money");
					mall.goods_type = info_item.optString("goods_type");
					mall.goods_number = info_item.optInt("goods_number");
					mall.goods_image = info_item.optString("goods_image");
					// New items go after any entries already in the list, and a JSONException
					// partway through keeps those added before it.
					exchangeMall.add(mall);
				}
				return exchangeMall;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return exchangeMall;
	}

	/**
	 * 将返回的数据转成一个工资明细对象，并添加到工资明细对象的列表中。
	 * 
	 * @param wages
	 *            解析后的工资明细对象
	 * @param resultData
	 *            后台返回json格式数据
	 */
	public List<WagesDetail> getDetail(List<WagesDetail> wages,
			Object resultData) {
		JSONObject info_item;
		JSONObject jsonob;
		try {
			jsonob = new JSONObject(resultData.toString());
			JSONArray jsonArray = jsonob.optJSONArray("data");
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					info_item = jsonArray.getJSONObject(j);
					WagesDetail detail = new WagesDetail();
					detail.logid = info_item.optInt("logid");
					detail.log_date = info_item.optString("log_date");
					detail.action = info_item.optString("action");
					// money is read as an int while log_date stays a string; a money value that
					// cannot be read as a number gives 0.
					detail.money = info_item.optInt("money");
					wages.add(detail);
				}
				return wages;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return wages;
	}

	/**
	 * 将返回的数据转成一个兑换记录对象，并添加到兑换记录对象的列表中。
	 * 
	 * @param records
	 *            解析后的兑换记录对象的列表
	 * @param resultData
	 *            后台返回json格式数据
	 */
	public List<ExchangeMallRecord> getExchangeMallRecord(
			List<ExchangeMallRecord> records, Object resultData) {
		JSONObject info_item;
		JSONObject jsonob;
		try {
			jsonob = new JSONObject(resultData.toString());
			JSONArray jsonArray = jsonob.optJSONArray("data");
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					info_item = jsonArray.getJSONObject(j);
					ExchangeMallRecord record = new ExchangeMallRecord();
					record.goods_id = info_item.optInt("goods_id");
					record.order_id = info_item.optInt("order_id");
					record.goods_name = info_item.optString("goods_name");
					record.goods_money = info_item.optInt("goods_money");
					record.goods_type = info_item.optString("goods_type");
					record.goods_number = info_item.optInt("goods_number");
					record.status = info_item.optString("status");
					record.goods_image = info_item.optString("goods_image");
					record.msg = info_item.optString("msg");
					// addtime is read as a long, unlike the int fields, so values beyond the int
					// range are kept whole.
					record.addtime = info_item.optLong("addtime");
					records.add(record);
				}
				return records;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return records;
	}

	/**
	 * Maps each data item's cid, image and name keys onto a new TopicGroup through its setters and
	 * appends it to topicGroups.
	 */
	public List<TopicGroup> getTopicGroupAPI(List<TopicGroup> topicGroups,
			Object resultData) {
		JSONObject info_item;
		JSONObject jsonob;
		try {
			jsonob = new JSONObject(resultData.toString());
			JSONArray jsonArray = jsonob.optJSONArray("data");
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					info_item = jsonArray.getJSONObject(j);
					TopicGroup topicGroup = new TopicGroup();
					topicGroup.setGroup_id(info_item.optInt("cid"));
					topicGroup.setGroup_image(info_item.optString("image"));
					topicGroup.setGroup_name(info_item.optString("name"));
					topicGroups.add(topicGroup);
				}
				return topicGroups;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topicGroups;
	}

	/**
	 * Applies the same group mapping as getTopicGroupAPI, and also reads a url and turns a nested
	 * images array into TopicDetail entries in the group's topicicon list.
	 */
	public List<TopicGroup> getCreateTopicGroupAPI(
			List<TopicGroup> topicGroups, Object resultData) {
		JSONObject info_item;
		JSONObject jsonob;
		try {
			jsonob = new JSONObject(resultData.toString());
			JSONArray jsonArray = jsonob.optJSONArray("data");
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					info_item = jsonArray.getJSONObject(j);
					TopicGroup topicGroup = new TopicGroup();
					topicGroup.setGroup_id(info_item.optInt("cid"));
					topicGroup.setGroup_image(info_item.optString("image"));
					topicGroup.setGroup_name(info_item.optString("name"));
					topicGroup.url = info_item.optString("url");
					// Unlike the outer data array, images is not null-checked, so every item must
					// carry one for the loop below to run.
					JSONArray jsonArrayicon = info_item.optJSONArray("images");
					for (int i = 0; i < jsonArrayicon.length(); i++) {
						JSONObject info_item_icon = jsonArrayicon
								.getJSONObject(i);
						TopicDetail topicDetail = new TopicDetail();
						// Inside images, the url key feeds TopicDetail.image and img_id feeds
						// image_id, which are different names from the group-level keys.
						topicDetail.image = info_item_icon.optString("url");
						topicDetail.image_id = info_item_icon.optInt("img_id");
						topicGroup.topicicon.add(topicDetail);
					}
					topicGroups.add(topicGroup);
				}
				return topicGroups;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topicGroups;
	}

	/**
	 * Builds one TopicDetail per data item and appends each to topicDetails, keeping any entries
	 * already in the list.
	 */
	public List<TopicDetail> getGroupTopicAPI(List<TopicDetail> topicDetails,
			Object resultData) {
		JSONObject info_item;
		JSONObject jsonob;
		try {
			jsonob = new JSONObject(resultData.toString());
			JSONArray jsonArray = jsonob.optJSONArray("data");
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					info_item = jsonArray.getJSONObject(j);
					TopicDetail topicDetail = new TopicDetail();
					topicDetail.tid = info_item.optInt("tid");
					topicDetail.uid = info_item.optInt("uid");
					topicDetail.author = info_item.optString("author");
					topicDetail.avatar = info_item.optString("avatar");
					topicDetail.towntalk = info_item.optString("towntalk");
					topicDetail.datetime = info_item.optString("datetime");
					// threads and posts are read as strings while members is an int, so they keep
					// whatever text the server sends.
					topicDetail.threads = info_item.optString("threads");
					topicDetail.members = info_item.optInt("members");
					topicDetail.posts = info_item.optString("posts");
					topicDetail.icon = info_item.optString("icon");
					topicDetail.desc = info_item.optString("desc");
					topicDetail.type = info_item.optInt("type");
					topicDetail.color = info_item.optString("color");
					topicDetail.sex = info_item.optInt("sex");
					topicDetails.add(topicDetail);
				}
				return topicDetails;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topicDetails;
	}

}
