/*
 * Parses long-post content into EditData items and fills in image sizes from a comma-separated
 * list; a parse failure yields an empty list.
 */
package com.dalvario.dgq.easemob.hxchat.utils;

import com.dalvario.dgq.entity.EditData;

import java.util.ArrayList;
import java.util.List;

/**
 * 长帖内容解析: 长帖是EditData的json列表(文字type 0, 图片type 1),
 * 图片的宽高按顺序来自 "宽x高" 逗号隔开的串
 */
public class LongMessageParser {

	public static List<EditData> parse(String longMessage, String threadImagesSize) {
		List<EditData> list = null;
		try {
			list = DgqUserUtils.getEdInfo(longMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list == null) {
			return new ArrayList<EditData>();
		}
		String[] sizes = threadImagesSize == null || threadImagesSize.equals("") ? new String[0]
				: threadImagesSize.split(",");
		int i = 0;
		for (EditData data : list) {
			// Sizes pair with image items by position, skipping text: "300x200,640x480" over text,
			// image, image gives 300x200 then 640x480. A malformed entry still uses up its slot,
			// and images beyond the list keep their defaults.
			if (data.type == 1 && i < sizes.length) {
				String[] wh = sizes[i++].trim().split("x");
				if (wh.length == 2) {
					try {
						data.width = Integer.parseInt(wh[0].trim());
						data.hight = Integer.parseInt(wh[1].trim());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return list;
	}
}
