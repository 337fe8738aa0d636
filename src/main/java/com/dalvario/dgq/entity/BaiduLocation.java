package com.dalvario.dgq.entity;

/**
 * Coordinates are kept as strings, exactly as received.
 */
public class BaiduLocation {
	public String city;// 城市
	public String lat ;// 纬度
	public String lng;// 经度
	public String address;
	public String time;//最新定位时间
}
