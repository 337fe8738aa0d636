package com.dalvario.dgq.entity;

/**
 * 搜索到的公司
 *
 */
public class Company {
	/**
	 * A company found by search; status marks whether it is verified.
	 */
	public String fullName;// 全称
	public String shortName;// 简称
	public String address;// 地址
	public int status;// 是否认证
	public int tid;
	public int posts;
	public int distance;
	public int threads;
}
