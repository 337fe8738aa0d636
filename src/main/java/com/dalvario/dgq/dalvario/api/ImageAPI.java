/*
 * Reads the uploaded image's url, md5, shal and size strings from the response's "data" object
 * into an ImageEntity.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.ImageEntity;

import org.json.JSONObject;

public class ImageAPI {
	/**
	 * 解析图片信息
	 * 
	 * @param object
	 * @return
	 */
	public ImageEntity getImage(Object object) {
		ImageEntity imageEntity = new ImageEntity();
		try {
			JSONObject jsonObject = new JSONObject(object.toString());
			
			JSONObject info_item = jsonObject.optJSONObject("data");
			imageEntity.setUrl(info_item.optString("url"));
			imageEntity.setMd5(info_item.optString("md5"));
			imageEntity.setShal(info_item.optString("shal"));
			imageEntity.setSize(info_item.optString("size"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return imageEntity;
	}
}
