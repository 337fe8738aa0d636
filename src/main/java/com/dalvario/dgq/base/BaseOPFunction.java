/*
 * Turns a screen or event name string, such as "FrontCoverActivity" or "JjbPostShareToQQSuccess",
 * into a three-digit string code for click-count statistics. Each FuncName constant holds a code,
 * and the KeyFuncName constant with the same numeric suffix holds the name paired with it. The two
 * are linked only by the put calls in getAcitityCode. That method fills one shared static
 * Hashtable on its first call and reads from it on every call. Tracking a new point therefore
 * takes three matching edits: a FuncName code, a KeyFuncName name and a put that joins them;
 * without the put, the lookup for that name returns null.
 */
package com.dalvario.dgq.base;

import java.util.Hashtable;

/**
 * Has no instance state, since every member is static, so callers reach the constants and
 * getAcitityCode through the class name. Each constant is a static final String set from a
 * literal, which makes it a compile-time constant. Java inlines such values into any class that
 * reads them at compile time, so if a code string changes here, those classes must be rebuilt to
 * see the new value.
 */
public class BaseOPFunction {
	

	/**
	 * 功能点编号，用于点击数统计，与下方的 KeyFuncName 一一对应
	 * **/
	// 启动界面
	public static final String FuncName0 = "000";
	// 主Activity界面
	public static final String FuncName1 = "001";

	// 发现界面
	public static final String FuncName2 = "002";
	// 话题界面
	public static final String FuncName3 = "003";
	// 沟通界面
	public static final String FuncName4 = "004";
	// 我的界面
	public static final String FuncName5 = "005";

	// 通知提醒
	public static final String FuncName6 = "006";

	// 注册一
	public static final String FuncName7 = "007";
	// 注册二
	public static final String FuncName8 = "008";

	// 登陆
	public static final String FuncName9 = "009";

	// 不登录系列 仅作为统计
	public static final String FuncName10 = "010";

	// 找回密码--第一步
	public static final String FuncName11 = "011";
	// 找回密码--第二步
	public static final String FuncName12 = "012";

	// 用户协议
	public static final String FuncName13 = "013";
	// 话题搜索
	public static final String FuncName14 = "014";
	// 问题悬赏
	public static final String FuncName15 = "015";

	// 我的圈子
	public static final String FuncName16 = "016";
	// 积分商城首页记录类
	public static final String FuncName17 = "017";

	// 基础信息维护
	public static final String FuncName18 = "018";
	// 选择公司
	public static final String FuncName19 = "019";
	// 发表帖子
	public static final String FuncName20 = "020";
	// 帖子动态列表
	public static final String FuncName21 = "021";
	// 评论列表
	public static final String FuncName22 = "022";
	// 聊天警告页面
	public static final String FuncName23 = "023";

	// 消息详情页面之前的警告页面
	public static final String FuncName24 = "024";
	// 消息详情页面
	public static final String FuncName25 = "025";
	// 消息详情页面属性设置
	public static final String FuncName26 = "026";

	// 我的设置首页
	public static final String FuncName27 = "027";
	// 消息设置页面
	public static final String FuncName28 = "028";

	// 添加好友界面
	public static final String FuncName29 = "029";
	// 我创建的
	public static final String FuncName30 = "030";
	// 设置我的编辑
	public static final String FuncName31 = "031";

	/********************** 用户信息相关 ↓ ********************/
	// 查看我的信息界面
	public static final String FuncName32 = "032";
	// 情感状态修改页面
	public static final String FuncName33 = "033";
	// 我发布的界面
	public static final String FuncName34 = "034";
	// 我参加的界面
	public static final String FuncName35 = "035";
	// 昵称修改界面
	public static final String FuncName36 = "036";
	// 搜索城市
	public static final String FuncName37 = "037";
	/********************** 用户信息相关 ↑ ********************/

	/**************************** 功能信息相关 ↓ **********************/
	// 打开网页
	public static final String FuncName38 = "038";
	// 拍照
	public static final String FuncName39 = "039";
	// 修改信件的显示
	public static final String FuncName40 = "040";
	/**************************** 功能信息相关 ↑ **********************/
	public static final String FuncName41 = "041";

	// 我的评论
	public static final String FuncName42 = "042";
	// 赞我的
	public static final String FuncName43 = "043";

	// 我的评论
	public static final String FuncName44 = "044";
	// 帖子管理
	public static final String FuncName45 = "045";

	/**
	 * No label sits above this code. Its partner KeyFuncName46 is "MainRegistrationActivity", so
	 * getAcitityCode("MainRegistrationActivity") returns "046". Every code in this class is the
	 * zero-padded three-digit form of its own name suffix, so the suffix alone tells which key and
	 * which put it belongs to.
	 */
	public static final String FuncName46 = "046";
	/**
	 * Paired by suffix with KeyFuncName47, "ShareToFriendActivity". After the table is filled,
	 * looking up that exact string yields "047".
	 */
	public static final String FuncName47 = "047";
	/**
	 * Paired with KeyFuncName48, "ShareNewActivity", which yields "048". This is a separate entry
	 * from "ShareActivity", which yields "050", because keys match only as whole strings and never
	 * by prefix or by a shared word.
	 */
	public static final String FuncName48 = "048";

	/***************** 兑换礼品 ↓ *********************/
	public static final String FuncName49 = "049";
	/***************** 兑换礼品 ↑ *********************/

	// 分享 新浪微博 微信.QQ.朋友圈
	public static final String FuncName50 = "050";

	/**************** 我的二维码 ↓ ******************/
	public static final String FuncName51 = "051";
	/**************** 我的二维码 ↑ ******************/

	// 设置界面 注销账号相关
	public static final String FuncName52 = "052";

	/*********************************** 聊天编辑器中的 搜索音乐 ↓ ***********************************/
	public static final String FuncName53 = "053";
	/*********************************** 聊天编辑器中的 搜索音乐 ↑ ***********************************/

	// 申述页面
	public static final String FuncName54 = "054";
	// 绑定手机
	public static final String FuncName55 = "055";
	// 话题的操作新手指南
	public static final String FuncName56 = "056";
	/******************************** 关注 ↓ *******************************/
	// 我的关注
	public static final String FuncName57 = "057";
	/**
	 * Unlabeled code inside the follow block. KeyFuncName58 is "NewsTopicActivity", so that name
	 * maps to "058". The longer "TopicFragmentNewsTopicActivity" is a separate key and maps to
	 * "140"; containing the shorter name does not make it match "058".
	 */
	public static final String FuncName58 = "058";
	// 新人
	public static final String FuncName59 = "059";
	// 我的好友页面
	public static final String FuncName60 = "060";
	// 我的关注界面
	public static final String FuncName61 = "061";
	// 我的同事
	public static final String FuncName62 = "062";
	/******************************** 关注 ↑ *******************************/

	// 查询和邀请功能
	public static final String FuncName63 = "063";

	/********************************** 消息处理 ↓ ********************************/
	// 发帖推送处理
	public static final String FuncName64 = "064";
	// 留言列表
	public static final String FuncName65 = "065";
	/**
	 * Paired with KeyFuncName66, "SetIEditorialTwoActivity", which gives "066". The similar
	 * "SetIEditorialActivity" is its own key and gives "031", so the two screens are counted
	 * apart.
	 */
	public static final String FuncName66 = "066";
	/********************************** 消息处理 ↑ ********************************/

	/********************************** 粉丝推送 ↓ ********************************/
	// 新粉丝
	public static final String FuncName67 = "067";
	/********************************** 粉丝推送 ↑ ********************************/

	// 发表表情
	public static final String FuncName68 = "068";
	// 发表表情
	public static final String FuncName69 = "069";

