/*
 * A province name and its cities; city_list has no setter and starts empty, so callers fill it by
 * adding to the list getCity_list returns.
 */
package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份和它的城市
 */
public class ProvinceModel {
	private String province;
	private List<CityModel> city_list = new ArrayList<CityModel>();

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public List<CityModel> getCity_list() {
		return city_list;
	}
}
