/*
 * Parses the "data" array of a JSON response into Them objects and appends them to the given list,
 * which is then returned. A missing field falls back to 0 or an empty string through the opt
 * getters.
 */
package com.dalvario.dgq.dalvario.api;

import android.util.Log;

import com.dalvario.dgq.entity.message.Them;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemAPI {
	
	public List<Them> getThemData(List<Them> data,Object resultData)
	{
		try {
			JSONObject returnob = new JSONObject(resultData.toString());
			JSONArray data_array=returnob.optJSONArray("data");
			if (data_array!=null) {
				for (int j = 0; j < data_array.length(); j++)
				{
					JSONObject info_item = data_array.getJSONObject(j);
					Them thems=new Them();
					Log.d("dgqdebug", "老乡："+info_item.optString("nickname"));
					
					thems.setFollow(info_item.optInt("follow"));
					thems.setNickname(info_item.optString("nickname"));
					thems.setSex(info_item.optInt("sex"));
					thems.setUid(info_item.optInt("uid"));
					thems.setAvatar(info_item.optString("avatar"));
					thems.setRank(info_item.optInt("rank"));
					thems.setFeeling(info_item.optString("feeling"));
					thems.setTopMark(info_item.optInt("topMark"));
					thems.setIs_waiter(info_item.optInt("is_waiter"));
					data.add(thems);
				}
			
			}
		} catch (JSONException e) {
			// A JSON error ends parsing, but items already appended stay in the list.
			e.printStackTrace();
		}
		return data;
	}
}
