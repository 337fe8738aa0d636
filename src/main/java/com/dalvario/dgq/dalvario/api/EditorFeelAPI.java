/*
 * Parses the mood-category response into a two-level list: each entry of "data" becomes an
 * IEditorialFeel whose own "data" array fills its list of Feel children. Errors are printed, and
 * the categories completed before the error are returned.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.Feel;
import com.dalvario.dgq.entity.IEditorialFeel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditorFeelAPI {

	/**
	 * 解析心情分类列表
	 * 
	 * @param jsondata
	 * @return
	 */
	public List<IEditorialFeel> getResult(Object jsondata) {
		List<IEditorialFeel> fList = new ArrayList<IEditorialFeel>();
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			// A missing "data" array leaves jsonArray null, so this loop throws and an empty list
			// is returned.
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject info_item = jsonArray.getJSONObject(j);
				IEditorialFeel iEditorialFeel = new IEditorialFeel();
				iEditorialFeel.setId(info_item.optInt("id"));
				iEditorialFeel.setFeelname(info_item.optString("feeling"));
				iEditorialFeel.setPid(info_item.optInt("pid"));
				List<Feel> fList2 = new ArrayList<Feel>();
				JSONArray jsonsArray = info_item.optJSONArray("data");
				// A category without its own "data" array throws here, ending parsing with only
				// the earlier categories kept.
				for (int i = 0; i < jsonsArray.length(); i++) {
					JSONObject sinfo_item = jsonsArray.getJSONObject(i);
					Feel feel = new Feel();
					feel.setId(sinfo_item.optInt("id"));
					feel.setFeel(sinfo_item.optString("feeling"));
					feel.setPid(sinfo_item.optInt("pid"));
					fList2.add(feel);
				}
				iEditorialFeel.setfList(fList2);
				fList.add(iEditorialFeel);
			}

			return fList;
		} catch (Exception e) {
			e.printStackTrace();
			return fList;
		}

	}

}