	// 官方消息
	public static final String FuncName70 = "070";
	// 积分弹出框
	public static final String FuncName71 = "071";
	// 圈子详情页面
	public static final String FuncName72 = "072";
	// 帖子发表时自己所在的圈子信息
	public static final String FuncName73 = "073";
	// 未开通的圈子列表
	public static final String FuncName74 = "074";
	// 话题首页的二级跳转
	public static final String FuncName75 = "075";
	// 圈子未开通的详情页面
	public static final String FuncName76 = "076";
	// 开通圈子之后的搜索页面
	public static final String FuncName77 = "077";
	// 选择公司列表
	public static final String FuncName78 = "078";
	// 编辑圈子标签页面
	public static final String FuncName79 = "079";
	// 添加关注的话题
	public static final String FuncName80 = "080";

	// 圈子申请状态
	public static final String FuncName81 = "081";
	// 圈子管理
	public static final String FuncName82 = "082";
	// 圈子图标编辑
	public static final String FuncName83 = "083";
	// 圈子推荐的话题
	public static final String FuncName84 = "084";
	// 排行榜
	public static final String FuncName85 = "085";
	// 话题推荐
	public static final String FuncName86 = "086";
	// 大图查看记录类
	public static final String FuncName87 = "087";
	/**
	 * Paired with KeyFuncName88, "SpaceImageDetailActivity", which returns "088". KeyFuncName87,
	 * "BigImageActivity", carries the same label text in its comment but is a different string and
	 * returns "087".
	 */
	public static final String FuncName88 = "088";
	
	// 模板相关的处理
	public static final String FuncName89 = "089";
	/**
	 * Codes 090 to 092 have no labels here. By suffix they pair, in order, with "ActivityAddTags",
	 * "ActivityTagsShow" and "ActivityCapture", so for example getAcitityCode("ActivityCapture")
	 * returns "092".
	 */
	public static final String FuncName90 = "090";
	/**
	 * Returned for the key "ActivityTagsShow", whose put sits between those for "ActivityAddTags"
	 * and "ActivityCapture".
	 */
	public static final String FuncName91 = "091";
	public static final String FuncName92 = "092";
	
	/********************************** 图墙相关 ↓ ********************************/
	// 图墙首页
	public static final String FuncName93 = "093";
	// 大图
	public static final String FuncName94 = "094";
	// 大图
	public static final String FuncName95 = "095";
	// 注册页面
	public static final String FuncName96 = "096";
	// 注册成功页面
	public static final String FuncName97 = "097";
	// 编辑头像
	public static final String FuncName98 = "098";
	/********************************** 图墙相关 ↑ ********************************/

	/********************************** 我的同乡会 ↓ ********************************/
	// 同乡会
	public static final String FuncName99 = "099";
	/********************************** 我的同乡会 ↑ ********************************/
	
	
	/********************************** 模块 ↓ ********************************/
	public static final String FuncName100 = "100";
	/**
	 * Codes 101 to 109 follow KeyFuncName101 to KeyFuncName109 one to one. For example,
	 * "GroupTopicActivity" maps to "101", while the similar "TopicGroupActivity" maps to "100".
	 */
	public static final String FuncName101 = "101";
	/**
	 * Looked up by "NymphAndGodActivity".
	 */
	public static final String FuncName102 = "102";
	/**
	 * Looked up by "ExamineBigImgActivity". "ExamineBigImgOneActivity" is a separate key and gets
	 * "104", since matching is on the whole string.
	 */
	public static final String FuncName103 = "103";
	public static final String FuncName104 = "104";
	public static final String FuncName105 = "105";
	public static final String FuncName106 = "106";
	public static final String FuncName107 = "107";
	public static final String FuncName108 = "108";
	/**
	 * Looked up by "SearchGodNameActivity". The next code, "110", pairs with
	 * "LoginQQInterActivity" even though it sits in the same labelled block.
	 */
	public static final String FuncName109 = "109";
	// QQ登陆
	public static final String FuncName110 = "110";
	/********************************** 模块 ↑ ********************************/
	
	
	/********************************** 环信相关 ↓ ********************************/
	// 聊天记录
	public static final String FuncName111 = "111";
	// 聊天
	public static final String FuncName112 = "112";
	/**
	 * Paired with KeyFuncName113, "HXAlertDialog". Nothing requires a key to name an Activity: any
	 * string a caller passes is compared as is, so getAcitityCode("HXAlertDialog") gives "113".
	 */
	public static final String FuncName113 = "113";
	// 聊天室聊天详情
	public static final String FuncName114 = "114";
	// 聊天记录列表 --> C_ChatRoomDetailsName  聊天详情--> C_ChatRoomDetialsSetName 修改名字和备注
	public static final String FuncName115 = "115";
	// 好友设置中,设置好友屏蔽相关的信息
	public static final String FuncName116 = "116";
	// 群聊列表
	public static final String FuncName117 = "117";
	// 公共群聊详情
	public static final String FuncName118 = "118";
	// 公共聊天室列表
	public static final String FuncName119 = "119";
	// 群聊信息详情
	public static final String FuncName120 = "120";
	// 群聊创建相关信息
	public static final String FuncName121 = "121";
	// 聊天--查看大图
	public static final String FuncName122 = "122";
	// 进入聊天室
	public static final String FuncName123 = "123";
	/********************************** 环信相关 ↑ ********************************/

	/********************************** 发现模块↓ ********************************/
	// 发现首页的精选界面的筛选 CC_FoundCompany	C_FoundScreen CC_FoundPhoto CC_FoundFellow
	public static final String FuncName124 = "124";
	/**
	 * Its key, KeyFuncName125, is "PublicChatRoomsActivity", the same string as KeyFuncName119.
	 * The put for 125 runs after the put for 119, and Hashtable.put replaces the value of an
	 * existing key. So "PublicChatRoomsActivity" resolves to "125", and "119" is never returned by
	 * the lookup.
	 */
	public static final String FuncName125 = "125";
	// 精选---JingXuanFragment
	public static final String FuncName126 = "126";
	// 动态---DongTaiFragment
	public static final String FuncName127 = "127";
	// 最新---ZuiXinFragment
	public static final String FuncName128 = "128";

	// 话题主页 TopicFragmentMyFactory
	public static final String FuncName129 = "129";
	// 同事TopicFragmentMyFellow
	public static final String FuncName130 = "130";
	
	// TopicFragmentNew 最新
	public static final String FuncName131 = "131";
	
	/*************************** 帖子相关 ↓ *****************************/
	// Iso 发帖首页内网版   ************点击发帖按钮 
	public static final String FuncName132 = "132";
	
	// IsoHomePostButtonMSGActivity  内网版   ***********点击发图文按钮页
	public static final String FuncName133 = "133";
	
	// IsoHomePostButtonCameraActivity 内网版   ***********点击发视频按钮页
	public static final String FuncName134 = "134";
	
	// IsoHomePostButtonAlbumActivity  内网版   ***********点击发照片按钮页
	public static final String FuncName135 = "135";
	
	// IsoHomePostButtonMusicActivity  内网版   ***********点击发晒单按钮页
	public static final String FuncName136 = "136";
	
	/*************************** 帖子相关 ↑ *****************************/
	
	// 话题精选---TopicFragmentTopicRecommend
	public static final String FuncName137 = "137";
	
	// 精选---JingXuanJJBFragment
	public static final String FuncName138 = "138";
	
	// 精选---JJBjob
	public static final String FuncName139 = "139";
	
	// 话题---topicnoguanzhu
	public static final String FuncName140 = "140";

	/************************* 发帖web类型的相关 *******************************/
	// 发帖web类型的相关
	public static final String FuncName141 = "141";
	/************************* 发帖web类型的相关 *******************************/

	/********************************** 发帖入口 ↓ ********************************/
	// 文字发帖HomeNewPostActivity
	public static final String FuncName142 = "142";
	// 照片发帖PhotoFragment
	public static final String FuncName143 = "143";
	/********************************** 发帖入口 ↑ ********************************/
	
	//首页logo点击同事  FoundFragmentFellow
	public static final String FuncName144 = "144";
	
	//首页logo点击公司  FoundFragmentCompany
	public static final String FuncName145 = "145";
	
	//话题页面点击自己公司   TopicFragmentTopicGroupActivity
	public static final String FuncName146 = "146";
	
