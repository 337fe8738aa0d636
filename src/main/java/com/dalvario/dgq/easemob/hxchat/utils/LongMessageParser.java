package com.dalvario.dgq.easemob.hxchat.utils;

import com.dalvario.dgq.entity.EditData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 长帖内容 (JSON 数组: {"type":0,"text":...} 或 {"type":1,"url":...}) 转成一段段 EditData;
 * 图片的宽高依次取自 imagesSize ("宽x高,宽x高...")
 */
public class LongMessageParser {

	public static List<EditData> parse(String longMessage, String imagesSize) {
		List<EditData> list = new ArrayList<EditData>();
		String[] sizes = imagesSize == null || imagesSize.length() == 0 ? new String[0] : imagesSize.split(",");
		int image = 0;
		try {
			JSONArray array = new JSONArray(longMessage);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				EditData data = new EditData();
				data.type = item.optInt("type");
				if (data.type == 1) {
					data.imagePath = item.optString("url");
					if (image < sizes.length) {
						String[] wh = sizes[image].split("x");
						if (wh.length == 2) {
							data.width = Integer.parseInt(wh[0].trim());
							data.hight = Integer.parseInt(wh[1].trim());
						}
					}
					image++;
				} else {
					data.inputStr = item.optString("text");
				}
				list.add(data);
			}
		} catch (Exception e) {
			// plain text: one text part
			EditData data = new EditData();
			data.inputStr = longMessage;
			list.clear();
			list.add(data);
		}
		return list;
	}
}
