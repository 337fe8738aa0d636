/*
 * Collects the app's shared constants: the socket server address, protocol type strings for sent
 * and received messages, broadcast action names, integer message and status codes, and reserved
 * UIDs. Interface fields are implicitly public static final, so these compile-time constants are
 * inlined into callers, which must be rebuilt when a value changes.
 */
package com.dalvario.dgq.util;

/**
 * @ClassName: Config.java
 * @Description: 静态变量配置类
 */
public interface Config {
	// 对外常量
	/** 消息界面现在几分钟显示一次时间 */
	int CHAT_SHOW_DATE_MINUTES = 2;
	/** 外网Socket */
	String IP = "203.0.113.10";
	/** 外网Port */
	int PORT = 58000;
	/** 版本号 */
	String appRev = "2.4.1";
	/** 首页的红点 */
	String MESSAGE_ACTION_RED_DOT = "reddot";
	/** 音乐状态 */
	String MESSAGE_ACTION_MUSIC_STATUS = "music_status";
	/**
	 * Online status codes run 0 to -3; -1 is also SYSTEM_ERROR's value, so compare a code only
	 * against constants of its own group.
	 */
	int ONLINE_STATUS_ONLINE = 0;
	int ONLINE_STATUS_FRIEND_DISABLED_ME = -3;
	int ONLINE_STATUS_OFFLINE = -1;
	int ONLINE_STATUS_I_DISABLED = -2;
	/**
	 * Message types run 0 to 3, with audio taking 3 below; a new type needs an unused value.
	 */
	int MESSAGE_TYPE_TXT = 0;
	int MESSAGE_TYPE_EMSG = 1;
	int MESSAGE_TYPE_IMG = 2;
	/** 语音聊天类型 */
	int MESSAGE_TYPE_AUDIO = 3;
	/**
	 * System codes skip -3, -5 and -6.
	 */
	int SYSTEM_ERROR = -1;
	int SYSTEM_MISS = -2;
	int SYSTEM_NOT_LOGIN = -4;
	int SYSTEM_I_DISABLED_FRIEND = -7;
	int SYSTEM_FRIEND_DISABLED_ME = -8;

	// 对内常量
	String SEND_REFERER = "android";
	String SEND_VERSION = "1.4";

	// 连接状态请求
	/** 成功 */
	int IM_CONN_STATUS_PASS = 600;
	/** 失败 */
	int IM_CONN_STATUS_FAIL = 601;
	/** 来信提醒 */
	String MESSAGE_ACTION_SEND_PUSH_CONFIRM = "pushConfirm";

	// 发送类型
	String SEND_LOGIN = "login";
	/**
	 * Several send strings equal receive strings below (login, logout, chat, confirmchat), so the
	 * direction, not the text, tells them apart.
	 */
	String SEND_LOGOUT = "logout";
	String SEND_CHAT = "chat";
	String SEND_DEVICE = "device";
	String SEND_CONFIRMCHAT = "confirmchat";
	/** 推送在线提醒 */
	String SEND_CONFIRM_PUSH = "confirmpush";

	// 接收类型
	/** 登录回应 */
	String RECEIVE_LOGIN = "login";
	String RECEIVE_PING = "ping";
	/** 登出回应 */
	String RECEIVE_LOGOUT = "logout";
	String RECEIVE_CHAT = "chat";
	String RECEIVE_CONFIRMCHAT = "confirmchat";
	/** 群组相关 */
	String RECEIVE_GROUP = "group";
	String RECEIVE_PRESENCE = "presence";
	String RECEIVE_ROSTER = "roster";
	String RECEIVE_MEDAL = "medal";
	String RECEIVE_TASK = "task";
	/** 懂Q推送时的返回类型 - 已签到 */
	String RECEIVE_SIGN = "sign";
	/** 懂Q推送时的返回类型 - 有推送 */
	String RECEIVE_PUSH = "push";

	/** 懂Q主题互动相关的回应类型 - 懂Q好文 */
	String RECEIVE_GOOD = "good";
	/** 懂Q主题互动相关的回应类型 - 懂Q吐槽,隐藏,补充 */
	String RECEIVE_POST = "post";
	/** 懂Q主题互动相关的回应类型 - 圈子 */
	String RECEIVE_THREAD = "thread";
	/** 懂Q主题互动相关的回应类型 - 粉丝 */
	String RECEIVE_FANS = "fans";

