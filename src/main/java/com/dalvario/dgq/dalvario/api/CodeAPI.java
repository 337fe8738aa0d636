/*
 * Parses a response and keeps its "verify" string in verify, or an empty string when the field is
 * absent.
 */
package com.dalvario.dgq.dalvario.api;

import org.json.JSONObject;

public class CodeAPI {
	public String verify = "";
	
	public CodeAPI(){
		
	}
	
public  void getResult(Object jsondata) {
		
		try {
			String temp = jsondata.toString();
			JSONObject jsonObject = new JSONObject(temp);
			verify=jsonObject.optString("verify");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
