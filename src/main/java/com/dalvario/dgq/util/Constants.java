/*
 * Shared compile-time values: integer codes grouped by name prefix, string keys, share app ids and
 * three emoticon tables. Every member is a public static field, so any class reads or indexes them
 * directly. The common emoticon tables are kept at equal lengths, so a change to one table's size
 * affects every lookup that pairs it with another.
 */
package com.dalvario.dgq.util;

import com.dalvario.dgq.R;

public class Constants {
	/**
	 * The four TYPE_1003 codes run from 0 to 3, so they share values with TASK_ID_0 and the
	 * READ_STATUS codes; callers must tell them apart by context, not by value.
	 */
	public final static int TYPE_1003 = 0;
	public final static int TYPE_1003_PWD_NEW = 1;
	public final static int TYPE_1003_BUND = 2;
	public final static int TYPE_1003_REMOVEBUND = 3;
	public final static int TASK_ID_0 = 0;
	public final static int TASK_ID_30 = 30;
	public final static int TASK_ID_31 = 31;
	public final static int TASK_ID_34 = 34;
	public final static int TASK_ID_35= 35;
	public final static int TASK_ID_188 = 188;
	/**
	 * The STATE codes 290 to 293 are consecutive and lie above every TASK_ID value, so a state
	 * cannot be mistaken for a task id.
	 */
	public final static int STATE_NON = 290;
	public final static int STATE_PLAY = 291;
	public final static int STATE_PAUSE = 292;
	public final static int STATE_STOP = 293;
	/**
	 * READ_STATUS_HAS is 0 and READ_STATUS_HAS_NO is 1.
	 */
	public final static int READ_STATUS_HAS = 0;
	public final static int READ_STATUS_HAS_NO = 1;
	/**
	 * The three shield codes are 1 to 3, so none of them equals 0.
	 */
	public final static int Shield_post = 1;
	public final static int Shield_user = 2;
	public final static int Shield_comm = 3;
	
	/**
	 * Twenty display names, the same count as the twenty tokens in EmoticonsName_t3.
	 */
	public static final String[] EmoticonsName = { "大笑", "安慰", "暴打", "闭嘴", "打嗝",
			"打招呼", "大哭", "害羞", "惊恐", "累死", "飘过", "亲亲", "生气", "收到", "我来了",
			"无聊", "再见", "送花", "晚安", "郁闷" };

	
	/**
	 * Bracketed tokens are numbered 1 to 20 in order, so a token's index is its number minus one,
	 * e.g. "[zemoji_5]" sits at index 4.
	 */
	public static final String[] EmoticonsName_t3 = { 
			"[zemoji_1]", "[zemoji_2]", "[zemoji_3]", "[zemoji_4]", 
			"[zemoji_5]", "[zemoji_6]", "[zemoji_7]", "[zemoji_8]", 
			"[zemoji_9]", "[zemoji_10]", "[zemoji_11]", "[zemoji_12]", 
			"[zemoji_13]", "[zemoji_14]", "[zemoji_15]", "[zemoji_16]", 
			"[zemoji_17]", "[zemoji_18]", "[zemoji_19]", "[zemoji_20]" };


	/**
	 * The doubled backslash makes each entry six literal characters (a backslash, 'u' and four hex
	 * digits) rather than one character. The array has 58 entries, the same as EmoticonsCommonName
	 * and EmoticonsCommonId.
	 */
	public static final String[] EmoticonsCommonName_old = {
			"\\ue40a", "\\ue40b", "\\ue40c", "\\ue40d", "\\ue40e",
			"\\ue40f", "\\ue056", "\\ue057","\\ue058", "\\ue059",
			"\\ue105","\\ue106","\\ue107","\\ue108",
			"\\ue401", "\\ue402", "\\ue403","\\ue404", "\\ue405","\\ue406","\\ue407", "\\ue408",
			"\\ue409", "\\ue410","\\ue411","\\ue412","\\ue413", "\\ue414","\\ue415","\\ue416",
			"\\ue417", "\\ue418",
			"\\ue10b", "\\ue11a", "\\ue023", "\\ue329","\\ue437",
			"\\ue11b","\\ue11c","\\ue002","\\ue004","\\ue515"
			, "\\ue516", "\\ue517", "\\ue518","\\ue519",
			"\\ue00d","\\ue00e","\\ue011","\\ue41d","\\ue41f",
			"\\ue230", "\\ue231", "\\ue420", "\\ue421","\\ue12d",
			"\\ue30e", "\\ue045" };
	