	//话题页面推荐圈子   TopicFragmentRecommend
	public static final String FuncName147 = "147";
	
	//话题页面关注   TopicFragmentAttention
	public static final String FuncName148 = "148";
	
	//女人小窝点击   TopicFragmentWoman
	public static final String FuncName149 = "149";
	
	//男人小窝点击   TopicFragmentMan
	public static final String FuncName150 = "150";
	
	//下载页面  DownLoadAPPActivity
	public static final String FuncName151 = "151";
	/********************************** 集点宝 ↓ ********************************/	
	public static final String FuncName152 = "152";//RegistrationActivityGuangGao
	/**
	 * The trailing note matches the key. KeyFuncName153 is spelled exactly "JJBDgqButon", and the
	 * lookup is exact in spelling and case, so "JJBDgqButton" or "jjbdgqbuton" would return null.
	 */
	public static final String FuncName153 = "153";//阿拉丁首页 JJBDgqButon
	/**
	 * Looked up by "JJBZhaunQianButon", spelled exactly as in KeyFuncName154.
	 */
	public static final String FuncName154 = "154";//阿拉丁首页 —赚钱 JJBZhaunQianButon
	/**
	 * The key paired with this code, KeyFuncName155, begins with a space: "
	 * RegestartionLuckyStar". Only a caller that passes that leading space gets "155". The
	 * spelling in the trailing note, without the space, returns null.
	 */
	public static final String FuncName155 = "155";//注册--幸运星  RegestartionLuckyStar
	/**
	 * KeyFuncName156 likewise begins with a space, " RegestartionIntelligent".
	 * "RegestartionIntelligent" without it finds no entry and yields null.
	 */
	public static final String FuncName156 = "156";//注册--智能 RegestartionIntelligent
	/**
	 * Looked up by "JjbSetUp".
	 */
	public static final String FuncName157 = "157";//选岗位 加入 JjbSetUp
	/**
	 * Looked up by "JjbUserDataSet".
	 */
	public static final String FuncName158 = "158";//JjbUserDataSet
	/**
	 * "JjbDataSummary" returns "159", while the plain "DataSummary" (KeyFuncName164) returns
	 * "164". Without partial matching, the two names never collide.
	 */
	public static final String FuncName159 = "159";//JjbDataSummary
	/**
	 * Looked up by "JjbDay"; the next code, "161", is looked up by "JjbTime".
	 */
	public static final String FuncName160 = "160";//JjbDay
	public static final String FuncName161 = "161";//JjbTime
	/**
	 * Looked up by "JjbRecordButton".
	 */
	public static final String FuncName162 = "162";//JjbRecordButton
	/**
	 * Looked up by "SalaryInDetailCalendar".
	 */
	public static final String FuncName163 = "163";//SalaryInDetailCalendar

	/**
	 * Looked up by "DataSummary", a different string from the "JjbDataSummary" that yields "159".
	 */
	public static final String FuncName164 = "164";//DataSummary
	/**
	 * Codes 165 to 169 pair, in order, with "JjbMainJjb", "JjbMainFound", "JjbMainTopic",
	 * "JjbMainMessage" and "JjbMainMine". For example, "JjbMainTopic" gives "167".
	 */
	public static final String FuncName165 = "165";//JjbMainJjb
	public static final String FuncName166 = "166";//JjbMainFound

	public static final String FuncName167 = "167";//JjbMainTopic
	public static final String FuncName168 = "168";//JjbMainMessage
	public static final String FuncName169 = "169";//JjbMainMine
	/**
	 * Looked up by "JjbPiLiangButton".
	 */
	public static final String FuncName170 = "170";//JjbPiLiangButton
	/**
	 * Codes 171 to 178 pair with the "JjbMine…" keys in suffix order. For example,
	 * "JjbMineHongbaoIntroduction" gives "171" and "JjbMineDgqSetup" gives "178".
	 */
	public static final String FuncName171 = "171";//JjbMineHongbaoIntroduction
	public static final String FuncName172 = "172";//JjbMineQuestReward
	public static final String FuncName173 = "173";//JjbMineDownLoadAPP
	public static final String FuncName174 = "174";//JjbMineGuangGao
	public static final String FuncName175 = "175";//JjbMineAddFriend
	public static final String FuncName176 = "176";//JjbMineSetup
	public static final String FuncName177 = "177";//JjbMineSignPics
	public static final String FuncName178 = "178";//JjbMineDgqSetup
	/**
	 * Looked up by "LunBo".
	 */
	public static final String FuncName179 = "179";//LunBo
	
	/**
	 * "ExchangeMall" gives "180"; "DgqExchangeMall" (KeyFuncName181) gives the next code, "181".
	 */
	public static final String FuncName180 = "180";//ExchangeMall
	/**
	 * Codes 181 to 199 carry no notes here and are tied to names only through their suffix. For
	 * example, 181 pairs with "DgqExchangeMall" and 182 with "JjbPromoteShare".
	 */
	public static final String FuncName181 = "181";
	/**
	 * Looked up by "JjbPromoteShare".
	 */
	public static final String FuncName182 = "182";
	/**
	 * Looked up by "JjbPostShare"; codes 184 to 188 then cover the same post share split by
	 * target.
	 */
	public static final String FuncName183 = "183";
	/**
	 * Codes 184 to 188 pair with "JjbPostShareToCircle", "JjbPostShareToQQ",
	 * "JjbPostShareToQzone", "JjbPostShareToWeixin" and "JjbPostShareToWeixinCircle". For example,
	 * a QQ post share counts as "185".
	 */
	public static final String FuncName184 = "184";
	public static final String FuncName185 = "185";
	public static final String FuncName186 = "186";
	public static final String FuncName187 = "187";
	public static final String FuncName188 = "188";
	public static final String FuncName189 = "189";
	/**
	 * Codes 189 to 194 repeat the post-share pattern for topics: "JjbTopicShare" gives "189" and
	 * "JjbTopicShareToWeixinCircle" gives "194".
	 */
	public static final String FuncName190 = "190";
	public static final String FuncName191 = "191";
	public static final String FuncName192 = "192";
	public static final String FuncName193 = "193";
	public static final String FuncName194 = "194";
	/**
	 * "JjbAddFriendsWeixin" gives "195" and "JjbAddFriendsQQ" gives "196". Their success codes,
	 * 212 and 213, list QQ before Weixin, so the platform order is not the same in the two pairs.
	 */
	public static final String FuncName195 = "195";
	public static final String FuncName196 = "196";
	/**
	 * Codes 197 to 199 pair with "JjbRegesitionShare", "JjbRegesitionShareStart" and
	 * "JjbRegesitionShareStartSuccess", in that order.
	 */
	public static final String FuncName197 = "197";
	public static final String FuncName198 = "198";
	public static final String FuncName199 = "199";
	/*********************************************************/
	public static final String FuncName200 = "200";//JjbPromoteShareToQQ
	/**
	 * Looked up by "JjbPromoteShareToQzone", the Qzone partner of "200".
	 */
	public static final String FuncName201 = "201";//JjbPromoteShareToQzone
	/**
	 * Codes 202 and 203 are the success forms of 200 and 201: "JjbPromoteShareToQQSuccess" gives
	 * "202" and "JjbPromoteShareToQzoneSuccess" gives "203".
	 */
	public static final String FuncName202 = "202";
	public static final String FuncName203 = "203";
	/**
	 * Codes 204 to 207 are the post-share success keys for QQ, Qzone, Weixin and WeixinCircle. For
	 * example, "JjbPostShareToQQSuccess" gives "204", against "185" for starting the same share.
	 */
	public static final String FuncName204 = "204";
	public static final String FuncName205 = "205";
	/********************************** 集点宝 ↑ ********************************/
	
	
	/********************************** 分享 ↓ ********************************/
	public static final String FuncName206 = "206";
	/**
	 * Although it sits in the share block, it is looked up by "JjbPostShareToWeixinCircleSuccess",
	 * the last of the post-share success keys.
	 */
	public static final String FuncName207 = "207";
	/**
	 * Codes 208 to 211 are the topic-share success keys, from "JjbTopicShareToQQSuccess" giving
	 * "208" to "JjbTopicShareToWeixinCircleSuccess" giving "211".
	 */
	public static final String FuncName208 = "208";
	public static final String FuncName209 = "209";
	public static final String FuncName210 = "210";
	public static final String FuncName211 = "211";
	/**
	 * Looked up by "JjbAddFriendsQQSuccess".
	 */
	public static final String FuncName212 = "212";
	/**
	 * Looked up by "JjbAddFriendsWeixinSuccess". This is the last code before the numbering jumps
	 * to 241.
	 */
	public static final String FuncName213 = "213";	
	
	
	/**
	 * After 213 the numbering resumes at 241 and skips 242. The codes "214" through "240" and
	 * "242" are therefore never produced by the table. This code pairs with "JjbMineJob".
	 */
	public static final String FuncName241 = "241";
	/**
	 * Codes 243 to 247 pair with the "PostShare…" keys. "PostShareFriendsSuccess" gives "246" and
	 * "PostShareQzoneSuccess" gives "247", the reverse of the Qzone-then-Friends order of 244 and
	 * 245.
	 */
	public static final String FuncName243 = "243";
	public static final String FuncName244 = "244";
	public static final String FuncName245 = "245";
	public static final String FuncName246 = "246";
	/**
	 * Looked up by "PostShareQzoneSuccess".
	 */
	public static final String FuncName247 = "247";
	/**
	 * Codes 248 to 252 pair with the "AiPaiPaiShareTo…" keys for Circle, QQ, Qzone, WeiXin and
	 * Friends, in that order.
	 */
	public static final String FuncName248 = "248";
	public static final String FuncName249 = "249";
	public static final String FuncName250 = "250";
	public static final String FuncName251 = "251";
	/**
	 * Looked up by "AiPaiPaiShareToFriends".
	 */
	public static final String FuncName252 = "252";
	
