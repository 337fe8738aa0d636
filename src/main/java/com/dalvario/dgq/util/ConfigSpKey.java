package com.dalvario.dgq.util;

/**
 * SharedPreferences 的key类
 * 
 * @Description :常用
 */
public interface ConfigSpKey {
	/** cid */
	String CID = "cid";
	/** 用户是否登陆 */
	String LOGIN_INFO = "loginInfo";

	/** 是否退出登录 */
	String LOGIN_OUT = "loginout";
	/** PHPSESSID */
	String PHPSESSID = "PHPSESSID";

	/** 是否第一次进入 */
	String IS_FIRST_ENTRY = "isfirstentry";
	/** 进入绑定公司是绑带CID */
	String CID_BIND = "cidbind";
	/** 帖子个数,包括发的,点亮的 */
	String POSTNUMBER = "postnumber";
	/** 点亮帖子个数 */
	String POSTNUMBER_FRIST = "postnumber_frist";
	/** 是否显示 */
	String FIRST_ENTRY = "firstenter";
	/** 首页日历自动在首页 */
	String MAIN_FRAGMENT_DATE = "MainFragmentPageBakDate";
	/** 设备号 */
	String DEVICE = "device";
	/** 是否绑定 */
	String IS_BAND = "isband";
	/** 是否第一次进来 */
	String FIRST = "first";

	/** 动画 */
	String IS_NEW_OPEN = "isnewopen";

	/** 是否发表评论 */
	String GOOD_JOB = "good_job";
	/** 是否开启声音 */
	String IS_SONG_OPEN = "issongopen";
	/** 是否开启自动 */
	String IS_DIST_OPEN = "isdistopen";
	/** 是否分享 */
	String IS_SHARE = "isshare";
	/** 是否添加 */
	String IS_MARK = "ismark";
	/** 是否变更 */
	String IS_CHANGE = "ischange";
	/** 是否摇一摇 */
	String IS_SHOCK = "isshock";

	/** 是否第一次显示引导页面 */
	String IS_FRIST = "isfrist";

	/** 选择左方向 */
	String LEFT_LOCATION = "leftlocation";
	/** 选择右方向 */
	String RIGHT_LOCATION = "rightlocation";

	/** 是否是自己 */
	String IS_MYSELF = "ismyself";
	/** 是否第一次显示关注页面 */
	String IS_FRIST_ATTENTION = "isfristattention";
	/** 是否第一次显示我的创建页面 */
	String IS_FRIST_MYCREATE = "isfristmycreate";
	/** 是否第一次显示活跃页面 */
	String IS_FRIST_ACTIVIE = "isfristACTIVE";
	/** 是否第一次显示推广页面 */
	String IS_FRIST_TUIGUANG = "isfristtuiguang";
	/** 是否第一次显示我的管理页面 */
	String IS_FRIST_MANAGER = "isfristmanager";
	/** 我的最近访问页面点击管理返回修改数据被用到了 */

	String IS_FRIST_MANAGER_TOPIC = "isfristmanagertopic";
	/** 点赞推送 */
	String IS_AGREE_NOTY = "isAgreeNoty";
	/** 聊天推送 */
	String IS_CHAT_NOTY = "isChatNoty";
	/** 评论推送 */
	String IS_CONMMENT_NOTY = "isCommentNoty";
	/** 签到推送 */
	String IS_SIGN_NOTY = "isSignNoty";
	/** 求助懂Q推送 */
	String IS_HELP_NOTY = "isHelpNoty";
	/** 系统推送 */
	String IS_SYS_NOTY = "isSysNoty";
	/** 是否已领取 */
	String IS_GET = "is_get";
	/** 是否是管理员 */
	String IS_ADMI = "is_admi";
	/** 是否领取礼包 */
	String GET_GIFT = "getGift";
	/** 是否调试模式 */
	String ISDEBUG = "isDebug";
	/** 是否关注 */
	String IS_ATTENTION = "isAttention";

	/** 是否第一次查看 活动荣誉墙 */
	String IS_FRIST_GRADE = "is_frist_grade";
	/** 查看上个月状态 */
	String IS_ACTIVE = "isActive";
	/** 帖子 */
	String POST = "post";

