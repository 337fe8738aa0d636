/*
 * Parses the "data" array of a JSON response into UnOpenChannel objects and appends them to the
 * given list, which is then returned.
 */
package com.dalvario.dgq.dalvario.api;

import android.util.Log;

import com.dalvario.dgq.entity.message.UnOpenChannel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnOpenChannelAPI {
	
	public List<UnOpenChannel> getChannelData(List<UnOpenChannel> data,Object resultData)
	{
		try {
			Log.d("dgqdebug", "进入解析：");
			JSONObject returnob = new JSONObject(resultData.toString());
			JSONArray data_array=returnob.optJSONArray("data");
			if (data_array!=null) {
				for (int j = 0; j < data_array.length(); j++)
				{
					JSONObject info_item = data_array.getJSONObject(j);
					UnOpenChannel unOpenChannel=new UnOpenChannel();
					// Every field is read with a strict getter, so a missing or mistyped key
					// throws JSONException. The current item is dropped, parsing stops, and items
					// from earlier entries stay in the list.
					unOpenChannel.setColor(info_item.getString("color"));
					unOpenChannel.setDatetime(info_item.getInt("datetime"));
					unOpenChannel.setDesc(info_item.getString("desc"));
					unOpenChannel.setIcon(info_item.getString("icon"));
					unOpenChannel.setMembers(info_item.getInt("members"));
					unOpenChannel.setTid(info_item.getInt("tid"));
					unOpenChannel.setTitle(info_item.getString("title"));
					unOpenChannel.setIs_disabled(info_item.getInt("is_disabled"));
					unOpenChannel.setIs_mark(info_item.getInt("is_mark"));
					unOpenChannel.setAuthor(info_item.getString("author"));
					// uid is read as a string here, unlike the int fields around it.
					unOpenChannel.setUid(info_item.getString("uid"));
					unOpenChannel.setAvatar(info_item.getString("avatar"));
					unOpenChannel.setSex(info_item.getInt("sex"));
					unOpenChannel.setCheck_time(info_item.getString("check_time"));
								
					data.add(unOpenChannel);
				}
			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
