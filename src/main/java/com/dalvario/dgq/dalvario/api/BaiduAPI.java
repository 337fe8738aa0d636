/*
 * Builds query parameters for Baidu map location lookups and reads their JSON replies into
 * BaiduLocation objects. Every reply field is pulled out with Http_Post.getJsonObject, which takes
 * a JSON value and a key and returns the nested value as a string, so lookups are chained level by
 * level. One reply shape carries result with addressComponent and location, the other carries
 * content with address_detail and point.
 */
package com.dalvario.dgq.dalvario.api;

import android.content.Context;

import com.dalvario.dgq.entity.BaiduLocation;
import com.dalvario.dgq.httpclient.Http_Post;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 百度地图api数据层
 */
public class BaiduAPI {

	Http_Post http_Post;
	Context ctx;
	/** 初始化http http_Post **/
	public BaiduAPI(Context context) {
		super();
		// Http_Post is used here only as the JSON field reader for the parse methods.
		http_Post = new Http_Post(context);
	}

	/**
	 * 通过GPS获取坐标
	 * @param resultData
	 * @return 默认的GPS信息，便于显示和传递
	 */
	public BaiduLocation getBaiduByGPS(Object resultData) {

		// The city has the 市 character removed, so a value such as 上海市 becomes 上海.
		BaiduLocation baiduLocation = new BaiduLocation();
		/** 通过result 可以获取到 addressComponent以及location **/
		String result = http_Post.getJsonObject(resultData, "result");
		/** 获取到addressComponent 为了获取到 当前坐标的城市和经纬度 **/
		String addressComponent = http_Post.getJsonObject(result,
				"addressComponent");
		/** 获取城市地址 **/
		baiduLocation.city = http_Post.getJsonObject(addressComponent, "city")
				.replace("市", "");
		/** 获取坐标 **/
		String location = http_Post.getJsonObject(result, "location");
		// Latitude and longitude stay as strings, exactly as returned.
		baiduLocation.lat = http_Post.getJsonObject(location, "lat");
		baiduLocation.lng = http_Post.getJsonObject(location, "lng");

		return baiduLocation;
	}
	  /**
	    * 通过IP地址获取GPS
	    * @param resultData
	    * @return
	    */
	public BaiduLocation getBaiduByIP(Object resultData) {

		BaiduLocation baiduLocation = new BaiduLocation();
		/** 通过content 可以获取到 address_detail以及point **/
		String content = http_Post.getJsonObject(resultData, "content");
		/** 获取到address_detail 为了获取到 当前坐标的城市 **/
		String address_detail = http_Post.getJsonObject(content,
				"address_detail");
		/** 获取城市地址 **/
		baiduLocation.city = http_Post.getJsonObject(address_detail, "city")
				.replace("市", "");
		/** 获取坐标 **/
		String point = http_Post.getJsonObject(content, "point");
		// In the IP reply the point's y is stored as latitude and x as longitude.
		baiduLocation.lat = http_Post.getJsonObject(point, "y");
		baiduLocation.lng = http_Post.getJsonObject(point, "x");

		return baiduLocation;
	}

	/**
	 * 百度地图获取GPS接口参数 目的获取城市名称 location
	 */
	public List<NameValuePair> getBaiduGetParams(String location) {
		List<NameValuePair> paramsPost = new ArrayList<NameValuePair>();
		/** location 为空时按IP定位，否则按坐标获取地理位置的城市名称 **/
		if (location.length() == 0) {
			paramsPost.add(new BasicNameValuePair("ak",
					"YOUR_BAIDU_AK"));
			paramsPost.add(new BasicNameValuePair("coor", "bd09ll"));
			paramsPost.add(new BasicNameValuePair("qq-pf-to", "pcqq.c2c"));
		} else {
			paramsPost.add(new BasicNameValuePair("location", location));
			paramsPost.add(new BasicNameValuePair("output", "json"));
			paramsPost.add(new BasicNameValuePair("key",
					"YOUR_BAIDU_AK"));
			paramsPost.add(new BasicNameValuePair("qq-pf-to", "pcqq.c2c"));
		}
		return paramsPost;
	}

}
