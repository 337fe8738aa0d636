/*
 * Extracts the string value of the top-level "data" key from a response, returning "" when parsing
 * fails or the key is absent.
 */
package com.dalvario.dgq.dalvario.api;

import org.json.JSONObject;

public class ShanPingAPI {
	public ShanPingAPI(){}
	
	public String  getUrl(Object jsondata){
		String listData = "";
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			listData = jsonObject.optString("data");
		} catch (Exception ex) {
		}
		return listData;
	}
}
