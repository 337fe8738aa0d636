/*
 * Merges activity entries from a response into the caller's list, keyed by adid: known ids are
 * replaced in place and new ones appended. The same list is returned, even after an error, holding
 * whatever was merged before it.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.ExerciseInfo;
import com.dalvario.dgq.util.DateUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExerciseApi {
	public List<ExerciseInfo> getResult(List<ExerciseInfo> allData,
			Object jsondata) {
		JSONArray jsonArray = null;
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			jsonArray  = jsonObject.optJSONArray("data");
			if(null!=jsonArray){
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject info_item = jsonArray.getJSONObject(j);
				ExerciseInfo exerciseInfo = new ExerciseInfo();
				int id = info_item.optInt("adid");
				exerciseInfo.setAdid(id);
				exerciseInfo.setAct_id(info_item.optInt("act_id"));
				// Both dates are converted with DateUtil.getTime using a second argument of 0.
				exerciseInfo.setEnd_date(DateUtil.getTime(
						info_item.optInt("end_date"), 0));
				exerciseInfo.setImage(info_item.optString("image"));
				exerciseInfo.setNumber(info_item.optInt("number"));
				exerciseInfo.setStart_date(DateUtil.getTime(
						info_item.optInt("start_date"), 0));
				exerciseInfo.setTitle(info_item.optString("title"));
				exerciseInfo.setType(info_item.optInt("type"));
				exerciseInfo.setDay(info_item.optString("day"));
				
				// A linear search runs for each entry, so merging n entries into m rows costs up
				// to n times m comparisons.
				int pos = chkIDExists(allData,id);
				if(pos!=-1){
					allData.set(pos, exerciseInfo);
				}else {
					
					allData.add(exerciseInfo);
				}
			}}
			return allData;
		} catch (Exception e) {
			e.printStackTrace();
			return allData;
		}
	}
	
	/** 查找ID是否存在 **/
	private int chkIDExists(List<ExerciseInfo> allData, int ID) {
		try {
			for (int i = 0; i < allData.size(); i++) {
				ExerciseInfo rowsData = allData.get(i);
				int rowID = rowsData.getAdid();
				if (rowID == ID) {
					return i;
				}
			}
			return -1;
		} catch (Exception e) {
			return -1;
		}
	}
}
