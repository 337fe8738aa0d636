/*
 * Turns each JSON frame from the chat socket into local effects. getMessage branches on "type",
 * writes rows through the three DAOs, posts numbered Messages to screen Handlers looked up in
 * BaseApp's data table, sends local broadcasts, and may vibrate, play a SoundPool sound or post a
 * status-bar notification. Every alert passes through isTimeGapOK, which reads and rewrites a
 * shared "time_notify" timestamp and then asks GetUserSoundvibrator about quiet hours. The
 * preference flags and Foreground fields are set at the start of getMessage and then read by
 * getChatMessage, pushMessage and notifyManger, so those helpers depend on running inside that
 * call.
 */
package com.dalvario.dgq.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;

import com.dalvario.dgq.NotifyActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.dao.ChatDao;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.RecordNumberDao;
import com.dalvario.dgq.dao.impl.ChatDaoI;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.dao.impl.RecordNumberDaoI;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.entity.message.MessageInfo;
import com.dalvario.dgq.httpclient.JsonCache;
import com.dalvario.dgq.security.MD5;
import com.dalvario.dgq.util.DailySgin;
import com.dalvario.dgq.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * One shared instance holds the SoundPool, vibrator and DAOs, so both sounds are loaded only once.
 */
public class GetIMData {
	private static GetIMData getIMData;
	private Context context;
	private LocalBroadcastManager mLocalBroadcastManager;
	private Handler messageHandler;
	private Handler chatCallbackHandler;
	/**
	 * These public static DAOs are assigned in the constructor, so they hold values only after
	 * getInstance has run once.
	 */
	public static ChatDao chatDao;
	public static FriendDao friendDao;
	public static RecordNumberDao recordNumberDao;
	private Handler chatHandler;
	private SharePreferenceUtil sp;
	private BaseApp baseApp = BaseApp.getInstance();
	private SoundPool soundPool;
	private int Notifmusic, ChatMusic;//通知音效ID，聊天音效ID
	private Vibrator vibrator = null;
	private GetUserSoundvibrator getSoundvibrator;
	/**
	 * Minimum gaps in milliseconds between alerts; isTimeGapOK compares the elapsed time against
	 * whichever one a branch passes in.
	 */
	private final static int GAP_5000 = 5000;
	private final static int GAP_2000 = 2000;
	/**
	 * Set from BaseContext.isRunningForeground for each frame; pushMessage and notifyManger read
	 * the value left here.
	 */
	private boolean Foreground = false;
	private JsonCache jsonCache;
	// 大通知接受权限状态
	private boolean isCommentNoty, isAgreeNoty, isSysNoty,isSignNoty;
	/**
	 * Vibrate and sound switches; the chat path uses them alone, while the "good" branch also
	 * requires isAgreeNoty.
	 */
	boolean isshock,issongopen;
	boolean isDisabled;
	private GetIMData(Context context) {
		this.context = context;
		jsonCache=JsonCache.getInstance(context);
		chatDao = new ChatDaoI(context);
		friendDao = new FriendDaoI(context);
		sp = SharePreferenceUtil.getInstance(context);
		recordNumberDao=new RecordNumberDaoI(context);
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
		// Seeds the shared "time_notify" entry so the first isTimeGapOK call finds a stored Long;
		// the first alert therefore needs the gap to have passed since construction.
		setTimeNotifyNow();
		// Up to 10 simultaneous streams on the system stream; load returns the sound IDs at once
		// while decoding continues in the background.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		Notifmusic = soundPool.load(context, R.raw.ring, 1);
		ChatMusic = soundPool.load(context, R.raw.msg, 1);

		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		getSoundvibrator = new GetUserSoundvibrator(context);
	}

	/**
	 * Lazily creates the single instance; the context from the first call is kept, and later
	 * arguments are ignored.
	 */
	public static GetIMData getInstance(Context context) {
		if (getIMData == null) {
			getIMData = new GetIMData(context);
		} 
		return getIMData;
	}

	/**
	 * Null intents are dropped; the rest go only to receivers registered with
	 * LocalBroadcastManager inside this process.
	 */
	private void sendBroadcast(Intent intent) {
		if (intent == null)
			return;

		mLocalBroadcastManager.sendBroadcast(intent);
	}
	