	//分享成功量
	public static final String FuncName253 = "253";
	/**
	 * Codes 254 to 256 continue the success counts after "253": Qzone, WeiXin and then Friends,
	 * each with "Success" appended to the matching "AiPaiPaiShareTo…" key.
	 */
	public static final String FuncName254 = "254";
	public static final String FuncName255 = "255";
	public static final String FuncName256 = "256";	
		
		
	
	/*********************************************************************************** 功能点 ↑ *******************************************************************/

	/** 闪屏界面 */
	public static final String KeyFuncName0 = "FrontCoverActivity";
	/** 主界面 */
	public static final String KeyFuncName1 = "MainFragmentActivity";

	/** 发现界面 */
	public static final String KeyFuncName2 = "FoundFragment";
	/** 话题 */
	public static final String KeyFuncName3 = "TopicFragment";
	/** 沟通 */
	public static final String KeyFuncName4 = "MessageFragment";
	/** 我的 */
	public static final String KeyFuncName5 = "MineFragment";

	/** 通知提醒 */
	public static final String KeyFuncName6 = "NotifyActivity";
	/** 注册一 */
	public static final String KeyFuncName7 = "RegisterOneActivity";
	/** 注册二 */
	public static final String KeyFuncName8 = "RegisterTwoActivity";
	/** 手机登录--第一步 */
	public static final String KeyFuncName9 = "LoginActivity";

	/** 其它登录 */
	public static final String KeyFuncName10 = "LoginNotActivity";

	/** 找回密码--1 */
	public static final String KeyFuncName11 = "FindPwdOneActivity";
	/** 找回密码--2 */
	public static final String KeyFuncName12 = "FindPwdTwoActivity";
	/** 用户协议 */
	public static final String KeyFuncName13 = "AgreementActivity";
	/** 话题搜索 */
	public static final String KeyFuncName14 = "TopicSearchActivity";
	/** 问题悬赏 */
	public static final String KeyFuncName15 = "MineQuestRewardActivity";
	/** 我的圈子 */
	public static final String KeyFuncName16 = "MineMyCircleActivity";
	/** 积分商城 */
	public static final String KeyFuncName17 = "MineCoinCentActivity";
	/** 基础信息维护 */
	public static final String KeyFuncName18 = "MineInfoActivity";
	/** 选择公司 */
	public static final String KeyFuncName19 = "CompanyListActivity";
	/** 发帖 */
	public static final String KeyFuncName20 = "PostActivity";
	/** 帖子动态列表 */
	public static final String KeyFuncName21 = "PostListActivity";
	/** 评论列表 */
	public static final String KeyFuncName22 = "CommentsActivity";
	/** 聊天警告页面 */
	public static final String KeyFuncName23 = "ChatAlertActivity";
	/** 消息详情页面之前的警告页面 */
	public static final String KeyFuncName24 = "ChatMessageActivity";
	/** 消息详情页面 */
	public static final String KeyFuncName25 = "ChatActivity";
	/** 消息详情页面属性设置 */
	public static final String KeyFuncName26 = "ChatMessageDialogActivity";
	/** 我的设置首页 */
	public static final String KeyFuncName27 = "MineSettingActivity";
	/** 消息设置页面 */
	public static final String KeyFuncName28 = "SetMessageActivity";

	/** 添加好友界面 */
	public static final String KeyFuncName29 = "AddFriendActivity";
	/** 我创建的 */
	public static final String KeyFuncName30 = "MyCreateActivity";
	/** 设置我的编辑 */
	public static final String KeyFuncName31 = "SetIEditorialActivity";

	/** 查看我的信息界面 */
	public static final String KeyFuncName32 = "MineDetailActivity";
	/** 情感状态修改页面 */
	public static final String KeyFuncName33 = "GetFeelingActivity";
	/** 我发布的界面 */
	public static final String KeyFuncName34 = "MyPublishedActivity";
	/** 我参加的界面 */
	public static final String KeyFuncName35 = "IjoinedAcitivity";
	/** 昵称修改界面 */
	public static final String KeyFuncName36 = "GetNickNameActivity";
	/** 搜索城市 */
	public static final String KeyFuncName37 = "SearchCityActivity";
	/** 打开网页 */
	public static final String KeyFuncName38 = "WebviewActivity";
	/** 拍照 */
	public static final String KeyFuncName39 = "TakeImageActivity";
	/** 修改信件的显示 */
	public static final String KeyFuncName40 = "New_Rev";
	/**
	 * Code "041" is returned for "ModifyMailListActivity". Unlike the neighbouring constants it
	 * has no label of its own.
	 */
	public static final String KeyFuncName41 = "ModifyMailListActivity";
	/** 我的评论 */
	public static final String KeyFuncName42 = "CommentMineActivity";
	/** 赞我的 */
	public static final String KeyFuncName43 = "AgreeMineActivity";
	/** 我的评论 */
	public static final String KeyFuncName44 = "CommentMineActivity";
	/** 帖子管理 */
	public static final String KeyFuncName45 = "PostControllActivity";
	/**
	 * These three names have no label text. They resolve to "046", "047" and "048" through the
	 * matching FuncName codes.
	 */
	public static final String KeyFuncName46 = "MainRegistrationActivity";
	public static final String KeyFuncName47 = "ShareToFriendActivity";
	public static final String KeyFuncName48 = "ShareNewActivity";
	/** 兑换礼品 */
	public static final String KeyFuncName49 = "RedemptionGiftActivity";
	/** 分享 */
	public static final String KeyFuncName50 = "ShareActivity";
	/** 我的二维码 */
	public static final String KeyFuncName51 = "AddFriendMyBarcodeActivity";
	/** 设置界面 注销账号相关 */
	public static final String KeyFuncName52 = "DisabledAlterActivity";
	/** 搜索音乐 */
	public static final String KeyFuncName53 = "SearchMusicActivity";
	/** 申述 */
	public static final String KeyFuncName54 = "AppealMineActivity";
	/** 绑定手机 */
	public static final String KeyFuncName55 = "BundPhoneActivity";
	/** 话题操作新手指南 */
	public static final String KeyFuncName56 = "NewExerciseActivity";
	/** 我的关注 */
	public static final String KeyFuncName57 = "MineAttentionActivity";
	/**
	 * "NewsTopicActivity" is compared as a whole string, so it does not collide with
	 * "TopicFragmentNewsTopicActivity" (KeyFuncName140).
	 */
	public static final String KeyFuncName58 = "NewsTopicActivity";
	/** 新人 */
	public static final String KeyFuncName59 = "NewbieActivity";
	/** 我的好友 */
	public static final String KeyFuncName60 = "MyFriendsActivity";
	/** 我的关注 */
	public static final String KeyFuncName61 = "MyAttentionActivity";
	/** 我的同事 */
	public static final String KeyFuncName62 = "MyFellowActivity";
	/** 查询和邀请功能 */
	public static final String KeyFuncName63 = "SearchOrInviteActivity";
	/** 发帖推送处理 */
	public static final String KeyFuncName64 = "MainPostPushActivity";
	/** 留言列表 */
	public static final String KeyFuncName65 = "CommentsListActivity";
	/**
	 * Resolves to "066". It is distinct from "SetIEditorialActivity", which resolves to "031".
	 */
	public static final String KeyFuncName66 = "SetIEditorialTwoActivity";
	/** 新粉丝 */
	public static final String KeyFuncName67 = "NewFansActivity";
	/** 表情 */
	public static final String KeyFuncName68 = "SignPicsActivity";
	/** 表情 */
	public static final String KeyFuncName69 = "ChatEditoralActivity";

