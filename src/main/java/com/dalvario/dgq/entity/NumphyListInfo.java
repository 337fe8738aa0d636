package com.dalvario.dgq.entity;

/**
 * 大拿盟
 * 
 */
public class NumphyListInfo {
	/**
	 * One ranking row; the score is a double.
	 */
	public int number;//排名
	public String nickname;//昵称
	public int sex;//性别
	public String datetime;//时间
	public double score;//像值
	public int fsid;//大拿盟主题
	public int is_grade;//是否评分
	public int age;
	public String city;//城市
	public String pic;//图片
	public int height;//图片高
	public int width;//图片宽
	public int thid;
	public int uid;//教员id
    public String avater;//头像
}
