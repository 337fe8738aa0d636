/*
 * Appends one PhotoData per entry of a response's "data" array to the caller's list, storing
 * photo_min as the small photo and photo as the big one. The same list is returned, unchanged when
 * data is absent.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.PhotoData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoWallAPI {

	public List<PhotoData> getPhotoData(List<PhotoData> data,Object resultData){
		try {
			JSONObject jsonObject=new JSONObject(resultData.toString());
			JSONArray jsonArray=jsonObject.optJSONArray("data");
			if(jsonArray!=null){
				for(int i=0;i<jsonArray.length();i++){
					JSONObject json=jsonArray.getJSONObject(i);
					PhotoData photo =new PhotoData();
					photo.photo =json.optString("photo_min");
					photo.name = json.optString("name");
					photo.bigphoto = json.optString("photo");
					data.add(photo);
				}
				return data;
			  }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
