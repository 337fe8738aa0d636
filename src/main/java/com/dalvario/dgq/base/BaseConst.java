/*
 * Holds server endpoint URLs as static strings built from AppConfig.HOST. The static initializer
 * runs load() on first use of the class, and load() can be called again inside the package to
 * rebuild every URL after the host changes. The ad list URL is instead built on each call, so it
 * always reflects the current host and user.
 */
package com.dalvario.dgq.base;

import com.dalvario.dgq.security.DES;

/**
 * 接口地址及常量。主机取自 {@link AppConfig#HOST}，应用启动时（BaseApp.onCreate）重新生成。
 */
public class BaseConst {

	/** V1接口地址（Http_Post） */
	public static String DALVARIO_API_URL_V1;
	/** V2接口地址（HttpPostV2） */
	public static String DALVARIO_API_URL_V2;
	/** debug日志接口（WS2001 / WS2002） */
	public static String DALVARIO_WS_URL;
	/** 用户操作日志上传地址（20000） */
	public static String DALVARIO_USER_LOG_URL;
	/** 虾米音乐搜索 */
	public static String XIAMI_FIND_MUSIC_URL;
	/** 虾米音乐详情 */
	public static String XIAMI_MUSIC_DETAIL_URL;
	/** QQ分享默认图片 */
	public static String QQ_SHARE_IMAGE_URL;
	/** 打工圈官方QQ群key */
	public static final String DALVARIO_QQ_QUN_ANDROID_KEY_3 = "YOUR_QQ_GROUP_KEY";

	static {
		load();
	}

	/** 按 AppConfig.HOST 生成地址 */
	static void load() {
		// Every URL is this prefix plus a fixed path, so a host change only needs another load()
		// call.
		String host = "http://" + AppConfig.HOST;
		DALVARIO_API_URL_V1 = host + "/index.php?m=Dgq&c=Api";
		DALVARIO_API_URL_V2 = host + "/index.php?m=Dgq&c=ApiV2";
		DALVARIO_WS_URL = host + "/jjbws/ws/JJBApi.aspx";
		DALVARIO_USER_LOG_URL = host + "/index.php?c=UsersLog";
		XIAMI_FIND_MUSIC_URL = host + "/index.php?m=Dgq&c=Music&a=find";
		XIAMI_MUSIC_DETAIL_URL = host + "/index.php?m=Dgq&c=Music&a=detail";
		QQ_SHARE_IMAGE_URL = host + "/images/share_icon.png";
	}

	/**
	 * 广告列表（赚工钱）页面地址，带当前用户
	 */
	public static String DALVARIO_AD_LIST_URL() {
		// The uid is converted to text and passed through DES.encrypt_str as the data parameter,
		// so BaseApp.userBaseInfos must be set first.
		return "http://" + AppConfig.HOST + "/index.php?m=Dgq&c=Ad&data="
				+ DES.encrypt_str(BaseApp.userBaseInfos.uid + "");
	}
}
