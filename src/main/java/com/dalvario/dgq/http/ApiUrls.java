/*
 * Builds GET URLs of the form shown in the class comment, one static method per action. url()
 * supplies the host and action. Numeric parameters are appended as they are, and free-text
 * parameters go through encode().
 */
package com.dalvario.dgq.http;

import com.dalvario.dgq.base.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 新版页面的 GET 接口地址: http://主机/index.php?m=Dgq&c=Api&a=动作&参数
 */
public class ApiUrls {

	private static String url(String action) {
		// AppConfig.apiHost is read on every call, so a host change takes effect on the next URL
		// built.
		return "http://" + AppConfig.apiHost + "/index.php?m=Dgq&c=Api&a=" + action;
	}

	/**
	 * URLEncoder uses form encoding, so spaces become "+" and reserved characters are
	 * percent-escaped. For example, "a b&c" becomes "a+b%26c". UTF-8 is always supported, so the
	 * fallback that returns the raw value is not reached in practice.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/** 关注某人 */
	public static String attentionUrl(int uid) {
		// Ints go in without encoding because their digits and minus sign need no escaping in a
		// query string.
		return url("attention") + "&uid=" + uid;
	}

	/** 取消关注 */
	public static String removeAttentionUrl(int uid) {
		return url("removeAttention") + "&uid=" + uid;
	}

	/** 给某人点赞 */
	public static String likeUrl(int uid) {
		return url("like") + "&uid=" + uid;
	}

	/** 举报 */
	public static String reportUrl(int type, String reason) {
		return url("report") + "&type=" + type + "&reason=" + encode(reason);
	}

	/** 动态列表的一页 */
	public static String dynamicList(int pageId) {
		return url("dynamicList") + "&pageId=" + pageId;
	}

	/** 话题公告 */
	public static String getNoticeUrl(int pkid) {
		return url("notice") + "&pkid=" + pkid;
	}

	/** 删除话题公告 */
	public static String deleteNoticeUrl(int pkid) {
		return url("deleteNotice") + "&pkid=" + pkid;
	}

	/** 圈子资料 (含圈主和加热) */
	public static String topicInfoUrl(int tid) {
		return url("topicInfo") + "&tid=" + tid;
	}

	/** 圈子明星 */
	public static String topicStarsUrl(int tid) {
		return url("topicStars") + "&tid=" + tid;
	}

	/** 圈子的置顶公告, 第 page 页 */
	public static String topicNoticesUrl(int tid, int page) {
		return url("topicNotices") + "&tid=" + tid + "&page=" + page;
	}

	/** 给圈子加热 (每天一次) */
	public static String addHeatUrl(int tid) {
		return url("addHeat") + "&tid=" + tid;
	}

	/** 积分商城 */
	public static String getShopData() {
		return url("shop");
	}

	/** 发短信验证码 */
	public static String getSmsCodeUrl(String phone, int type) {
		// The phone is encoded because it may hold characters such as "+" or spaces. For example,
		// "+1 555" becomes "%2B1+555".
		return url("smsCode") + "&phone=" + encode(phone) + "&type=" + type;
	}

	/** 我关注的话题, 第 page 页, 每页 size 个 */
	public static String myAttentionTopics(int page, int size) {
		return url("myAttentionTopics") + "&page=" + page + "&size=" + size;
	}

	/** 代扣银行卡绑定结果 */
	public static String bindResultUrl() {
		return url("bindResult");
	}
}