	/**
	 * 58 entries. Most are two Java chars (a surrogate pair), while ✌ and ☕ are one each, so a
	 * search text cut to a fixed length will not match every entry. "😌" appears at index 0 and
	 * again at 27. EditTextUtil.searchCharIndex stops at the first match, so it returns 0 for that
	 * string.
	 */
	public static final String[] EmoticonsCommonName = {
			"😌", "😨", "😷", "😳", "😒",
			"😰", "😊", "😃", 
			"😞", "😠","😜",
			"😍","😱","😓","😢","😏",
			"😔", "😁", "😉", "😣","😖",
			"😪", "😝", "😲", "😭", "😂",		
			"😥", "😌", "😄", "😡","😚",
			"😘" ,"🐷","👿","💔","💘",
			"💝","👻","💀","👧","👨",
			"👱","👲","👳","👴","👵",
			"👊", "👍", "✌", "🙏", "👏",
			"👈","👉","👌", "👎", "🎂",
			 "🚬", "☕"};
	/**
	 * Drawable ids zemojis_1 to zemojis_58 in order, so position i holds zemojis_(i+1). Its 58
	 * entries match EmoticonsCommonName's length, so an index found in that table is in range
	 * here.
	 */
	public static final int[] EmoticonsCommonId = {
			R.drawable.zemojis_1,  R.drawable.zemojis_2,  R.drawable.zemojis_3, R.drawable.zemojis_4,R.drawable.zemojis_5,
			R.drawable.zemojis_6, R.drawable.zemojis_7, R.drawable.zemojis_8,
			R.drawable.zemojis_9, R.drawable.zemojis_10, R.drawable.zemojis_11,
			R.drawable.zemojis_12,R.drawable.zemojis_13,R.drawable.zemojis_14,
			R.drawable.zemojis_15, R.drawable.zemojis_16,R.drawable.zemojis_17,R.drawable.zemojis_18,
			R.drawable.zemojis_19,R.drawable.zemojis_20, R.drawable.zemojis_21,R.drawable.zemojis_22,
			R.drawable.zemojis_23, R.drawable.zemojis_24,R.drawable.zemojis_25, R.drawable.zemojis_26,
			R.drawable.zemojis_27, R.drawable.zemojis_28, R.drawable.zemojis_29,R.drawable.zemojis_30,
			R.drawable.zemojis_31, R.drawable.zemojis_32,R.drawable.zemojis_33,R.drawable.zemojis_34,
			R.drawable.zemojis_35, R.drawable.zemojis_36,R.drawable.zemojis_37,R.drawable.zemojis_38,
			R.drawable.zemojis_39,R.drawable.zemojis_40,R.drawable.zemojis_41,R.drawable.zemojis_42,
			R.drawable.zemojis_43,R.drawable.zemojis_44,R.drawable.zemojis_45,R.drawable.zemojis_46,
			R.drawable.zemojis_47,R.drawable.zemojis_48,R.drawable.zemojis_49,R.drawable.zemojis_50,
			R.drawable.zemojis_51,R.drawable.zemojis_52,R.drawable.zemojis_53,R.drawable.zemojis_54,
			R.drawable.zemojis_55,R.drawable.zemojis_56,R.drawable.zemojis_57,R.drawable.zemojis_58,
			};
	/**
	 * The VOICE constant's value is "video", so code using VOICE and code using the literal
	 * "video" refer to the same key.
	 */
	public static final String TEXT = "text";
	public static final String IMAGE = "image";
	public static final String MAP = "map";
	public static final String VOICE = "video";
	public static final String EMOTICION = "emoticion";
	public static final int MAX_NUM=10;
	public final static int TIME_PERIOD = 60000;
	public final static String TAKE_IMAGE_PATH = "takeImagePath";
	public static final int RESULT_GET_IMAGE = 100;// 打开图库
	public static final String QQ_APP_ID_DGQ ="YOUR_QQ_APP_ID_DGQ";//QQ分享
	public static final String QQ_APP_ID_JJB = "YOUR_QQ_APP_ID_JJB";//qq分享征金币
	public static final String WX_APP_ID_JJB="YOUR_WX_APP_ID_JJB";//微信分享JJB
	public static final String WX_APP_ID_DGQ="YOUR_WX_APP_ID_DGQ";//微信分享DGQ
	public static final String TASK_NAME_35="上传头像";
	/**
	 * The type_num keys are lowercase words: "post", "good" and "sys".
	 */
	public final static String type_num_post = "post";
	public final static String type_num_good="good";
	public final static String type_num_sys="sys";
	public final static int num = 1;
}
