/*
 * Turns a city-list JSON response into CityInfo records. getCitysResults must run first: it keeps
 * the response's "data" object in jsonObject, which every lookup then reads, and records the
 * caller's city when a "GPS" array is present. The lookups fetch one key's array, group all arrays
 * by key, flatten them into one list, or walk a caller-given key order. Parse errors are printed,
 * and each method returns what it built up to that point.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.CityInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityAPI {
	
	String myCity="";
	/**
	 * Null until getCitysResults has parsed a response; before that, every lookup fails inside its
	 * try and returns an empty result.
	 */
	JSONObject jsonObject;
	Map<String, Object> map=new HashMap<String, Object>();
	ArrayList<CityInfo> cityInfos;
	
	/**
	 * A null key, or a key with no array, gives an empty list. The result is also kept in
	 * cityInfos and is replaced on each call.
	 */
	public  List<CityInfo> getCitysByChars(String chars) {
		cityInfos = new ArrayList<CityInfo>();
		try {
			if(chars==null) return cityInfos;
			JSONArray jsonArray = jsonObject.optJSONArray(chars);
			if(jsonArray==null) return cityInfos;
			for (int j = 0; j < jsonArray.length(); j++) {
				CityInfo cityInfo=new CityInfo();
				JSONObject info_item = jsonArray.getJSONObject(j);
				cityInfo.name=info_item.getString("city");
				cityInfo.code=info_item.getString("citycode");
				cityInfo.sort=info_item.getString("sort");
				cityInfos.add(cityInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cityInfos;
	}
	
	public String getMyCity(){
		return myCity;
	}

	public  String getMyCity(String myCity) {
		this.myCity=myCity;
		return myCity;
	}
	
	public  void getCitysResults(Object Jsondata,String city){
		try {
			if(Jsondata==null) jsonObject=null;
			jsonObject = new JSONObject(Jsondata.toString()).optJSONObject("data");
			JSONArray jsonArray = jsonObject.optJSONArray("GPS");
			if(jsonArray!=null){
			    // Reading element 0 throws if the array is empty or its first item is not an
			    // object, so myCity changes only when at least one GPS entry exists.
			    jsonArray.getJSONObject(0);
			    myCity=city;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one row of names per key, in HashMap iteration order rather than key order; for
	 * example, keys with 2 and 1 cities give a ragged array with rows of length 2 and 1.
	 */
	public String[][] getAllCitys5() {
		Map<String, List<CityInfo>> map = getAllCitys3();
		String[][] arry = new String[map.size()][];
		int i=0;
		for (Map.Entry<String, List<CityInfo>> entry : map.entrySet()) {
			List<CityInfo> cityInfos=entry.getValue(); 
			arry[i] = new String[cityInfos.size()];
			for (int j = 0; j < cityInfos.size(); j++) {
				CityInfo cityInfo = new CityInfo();
				cityInfo.name=cityInfos.get(j).name;
				arry[i][j]=cityInfo.name;
			}
			i++;
		}
		return arry;
	}
	
	/**
	 * Each top-level value is read as text and reparsed as an array. A failure stops the scan, but
	 * groups already put stay in the returned map.
	 */
	public Map<String, List<CityInfo>> getAllCitys3() {
		Map<String, List<CityInfo>> map=new HashMap<String, List<CityInfo>>();
		try {
			Iterator<String> i = jsonObject.keys();
			while(i.hasNext()){
				String key = i.next();
				String value = jsonObject.getString(key);
				JSONArray jsonArray = new JSONArray(value.toString());
				List<CityInfo> cityInfos=new ArrayList<CityInfo>();
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject info_item = jsonArray.getJSONObject(j);
					CityInfo cityInfo=new CityInfo();
					cityInfo.name=info_item.getString("city");
					cityInfo.code=info_item.getString("citycode");
					cityInfo.sort=info_item.getString("sort");
					cityInfos.add(cityInfo);
				}
				map.put(key, cityInfos);
			}
			return map;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Unlike getAllCitys3, sort holds the group key instead of the item's own sort field.
	 */
	public List<CityInfo> getAllCitys() {
		List<CityInfo> cityInfos=new ArrayList<CityInfo>();
		try {
			Iterator<String> i = jsonObject.keys();
			while(i.hasNext()){
				String key = i.next();
				String value = jsonObject.getString(key);
				JSONArray jsonArray = new JSONArray(value.toString());
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject info_item = jsonArray.getJSONObject(j);
					CityInfo cityInfo=new CityInfo();
					cityInfo.name=info_item.getString("city");
					cityInfo.code=info_item.getString("citycode");
					cityInfo.sort=key;
					cityInfos.add(cityInfo);
				}
			}
			return cityInfos;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return cityInfos;
	}
	
	class city{
		String name="";
		String add="";
	}

	
	/**
	 * The output follows the order of b. optString gives an empty string for missing keys, so
	 * those keys are skipped. Codes come from "id", not "citycode".
	 */
	public List<CityInfo> getAllCitys(String b[],String city) {
		List<CityInfo> cityInfos=new ArrayList<CityInfo>();
		try {
			
			for (int i = 0; i < b.length; i++) {
				String key = b[i].toString();
				String value = jsonObject.optString(key);
				if(value.length()>0){
					JSONArray jsonArray = new JSONArray(value.toString());
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject info_item = jsonArray.getJSONObject(j);
						CityInfo cityInfo=new CityInfo();
					
						// For this one key, every entry takes the city argument as its name.
						if(key.equalsIgnoreCase("¤")){
							cityInfo.name=city;
						}else {
							cityInfo.name=info_item.getString("city");
						}
						cityInfo.code=info_item.getString("id");
						
						cityInfo.sort=key;
						cityInfos.add(cityInfo);
					}
				}
			}
			return cityInfos;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cityInfos;
	}

}
