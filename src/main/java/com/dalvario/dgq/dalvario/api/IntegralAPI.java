/*
 * Parses the points-task response into category names and task entries held in public lists, which
 * each getResult call clears and refills. getResultAward adds the completed-task category from
 * "award" first. Then every key of "data" is read as a category whose value is an array of tasks.
 * Both final lists are built from the _temp lists in the fixed category order of strarry.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.QuestReward;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分任务
 */

public class IntegralAPI {
	public List<String> strList = new ArrayList<String>();// 名称

	public List<String> strList_temp = new ArrayList<String>();// 名称临时

	public List<QuestReward> questRewardList = new ArrayList<QuestReward>();// 实体

	public List<QuestReward> questRewardList_temp = new ArrayList<QuestReward>();// 实体临时

	/**
	 * Fixed display order of categories; keys not listed here are dropped from strList and
	 * questRewardList.
	 */
	String[] strarry = { "完成任务", "新手任务", "每日任务", "等级成就", "签到任务", "进阶任务" };

	public void getResult(Object jsondata) {
		try {
			strList.clear();
			strList_temp.clear();
			questRewardList.clear();
			questRewardList_temp.clear();
			// Runs before "data" is read, so the completed-task category comes first in the
			// temporary lists.
			getResultAward(jsondata);
			// 二级key
			JSONObject jsonObject2 = new JSONObject(jsondata.toString())
					.optJSONObject("data");
			Iterator<String> i = jsonObject2.keys();

			while (i.hasNext()) {
				String key = i.next(); // 一级key
				strList_temp.add(key);
				// json解析
				String value = jsonObject2.getString(key);
				// The value is taken as a string and re-parsed, so each category value must be a
				// JSON array.
				JSONArray jsonArray = new JSONArray(value.toString());
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject info_item = jsonArray.getJSONObject(j);
					QuestReward integral = new QuestReward();
					// getInt and getString throw on a missing field. That aborts the whole parse
					// before the ordering step and leaves strList and questRewardList empty.
					integral.task_id = info_item.getInt("task_id");
					integral.icon = info_item.getString("icon");
					integral.point = info_item.getInt("point");
					integral.tag = info_item.getString("tag");
					integral.task_name = info_item.getString("task_name");
					integral.desc = info_item.getString("desc");
					integral.show_button = info_item.getString("show_button");
					integral.binding = info_item.getString("binding");
					integral.key = key;
					questRewardList_temp.add(integral);
				}

			}
			// 按固定顺序排列分类
			for (int j = 0; j < strarry.length; j++) {
				for (int k = 0; k < strList_temp.size(); k++) {
					if (strList_temp.get(k).equalsIgnoreCase(strarry[j])) {
						strList.add(strList_temp.get(k));
					}
				}
			}
			for (int j = 0; j < strarry.length; j++) {
				for (int k = 0; k < questRewardList_temp.size(); k++) {
					if (questRewardList_temp.get(k).key.equalsIgnoreCase(strarry[j])) {
						questRewardList.add(questRewardList_temp.get(k));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 完成任务
	 * 
	 * @param jsondata
	 */

	public void getResultAward(Object jsondata) {
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONArray jsonArray = jsonObject.optJSONArray("award");
			// The category name is added even when there is no "award" array, so it always appears
			// in strList after a successful getResult.
			String key = "完成任务";
			strList_temp.add(key);
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject info_item = jsonArray.getJSONObject(j);
					QuestReward integral = new QuestReward();
					integral.id = info_item.getInt("id");
					integral.icon = info_item.getString("icon");
					integral.point = info_item.getInt("point");
					integral.task_name = info_item.getString("task_name");
					integral.key = key;
					questRewardList_temp.add(integral);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
