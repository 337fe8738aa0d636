package com.dalvario.dgq.entity;

/**
 * 我的页面简要信息
 * 
 * 
 */
public class MineInfo {
	/**
	 * Summary data for the "mine" page.
	 */
	public String avatar;// 头像
	public int home_tid ;//商圈tid
	public int experience;// 经验值
	public int money;// 金币::
	public String rank_icon;// 等级ICON
	public String rank_name;// 等级名称
	public int rank;// 等级
	public String feeling;// 感觉
	public long regdate;//时间
	public String defeat;// 过六关，斩六将
	public int sex;

	/**
	 * 1 means bound, 0 means not bound.
	 */
	public int binding ;// 是圈钱包绑定 1：绑定了：0没绑定
    public int binding_date;// 是圈钱包注册时间
    /**
     * Defaults to an empty string instead of null.
     */
    public String hometown="" ;// 籍贯
    /**
     * Only values greater than 0 are valid.
     */
    public int feeling_id ;// 特殊情绪id(大于0以上为有效)
	public int todaySigned; // 今天是否签到,0未签到，1已签到
	public int last_sign_type; 
	public int friend_count;// 新的朋友总个数  
	public int friend;// 新的朋友 
	public int feeling_pid ;// 特殊情绪pid(大于0以上为有效)
}