	/** 官方消息 */
	public static final String KeyFuncName70 = "SystemMessageActivity";
	/** 积分弹出框 */
	public static final String KeyFuncName71 = "IntegralPopupActivity";
	/** 圈子详情 */
	public static final String KeyFuncName72 = "ChannelDetailsActivity";
	/** 帖子发表时自己所在的圈子信息 */
	public static final String KeyFuncName73 = "ThemHereActivity";
	/** 未开通的圈子列表 */
	public static final String KeyFuncName74 = "UnOpenChannelListActivity";
	/** 话题页面点击进去的二级页面 */
	public static final String KeyFuncName75 = "FoundTopicActivity";
	/** 圈子未开通的详情页面 */
	public static final String KeyFuncName76 = "ChannelDetailsNoDredgeActivity";
	/** 开通圈子之后的搜索页面 */
	public static final String KeyFuncName77 = "SearchTopicAllActivity";
	/** 选择公司列表 */
	public static final String KeyFuncName78 = "ReadAllCompanyActivity";
	/** 编辑圈子标签页面 */
	public static final String KeyFuncName79 = "EditTopicActivity";
	/** 添加关注的话题 */
	public static final String KeyFuncName80 = "AddAttentionTopic";
	/** 圈子申请状态 */
	public static final String KeyFuncName81 = "TopicStatusAcivity";

	/** 圈子管理 */
	public static final String KeyFuncName82 = "TopicManagerActivity";
	/** 圈子图标编辑 */
	public static final String KeyFuncName83 = "TopicIconActivity";
	/** 圈子推荐的话题 */
	public static final String KeyFuncName84 = "RecommendTopicActivity";
	/** 排行榜 */
	public static final String KeyFuncName85 = "RankingActivity";
	/** 话题推荐 */
	public static final String KeyFuncName86 = "TopicRecommendActivity";

	/** 大图查看记录类 */
	public static final String KeyFuncName87 = "BigImageActivity";

	/** 大图查看记录类 */
	public static final String KeyFuncName88 = "SpaceImageDetailActivity";
	
	/*********************************************** 全国拍 ↓ ************************************************************/
	/** CC主页 */
	public static final String KeyFuncName89 = "CCMainActivity";
	/** 全国拍客图片上传模板 */
	public static final String KeyFuncName90 = "ActivityAddTags";
	/** 全国拍客图片浏览 */
	public static final String KeyFuncName91 = "ActivityTagsShow";
	/** 全国拍客拍照 */
	public static final String KeyFuncName92 = "ActivityCapture";
	/*********************************************** 全国拍 ↑ ************************************************************/

	/*********************************************** 图墙 ↓ ************************************************************/
	/** 图墙 主页 */
	public static final String KeyFuncName93 = "PhotoWallActivity";
	/** 图墙 大图查看 */
	public static final String KeyFuncName94 = "BigPhotoActivity";
	/** 发现页面 大图查看 */
	public static final String KeyFuncName95 = "FoundScreenActivity";
	/** 全民拍注册 */
	public static final String KeyFuncName96 = "RegistrationActivity";
	/** 全民拍注册成功页面 */
	public static final String KeyFuncName97 = "RegistrationResultActivity";
	/** 编辑头像 */
	public static final String KeyFuncName98 = "ChangeImageActivity";
	/*********************************************** 图墙 ↑ ************************************************************/

	/*********************************************** 我的同乡会 ↓ ************************************************************/
	/** 同乡会 */
	public static final String KeyFuncName99 = "MyTownsmanActivity";
	/*********************************************** 我的同乡会 ↑ ************************************************************/
	
	
	/*********************************************** 模块 ↓ ************************************************************/
	/** 话题下的圈子 */
	public static final String KeyFuncName100 = "TopicGroupActivity";
	/** 圈子下的话题 */
	public static final String KeyFuncName101 = "GroupTopicActivity";
	/** 选择女神级男神帖子展示 */
	public static final String KeyFuncName102 = "NymphAndGodActivity";
	/** 新建圈子图片放大展示 */
	public static final String KeyFuncName103 = "ExamineBigImgActivity";
	/** 选择女神男神的帖子图片放大展示 */
	public static final String KeyFuncName104 = "ExamineBigImgOneActivity";
	/** 女神级男神排行榜 */
	public static final String KeyFuncName105 = "NymphRankListActivity";
	/** 女神级男神主题帖 */
	public static final String KeyFuncName106 = "NymphGodThemeActivity";
	/** 女神级男神打分 */
	public static final String KeyFuncName107 = "GodGiveMarkActivity";
	/** 女神级男神我给别人打的分的列表 */
	public static final String KeyFuncName108 = "GiveMeMarkLIsitActivity";
	/** 女神级男神搜索 */
	public static final String KeyFuncName109 = "SearchGodNameActivity";
	/*********************************************** 模块 ↑ ************************************************************/
	
	
	/*********************************************** 全国拍 ↓ ************************************************************/
	/** QQ登录 */
	public static final String KeyFuncName110 = "LoginQQInterActivity";
	/*********************************************** 全国拍 ↑ ************************************************************/
	
	
	/*********************************************** 环信 ↓ ************************************************************/
	/** 聊天记录 */
	public static final String KeyFuncName111 = "ChatAllHistoryActivity";
	/** 聊天 */
	public static final String KeyFuncName112 = "ChatActivity";
	/**
	 * Not an Activity name. Any string works as a key as long as callers pass exactly this text.
	 */
	public static final String KeyFuncName113 = "HXAlertDialog";
	/** 聊天室聊天详情 */
	public static final String KeyFuncName114 = "ChatRoomDetailsActivity";
	/** 聊天记录列表 --> C_ChatRoomDetailsName  聊天详情--> C_ChatRoomDetialsSetName 修改名字和备注 */
	public static final String KeyFuncName115 = "EditActivity";
	/** 好友设置中,设置好友屏蔽相关的信息*/
	public static final String KeyFuncName116 = "GroupBlacklistActivity";
	/** 群聊列表*/
	public static final String KeyFuncName117 = "GroupsActivity";
	/** 公共群聊详情*/
	public static final String KeyFuncName118 = "PublicGroupsActivity";
	/** 公共聊天室列表*/
	public static final String KeyFuncName119 = "PublicChatRoomsActivity";
	/** 群聊信息详情*/
	public static final String KeyFuncName120 = "GroupDetailsActivity";
	/** 群聊创建相关信息*/
	public static final String KeyFuncName121 = "GroupPickContactsActivity";
	/** 聊天--查看大图*/
	public static final String KeyFuncName122 = "ShowBigImage";
	/** 进入聊天室*/
	public static final String KeyFuncName123 = "IntentChatRoomActivity";
	/*********************************************** 环信 ↑ ************************************************************/

