/*
 * Shared base for chat screens: it holds the chat widgets, the conversation state and the message
 * list, and gives subclasses two send paths. The doService overloads turn message fields into one
 * string through sendObjet and hand it off as a local broadcast with action sendSocketMsg. The
 * sendMsg family builds a MessageInfo, saves it through chatDao, clears the input box, appends it
 * to mMessages and refreshes the list. Subclasses must set sendObjet, chatDao, mAdapter,
 * lv_chat_content and the input widgets before these run, since each path uses them without null
 * checks. Other methods switch between the text box and the record button, swap button icons, and
 * cache emoticon bitmaps in the app data table.
 */
package com.dalvario.dgq.chat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.adapter.ChatAdapter;
import com.dalvario.dgq.adapter.CommonEmoteAdapater;
import com.dalvario.dgq.adapter.EmoteAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dao.ChatDao;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.entity.message.MessageInfo;
import com.dalvario.dgq.util.Constants;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.HandyEditTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatMessageActivity extends BaseActivity implements
		View.OnTouchListener, View.OnClickListener, TextWatcher {
	/**
	 * 相册返回
	 */
	protected static final int REQ_CHOOSE = 3;
	protected Button btn_chat_back;
	protected HandyEditTextView et_chat_msg;
	protected RecordButton tv_rcd;
	protected EmoticonsTextView tv_chat_title;
	protected TextView tv_conn_fail_msg;
	protected ImageView iv_chat_head;
	protected TextView tv_chat_02;
	protected ImageView iv_chat_right_red_dot;
	protected LinearLayout chat_layout_select;
	protected RelativeLayout rl_chat_agree, rl_chat_private, rl_chat_help;

	protected ImageView iv_chat_cancel_03, iv_chat_image_01;
	protected RelativeLayout rl_chat_layout_editor_01;
	protected AudioRecorder recorder;
	// 普通情绪
	protected EmoteAdapter mDefaultAdapter;

	protected CommonEmoteAdapater mSmallEmojiAdapter;
	protected GridView mGvDisplay;
	protected LinearLayout emotionbar_rb_small, emotionbar_rb_big,
			eiv_chat_emoticons;
	protected TextView tv_emotionbar_rb_small, tv_emotionbar_rb_big;
	protected boolean mIsSelectedDefault;
	protected ImageView iv_chat_item_bottom_emoticons,
			iv_chat_item_bottom_add, iv_chat_send_media, btn_chat_send,
			mImageViewdelete;
	protected LinearLayout ll_chat_include;
	protected AutoListView lv_chat_content;
	/**
	 * Backs mAdapter; each sendMsg variant appends one item, and refreshAdapter scrolls using this
	 * list's size.
	 */
	protected List<MessageInfo> mMessages = new ArrayList<MessageInfo>();// 聊天信息集合
	protected ChatAdapter mAdapter;// 聊天界面适配器
	/**
	 * drawableId, drawableString and colorId are parallel by index: entry 0 pairs the first icon,
	 * the 图片 label and the first color, and entry 1 pairs the second of each.
	 */
	protected int[] drawableId = { R.drawable.icon_chat_pic,
			R.drawable.icon_chat_pic };
	protected String[] drawableString = { "图片", "拍照" };
	protected int[] colorId = { R.color.dgq_color_3a9df7,
			R.color.dgq_color_ff890a, };
	protected String author = "";
	/**
	 * post_content and post_image are read only by sendMsgPost; the plain text path stores null
	 * for them and the image and voice paths do not set them.
	 */
	protected String post_content = "";
	protected String post_image = "";
	/**
	 * Copied into every outgoing MessageInfo, whichever builder makes it.
	 */
	protected int thid = 0;
	protected String headImage_url = "";
	protected int friend_uid = 0;
	/**
	 * Written into each outgoing record as its own uid, but the row is saved under
	 * BaseApp.userBaseInfos.uid, not under this field.
	 */
	protected int my_uid = 0;
	protected int sex = 0;
	/**
	 * Copied as is into each outgoing message; nothing here changes it.
	 */
	protected int isShowTime = 0;
	protected String feeling = "";
	protected int rank = 0;

	protected int is_waiter = 0;
	protected String from_agree_mine = "";
	/**
	 * 是否是第一条聊天数据
	 */
	protected boolean isFrist = true;

	/**
	 * Must be set before any doService call, since each overload calls it directly.
	 */
	protected SetSendObjet sendObjet;
	protected int onLoadtime = 0;

	/**
	 * 录音相关的参数
	 * 
	 * 
	 */
	protected boolean media = true;// 默认显示录音按钮
	protected boolean isClickEmsg = false;

	/**
	 * 是否是从个人中心,动态详情进入此聊天界面
	 */
	protected boolean isFristChat = false;
	protected ChatDao chatDao;
	protected FriendDao friendDao;
	/**
	 * 是否是互动消息 聊天界面
	 */
	protected boolean isDisFriend = false;
	/**
	 * 互动消息聊天判断是否是第一条回复
	 */
	protected boolean isFriendDisMe = false;
	protected String outImage;
	protected MessageInfo messageInfoTemp;

	protected Handler redDotHandler;
	protected Handler chatHandler;
	protected Handler chatCallbackHandler;

	protected int minRecordLength = 1;

	protected int maxRecordLength = 60;
	protected Bitmap mBit;
	/**
	 * 聊天中最大的时间点
	 */
	protected long maxAdddate;

	protected void doService(int from_uid, int to_uid, String content,
			String sn, String contentType) {
		// Plain message: sendObjet turns the five fields into one payload string and
		// doServiceIntent broadcasts it.
		String sendMsg = sendObjet.setChatMsg(from_uid, to_uid, content, sn,
				contentType);
		doServiceIntent(sendMsg);
	}

	protected void doService(int from_uid, int to_uid, String content,
			long voicetime, String sn, String contentType) {
		// Voice variant: voicetime goes last to setChatMsg, after contentType, though it comes
		// before sn in this method's parameters.
		String sendMsg = sendObjet.setChatMsg(from_uid, to_uid, content, sn,
				contentType, voicetime);
		doServiceIntent(sendMsg);
	}

	protected void doService(int from_uid, int to_uid, String content,
			String bigimage, String sn, String contentType) {
		// Image variant: bigimage is passed between content and sn, the same order as in this
		// method's parameters.
		String sendMsg = sendObjet.setChatMsg(from_uid, to_uid, content,
				bigimage, sn, contentType);
		doServiceIntent(sendMsg);
	}

	protected void doService(int from_uid, int to_uid, String content,
			String sn, int thid, String post_content, String post_image,
			String contentType) {
		// Post variant: thid goes before sn in setChatMsg though it follows sn here, so keep both
		// orders in step when editing either side.
		String sendMsg = sendObjet.setChatMsg(from_uid, to_uid, content, thid,
				sn, post_content, post_image, contentType);
		doServiceIntent(sendMsg);
	}

	@Override
	public void initViews() {
	}

	private void doServiceIntent(String sendMsg) {
		// The action sendSocketMsg and the extra key sendMsg must match what the receiver looks
		// up; renaming either means no receiver gets the payload.
		Intent intent = new Intent("sendSocketMsg");
		intent.putExtra("sendMsg", sendMsg);
		localBroadcastManager.sendBroadcast(intent);
	}

	@Override
	public void initEvents() {
	}

	protected void showKeyBoard() {
		// 切换键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 ask for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
		imm.showSoftInput(et_chat_msg, 0);
	}

	protected void hideKeyBoard() {
		// 隐藏软键盘
		InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token is taken from the input box, which stays attached while hidden, so this
		// also works when no view holds focus (e.g. after the media button hides the box).
		imm2.hideSoftInputFromWindow(et_chat_msg.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 显示语音图标按钮
	 * 
	 */
	protected void hideMeidoView() {
		// media true marks text mode: input box shown, record button removed from the layout,
		// send-media icon set to ic_chat_send_pressed.
		media = true;
		et_chat_msg.setVisibility(View.VISIBLE);
		tv_rcd.setVisibility(View.GONE);
		iv_chat_send_media
				.setBackgroundResource(R.drawable.ic_chat_send_pressed);

	}

	/**
	 * 显示键盘图标
	 * 
	 */
	protected void showMeidoView() {
		// media false marks record mode; the text box is GONE, so it takes no layout space and the
		// record button takes its place.
		media = false;
		et_chat_msg.setVisibility(View.GONE);
		tv_rcd.setVisibility(View.VISIBLE);
		iv_chat_send_media
				.setBackgroundResource(R.drawable.dgq_btn_jianpan_selector);
	}

	/**
	 * 显示发送图片的按钮
	 * 
	 */
	protected void showEmsView() {
		// Only the add button's background changes here; its visibility stays as it was.
		iv_chat_item_bottom_add
				.setBackgroundResource(R.drawable.post_photograph);
	}

	/**
	 * 隐藏发送图片的按钮
	 * 
	 */
	protected void hideEmsView() {
		iv_chat_item_bottom_add
				.setBackgroundResource(R.drawable.post_photograph_pressed);
	}

	protected void initEmsgBitmap() {
		// The flag lives in the app-wide data table, so the decoding below is skipped once any
		// screen has done it.
		Object object = baseApp.getDataTable("EmsgOK", false);
		boolean EmsgOK = false;
		// A missing entry counts as not loaded.
		if (object == null) {
			EmsgOK = false;
		} else {
			EmsgOK = (Boolean) object;
		}
		if (!EmsgOK) {
			// Runs from 1 to N inclusive, N being the length of Constants.EmoticonsName_t3; with N
			// = 3 it loads zemoji_1, zemoji_2 and zemoji_3.
			for (int i = 1; i <= Constants.EmoticonsName_t3.length; i++) {
				ApplicationInfo appInfo = getApplicationInfo();
				String emoticonsName = "zemoji_" + i;
				// getIdentifier looks the drawable up by name at runtime and returns 0 when no
				// resource has that name.
				int emoticonsId = getResources().getIdentifier(emoticonsName,
						"drawable", appInfo.packageName);
				Bitmap bitmap = ImageUtil.readBitmap(context, emoticonsId);
				// Only bitmaps that decoded are cached, each under its name in brackets, for
				// example [zemoji_2]; a null result is skipped and the loop goes on.
				if (bitmap != null) {
					baseApp.setDataTable("[" + emoticonsName + "]", bitmap);
				}
			}
			// Set after the loop even if some bitmaps were null, so those are not tried again on
			// later calls.
			baseApp.setDataTable("EmsgOK", true);
		}
	}

	/**
	 * 发送之后，将发送的信息加载到适配器中，实时更新
	 * 
	 * @param last_content
	 * @param last_time
	 * @param sn
	 */
	protected void sendMsg(int contentType, String last_content,
			String last_time, String sn) {
		// The two null post fields pick the six-argument builder, which writes post text and image
		// as null.
		MessageInfo messageInfo = setMessageInfo(contentType, last_content,
				last_time, sn, null, null);

		// setMessageInfo has already saved the row, so the store gains the message before the list
		// shows it.
		mMessages.add(messageInfo);
		refreshAdapter();

	}

	/**
	 * 发送图片之后，将发送的信息加载到适配器中，实时更新
	 * 
	 * @param last_content
	 * @param last_time
	 * @param sn
	 */
	protected void sendMsg(int contentType, String last_content,
			String last_time, String sn, String bigimage) {
		// Goes to the builder that sets bigimage; the post fields stay unset.
		MessageInfo messageInfo = setMessageInfo(contentType, last_content,
				last_time, sn, bigimage);
		mMessages.add(messageInfo);
		refreshAdapter();
	}

	/**
	 * 设置录音信息
	 * 
	 * @param voicename
	 * @param voicetime
	 */
	protected void sendMsg(int contentType, String voicename,
			String last_time, String sn, int voicetime) {
		// The int voicetime argument picks the voice builder; voicename is stored as the message
		// content.
		MessageInfo messageInfo = setMessageInfo(contentType, voicename,
				last_time, sn, voicetime);
		mMessages.add(messageInfo);
		refreshAdapter();
	}

	protected void sendMsgPost(int contentType, String last_content,
			String last_time, String sn) {
		// The post fields are passed to setMessageInfo, which sets them before it saves the row,
		// so the saved record carries them.
		MessageInfo messageInfo = setMessageInfo(contentType, last_content,
				last_time, sn, post_content, post_image);
		mMessages.add(messageInfo);
		refreshAdapter();
	}

	/**
	 * 设置文字聊天信息和帖子转发的聊天信息
	 * 
	 * @param contentType
	 * @param last_content
	 * @param last_time
	 * @param sn
	 * @return
	 */
	private MessageInfo setMessageInfo(int contentType, String last_content,
			String last_time, String sn, String post_content, String post_image) {
		// Every outgoing message starts with send_status 1 and messageType 0, whichever helper
		// built it. The three builders differ only in the extra fields they set: the post text and
		// image (null for a plain text message), bigimage, or voicetime.
		int send_status = 1;
		int messageType = 0;
		// The avatar comes from the logged-in user's info at send time, not from the headImage_url
		// field.
		String HeadImage_url = BaseApp.userBaseInfos.avatar;
		MessageInfo messageInfo = new MessageInfo();
		messageInfo.setMyUid(my_uid);
		messageInfo.setFriendUid(friend_uid);
		messageInfo.setContent(last_content);
		messageInfo.setAdddate(last_time);
		messageInfo.setIsShowTime(isShowTime);
		messageInfo.setContentType(contentType);
		messageInfo.setMessageType(messageType);
		messageInfo.setSn(sn);
		messageInfo.setHeadImage_url(HeadImage_url);
		messageInfo.setThid(thid);
		messageInfo.setSex(sex);
		messageInfo.setPost_content(post_content);
		messageInfo.setPost_image(post_image);

		messageInfo.setSend_status(send_status);
		// Saved before the caller appends it to mMessages, owned by BaseApp.userBaseInfos.uid.
		chatDao.save(messageInfo, BaseApp.userBaseInfos.uid);

		// 发送成功，将发送的内容清空
		et_chat_msg.setText("");
		return messageInfo;
	}

	/**
	 * 发送图片之后走的方法
	 * 
	 * @param contentType
	 * @param last_content
	 * @param last_time
	 * @param sn
	 * @param bigimage
	 * @return
	 */
	private MessageInfo setMessageInfo(int contentType, String last_content,
			String last_time, String sn, String bigimage) {
		int send_status = 1;
		int messageType = 0;
		String HeadImage_url = BaseApp.userBaseInfos.avatar;

		MessageInfo messageInfo = new MessageInfo();
		messageInfo.setMyUid(my_uid);
		messageInfo.setFriendUid(friend_uid);
		messageInfo.setContent(last_content);
		messageInfo.setAdddate(last_time);
		messageInfo.setIsShowTime(isShowTime);
		messageInfo.setContentType(contentType);
		messageInfo.setMessageType(messageType);
		// bigimage is the only field this builder adds over the text one; post_content and
		// post_image are not set here.
		messageInfo.setBigimage(bigimage);
		messageInfo.setSn(sn);
		messageInfo.setHeadImage_url(HeadImage_url);
		messageInfo.setThid(thid);
		messageInfo.setSex(sex);
		messageInfo.setSend_status(send_status);
		chatDao.save(messageInfo, BaseApp.userBaseInfos.uid);

		// 发送成功，将发送的内容清空
		et_chat_msg.setText("");
		return messageInfo;
	}

	/**
	 * 发送录音之后走的方法
	 * 
	 * @param contentType
	 * @param last_content
	 * @param last_time
	 * @param sn
	 * @return
	 */
	private MessageInfo setMessageInfo(int contentType, String last_content,
			String last_time, String sn, int voicetime) {

		int send_status = 1;
		int messageType = 0;
		String HeadImage_url = BaseApp.userBaseInfos.avatar;

		MessageInfo messageInfo = new MessageInfo();
		messageInfo.setMyUid(my_uid);
		messageInfo.setFriendUid(friend_uid);
		messageInfo.setContent(last_content);
		messageInfo.setAdddate(last_time);
		messageInfo.setIsShowTime(isShowTime);
		messageInfo.setContentType(contentType);
		messageInfo.setMessageType(messageType);
		// voicetime is the only extra field; bigimage and the post fields are left unset.
		messageInfo.setVoicetime(voicetime);
		messageInfo.setSn(sn);
		messageInfo.setHeadImage_url(HeadImage_url);
		messageInfo.setThid(thid);
		messageInfo.setSex(sex);
		messageInfo.setSend_status(send_status);
		chatDao.save(messageInfo, BaseApp.userBaseInfos.uid);

		// 发送成功，将发送的内容清空
		et_chat_msg.setText("");
		return messageInfo;
	}

	/**
	 * 刷新UI界面
	 * 
	 */
	protected void refreshAdapter() {
		// Notify first so the list knows the new count, then select position mMessages.size(), at
		// or past the last row, which brings the newest message into view.
		mAdapter.notifyDataSetChanged();
		lv_chat_content.setSelection(mMessages.size());
	}
}