	/** 是否第一次修改 */
	String IS_DOWN = "isDown";
	/** 判断是否第一次下载优惠券 */
	String IS_FIRST_DOWN = "isFristDown";
	/** 第一次进来我的界面 */
	String IS_FIRST_IN = "isFirstIn";
	/** 是否第一次发帖 */
	String IS_FIRST_POST = "isFirstPost";
	/** 首次引导二,第三个界面 */
	String IS_TWO_GUIDE = "is_first_type_guide_two_dgq";
	/** 首次引导二 ,第四个界面 */
	String IS_FOUR_GUIDE = "is_first_type_guide_four_dgq";
	/** 懂Q引导首页 */
	String IS_FIVE_GUIDE = "is_first_type_guide_five_dgq";
	/** 已经指导单线评论页面 */
	String IS_GUIDE_COMMENTS = "is_first_type_guide_comments_activity";

	/** 聊天数 */
	String CHAT_COUNT = "chat_count";
	/** 第一次更换 */
	String IS_FRIST_MAN_GOD = "is_frist_mangod";
	/** 第一次更换 */
	String IS_FRIST_WOMAN_GOD = "is_frist_womangod";

	/** 搜索框点击的内容 */
	String SEARCH_NAME1 = "search_name1";
	/** 搜索框点击的内容 */
	String SEARCH_NAME2 = "search_name2";
	/** 搜索框点击的内容 */
	String SEARCH_NAME3 = "search_name3";
	/** 搜索框点击的内容 */
	String SEARCH_NAME4 = "search_name4";
	/** 搜索框点击的内容 */
	String SEARCH_NAME5 = "search_name5";

	/** 搜索框点击的内容 */
	String MAN_SEARCH_NAME1 = "mansearch_name1";
	/** 搜索框点击的内容 */
	String MAN_SEARCH_NAME2 = "mansearch_name2";
	/** 搜索框点击的内容 */
	String MAN_SEARCH_NAME3 = "mansearch_name3";
	/** 搜索框点击的内容 */
	String MAN_SEARCH_NAME4 = "mansearch_name4";
	/** 搜索框点击的内容 */
	String MAN_SEARCH_NAME5 = "mansearch_name5";

	/** 是否刷新数据 */
	String IS_UP_LOAD = "isupload";
	/** 是否已经读过了 */
	String IS_READ = "isread";
	/** 是否是专属情况 */
	String IS_LIMITED = "islimited";
	/** 图片路径 */
	String IMAGE_PATHS = "imagePaths";

	/** 匿名发送吐槽 */
	String ANONYMITY_POST = "anonymity_post";
	/** 背景图片路径 */
	String BG_OUT_IMAGE = "bgOutImage";
	/** 填写照片墙地址 */
	String PHOTOWALL_OUT_IMAGE = "photowallOutImage";
	/** 替换 */
	String PHOTOWALL_REPLACE_OUT_IMAGE = "replaceOutImage";
	/** 头像路径 */
	String HEAD_OUT_PUT = "headImage";
	/** 聊天路径 */
	String CHAT_OUT_PUT_IMAGE = "chatOutputImage";
	/** 显示是否开启底部菜单 */
	String SHOWTOPNUM = "showTopnum";
	/** 发帖路径 */
	String POST_OUT_IMAGE = "postOutImage";
	/** 话题图片 */
	String TOPIC_IMAGE = "topicimage";
	/** 开始时间 */
	String START_TIME = "starttime";
	/** 结束时间 */
	String END_TIME = "endtime";
	/** 是否第一次登录切换到查找公司 */
	String IS_FRIST_CIRCLE = "isfristcircle";
	/** 绑定成功 */
	String BIND_COMPANY_OK = "BindCompanyOK";

	/** 是否自选 */
	String IS_SELF_SELECT = "isSelfSelect";

	/** 登录环信密码 */
	String HX_LOGIN_PWD = "hx_login_pwd";
	/** 自定义筛选城市 */
	String IS_SCREEN_CITY = "is_screen_city";
	/** 自定义筛选性别 */
	String SCREEN_SEX = "screen_sex";
	/** 自定义筛选在线 */
	String SCREEN_ONLINE = "screen_online";

	/** 显示是否是第一次更改性别的机会 */
	String SEX_CHANCE = "is_first_chance_sex";
	/** 首次进广场设置本人的头像地址 */
	String SELF_IMAGE_URL = "selfImageUrl";

	/** 当创建的服务器房间类型 男宿 女宿 校园宿舍 */
	String ROOM_SEX = "roomSex";
	/** 当创建的服务器房间名字 */
	String ROOM_NAME = "roomName";

}
