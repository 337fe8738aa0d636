/*
 * Holds one city name; ProvinceModel keeps a list of these.
 */
package com.dalvario.dgq.entity;

/**
 * 城市 (province_data.xml 里的一个 city)
 */
public class CityModel {
	private String city;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