	/** 懂Q主题互动相关的推送类型 - 系统消息 */
	String RECEIVE_SYS = "sys";

	/** 广播 */
	String MESSAGE = "message";
	/** 广播进来消息UI界面处理消息 */
	String MESSAGE_ACTION_BASE_RECEIVER = "dgq.base.BaseReceiver";
	String MESSAGE_ACTION_SEND_CHAT_MSG = "sendSocketMsg";
	/** 发送开始登录IM */
	String MESSAGE_ACTION_SEND_NEED_LOGIN_IM = "needLoginSocket";
	/** 发送返回确定登录IM */
	String MESSAGE_ACTION_SEND_NEED_LOGIN_IM_OK = "LoginSocketOK";
	String MESSAGE_ACTION_SEND_NEED_DEVICE = "needDevice";
	String MESSAGE_ACTION_SEND_CHAT_CONFIRM = "chatConfirm";
	String MESSAGE_ACTION_SEND_LOGOUT = "sendLogout";
	String MESSAGE_ACTION_SEND_HEARTBEAT = "socketHeartBeat";
	String MESSAGE_ACTION_LOGOUT_UI = "logout";
	/** 勋章 */
	String MESSAGE_ACTION_MEDAL = "recMedal";
	/** 任务 */
	String MESSAGE_ACTION_REC_TASK = "recTask";

	/** actionBar通知消息 */
	int RECEIVE_MESSAGE = 503;
	/** 聊天消息 */
	int RECEIVE_MESSAGE_CHAT = 506;
	/** 好友状态 */
	int RECEIVE_MESSAGE_ONLINE = 504;
	/** 好友列表 */
	int RECEIVE_MESSAGE_ROSTER = 505;
	/** 回复的消息聊天 */
	int RECEIVE_MESSAGE_CHAT_CONFIRM = 507;
	/** 好文 */
	int RECEIVE_MESSAGE_GOOD = 508;
	/**
	 * Receive codes span 503 to 515 without gaps once RECEIVE_MESSAGE_CHAT_CALLBACK (510) further
	 * down is counted, so a new code needs 516 or above to stay distinct.
	 */
	int RECEIVE_MESSAGE_POST = 509;
	/** 圈 */
	int RECEIVE_MESSAGE_THREAD = 511;
	/** 粉丝 */
	int RECEIVE_MESSAGE_FANS = 512;

	/** 系统消息 */
	int RECEIVE_MESSAGE_SYS = 513;
	/** 群组 */
	int RECEIVE_MESSAGE_GROUP = 514;
	/** 聊天室 */
	int RECEIVE_MESSAGE_CHATROOM = 515;

	/**
	 * IM codes 100 to 104 stay clear of the 503-515 receive codes and the 600-601 connection
	 * statuses, so one switch can tell them apart.
	 */
	int IM_LOGIN = 100;
	int IM_REGISTER = 101;
	int IM_CAHT_ONE = 102;
	int IM_CAHT_TWO = 103;
	int IM_LOGOUT = 104;

	/** 普通话题 */
	String TOPIC = "topic";
	/** 主题活动 */
	String THREAD = "thread";

	/**
	 * Fills the 510 slot between RECEIVE_MESSAGE_POST and RECEIVE_MESSAGE_THREAD.
	 */
	int RECEIVE_MESSAGE_CHAT_CALLBACK = 510;// 聊天记录回调

	/** 自定义IM端口的key */
	String IM_DEFINE_PORT = "IMDefinePort";
	/** 自定义IM地址的key */
	String IM_DEFINE_IP = "IMDefineIP";

	// uid

	/** 系统消息 */
	int UID_SYS = -100;
	/** 懂Q吐槽 */
	int UID_POST = -200;
	/** 懂Q好文 */
	int UID_GOOD = -300;
	/** 懂Q主题活动 */
	int UID_THREAD = -500;
	/** 粉丝 */
	int UID_FANS = -400;
	/** 私信 */
	int UID_CHAT = -600;

	/** 群组 */
	int UID_GROP = -700;
	/** 小助手的UID值 */
	int UID_XIAOZHUSHOU = 10000;
	/** 系统消息的对接UID值 */
	int UID_SYS_20000 = 20000;

}