	/*********************************************** 发现模块 ↓ ************************************************************/
	/** 发现首页的精选界面的筛选 CC_FoundCompany	C_FoundScreen CC_FoundPhoto CC_FoundFellow*/
	public static final String KeyFuncName124 = "FoundFragmentFoundScreen";
	/**
	 * Holds the same string as KeyFuncName119. In the fill, the later put for this key wins, so
	 * the shared name ends up with "125".
	 */
	public static final String KeyFuncName125 = "PublicChatRoomsActivity";
	/** 发现首页的精选界面---JingXuanFragment*/
	public static final String KeyFuncName126 = "FoundFragmentJingxuan";
	/** 动态---DongTaiFragment*/
	public static final String KeyFuncName127 = "FoundFragmentDongtai";
	/** 最新---ZuiXinFragment*/
	public static final String KeyFuncName128 = "FoundFragmentZuixin";
	/**
	 * Resolves to "129". The label text above FuncName129 and FuncName130 mentions names, but only
	 * these key strings take part in the lookup.
	 */
	public static final String KeyFuncName129 = "TopicFragmentMyFactory";
	
	/**
	 * Resolves to "130".
	 */
	public static final String KeyFuncName130 = "TopicFragmentMyFellow";
	/**
	 * Resolves to "131".
	 */
	public static final String KeyFuncName131 = "TopicFragmentNew";
	
	/**
	 * Keys 132 to 136 are the strings a caller must pass for the post-button codes. The longer
	 * class names in the notes above FuncName132 to FuncName136 play no part, so
	 * "HomePostButtonText" gives "133".
	 */
	public static final String KeyFuncName132 = "HomePostButton";
	public static final String KeyFuncName133 = "HomePostButtonText";
	public static final String KeyFuncName134 = "HomePostButtonCamera";
	public static final String KeyFuncName135 = "HomePostButtonPhoto";
	public static final String KeyFuncName136 = "HomePostButtonMusic";
	
	/** 话题精选---TopicFragmentTopicRecommend*/
	public static final String KeyFuncName137 = "TopicFragmentTopicRecommend";
	
	
	/** 精选---JingXuanJJBFragment*/
	public static final String KeyFuncName138 = "FoundFragmentJingxuanJJB";
	/** 精选---JJBjob*/
	public static final String KeyFuncName139 = "JJBjob";
	
	/** 话题---TopicNoguanzhuFragment*/
	public static final String KeyFuncName140 = "TopicFragmentNewsTopicActivity";
	
	
	/*********************************************** 发现模块 ↑ ************************************************************/

	/*********************************************** 发现模块 ↓ ************************************************************/
	/** 点击动态和最新的大图页面 */
	public static final String KeyFuncName141 = "FoundFragmentBBSWebview";
	/** 文字发帖 */
	public static final String KeyFuncName142 = "FoundFragmentNewPostActivity";
	/** 照片发帖 */
	public static final String KeyFuncName143 = "FoundFragmentNewPhoto";
	/** 首页logo点击同事 */
	public static final String KeyFuncName144 = "FoundFragmentFellow";
	//首页logo点击公司  FoundFragmentCompany
	public static final String KeyFuncName145 = "FoundFragmentCompany";
	
	//话题页面点击自己公司   TopicFragmentTopicGroupActivity
	public static final String KeyFuncName146 = "TopicFragmentTopicGroupActivity";
	
	//话题页面推荐圈子   TopicFragmentRecommend
	public static final String KeyFuncName147 = "TopicFragmentRecommend";
	
	//话题页面关注   TopicFragmentAttention
	public static final String KeyFuncName148 = "TopicFragmentAttention";
	
	//女人小窝点击   TopicFragmentWoman
	public static final String KeyFuncName149 = "TopicFragmentWoman";
	
	//男人小窝点击   TopicFragmentMan
	public static final String KeyFuncName150 = "TopicFragmentMan";
	
	//下载应用   DownLoadAPPActivity
	public static final String KeyFuncName151 = "DownLoadAPPActivity";
	
	//注册引导  RegistrationActivityGuangGao
	public static final String KeyFuncName152 = "RegistrationActivityGuangGao";
	
	/**
	 * Spelled "Buton" with one t; a lookup must use this exact spelling to get "153".
	 */
	public static final String KeyFuncName153 = "JJBDgqButon";
	
	//阿拉丁首页赚钱按钮
	public static final String KeyFuncName154 = "JJBZhaunQianButon";
	
	//注册幸运星
	public static final String KeyFuncName155 = " RegestartionLuckyStar";
	
	//注册智能
	public static final String KeyFuncName156 = " RegestartionIntelligent";
	
	//提交资料
	public static final String KeyFuncName157 = "JjbSetUp";
	
	//数据修改
	public static final String KeyFuncName158 = "JjbUserDataSet";
	
	//数据汇总
	public static final String KeyFuncName159 = "JjbDataSummary";
	
	//日历
	public static final String KeyFuncName160 = "JjbDay";
	
	//时间
	public static final String KeyFuncName161 = "JjbTime";

	//记点
	public static final String KeyFuncName162 = "JjbRecordButton";

	//详细查询
	public static final String KeyFuncName163 = "SalaryInDetailCalendar";

	//数据汇总
	public static final String KeyFuncName164 = "DataSummary";

	//阿拉丁界面底部点击
	public static final String KeyFuncName165 = "JjbMainJjb";
	//阿拉丁界面底部点击
	public static final String KeyFuncName166 = "JjbMainFound";
	//阿拉丁界面底部点击
	public static final String KeyFuncName167 = "JjbMainTopic";
	//阿拉丁界面底部点击
	public static final String KeyFuncName168 = "JjbMainMessage";
	//阿拉丁界面底部点击
	public static final String KeyFuncName169 = "JjbMainMine";
	//阿拉丁 批量按钮点击
	public static final String KeyFuncName170 = "JjbPiLiangButton";
	//红包介绍
	public static final String KeyFuncName171 = "JjbMineHongbaoIntroduction";
	//问题悬赏
	public static final String KeyFuncName172 = "JjbMineQuestReward";
	//赚钱
	public static final String KeyFuncName173 = "JjbMineDownLoadAPP";
	//兵工厂
	public static final String KeyFuncName174 = "JjbMineGuangGao";
	//添加好友
	public static final String KeyFuncName175 = "JjbMineAddFriend";
	//设置
	public static final String KeyFuncName176 = "JjbMineSetup";
	//签名
	public static final String KeyFuncName177 = "JjbMineSignPics";
	//集点
	public static final String KeyFuncName178 = "JjbMineDgqSetup";
	//轮播
	public static final String KeyFuncName179 = "LunBo";
	//兑换商城
	public static final String KeyFuncName180 = "ExchangeMall";
	//兑换商城
	public static final String KeyFuncName181 = "DgqExchangeMall";
	
