/*
 * Holds everything shown for one topic as public, mutable fields with no methods. The fields cover
 * the topic itself, one recommended post (the thread_ fields plus thid, textMessage and users),
 * moderation and ranking flags, aipaipai extras, and the latest poster's details (the other_
 * fields). Number types are mixed: posts, threads and towntalk are strings, while members, total
 * and displays are ints, so callers must parse or format as needed. Only color and is_disabled
 * have explicit defaults; every other int starts at 0 and every reference starts at null.
 */
package com.dalvario.dgq.entity;

/**
 * 话题的详细信息
 */
public class TopicDetail {
    /**话题ID*/
    public int tid;
    /**主题图片*/
    public String image;
    public int image_id;
    /**话题主题*/
    public String title;
    /**话题内容*/
    public String desc;
    /**话题创建人ID*/
    public int uid;
    /**话题创建人昵称*/
    public String author;
    /**用户头像*/
    public String icon;
    public String avatar;
    /**话题创建时间*/
    public String datetime;
    public String datetimes;
    /**内容包括帖子、聊天，已格式化*/
    public int type;
    /**帖子数*/
    public String posts;
    public String threads;
    /**成员数*/
    public int members;
    public int total;
    /**主题关注度的综合得分*/
    public String sort;
    /**颜色值的关联*/
    public String color = "#ff72c1f5";
    
    public int thread_tid;
    public int thread_thid;
    /** 推荐帖子: 帖子ID、文字和作者 */
    public int thid;
    public String textMessage;
    /**
     * Nested object that stays null until assigned, so readers must check it before dereferencing.
     */
    public UidInfo users;
    public int thread_uid;
    public String thread_feeling;
    public String thread_datetime;
    public String thread_url;
    public String thread_avatar;
    public String thread_message;
    public String thread_author;
    public int thread_sex;
    public String thread_color;
    
    public String update_time; //话题更新时间
    public int is_disabled = 0;	//0未禁言1禁言
    public String disabled_start_time;	//禁言开始时间
    /**
     * Kept apart from showTop further down; nothing in this class keeps the two pin flags in step.
     */
    public int topMark ;//是否置顶
    public int check_rank ;//排名
    public int check_vote_number;//投票次数
    public int check_day_create;//今日创建
    public String check_time ;
    public int binding;//是否绑定好友或店铺
    public String towntalk;	//镇通数量
    public int posttype;	//发帖类型
    public String adid;	//广告id
    
    public String pic1_aipaipai;
    public String pic2_aipaipai;
    public String pic3_aipaipai;
    public String pic4_aipaipai;
    public String title_aipaipai;
    public int fsid_aipaipai;
    public int sex_aipaipai;
    public String url_web;//分享链接
    
    public int newPostCount;//未读信息数
    public int showTop;//是否置顶
    public int flag;//标志着判断是否为通告类话题
    public int url_thid;//通告，跳转至话题ID
    public int url;//1：活动标签跳转  2：通告跳转    另一个话题标签   0文本都有,通告 1.COS -->2.招聘-->3.交流有id,4.其它无id(都进入交流)
    public int displays;//浏览数

    
    public int sex; //话题创建者性别
    public String other_icon; //最后发帖用户头像
    public String other_author; //最后发帖用户昵称
    public String other_datetime;//最后发帖信息时间
    public String other_desc; //最后发帖信息内容
    /**
     * Stored as strings, unlike the int uid and tid fields above, so comparing them with those
     * needs a conversion.
     */
    public String other_uid; //最后发帖用户ID
    public String other_tid; //最后发帖话题ID
    public String other_color;//最后发帖信息颜色
    public String other_towntalk;
    public String other_posts;
    public String other_threads;
    public int mark;//是否关注
    public int postStatus; //是否发布信息
    public int companyStatus; //是否认证企业
}
