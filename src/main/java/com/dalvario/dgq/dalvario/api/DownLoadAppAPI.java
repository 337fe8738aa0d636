/*
 * Parses app-download responses into DownLoadInfo records, which it appends to the caller's list
 * and returns. getDownResult reads the "data" array and checks each app against the package names
 * installed on the device. getDeepResult reads the "depth" array and keeps every entry. Exceptions
 * are swallowed silently, so a failure leaves only the entries added before it.
 */
package com.dalvario.dgq.dalvario.api;

import android.content.Context;

import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.util.GetPackageName;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownLoadAppAPI {
	
	/** 下载的第一层 */
	public  List<DownLoadInfo> getDownResult(List<DownLoadInfo> allData,Object jsondata,Context context ) {
		// The package list is fetched once per call, before the loop.
		List<String> packageName = GetPackageName.getAllPackageName(context);//获取手机中全部app的包名
		try {
			List<String> appName = packageName;
			JSONArray jsonArray = new JSONObject(jsondata.toString()).optJSONArray("data");
			if(jsonArray!=null){
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject info_item = jsonArray.optJSONObject(j);
					DownLoadInfo info=new DownLoadInfo();
					String identifier = info_item.optString("identifier");
					int status = info_item.optInt("status");
					// An entry is dropped only when its identifier is installed and its status is
					// -1. An installed app with status 0, or an uninstalled app with status -1, is
					// kept.
					if(!(appName.contains(identifier)&&status==-1)){
						info.identifier=identifier;
						info.add_number=info_item.optString("add_number");
						info.app_id=info_item.optInt("app_id");
						info.app_size=info_item.optString("app_size");
						info.app_url=info_item.optString("app_url");
						info.desc=info_item.optString("desc");
						info.download=info_item.optInt("download");
						info.icon=info_item.optString("icon");
						info.name=info_item.optString("name");
						info.status=status;
						allData.add(info);
					}
				}
				return allData;
			}
		} catch (Exception e) {
		}
		return allData;
	}
	
	
	
	/**
	 * Unlike getDownResult, nothing is filtered by installed packages, so all "depth" entries are
	 * appended.
	 */
	public  List<DownLoadInfo> getDeepResult(List<DownLoadInfo> allData,Object jsondata,Context context ) {
		GetPackageName.getAllPackageName(context);//获取手机中全部app的包名
		try {
			JSONArray jsonArray = new JSONObject(jsondata.toString()).optJSONArray("depth");
			if(jsonArray!=null){
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject info_item = jsonArray.optJSONObject(j);
					DownLoadInfo info=new DownLoadInfo();
					String identifier = info_item.optString("identifier");
					int status = info_item.optInt("status");
					info.identifier=identifier;
					info.add_number=info_item.optString("add_number");
					info.app_id=info_item.optInt("app_id");
					info.app_size=info_item.optString("app_size");
					info.app_url=info_item.optString("app_url");
					info.desc=info_item.optString("desc");
					info.download=info_item.optInt("download");
					info.icon=info_item.optString("icon");
					info.name=info_item.optString("name");
					info.status=status;
					allData.add(info);
				}
				return allData;
			}
		} catch (Exception e) {
		}
		return allData;
	}
}