	/**
	 * 处理收到的即时消息
	 * @param content
	 */
	public void getMessage(String content) {
		// Any parse error, missing required key or exception in a branch lands in the catch at the
		// end, so a bad frame is logged and dropped and later frames still work.
		try {
			JSONObject objj;
			// Preferences and foreground state are re-read on every message, so settings changes
			// take effect on the next frame. isAgreeNoty defaults to off, as the settings screen
			// shows it.
			isshock = sp.getValue("isshock", false);
			issongopen = sp.getValue("issongopen", true);
			isCommentNoty = sp.getValue("isCommentNoty", true);
			isAgreeNoty = sp.getValue("isAgreeNoty", false);
			isSysNoty = sp.getValue("isSysNoty", true);
			isSignNoty = sp.getValue("isSignNoty", true);
			Foreground = BaseContext.isRunningForeground();
			objj = new JSONObject(content);
			// getString throws when "type" is missing; unknown types match no branch and do
			// nothing.
			String type = objj.getString("type");
			if (type.equals("ping")) {
				// optInt returns 0 for an absent key, so a ping with neither "device" nor "status"
				// sends both the needDevice and the needLoginSocket broadcasts.
				int status = objj.optInt("status");
				int device=objj.optInt("device");
				if(device==0){
					Intent intent = new Intent("needDevice");
					sendBroadcast(intent);
				}
				
				if (status == 0) {
					Intent intent = new Intent("needLoginSocket");
					sendBroadcast(intent);
				}
			} else if (type.equals("logout")) {// 退出登陆
				int status = objj.optInt("status");
				Intent intent = new Intent("logout");
				intent.putExtra("status", status);
				sendBroadcast(intent);
			} else if (type.equals("sys")) {
				int status = objj.optInt("status");
				int to = objj.optInt("to");
				// Only status -8 is handled: friendDisMe runs for the current user and uid "to",
				// and the "sys" record number is bumped.
				switch (status) {
				case -8:// 对方把你抛弃了(覆水难收)
					friendDao.friendDisMe(BaseApp.userBaseInfos.uid, to);
					recordNumberDao.saveOneNumber("sys", BaseApp.userBaseInfos.uid);
					break;
				}
			} else if (type.equals("post")) {
				if(BaseApp.isLogin()){
					// 收到新的评论
					int to = objj.optInt("to");
					// Frames addressed to any other uid are ignored.
					if (to == BaseApp.userBaseInfos.uid) {
						String content1 = objj.optString("body");
						String adddate = objj.optString("adddate");
						if (adddate == null) {
							adddate = String.valueOf(System.currentTimeMillis() / 1000);
						}
						// Each notice kind passes its own negative value where a friend uid would
						// go: -100 system chat, -200 post, -300 good, -400 fans, -500 thread.
						friendDao.updateLastStatus(-200, content1, adddate, BaseApp.userBaseInfos.uid);
						recordNumberDao.saveOneNumber("post", BaseApp.userBaseInfos.uid);
						String str_t = "有新回复";
						String str_c = "回复Ta把在乎传递下去哦…";
						// pushMessage decides between a message-list update with what 509 and a
						// status-bar notification.
						pushMessage(str_t, str_c, type, objj, 509);
					}
				}
			} else if (type.equals("fans")) {
				if(BaseApp.isLogin()){
					int to = objj.optInt("to");
					if (to == BaseApp.userBaseInfos.uid) {
						String content1 = objj.optString("body");
						String adddate = objj.optString("adddate");
						if (adddate == null) {
							adddate = String.valueOf(System.currentTimeMillis() / 1000);
						}
						friendDao.updateLastStatus(-400, content1, adddate, BaseApp.userBaseInfos.uid);
						// 一条粉丝的通知
						
						String str_t = "有新粉丝";
						String str_c = "看看是谁关注了你！";
						pushMessage(str_t, str_c, type, objj, 512);
					}
				}
			} else if(type.equals("thread")) {
				// Unlike post, fans and good, "thread" is handled with no login or recipient
				// check.
				String content1 = objj.optString("body");
				String adddate = objj.optString("adddate");
				if (adddate == null) {
					adddate = String.valueOf(System.currentTimeMillis() / 1000);
				}
				friendDao.updateLastStatus(-500, content1, adddate, BaseApp.userBaseInfos.uid);
				// The raw frame is cached under a fixed file name derived from the literal
				// "thread".
				String fileName = MD5.MD5_32("thread");
				jsonCache.saveFile2Cache(fileName, content);
				Object objectMessage = baseApp.getDataTable("messageHandler",false);
				if(objectMessage!=null){
					messageHandler = (Handler) objectMessage;
					Message msg = new Message();
					msg.what = 511;
					messageHandler.sendMessage(msg);
				}
				sp.setValue("thread",true);
				Intent intent = new Intent("reddot");
				sendBroadcast(intent);
			} else if (type.equals("good")) {
				if(BaseApp.isLogin()){
					int to = objj.optInt("to");
					if (to == BaseApp.userBaseInfos.uid) {
						String content1 = objj.optString("body");
						String adddate = objj.optString("adddate");
						if (adddate == null) {
							adddate = String.valueOf(System.currentTimeMillis() / 1000);
						}
						friendDao.updateLastStatus(-300, content1, adddate, BaseApp.userBaseInfos.uid);
						// 收到新的点赞
						recordNumberDao.saveOneNumber("good", BaseApp.userBaseInfos.uid);
						String str_t = "有人赞了你";
						String str_c = "给Ta点赞把在乎传递下去哦…";
						// In the foreground a like gives sound and vibration only within the gap,
						// while reddot and what 508 are sent regardless of it. In the background,
						// sound, vibration and the notification all sit inside the gap. Every
						// alert here also needs isAgreeNoty.
						if (Foreground) {
							if (isTimeGapOK(GAP_2000)) {
								if (isshock&&isAgreeNoty) {
									vibrator.vibrate(500);
								}
								if (issongopen&&isAgreeNoty) {
									getNotifMusic();
								}
							}
							Intent intent = new Intent("reddot");
							sendBroadcast(intent);
							Object objectMessage = baseApp.getDataTable("messageHandler",false);
							if(objectMessage!=null){
								messageHandler = (Handler) objectMessage;
								Message msg = new Message();
								msg.what = 508;
								messageHandler.sendMessage(msg);
							}
						} else {
							if (isTimeGapOK(GAP_2000)) {
								if (isshock&&isAgreeNoty) {
									vibrator.vibrate(500);
								}
								if (issongopen&&isAgreeNoty) {
									getNotifMusic();
								}
								if (isAgreeNoty) {
									notifyManger(str_t, str_c, type,objj.toString());
								}
							}
						}
					}
				}
			} else if (type.equals("push")) {
				// The gap check runs first, so a push that is then skipped still restarts the gap
				// timer.
				if (isTimeGapOK(GAP_2000)) {
					String str_t = objj.optString("title");
					String str_c = objj.optString("body");
					String pushtype = objj.optString("pushtype");
					// A sign reminder is ignored once DailySgin reports that today is signed.
					if (pushtype.equalsIgnoreCase("sign")&&DailySgin.isTodaySigned()) {
					} else {
						int pushID = objj.optInt("pushid");
						// optInt gives 0 when "pushid" is absent, so only frames with a positive
						// id send pushConfirm.
						if (pushID > 0) {
							Intent intent = new Intent("pushConfirm");
							intent.putExtra("pushID", pushID);
							sendBroadcast(intent);
						}
						String jsonString = objj.toString();
						// Push notifications depend only on isSignNoty, whatever the pushtype.
						if (isSignNoty) {
							notifyManger(str_t, str_c, type, jsonString);
						}
					}
				}
				
			} else if (type.equals("login")) {
				int status = objj.optInt("status");
				if (status == 0) {
					Intent intent = new Intent("LoginSocketOK");
					sendBroadcast(intent);
				}
			} else if (type.equals("presence")) {// 更新上下线状态
				// Only uid and online status are set; the other Friend fields keep their defaults
				// in both updateOffline and the what 504 message.
				int from = objj.optInt("from");
				int status = objj.optInt("status");
				Friend friend = new Friend();
				friend.setOffline(status);
				friend.setUid(from);
				friendDao.updateOffline(friend, BaseApp.userBaseInfos.uid);
				Object objectMessage = baseApp.getDataTable("messageHandler",false);
				if(objectMessage!=null){
					messageHandler = (Handler) objectMessage;
					Message msg = new Message();
					Bundle bundle=new Bundle();
					bundle.putSerializable("friend", friend);
					msg.setData(bundle);
					msg.what = 504;
					messageHandler.sendMessage(msg);
				}
			} else if (type.equals("roster")) {// 好友列表刷新
				List<Friend> friends = new ArrayList<Friend>();
				// The body is itself JSON text and is parsed again: each key is a friend uid in
				// decimal, and each value is parsed as an object with nick, status, sex, avatar,
				// feeling and rank.
				String body_temp = objj.optString("body");
				objj = new JSONObject(body_temp);

				Iterator<String> i = objj.keys();
				while (i.hasNext()) {
					String key = i.next();
					String value = objj.getString(key);
					JSONObject object = new JSONObject(value);
					Friend friend = new Friend();
					friend.setNickname(object.optString("nick"));
					friend.setOffline(object.optInt("status"));
					friend.setSex(object.optInt("sex"));
					friend.setAvatar(object.optString("avatar"));
					friend.setFeeling(object.optString("feeling"));
					friend.setRank(object.optInt("rank"));
					// A non-numeric key throws NumberFormatException, so the whole roster frame is
					// dropped before anything is saved.
					friend.setUid(Integer.parseInt(key));
					friends.add(friend);
				}
				// An empty roster writes nothing, but the message list still receives what 505
				// with the raw frame text.
				if (friends.size() != 0) {
					friendDao.save(friends, BaseApp.userBaseInfos.uid);
				}
				Object objectMessage = baseApp.getDataTable("messageHandler",false);
				if(objectMessage!=null){
					messageHandler = (Handler) objectMessage;
					Message msg = new Message();
					Bundle bundle=new Bundle();
					bundle.putString("friends", content);
					msg.setData(bundle);
					msg.what = 505;
					messageHandler.sendMessage(msg);
				}
			} else if (type.equals("chat")) {
				// 更新聊天数据库
				if(BaseApp.isLogin()){
					int from = objj.optInt("from");
					// Sender 20000 is stored as the -100 summary and sent through pushMessage with
					// what 513, which never posts a notification.
					if (from == 20000) {
						String content1 = objj.optString("body");
						String adddate = objj.optString("adddate");
						if (adddate == null) {
							adddate = String.valueOf(System.currentTimeMillis() / 1000);
						}
						friendDao.updateLastStatus(-100, content1, adddate,BaseApp.userBaseInfos.uid);

						String str_t = "有系统消息";
						String str_c = "看看官方发来了什么消息吧…";
						pushMessage(str_t, str_c, type, objj, 513);
					} else {
						// 好友发来的聊天消息: 存库, 回执, 通知聊天界面和消息列表
						getChatMessage(objj, from);
					}
				}
			} else if (type.equals("confirmchat")) {
				// Acknowledgements without "sn" are ignored. sn goes to savaOrUpdate with the
				// server mid, date and status, and then to the chat callback handler as msg.obj
				// with what 510.
				if (objj.has("sn") == true) {
					String mid = objj.optString("mid");
					String sn = objj.optString("sn");
					int to = objj.optInt("to");
					int status = objj.optInt("status");
					String adddate = objj.optString("adddate");
					if (adddate == null) {
						adddate = String.valueOf(System.currentTimeMillis() / 1000);
					}
					chatDao.savaOrUpdate(sn, mid, adddate,BaseApp.userBaseInfos.uid, status);
					Object object = baseApp.getDataTable("chatCallbackHandler",false);
					if(object!=null){
						chatCallbackHandler = (Handler) object;
						Message msg = new Message();
						msg.what = 510;
						msg.obj = sn;
						chatCallbackHandler.sendMessage(msg);
					}
				}
			} else if(type.equals("task")){// 任务通知
				if(BaseApp.isLogin()){
					// Task and medal popups use the longer 5000 ms gap; a frame that arrives
					// inside it is dropped, not delayed.
					if (isTimeGapOK(GAP_5000)) {
						// getString throws if content, title or money is missing, so such a frame
						// never reaches the broadcast.
						String task_content = objj.getString("content");
						String task_title = objj.getString("title");
						String task_money = objj.getString("money");
						Intent intent = new Intent("recTask");
						intent.putExtra("content", task_content);
						intent.putExtra("title", task_title);
						intent.putExtra("money", task_money);
						sendBroadcast(intent);
					}
				}
			}else if(type.equals("medal")){// 奖章通知
				if(BaseApp.isLogin()){
					if (isTimeGapOK(GAP_5000)) {
						int um_id = objj.optInt("um_id");
						String medal_name = objj.optString("medal_name");
						String icon = objj.optString("icon");
						String desc = objj.optString("desc");
						int money = objj.optInt("money");
						int experience = objj.optInt("experience");
						Intent intent = new Intent("recMedal");
						intent.putExtra("um_id", um_id);
						intent.putExtra("medal_name", medal_name);
						intent.putExtra("icon", icon);
						intent.putExtra("experience", experience);
						intent.putExtra("desc", desc);
						intent.putExtra("money", money);
						sendBroadcast(intent);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
	
	/**
	 * 处理好友发来的聊天消息
	 */
	private void getChatMessage(JSONObject objj, int from) {
		// Stores one chat message from a friend and updates that friend's summary row. It then
		// confirms receipt with chatConfirm and either hands the message to that friend's open
		// chat screen or alerts.
		String mid = objj.optString("mid");
		String contentType = objj.optString("contentType");
		String content = objj.optString("body");
		String last_content = content;
		String adddate = objj.optString("adddate");
		// A missing adddate becomes the current time in whole seconds, e.g. 5999 ms gives "5".
		if (adddate.equals("")) {
			adddate = String.valueOf(System.currentTimeMillis() / 1000);
		}
		int content_type = 0;
		// Content type codes: "emoticion" is 1, "image" is 2, anything else is 0. For an image the
		// stored content is the bigimage value and the list preview is "[图片]".
		if (contentType.equals("emoticion")) {
			content_type = 1;
		} else if (contentType.equals("image")) {
			content_type = 2;
			content = objj.optString("bigimage");
			last_content = "[图片]";
		}
		MessageInfo message = new MessageInfo();
		message.setMyUid(BaseApp.userBaseInfos.uid);
		message.setFriendUid(from);
		message.setContent(content);
		message.setAdddate(adddate);
		message.setContentType(content_type);
		message.setMessageType(1);
		message.setSn(objj.optString("sn"));
		message.setBigimage(objj.optString("bigimage"));
		message.setThid(objj.optInt("thid"));
		message.setSex(objj.optInt("sex"));
		// Post fields are copied only when post_content is non-empty.
		if (!objj.optString("post_content").equals("")) {
			message.setPost_content(objj.optString("post_content"));
			message.setPost_image(objj.optString("post_image"));
		}
		chatDao.save(message, BaseApp.userBaseInfos.uid);
		// The sender's chat screen is registered under "chatHandler-" plus the uid, e.g.
		// "chatHandler-123". Whether it is present decides both the unread flag and whether to
		// alert.
		Object objectChat = baseApp.getDataTable("chatHandler-" + from, false);
		// 正在和Ta聊天时不计未读
		int read_status = objectChat != null ? 0 : 1;
		friendDao.updateLastStatus(from, objj.optString("avatar"), last_content, adddate,
				read_status, objj.optString("feeling"), objj.optString("nick"),
				BaseApp.userBaseInfos.uid, objj.optInt("rank"), objj.optInt("is_waiter"),
				objj.optInt("sex"));
		// The receipt broadcast is sent whether or not the chat is open.
		Intent confirm = new Intent("chatConfirm");
		confirm.putExtra("mid", mid);
		confirm.putExtra("to", from);
		sendBroadcast(confirm);
		if (objectChat != null) {
			chatHandler = (Handler) objectChat;
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("chatMessage", message);
			msg.setData(bundle);
			msg.what = 506;
			chatHandler.sendMessage(msg);
		} else {
			// Chat alerts ignore isAgreeNoty and never post a notification: only vibration and the
			// msg sound, within the 2000 ms gap.
			if (isTimeGapOK(GAP_2000)) {
				if (isshock) {
					vibrator.vibrate(500);
				}
				if (issongopen) {
					getChatMusic();
				}
			}
			Intent intent = new Intent("reddot");
			sendBroadcast(intent);
		}
		// The message list gets what 506 in both cases.
		Object objectMessage = baseApp.getDataTable("messageHandler", false);
		if (objectMessage != null) {
			messageHandler = (Handler) objectMessage;
			Message msg = new Message();
			msg.what = 506;
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * In the foreground, a registered message list receives the what code with no alert, and the
	 * gap timer is left untouched. Otherwise a notification may follow the 2000 ms gap: 509 needs
	 * isCommentNoty, 512 needs isAgreeNoty, and 513 never notifies. reddot is broadcast only in
	 * the foreground.
	 */
	private void pushMessage(String str_t, String str_c, String type,JSONObject objj, int what) {
		if (Foreground) {
			Object objectMessage = baseApp.getDataTable("messageHandler", false);
			if (objectMessage != null) {
				messageHandler = (Handler) objectMessage;
				Message msg = new Message();
				msg.what = what;
				messageHandler.sendMessage(msg);
			} else {
				if (isTimeGapOK(GAP_2000)) {
					switch (what) {
					case 509:
						if (isCommentNoty) {
							notifyManger(str_t, str_c, type, objj.toString());
						}
						break;
					case 512:
						if (isAgreeNoty) {
							notifyManger(str_t, str_c, type, objj.toString());
						}
						break;
					case 513:
						break;
					}
				}
			}
			Intent intent = new Intent("reddot");
			sendBroadcast(intent);
		} else {
			if (isTimeGapOK(GAP_2000)) {
				switch (what) {
				case 509:
					if (isCommentNoty) {
						notifyManger(str_t, str_c, type, objj.toString());
					}
					break;
				case 512:
					if (isAgreeNoty) {
						notifyManger(str_t, str_c, type, objj.toString());
					}
					break;
				case 513:
					break;
				}
			}
		}
	}
	
	/**
	 * 生成大任务栏通知
	 */
	private void notifyManger(String str_t, String str_c,String notifType, String jsonData) {
		// 创建一个NotificationManager的引用
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 定义Notification的各种属性
		Notification notification = new Notification();
		// 设置图标，如果图标不设置，将无法正常显示
		notification.icon = R.drawable.ic_launcher_dgq;
		// 设置在status bar上显示的提示文字
		notification.tickerText = str_t;
		notification.when = System.currentTimeMillis();
		notification.number = 1;  
		// Sound by type: chat always uses msg; post needs isCommentNoty and issongopen, fans needs
		// isAgreeNoty and issongopen, and push needs isSignNoty. Any other type, such as good,
		// stays silent.
		if (notifType.equals("chat")) {
            // 聊天消息 
            notification.sound = Uri.parse("android.resource://" + this.context.getPackageName() + "/" + R.raw.msg);
        }else if (notifType.equals("post")) {  
            // 评论消息
        	 if (isCommentNoty&&issongopen){
        		 notification.sound=Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ring);
        		 }
        }else if (notifType.equals("fans")){
        	// 粉丝消息
        	if (isAgreeNoty&&issongopen){
       		 notification.sound=Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ring);
       		 }
       }else if(notifType.equals("push")){
    	   if(isSignNoty){
		   		notification.sound=Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ring);
		   		 }
       }
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

		CharSequence contentTitle = str_t;
		// 设置通知内容在下拉框中显示的文字
		CharSequence contentText = str_c;
		Intent notificationIntent = new Intent(context, NotifyActivity.class);
		notificationIntent.putExtra("notifType", notifType);
		notificationIntent.putExtra("jsonData", jsonData);
		// The extra named isBackground carries the current Foreground value.
		notificationIntent.putExtra("isBackground", Foreground);
		// Request code 0 with FLAG_CANCEL_CURRENT replaces the previous PendingIntent, so
		// NotifyActivity gets only the newest type and JSON. With notify id 1, only one
		// notification from here is shown at a time.
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		// 设置通知内容在下拉框中显示的文字
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentItent);
		// 将id为1的通知显示给用户
		notificationManager.notify(1, notification);
	}
	private void getChatMusic() {
		// Half volume on both channels, priority 0, no loop, normal rate.
		soundPool.play(ChatMusic, 0.5f, 0.5f, 0, 0, 1.0f);
	}
	private void getNotifMusic() {
		soundPool.play(Notifmusic, 0.5f, 0.5f, 0, 0, 1.0f);
	}

	/**
	 * Unboxes the Long written by setTimeNotifyNow; the constructor stores one before any call.
	 */
	private long getTimeNotifyLast() {
		return (Long) baseApp.getDataTable("time_notify", false);
	}

	private void setTimeNotifyNow() {
		long time_notify_now = System.currentTimeMillis();
		baseApp.setDataTable("time_notify", time_notify_now);
	}

	/**
	 * Returns true when more than gap ms have passed since the previous call and
	 * GetUserSoundvibrator allows it. The timestamp is overwritten before deciding, so every call
	 * restarts the window: calls at 0, 1500 and 3000 ms with gap 2000 each see 1500 ms, and all
	 * fail.
	 */
	private boolean isTimeGapOK(int gap) {
		long time_notify_now = System.currentTimeMillis();
		long time_notify_last = getTimeNotifyLast();
		long time_notify_duan = time_notify_now - time_notify_last;
		setTimeNotifyNow();

		// When quiet hours are on, getStatus also rejects any gap of 2000 ms or less and any time
		// inside the quiet window.
		if (getSoundvibrator.getStatus(time_notify_duan)) {
			if (time_notify_duan > gap) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