	/********************** 分享 ↓ *********************************/
	//推广和帖子页面的公用
	public static final String KeyFuncName182 = "JjbPromoteShare";
	//帖子
	public static final String KeyFuncName183 = "JjbPostShare";
	/**
	 * Post-share start keys for each target, matching codes 184 to 188; their completion
	 * counterparts are KeyFuncName204 to KeyFuncName207.
	 */
	public static final String KeyFuncName184 = "JjbPostShareToCircle";
	public static final String KeyFuncName185 = "JjbPostShareToQQ";
	public static final String KeyFuncName186 = "JjbPostShareToQzone";
	public static final String KeyFuncName187 = "JjbPostShareToWeixin";
	public static final String KeyFuncName188 = "JjbPostShareToWeixinCircle";
	//话题
	public static final String KeyFuncName189 = "JjbTopicShare";
	/**
	 * Topic-share start keys, matching codes 190 to 194; their completion counterparts are
	 * KeyFuncName208 to KeyFuncName211.
	 */
	public static final String KeyFuncName190 = "JjbTopicShareToCircle";
	public static final String KeyFuncName191 = "JjbTopicShareToQQ";
	public static final String KeyFuncName192 = "JjbTopicShareToQzone";
	public static final String KeyFuncName193 = "JjbTopicShareToWeixin";
	public static final String KeyFuncName194 = "JjbTopicShareToWeixinCircle";
	//添加好友
	public static final String KeyFuncName195 = "JjbAddFriendsWeixin";
	/**
	 * Resolves to "196"; its success form, "JjbAddFriendsQQSuccess", resolves to "212".
	 */
	public static final String KeyFuncName196 = "JjbAddFriendsQQ";
	//注册分享
	public static final String KeyFuncName197 = "JjbRegesitionShare";
	/**
	 * Resolves to "198", and the next key resolves to "199"; both extend "JjbRegesitionShare" with
	 * a suffix.
	 */
	public static final String KeyFuncName198 = "JjbRegesitionShareStart";
	public static final String KeyFuncName199 = "JjbRegesitionShareStartSuccess";
	
	//推广分享量
	public static final String KeyFuncName200 = "JjbPromoteShareToQQ";
	/**
	 * Resolves to "201".
	 */
	public static final String KeyFuncName201 = "JjbPromoteShareToQzone";
	/**
	 * Success forms of the two promote-share keys above, resolving to "202" and "203".
	 */
	public static final String KeyFuncName202 = "JjbPromoteShareToQQSuccess";
	public static final String KeyFuncName203 = "JjbPromoteShareToQzoneSuccess";
	
	/**
	 * Each success key here is its "JjbPostShareTo…" start key with "Success" appended. For
	 * example, "JjbPostShareToWeixinSuccess" resolves to "206".
	 */
	public static final String KeyFuncName204 = "JjbPostShareToQQSuccess";
	public static final String KeyFuncName205 = "JjbPostShareToQzoneSuccess";
	public static final String KeyFuncName206 = "JjbPostShareToWeixinSuccess";
	public static final String KeyFuncName207 = "JjbPostShareToWeixinCircleSuccess";
	
	/**
	 * Same pattern for topics, mapping to codes 208 to 211.
	 */
	public static final String KeyFuncName208 = "JjbTopicShareToQQSuccess";
	public static final String KeyFuncName209 = "JjbTopicShareToQzoneSuccess";
	public static final String KeyFuncName210 = "JjbTopicShareToWeixinSuccess";
	public static final String KeyFuncName211 = "JjbTopicShareToWeixinCircleSuccess";
	
	/**
	 * The QQ success key comes first here and gets "212", although the start keys list Weixin
	 * (195) before QQ (196).
	 */
	public static final String KeyFuncName212 = "JjbAddFriendsQQSuccess";
	public static final String KeyFuncName213 = "JjbAddFriendsWeixinSuccess";

	/**
	 * Resolves to "241". No key with suffix 242 follows.
	 */
	public static final String KeyFuncName241 = "JjbMineJob";
	
	/**
	 * Resolves to "243". The following keys, 244 to 247, split this case into Qzone and Friends
	 * and their success forms.
	 */
	public static final String KeyFuncName243 = "PostShareQzoneAndFriends";
	public static final String KeyFuncName244 = "PostShareQzone";
	public static final String KeyFuncName245 = "PostShareFriends";
	/**
	 * "PostShareFriendsSuccess" gets "246" and "PostShareQzoneSuccess" gets "247". Pairing is
	 * strictly by suffix, not by the order of 244 and 245.
	 */
	public static final String KeyFuncName246 = "PostShareFriendsSuccess";
	public static final String KeyFuncName247 = "PostShareQzoneSuccess";
	

	/** 全民拍客，拍客分享到朋友圈 */
	public static final String KeyFuncName248 = "AiPaiPaiShareToCircle";
	/** 全民拍客，拍客分享到QQ*/
	public static final String KeyFuncName249 = "AiPaiPaiShareToQQ";
	/** 全民拍客，拍客分享到QQ空间*/
	public static final String KeyFuncName250 = "AiPaiPaiShareToQzone";
	/** 全民拍客，拍客分享到微信*/
	public static final String KeyFuncName251 = "AiPaiPaiShareToWeiXin";
	/** 全民拍客，拍客分享到朋友*/
	public static final String KeyFuncName252 = "AiPaiPaiShareToFriends";

	/** 全民拍客，拍客分享到QQ成功*/
	public static final String KeyFuncName253 = "AiPaiPaiShareToQQSuccess";
	/** 全民拍客，拍客分享到QQ空间成功*/
	public static final String KeyFuncName254 = "AiPaiPaiShareToQzoneSuccess";
	/** 全民拍客，拍客分享到微信成功*/
	public static final String KeyFuncName255 = "AiPaiPaiShareToWeiXinSuccess";
	/** 全民拍客，拍客分享到朋友成功*/
	public static final String KeyFuncName256 = "AiPaiPaiShareToFriendsSuccess";
	
	/********************** 分享 ↑ *********************************/

	/** 功能点对象 */
	public static Hashtable<String, String> ACTIVITYTABLE_HASHTABLE = null;

	/**
	 * 
	 * @param key
	 *            Activity对象的 简短名字 ，如FrontCoverActivity
	 * @return 返回Activity对象的预留名字，适用于点击数的统计 如000、101
	 */
	public static String getAcitityCode(String key) {
		// The table is built only while the field is null. The first call runs all the puts, and
		// later calls skip straight to the get. Because the field is public and only this check
		// triggers filling, a table assigned from elsewhere is used as it is and is never refilled
		// here.
		if (null == ACTIVITYTABLE_HASHTABLE) {
			// A new Hashtable, which does not accept null keys or values. Every constant put below
			// is a non-null literal, so no put throws.
			ACTIVITYTABLE_HASHTABLE = new Hashtable<String, String>();
			// The puts run in suffix order, and a put on an existing key replaces the earlier
			// value. So when two KeyFuncName constants hold the same string, the one put later
			// wins. For example, "FrontCoverActivity" is stored with "000", so
			// getAcitityCode("FrontCoverActivity") returns "000".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName0, FuncName0);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName1, FuncName1);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName2, FuncName2);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName3, FuncName3);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName4, FuncName4);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName5, FuncName5);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName6, FuncName6);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName7, FuncName7);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName8, FuncName8);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName9, FuncName9);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName10, FuncName10);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName11, FuncName11);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName12, FuncName12);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName13, FuncName13);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName14, FuncName14);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName15, FuncName15);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName16, FuncName16);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName17, FuncName17);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName18, FuncName18);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName19, FuncName19);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName20, FuncName20);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName21, FuncName21);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName22, FuncName22);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName23, FuncName23);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName24, FuncName24);
			// "ChatActivity" is stored with "025" here, but only until the put for KeyFuncName112,
			// which uses the same string and replaces the value with "112". After the fill,
			// "ChatActivity" returns "112".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName25, FuncName25);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName26, FuncName26);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName27, FuncName27);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName28, FuncName28);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName29, FuncName29);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName30, FuncName30);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName31, FuncName31);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName32, FuncName32);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName33, FuncName33);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName34, FuncName34);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName35, FuncName35);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName36, FuncName36);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName37, FuncName37);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName38, FuncName38);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName39, FuncName39);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName40, FuncName40);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName41, FuncName41);
			// "CommentMineActivity" is put here with "042" and again two statements later with
			// "044". The later put wins, so "042" never comes out of the table.
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName42, FuncName42);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName43, FuncName43);
			// This replaces the entry stored two statements earlier, because KeyFuncName42 and
			// KeyFuncName44 are both "CommentMineActivity".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName44, FuncName44);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName45, FuncName45);
			// Pairs the three unlabeled names "MainRegistrationActivity", "ShareToFriendActivity"
			// and "ShareNewActivity" with "046", "047" and "048".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName46, FuncName46);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName47, FuncName47);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName48, FuncName48);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName49, FuncName49);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName50, FuncName50);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName51, FuncName51);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName52, FuncName52);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName53, FuncName53);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName54, FuncName54);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName55, FuncName55);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName56, FuncName56);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName57, FuncName57);
			// Stores "NewsTopicActivity" with "058".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName58, FuncName58);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName59, FuncName59);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName60, FuncName60);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName61, FuncName61);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName62, FuncName62);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName63, FuncName63);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName64, FuncName64);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName65, FuncName65);
			// Stores "SetIEditorialTwoActivity" with "066".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName66, FuncName66);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName67, FuncName67);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName68, FuncName68);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName69, FuncName69);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName70, FuncName70);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName71, FuncName71);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName72, FuncName72);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName73, FuncName73);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName74, FuncName74);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName75, FuncName75);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName76, FuncName76);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName77, FuncName77);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName78, FuncName78);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName79, FuncName79);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName80, FuncName80);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName81, FuncName81);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName82, FuncName82);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName83, FuncName83);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName84, FuncName84);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName85, FuncName85);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName86, FuncName86);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName87, FuncName87);
			// Stores "SpaceImageDetailActivity" with "088".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName88, FuncName88);
			
