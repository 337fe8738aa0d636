package com.dalvario.dgq.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 * 
 */
@SuppressWarnings("serial")
public class MyInfo implements Serializable{
	/**
	 * Profile data; fields marked "others only" are filled only when viewing another user.
	 */
	public String avatar;// 头像
	public String nickname;// 昵称
	public int sex;// 性别
	public int money ;//金币数量
	public int good;
	public int is_admin;// 是否是admin,1/0;
	public String rank_icon; //等级头像
	public String rank_name; //等级名称
	public int rank ;// 等级
	public int myGoodstatus ;// 对我是否有点赞,1/0(获取他人的信息才有)
	public int topMark ;// 是否显示小二logo,1/0(获取他人的信息才有)
	public String feeling ;// 个人感受(感受现在换位标签)
	/**
	 * Both this field and todaySigned report sign-in state.
	 */
	public int  last_sign_type;//是否签到 0：未签，1已签
	public int todaySigned; // 今天是否签到,1/0
	
	public String  resideprovince ; // 籍贯省份,
	public String  residecity ;// 籍贯市,
	
	/**
	 * The birth date is split into three separate int fields.
	 */
	public int birthday;//生日（精确到日）
	public int birthmonth;//生日（精确到月）
	public int birthyear;//生日（精确到年）
	
	public int mobile;// 是否绑定了手机号码：1/0
	public String background;//背景
	public String interest;//兴趣
	public String signature;//签名
	/**
	 * The status is a numeric code from 0 to 12 kept in a String.
	 */
	public String affectivestatus;//情感状态 0保密中 1未婚 2恋爱中 3单身 4同居 5订婚 6已婚 7再婚 8有子女 9丧偶 10隐婚 11分居 12离婚
	public int photo_number;//照片数量
	public int friend_number;//好友数量
	/**
	 * The source code runs from 0 to 4, ordinary user through UGC officer.
	 */
	public int user_type;// 判断来源 0:普通用户  1:考官 2:小二 3:版主 4:UGC官
	public String hometown;//家乡
	
	public int publish;// 1：发表说说	0：不能
	public int towntalk;//1：互动消息	0：不能
	public int follow;
	public int fans;
	public int is_follow;//判断是否关注	1：已关注  0：未关注
	public int is_fans;//判断是否粉丝	1：是
	public int medal_number;//我的勋章个数
	public int like_number;//点赞的个数
	/**
	 * 0 means not set, 1 means on, -1 means off.
	 */
	public int im_status;//  这个字段  0为未设置，1为开启，-1为关闭
	
    /**
     * The lists start empty so the profile screens can iterate them without a null check.
     */
    public List<Photo> photoInfoList = new ArrayList<Photo>(); 
    public List<String> medalInfoList = new ArrayList<String>(); 
    
	public int dgq_days;//灯工圈使用天数
    public String myCompany;//我的公司
}
