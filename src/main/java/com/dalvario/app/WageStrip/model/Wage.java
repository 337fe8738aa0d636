/*
 * Persistent ActiveAndroid record for one month's wage strip, matched by other code on year and
 * month, holding either a salary or a reason for having none, plus picture location, company,
 * remark, timestamps and deleted and backup flags. Activities pass it whole as a Serializable
 * Intent extra.
 */
package com.dalvario.app.WageStrip.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.io.Serializable;

/**
 * Delete on the detail screen does not remove rows; it sets deleted=1 and backup=0 on every row
 * with the same year and month.
 */
public class Wage extends Model implements Serializable {
	/**
	 * 年份
	 */
	@Column(name = "year")
	public int year;

	/**
	 * 月份
	 */
	@Column(name = "month")
	public int month;

	/**
	 * 工资
	 */
	@Column(name = "salary")
	public double salary;

	/**
	 * 是否删除
	 */
	@Column(name = "deleted")
	public int deleted;

	/**
	 * 图片地址
	 */
	@Column(name = "picture")
	public String picture;

	/**
	 * 图片本地路径
	 */
	@Column(name = "localpath")
	public String localpath;

	/**
	 * 公司名称
	 */
	@Column(name = "companyname")
	public String companyname;

	/**
	 * 备注
	 */
	@Column(name = "remark")
	public String remark;

	/**
	 * 不填写工资原因
	 */
	@Column(name = "reason")
	public String reason;

	@Column(name = "type")
	public int type; // 1为不填写工资，0为填工资

	/**
	 * 创建时间
	 */
	@Column(name = "createtime")
	public String createtime;

	/**
	 * 修改时间
	 */
	@Column(name = "modifytime")
	public String modifytime;

	/**
	 * 备份
	 */
	@Column(name = "backup")
	public int backup;
}
