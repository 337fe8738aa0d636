/*
 * Appends one CommentsList to the caller's list for each object in the response's "data" array,
 * with absent fields left at their opt defaults. The same list comes back. When "data" is missing
 * the list is unchanged, and if parsing fails midway the items added before the failure stay.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.CommentsList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentsListAPI {
	
	
	public List<CommentsList> getComm(List<CommentsList> data, Object resultData){
		
		try{
			JSONArray jsonArray = new JSONObject(resultData.toString()).optJSONArray("data");
			if(jsonArray!=null){
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject info_item = jsonArray.getJSONObject(j);
					CommentsList commentsList=new CommentsList();
					commentsList.setFollow(info_item.optInt("follow"));
					commentsList.setNickname(info_item.optString("nickname"));
					commentsList.setSex(info_item.optInt("sex"));
					commentsList.setUid(info_item.optInt("uid"));
					commentsList.setRelation(info_item.optString("relation"));
					commentsList.setAvatar(info_item.optString("avatar"));
					commentsList.setRank(info_item.optInt("rank"));
					commentsList.setFeeling(info_item.optString("feeling"));
					commentsList.setTopMark(info_item.optInt("topMark"));
					// The is_admin flag comes from the "is_waiter" field.
					commentsList.setIs_admin(info_item.optInt("is_waiter"));
					data.add(commentsList);
				}
				return data;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return data;
	}
	
	
	
}