			// Codes 089 to 092 are paired with "CCMainActivity" and the three "Activity…"-prefixed
			// keys.
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName89, FuncName89);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName90, FuncName90);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName91, FuncName91);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName92, FuncName92);

			// Codes 093 to 098 start with "PhotoWallActivity" giving "093" and end with
			// "ChangeImageActivity" giving "098".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName93, FuncName93);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName94, FuncName94);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName95, FuncName95);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName96, FuncName96);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName97, FuncName97);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName98, FuncName98);

			// Stores "MyTownsmanActivity" with "099".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName99, FuncName99);
			
			// Codes 100 to 109. Each key is distinct, so no entry in this run overwrites another.
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName100, FuncName100);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName101, FuncName101);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName102, FuncName102);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName103, FuncName103);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName104, FuncName104);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName105, FuncName105);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName106, FuncName106);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName107, FuncName107);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName108, FuncName108);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName109, FuncName109);
			
			
			// Stores "LoginQQInterActivity" with "110".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName110, FuncName110);
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName111, FuncName111);
			// Replaces the "025" stored earlier for "ChatActivity" with "112", since
			// KeyFuncName112 holds that same string.
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName112, FuncName112);
			// Stores "HXAlertDialog" with "113".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName113, FuncName113);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName114, FuncName114);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName115, FuncName115);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName116, FuncName116);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName117, FuncName117);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName118, FuncName118);
			// Stores "PublicChatRoomsActivity" with "119", but the put for KeyFuncName125 a few
			// statements later replaces it.
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName119, FuncName119);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName120, FuncName120);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName121, FuncName121);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName122, FuncName122);
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName123, FuncName123);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName124, FuncName124);
			// Overwrites the entry just made for KeyFuncName119, leaving "PublicChatRoomsActivity"
			// mapped to "125".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName125, FuncName125);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName126, FuncName126);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName127, FuncName127);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName128, FuncName128);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName129, FuncName129);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName130, FuncName130);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName131, FuncName131);
			// Post-button keys: "HomePostButton" gives "132", and the next four puts give "133" to
			// "136".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName132, FuncName132);
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName133, FuncName133);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName134, FuncName134);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName135, FuncName135);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName136, FuncName136);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName137, FuncName137);
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName138, FuncName138);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName139, FuncName139);
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName140, FuncName140);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName141, FuncName141);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName142, FuncName142);
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName143, FuncName143);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName144, FuncName144);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName145, FuncName145);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName146, FuncName146);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName147, FuncName147);
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName148, FuncName148);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName149, FuncName149);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName150, FuncName150);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName151, FuncName151);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName152, FuncName152);
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName153, FuncName153);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName154, FuncName154);
			// The key stored here keeps its leading space, " RegestartionLuckyStar", because put
			// stores the string unchanged. A caller must include that space to get "155".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName155, FuncName155);
			// Also stored with a leading space, " RegestartionIntelligent", which maps to "156".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName156, FuncName156);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName157, FuncName157);
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName158, FuncName158);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName159, FuncName159);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName160, FuncName160);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName161, FuncName161);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName162, FuncName162);
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName163, FuncName163);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName164, FuncName164);
			// Codes 165 to 169 for the five "JjbMain…" keys. The puts for 168 and 169 follow after
			// a blank gap, with nothing in between.
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName165, FuncName165);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName166, FuncName166);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName167, FuncName167);
			
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName168, FuncName168);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName169, FuncName169);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName170, FuncName170);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName171, FuncName171);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName172, FuncName172);
			
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName173, FuncName173);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName174, FuncName174);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName175, FuncName175);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName176, FuncName176);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName177, FuncName177);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName178, FuncName178);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName179, FuncName179);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName180, FuncName180);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName181, FuncName181);
			
			
			// Share keys from 182 to 199: the promote and post share starts, topic shares,
			// add-friend shares and registration shares.
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName182, FuncName182);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName183, FuncName183);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName184, FuncName184);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName185, FuncName185);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName186, FuncName186);
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName187, FuncName187);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName188, FuncName188);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName189, FuncName189);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName190, FuncName190);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName191, FuncName191);
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName192, FuncName192);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName193, FuncName193);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName194, FuncName194);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName195, FuncName195);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName196, FuncName196);
			
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName197, FuncName197);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName198, FuncName198);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName199, FuncName199);
			
			
			// The promote-share start keys get "200" and "201"; their success keys follow with
			// "202" and "203".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName200, FuncName200);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName201, FuncName201);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName202, FuncName202);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName203, FuncName203);
			// The post-share success keys, 204 to 207, followed by the topic-share success keys,
			// 208 to 211, and the add-friend success keys, 212 and 213.
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName204, FuncName204);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName205, FuncName205);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName206, FuncName206);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName207, FuncName207);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName208, FuncName208);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName209, FuncName209);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName210, FuncName210);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName211, FuncName211);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName212, FuncName212);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName213, FuncName213);
			
			// Stores "JjbMineJob" with "241". The next put uses 243, since no constant pair with
			// suffix 242 exists.
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName241, FuncName241);
			
			
			// "PostShare…" keys 243 to 247, each distinct, so none overwrites another.
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName243, FuncName243);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName244, FuncName244);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName245, FuncName245);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName246, FuncName246);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName247, FuncName247);
			
			
			
			//分享量
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName248, FuncName248);
			// Continues the AiPaiPai share-start keys: QQ, Qzone, WeiXin and Friends give "249" to
			// "252".
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName249, FuncName249);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName250, FuncName250);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName251, FuncName251);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName252, FuncName252);
			//分享完成量
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName253, FuncName253);
			// Success keys for Qzone, WeiXin and Friends give "254" to "256"; the Circle share has
			// no success key here.
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName254, FuncName254);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName255, FuncName255);
			ACTIVITYTABLE_HASHTABLE.put(KeyFuncName256, FuncName256);

		}
		// Returns the stored code, or null when the key was never put, including keys that differ
		// only in case or in surrounding spaces. Hashtable.get throws NullPointerException for a
		// null key instead of returning null, so callers must not pass null.
		return ACTIVITYTABLE_HASHTABLE.get(key);
	}
}
