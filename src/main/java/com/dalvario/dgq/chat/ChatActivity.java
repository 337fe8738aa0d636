/*
 * Runs a one-to-one chat screen. Stored history is loaded from ChatDaoI into a ChatAdapter a page
 * at a time as the list is pulled down. Text, emoticon and uploaded-image messages go out through
 * the inherited doService and sendMsg helpers, and FriendDaoI's last-message record is updated
 * after each send. Two Handlers are registered in baseApp's data table under "chatHandler-" +
 * friend_uid and "chatCallbackHandler", so that incoming messages (what 506) and send and
 * connection results (510, 600, 601) reach this screen; onDestroy removes both entries. The shared
 * field maxAdddate, in seconds, moves forward on every send or receipt and decides whether a row
 * shows its timestamp.
 */
package com.dalvario.dgq.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.ChangeImageActivity;
import com.dalvario.dgq.ChatEditoralActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SignPicsActivity;
import com.dalvario.dgq.adapter.ChatAdapter;
import com.dalvario.dgq.adapter.CommonEmoteAdapater;
import com.dalvario.dgq.adapter.EmoteAdapter;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.dao.impl.ChatDaoI;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.TopDialogColor;
import com.dalvario.dgq.entity.message.MessageInfo;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.util.Constants;
import com.dalvario.dgq.util.EditTextUtil;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.HandyEditTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天相关Activty
 */
public class ChatActivity extends ChatMessageActivity {
	/**
	 * Connection banner: made visible with the text from a 601 callback message and hidden again
	 * on 600.
	 */
	private TextView tv_conn_fail_msg;

	@Override
	protected void onResume() {
		super.onResume();
		// A true "isClear" flag in preferences empties the in-memory list once, then resets itself
		// so the clear does not repeat on the next resume.
		boolean isclear = sp.getValue("isClear", false);
		if (isclear) {
			mMessages.clear();
			mAdapter.notifyDataSetChanged();
			sp.setValue("isClear", false);
		}

		// 对长图进行发送
		String chatOutputImage = sp.getValue("chatOutputImage", "");
		Log.i("WXCH", "chatOutputImage:" + chatOutputImage);
		// The stored path is cleared before decoding, so coming back to this screen does not send
		// the same image twice. outImage must be assigned before sendPic, because sendPic uploads
		// the file at outImage rather than the bitmap it is given.
		if (!chatOutputImage.equals("") && chatOutputImage != null) {
			sp.setValue("chatOutputImage", "");
			Bitmap bitmap = ImageUtil.decodeFile(chatOutputImage);
			outImage = ImageUtil.saveBitmap2SD(bitmap, 100);
			sendPic(bitmap);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The draft is stored under my_uid and friend_uid joined as text, for example 12 and 345
		// give the key "12345". initEvents reads the same key to put the draft back in the box.
		String temp = et_chat_msg.getText().toString().trim();
		if (temp == null) {
			temp = "";
		}
		sp.setValue(my_uid + "" + friend_uid, temp);
		mMessages.clear();
		// These keys must match the ones registered in initHandler; removing them stops other code
		// from delivering messages to handlers of this finished activity.
		baseApp.remvoeDataTable("chatHandler-" + friend_uid);
		baseApp.remvoeDataTable("chatCallbackHandler");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initEvents uses the views bound by initViews, and initHandler needs
		// the friend_uid that initEvents reads from the intent to build its registry key.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_chat);
		// 初始化控件
		initViews();
		// 初始化事件
		initEvents();
		// 初始化Handler
		initHandler();
	}

	@Override
	public void initViews() {
		btn_chat_back = (Button) findViewById(R.id.btn_chat_back);
		tv_chat_title = (EmoticonsTextView) findViewById(R.id.tv_chat_title);
		iv_chat_right_red_dot = (ImageView) findViewById(R.id.iv_chat_right_red_dot);
		iv_chat_head = (ImageView) findViewById(R.id.iv_chat_head);
		tv_conn_fail_msg = (TextView) findViewById(R.id.tv_conn_fail_msg);
		lv_chat_content = (AutoListView) findViewById(R.id.lv_chat_content);
		// HEAD mode means a pull at the top of the list fires the OnRefreshListener set in
		// initEvents, which loads older stored messages.
		lv_chat_content.setRefreshMode(ALVRefreshMode.HEAD);
		iv_chat_item_bottom_emoticons = (ImageView) this
				.findViewById(R.id.iv_chat_item_bottom_emoticons);
		iv_chat_item_bottom_add = (ImageView) this
				.findViewById(R.id.iv_chat_item_bottom_add);
		iv_chat_send_media = (ImageView) this
				.findViewById(R.id.iv_chat_send_media);
		tv_rcd = (RecordButton) findViewById(R.id.tv_rcd);
		btn_chat_send = (ImageView) findViewById(R.id.btn_chat_send);
		et_chat_msg = (HandyEditTextView) findViewById(R.id.et_chat_msg);
		rl_chat_layout_editor_01 = (RelativeLayout) findViewById(R.id.rl_chat_layout_editor_01);
		iv_chat_image_01 = (ImageView) findViewById(R.id.iv_chat_image_01);
		tv_chat_02 = (TextView) findViewById(R.id.tv_chat_02);
		iv_chat_cancel_03 = (ImageView) findViewById(R.id.iv_chat_cancel_03);

		eiv_chat_emoticons = (LinearLayout) findViewById(R.id.eiv_chat_emoticons);
		mGvDisplay = (GridView) findViewById(R.id.emotionbar_gv_display);
		emotionbar_rb_big = (LinearLayout) findViewById(R.id.emotionbar_rb_big);
		tv_emotionbar_rb_big = (TextView) findViewById(R.id.tv_emotionbar_rb_big);
		emotionbar_rb_small = (LinearLayout) findViewById(R.id.emotionbar_rb_small);
		tv_emotionbar_rb_small = (TextView) findViewById(R.id.tv_emotionbar_rb_small);
		mImageViewdelete = (ImageView) findViewById(R.id.emotionbar_iv_delete);
		chat_layout_select = (LinearLayout) findViewById(R.id.chat_layout_select);
		rl_chat_private = (RelativeLayout) findViewById(R.id.rl_chat_private);
		rl_chat_agree = (RelativeLayout) findViewById(R.id.rl_chat_agree);
		rl_chat_help = (RelativeLayout) findViewById(R.id.rl_chat_help);
		ll_chat_include = (LinearLayout) findViewById(R.id.ll_chat_include);
	}

	@Override
	public void initEvents() {
		// 自己的ID
		my_uid = BaseApp.userBaseInfos.uid;
		// 数据库的操作类
		chatDao = new ChatDaoI(context);
		friendDao = new FriendDaoI(context);
		// 首页消息刷新
		redDotHandler = baseApp.getHandler();
		sendObjet = new SetSendObjet();
		recorder = new AudioRecorder();
		initEmsgBitmap();
		mSmallEmojiAdapter = new CommonEmoteAdapater(context,
				BaseApp.mEmoticons_Zemoji);
		// 得到传过来的值
		Intent intent = getIntent();
		author = intent.getStringExtra("author");
		// post_content and post_image are overwritten only when the extra is present; otherwise
		// they keep the values the base class gave them.
		if (intent.getStringExtra("post_content") != null) {
			post_content = intent.getStringExtra("post_content");
		}
		if (intent.getStringExtra("post_image") != null) {
			post_image = intent.getStringExtra("post_image");
		}
		thid = intent.getIntExtra("thid", 0);
		// Without a "uid" extra, friend_uid is 0 and the history query and the handler key are
		// both built from 0.
		friend_uid = intent.getIntExtra("uid", 0);
		if (intent.hasExtra("headImage_url")) {
			headImage_url = intent.getStringExtra("headImage_url");
		}
		sex = intent.getIntExtra("sex", 0);
		rank = intent.getIntExtra("rank", 0);
		is_waiter = intent.getIntExtra("is_waiter", 0);
		feeling = intent.getStringExtra("feeling");
		// 是否从赞我的跳过来,如果"" 表示不是,其他表示是
		if (intent.hasExtra("from_agree_mine")) {
			from_agree_mine = intent.getStringExtra("from_agree_mine");
		}
		// For friend_uid 10000 the normal input area and head image are hidden and the
		// chat_layout_select panel is shown instead. Its rows are handled in onClick
		// (rl_chat_private, rl_chat_agree, rl_chat_help).
		if (friend_uid == 10000) {
			ll_chat_include.setVisibility(View.GONE);
			chat_layout_select.setVisibility(View.VISIBLE);
			iv_chat_head.setVisibility(View.GONE);
			iv_chat_head.setImageDrawable(getResources().getDrawable(
					R.drawable.msg_posts_to_signpics));
		} else {
			iv_chat_head.setVisibility(View.VISIBLE);
			ll_chat_include.setVisibility(View.VISIBLE);
			chat_layout_select.setVisibility(View.GONE);
		}

		// The quoted-post strip shows when either the post text or the post image is non-empty.
		// The image is taken only from GetMemCache; if it is not cached, the ImageView is left as
		// it is.
		if ("".equals(post_content) && "".equals(post_image)) {
			rl_chat_layout_editor_01.setVisibility(View.GONE);
		} else {
			rl_chat_layout_editor_01.setVisibility(View.VISIBLE);
			if (!"".equals(post_image)) {
				Bitmap bitmap = GetMemCache.get(post_image);
				if (bitmap != null) {
					iv_chat_image_01.setImageBitmap(bitmap);
				}
			}
			// Text of 50 characters or more is cut to the first 50 plus "...", so 120 characters
			// show as 50 plus "..." and 49 characters show in full.
			if (post_content.length() < 50) {
				tv_chat_02.setText(post_content);
			} else {
				tv_chat_02.setText(post_content.substring(0, 50) + "...");
			}
		}

		// 第一次显示红点
		boolean is_first_chat_red_dot = sp.getValue("is_first_chat_red_dot",
				true);
		// The flag is written false at once, so the red dot appears only the first time this
		// screen ever opens.
		if (is_first_chat_red_dot) { // 如果是第一次
			sp.setValue("is_first_chat_red_dot", false);
			iv_chat_right_red_dot.setVisibility(View.VISIBLE);
		} else {
			iv_chat_right_red_dot.setVisibility(View.INVISIBLE);
		}

		tv_chat_title.setText(author);
		// The adapter is built over mMessages itself, so every later change to that list has to be
		// followed by notifyDataSetChanged or refreshAdapter.
		mAdapter = new ChatAdapter(context, mMessages, lv_chat_content);
		lv_chat_content.setAdapter(mAdapter);
		mDefaultAdapter = new EmoteAdapter(context);
		// The grid starts on the small emoji set with 6 columns and mIsSelectedDefault false. The
		// two emotionbar tabs in onClick switch between this set and the EmoteAdapter with 4
		// columns.
		mGvDisplay.setAdapter(mSmallEmojiAdapter);
		mIsSelectedDefault = false;
		mGvDisplay.setNumColumns(6);
		mGvDisplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In big-emoticon mode a tap sends at once, using the name from
				// Constants.EmoticonsName_t3 at the tapped position, so that array must follow the
				// same order as the EmoteAdapter. In small mode the emoji text is only inserted
				// into the edit box.
				if (mIsSelectedDefault) {
					String last_content = Constants.EmoticonsName_t3[position];
					String contentType = "emoticion";
					try {
						// 检测当前的用户是否登陆，如果登陆，就进行下面的操作
						if (BaseApp.userBaseInfos.uid != 0) {
							// Re-registers the callback handler if its registry entry has gone, so
							// the send result for this emoticon can still be delivered.
							checkChatCallbackHandler();
							sendEmoticons(last_content, contentType);

							// After a send with friend_uid 10000, the screen goes back to the
							// selection panel rather than the input bar.
							if (friend_uid == 10000) {
								ll_chat_include.setVisibility(View.GONE);
								hideKeyBoard();
								eiv_chat_emoticons.setVisibility(View.GONE);
								chat_layout_select
										.setVisibility(View.VISIBLE);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					String text = BaseApp.mEmoticons_Zemoji.get(position);
					if (et_chat_msg != null && !TextUtils.isEmpty(text)) {
						// The text is inserted at the selection start. Because setText resets the
						// cursor, it is moved to just after the insert: a cursor at 3 with a
						// 4-character emoji ends at 7.
						int start = et_chat_msg.getSelectionStart();
						CharSequence content = et_chat_msg.getText().insert(
								start, text);
						et_chat_msg.setText(content);
						// 定位光标位置
						CharSequence info = et_chat_msg.getText();
						if (info instanceof Spannable) {
							Spannable spanText = (Spannable) info;
							Selection.setSelection(spanText,
									start + text.length());
						}
					}
				}
			}
		});

		lv_chat_content.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Each pull waits onLoadtime before loading. initData(10, mMessages.size())
				// fetches the next 10 stored rows, skipping the rows already in memory, and the
				// first initData call sets onLoadtime to 1000.
				lv_chat_content.postDelayed(new Runnable() {
					@Override
					public void run() {
						initData(10, mMessages.size());
						lv_chat_content.completeRefresh(true);
						lv_chat_content.setPageSize(mMessages.size());
					}
				}, onLoadtime);
			}
		});
		// Calling onRefresh directly starts the first page load without a user pull.
		lv_chat_content.onRefresh();
		lv_chat_content.setSelection(mMessages.size());
		// 显示相关提示
		showDisableAlter();
		// Puts back the draft that onDestroy saved for this pair of users.
		String temp = sp.getValue(my_uid + "" + friend_uid, "");
		if (!temp.equals("")) {
			et_chat_msg.setText(temp);
		}
		iv_chat_cancel_03.setOnClickListener(this);
		iv_chat_send_media.setOnClickListener(this);
		iv_chat_item_bottom_emoticons.setOnClickListener(this);
		iv_chat_item_bottom_add.setOnClickListener(this);
		eiv_chat_emoticons.setOnClickListener(this);
		btn_chat_back.setOnClickListener(this);
		iv_chat_head.setOnClickListener(this);
		// The activity itself is the TextWatcher and OnTouchListener; onTextChanged swaps the
		// media button and the send button.
		et_chat_msg.addTextChangedListener(this);
		et_chat_msg.setOnTouchListener(this);
		lv_chat_content.setOnTouchListener(this);
		btn_chat_send.setOnClickListener(this);
		rl_chat_private.setOnClickListener(this);
		rl_chat_agree.setOnClickListener(this);
		rl_chat_help.setOnClickListener(this);
		mImageViewdelete.setOnClickListener(this);
		emotionbar_rb_small.setOnClickListener(this);
		emotionbar_rb_big.setOnClickListener(this);
		// The IM server address is fetched in the background each time the screen is set up.
		getIMServer();
	}

	@Override
	public void onClick(View v) {
		// One Intent is created for the whole switch, and only the rl_chat_agree and iv_chat_head
		// branches fill it in.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_chat_cancel_03: {
			if (rl_chat_layout_editor_01.getVisibility() == View.VISIBLE) {
				rl_chat_layout_editor_01.setVisibility(View.GONE);
			}
			break;
		}
		case R.id.iv_chat_item_bottom_emoticons:// 显示表情
			hideKeyBoard();// 隐藏键盘
			// The panel's visibility and isClickEmsg are both flipped on each tap. The other
			// branches and onTouch set isClickEmsg back to false together with the normal icon.
			if (eiv_chat_emoticons.isShown()) {
				eiv_chat_emoticons.setVisibility(View.GONE);
			} else {
				eiv_chat_emoticons.setVisibility(View.VISIBLE);
			}
			// 切换到键盘,表情和加号
			if (isClickEmsg) {
				isClickEmsg = false;
				iv_chat_item_bottom_emoticons
						.setBackgroundResource(R.drawable.ic_chat_plus_normal);
			} else {
				isClickEmsg = true;
				iv_chat_item_bottom_emoticons
						.setBackgroundResource(R.drawable.ic_chat_plus_pressed);
			}
			break;
		case R.id.iv_chat_item_bottom_add:// 显示添加
			hideKeyBoard();// 隐藏键盘
			eiv_chat_emoticons.setVisibility(View.GONE);
			isClickEmsg = false;
			iv_chat_item_bottom_emoticons
					.setBackgroundResource(R.drawable.ic_chat_plus_normal);
			this.startActivity(ChangeImageActivity.class);
			break;
		case R.id.btn_chat_send:
			try {
				// The handler check and hiding the quote strip happen before the login check, so
				// the strip is hidden even when nothing is sent.
				checkChatCallbackHandler();
				if (rl_chat_layout_editor_01.getVisibility() == View.VISIBLE) {
					rl_chat_layout_editor_01.setVisibility(View.GONE);
				}
				// 检测当前的用户是否登陆，如果登陆，就进行下面的操作
				if (BaseApp.userBaseInfos.uid != 0) {
					realSend();
					if (friend_uid == 10000) {
						ll_chat_include.setVisibility(View.GONE);
						hideKeyBoard();
						eiv_chat_emoticons.setVisibility(View.GONE);
						chat_layout_select.setVisibility(View.VISIBLE);
					}

				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.iv_chat_send_media:
			// The media flag decides whether the media view is shown or hidden; the keyboard and
			// emoticon panel are always closed afterwards.
			if (media) {
				showMeidoView();
			} else {
				hideMeidoView();
			}
			hideKeyBoard();// 隐藏键盘
			if (eiv_chat_emoticons.isShown()) {
				eiv_chat_emoticons.setVisibility(View.GONE);
			}
			isClickEmsg = false;
			iv_chat_item_bottom_emoticons
					.setBackgroundResource(R.drawable.ic_chat_plus_normal);
			break;
		case R.id.rl_chat_private: {
			ll_chat_include.setVisibility(View.VISIBLE);
			chat_layout_select.setVisibility(View.GONE);
			break;
		}
		case R.id.rl_chat_agree: {
			intent.setClass(context, PostListActivity.class);
			// Opens the post list with these fixed extras: tid 98, a prompt text, and 0 for both
			// postStatus and posttype.
			intent.putExtra("tid", 98);
			intent.putExtra("towntalk", "使用中遇到问题，在此发帖提问");
			intent.putExtra("postStatus", 0);
			intent.putExtra("posttype", 0);
			startActivity(intent);
			break;
		}
		case R.id.rl_chat_help: {
			this.startActivity(SignPicsActivity.class);
			break;
		}
		case R.id.emotionbar_rb_small:
			// The active tab gets the c4c5c5 background with white text and the other gets ececec
			// with 888888 text; the big tab swaps them back.
			mGvDisplay.setAdapter(mSmallEmojiAdapter);
			mIsSelectedDefault = false;
			mGvDisplay.setNumColumns(6);
			emotionbar_rb_small.setBackgroundColor(getResources().getColor(
					R.color.dgq_color_c4c5c5));
			tv_emotionbar_rb_small.setTextColor(getResources().getColor(
					R.color.dgq_color_ffffffff));
			emotionbar_rb_big.setBackgroundColor(getResources().getColor(
					R.color.dgq_color_ececec));
			tv_emotionbar_rb_big.setTextColor(getResources().getColor(
					R.color.dgq_color_888888));
			break;
		case R.id.emotionbar_rb_big:
			mGvDisplay.setAdapter(mDefaultAdapter);
			mIsSelectedDefault = true;
			mGvDisplay.setNumColumns(4);
			emotionbar_rb_small.setBackgroundColor(getResources().getColor(
					R.color.dgq_color_ececec));
			tv_emotionbar_rb_small.setTextColor(getResources().getColor(
					R.color.dgq_color_888888));
			emotionbar_rb_big.setBackgroundColor(getResources().getColor(
					R.color.dgq_color_c4c5c5));
			tv_emotionbar_rb_big.setTextColor(getResources().getColor(
					R.color.dgq_color_ffffffff));
			break;
		case R.id.emotionbar_iv_delete:
			if (et_chat_msg != null) {
				int start = et_chat_msg.getSelectionStart();
				int textLen = 0;
				String content = et_chat_msg.getText().toString();
				// Nothing happens when the box is empty or the cursor is at 0.
				if (!TextUtils.isEmpty(content) && start > 0) {
					textLen = content.length();
					String startContent = content.substring(0, start);
					String endContent = content.substring(start,
							content.length());
					// 取末尾两个字符判断是否为表情
					String lastContent = textLen >= 2 ? content
							.substring(textLen - 2) : content;
					int last = 0;
					int delLen = 1;
					// The last two characters of the whole text, not the two before the cursor,
					// are checked against Constants.EmoticonsCommonName. On a match, last becomes
					// where that pair starts in the text before the cursor, and two characters are
					// removed instead of one.
					if (EditTextUtil.searchCharIndex(
							Constants.EmoticonsCommonName, lastContent) >= 0) {
						last = startContent.lastIndexOf(lastContent);
						delLen = 2;
					}
					// Emoticon example: "ab" followed by a two-character name, with the cursor at
					// 4, gives last 2; 2 + 2 >= 4, so the text becomes "ab" with the cursor at 2.
					if (last + 2 >= content.length() && last != -1) {// 最后一个表情
						et_chat_msg.setText(startContent.substring(0, last)
								+ endContent);
						// 定位光标位置
						CharSequence info = et_chat_msg.getText();
						if (info instanceof Spannable) {
							Spannable spanText = (Spannable) info;
							Selection.setSelection(spanText, last);
						}
					} else {
						// Plain example: "hello" with the cursor at 5 gives last 0 and delLen 1; 0
						// + 2 < 5, so the text becomes "hell" with the cursor at 4.
						et_chat_msg.setText(startContent.substring(0, start
								- delLen)
								+ endContent);
						// 定位光标位置
						CharSequence info = et_chat_msg.getText();
						if (info instanceof Spannable) {
							Spannable spanText = (Spannable) info;
							Selection
									.setSelection(spanText, start - delLen);
						}
					}
				}
			}
			break;
		case R.id.btn_chat_back: {
			finish();
			break;
		}
		case R.id.iv_chat_head: {
			// The head tap opens ChatEditoralActivity with the friend's name, uid, avatar, sex and
			// feeling, but never for friend_uid 10000.
			if (friend_uid != 10000) {
				intent.setClass(context, ChatEditoralActivity.class);
				intent.putExtra("author", author);
				intent.putExtra("uid", friend_uid);
				intent.putExtra("avatar", headImage_url);
				intent.putExtra("sex", sex);
				intent.putExtra("feeling", feeling);
				context.startActivity(intent);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.lv_chat_content:
			hideKeyBoard();
			isClickEmsg = false;
			iv_chat_item_bottom_emoticons
					.setBackgroundResource(R.drawable.ic_chat_plus_normal);
			break;
		case R.id.et_chat_msg:
			showKeyBoard();
			if (eiv_chat_emoticons.isShown()) {
				eiv_chat_emoticons.setVisibility(View.GONE);
			}
			et_chat_msg.requestFocus();
			isClickEmsg = false;
			iv_chat_item_bottom_emoticons
					.setBackgroundResource(R.drawable.ic_chat_plus_normal);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and the edit box
		// still places its cursor.
		return false;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty box shows the media button; any text shows the send button in its place.
		if (TextUtils.isEmpty(s)) {
			iv_chat_send_media.setVisibility(View.VISIBLE);
			btn_chat_send.setVisibility(View.GONE);
		} else {
			iv_chat_send_media.setVisibility(View.GONE);
			btn_chat_send.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 功能:初始化数据 参数:num,加载多少条数据 参数:where,从第几条开始加载
	 */
	private void initData(int num, int where) {
		// The new ArrayList is replaced straight away by the DAO result, which is limited to num
		// rows starting after where rows.
		List<MessageInfo> list = new ArrayList<MessageInfo>();
		list = chatDao.findAll(friend_uid, BaseApp.userBaseInfos.uid,
				BaseApp.userBaseInfos.avatar, headImage_url, sex, num, where);
		// Only on the first call, maxAdddate is seeded from the adddate of the first returned row,
		// or from the current time in seconds when there is no history.
		if (isFrist) {
			if (list.size() > 0) {
				MessageInfo itemInfo = list.get(0);
				maxAdddate = Long.parseLong(itemInfo.getAdddate());
			} else {
				maxAdddate = System.currentTimeMillis() / 1000;
			}
			isFrist = false;
			onLoadtime = 1000;
		}
		if (list.size() > 0) {
			mMessages.addAll(list);
			// Collections.sort requires MessageInfo to be Comparable; the whole list is reordered
			// after each page is added.
			Collections.sort(mMessages);
		}

		// 判断是否是从赞我的进来，且还有没有对消息进行添加过。
		if (!from_agree_mine.equalsIgnoreCase("") && messageInfoTemp == null) {
			messageInfoTemp = new MessageInfo();
			long adddate = System.currentTimeMillis() / 1000;
			// Integer division by 60: a gap of 660 s gives 11 > 10, so the time is shown; 600 s or
			// 659 s gives 10, so it is hidden.
			if ((adddate - maxAdddate) / 60 > 10) {
				messageInfoTemp.setIsShowTime(1);
			} else {
				messageInfoTemp.setIsShowTime(0);
			}
			maxAdddate = adddate;
			String msg = "[" + author + "] 在乎了你的帖子，感谢一下TA吧！";
			messageInfoTemp.setAdddate(String.valueOf(adddate));
			messageInfoTemp.setContent(msg);
			messageInfoTemp.setContentType(0);
			messageInfoTemp.setMessageType(1);
			messageInfoTemp.setPost_content(post_content);
			messageInfoTemp.setPost_image(post_image);
			messageInfoTemp.setHeadImage_url(headImage_url);
			messageInfoTemp.setMyUid(my_uid);
			messageInfoTemp.setFriendUid(friend_uid);
			messageInfoTemp.setSex(sex);
			messageInfoTemp.setThid(thid);
			mMessages.add(messageInfoTemp);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 功能:发送表情
	 * 
	 * @param last_content
	 *            表情的中文名称
	 * @param contentType
	 * @throws IOException
	 */
	private void sendEmoticons(String last_content, String contentType)
			throws IOException {
		// 1.以文本消息的形式发送出去
		String sn = BaseContext.get_GUID(32);
		// The same sn goes to doService and sendMsg, so the 510 callback that carries this sn can
		// find the matching row. sendMsg receives content type 1 for emoticons; text uses 0 and
		// images use 2.
		doService(my_uid, friend_uid, last_content, sn, contentType);
		long adddate = System.currentTimeMillis() / 1000;
		if ((adddate - maxAdddate) / 60 > 10) {
			isShowTime = 1;
		} else {
			isShowTime = 0;
		}
		maxAdddate = adddate;
		int content_type = 1;
		String last_time = adddate + "";
		sendMsg(content_type, last_content, last_time, sn);
		friendDao.updateLastStatus(friend_uid, headImage_url, last_content,
				last_time, 0, feeling, author,
				BaseApp.userBaseInfos.uid, rank, is_waiter, sex);
	}

	/**
	 * 功能:真正进行发送的方法(排除掉表情的发送)
	 * 
	 * @return void
	 * @throws IOException
	 */
	private void realSend() throws IOException {
		// Trimmed empty input sends nothing and leaves the box unchanged; otherwise the box is
		// cleared before sending.
		String last_content = et_chat_msg.getText().toString().trim();// 发送消息
		String contentType = "text";
		int content_type = 0;
		if (TextUtils.isEmpty(last_content)) {
			// 为空什么都不做
		} else {
			// 清空数据
			et_chat_msg.setText("");
			String sn = BaseContext.get_GUID(32);
			// 当前系统的时间(秒)
			long adddate = System.currentTimeMillis() / 1000;

			// The same 10-minute rule as initData decides isShowTime, and then maxAdddate moves to
			// now.
			if ((adddate - maxAdddate) / 60 > 10) {
				isShowTime = 1;
			} else {
				isShowTime = 0;
			}

			maxAdddate = adddate;
			// 当前系统的时间
			String last_time = adddate + "";
			// 判断是否是从赞我的过来的
			if (TextUtils.isEmpty(post_content)
					&& TextUtils.isEmpty(post_image)) {// 不是从赞我过来的
				doService(my_uid, friend_uid, last_content, sn, contentType);
				sendMsg(content_type, last_content, last_time, sn);
				friendDao.updateLastStatus(friend_uid, headImage_url,
						last_content, last_time, 0, feeling,
						author, BaseApp.userBaseInfos.uid, rank, is_waiter, sex);
			} else {// 判断是否从赞我过来的，但是点击进入之后，发送其他消息
				// When no message with this post has been stored yet, the post-carrying doService
				// overload and sendMsgPost are used. Later sends with the same post fall through
				// to the plain path.
				if (!chatDao.findCountByPostContentImage(post_content,
						post_image, thid, BaseApp.userBaseInfos.uid)) {// 如果没有,即第一次发送
					doService(my_uid, friend_uid, last_content, sn, thid,
							post_content, post_image, contentType);
					boolean is_first_from_agree_mine = sp.getValue(
							"is_first_from_agree_mine", true);
					if (is_first_from_agree_mine
							&& !"".equals(from_agree_mine)) {// 如果是第一次，并且是从赞我过来的
						// Relies on initData having already created messageInfoTemp; the notice
						// text is sent with the same sn as the user's message and is then saved
						// through chatDao.
						doService(my_uid, friend_uid,
								messageInfoTemp.getContent(), sn, thid,
								post_content, post_image, contentType);
						chatDao.save(messageInfoTemp,
								BaseApp.userBaseInfos.uid);
					}
					sendMsgPost(content_type, last_content,
							String.valueOf(adddate), sn);// 发的信息：贴子
				} else {// 如果存在，直接进行普通消息的存储和发送
					doService(my_uid, friend_uid, last_content, sn, contentType);
					sendMsg(content_type, last_content, last_time, sn);
					friendDao.updateLastStatus(friend_uid, headImage_url,
							last_content, last_time, 0, feeling,
							author, BaseApp.userBaseInfos.uid, rank, is_waiter,
							sex);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The last list element is reported as the latest message to the home handler (what 0)
		// with read status 0. Empty strings are sent when the list is empty.
		if (redDotHandler != null) {
			Bundle data = new Bundle();
			int size = mMessages.size();
			if (size != 0) {
				data.putString("last_content", mMessages.get(size - 1)
						.getContent());
				data.putString("last_time",
						mMessages.get(size - 1).getAdddate());
			} else {
				data.putString("last_content", "");
				data.putString("last_time", "");
			}
			data.putInt("read_status", 0);
			Message message = new Message();
			message.what = 0;
			message.setData(data);
			redDotHandler.sendMessage(message);
		}
	}

	/**
	 * Both handlers are rebuilt and re-registered on every call, so checkChatCallbackHandler also
	 * replaces chatHandler when it runs this.
	 */
	private void initHandler() {
		// 接收新的聊天消息
		chatHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 506: {
					MessageInfo message = (MessageInfo) msg.getData()
							.getSerializable("chatMessage");
					message.setHeadImage_url(headImage_url);
					long adddate = System.currentTimeMillis() / 1000;
					// Incoming messages use a 2-minute threshold instead of 10, measured against
					// the local clock: a 180 s gap gives 3 > 2, so the time is shown.
					if ((adddate - maxAdddate) / 60 > 2) {
						message.setIsShowTime(1);
					} else {
						message.setIsShowTime(0);
					}
					maxAdddate = adddate;
					mMessages.add(message);
					refreshAdapter();
					break;
				}
				}
			}
		};
		// The key includes friend_uid, so only messages addressed to this friend's screen reach
		// this handler.
		baseApp.setDataTable("chatHandler-" + friend_uid, chatHandler);
		// 发送结果与连接状态的回调
		chatCallbackHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 510:
					String receivedSN = (String) msg.obj;
					Object object = baseApp.getDataTable(receivedSN, true);
					if (object != null) {
						// The value stored under the sn is taken as a list index; the bounds check
						// guards against the list having been cleared, and the row's send status
						// is then set to 0.
						int pos = (Integer) object;
						if (pos < mMessages.size()) {
							MessageInfo itemInfo = mMessages.get(pos);
							itemInfo
									.setSend_status(0);
							mAdapter.notifyDataSetChanged();
						}
					}
					break;
				case 600:
					tv_conn_fail_msg.setVisibility(View.GONE);
					break;
				case 601:
					tv_conn_fail_msg.setVisibility(View.VISIBLE);
					// The message object must not be null for 601, since its text becomes the
					// banner text.
					String msgText = msg.obj.toString();
					tv_conn_fail_msg.setText(msgText);
					break;
				}
			}
		};
		baseApp.setDataTable("chatCallbackHandler", chatCallbackHandler);
	}

	/**
	 * 功能:接收相关值返回值
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			switch (requestCode) {
			// For request 340, the "result" extra is shown in a top dialog. Any exception, for
			// example from a null data intent, is written with SaveDebugLog instead of crashing.
			case 340:
				String result = data.getStringExtra("result");
				showTopDialog(result);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			SaveDebugLog("onActivityResult:" + e.toString());
		}
	}

	/**
	 * 功能:发送图片
	 */
	private void sendPic(final Bitmap bitmap) {
		// The file at outImage is uploaded under the name "photo". A success id of 0 gives a JSON
		// body whose "data" object holds "url" and "bigimage"; any other id shows a failure toast,
		// and OnHttpError does nothing.
		List<Map<String, Object>> listImage = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("imageName", "photo");
		map.put("imagePath", outImage);
		listImage.add(map);
		String textParam = apItxtParams.getTextParam1102();
		http_Post.doPost(textParam, listImage, false, "正在上传...",
				new HttpPostListener() {

					@Override
					public void OnHttpExecResult(int id, String message,
							Object result) {
						switch (id) {
						case 0:
							Log.i("WXCH", message);
							try {
								JSONObject jsonObject = new JSONObject(result
										.toString());
								JSONObject info_item = jsonObject
										.optJSONObject("data");
								String url = info_item.optString("url");
								// 将图片保存在磁盘的缓存中 并以 bigimage 为键进行缓存
								String bigimage = info_item
										.optString("bigimage");
								try {
									// The local bitmap is put in ImageLoader's disk cache under
									// the bigimage key, so the sent image can be shown from cache
									// under the same key stored in the message.
									ImageLoader.getInstance().getDiskCache()
											.save(bigimage, bitmap);
								} catch (IOException e) {
									e.printStackTrace();
								}
								Log.i("WXCH", "bigimage:" + bigimage);
								String last_content = "[图片]";
								String contentType = "image";
								try {
									int content_type = 2;
									if (BaseApp.userBaseInfos.uid != 0) {
										// 发送消息给ＩＭ服务器
										String sn = BaseContext
												.get_GUID(32);
										// doService gets both the local path and the uploaded url.
										// The chat row stores bigimage with content type 2, while
										// the friend list shows "[图片]".
										doService(my_uid, friend_uid, outImage,
												url, sn, contentType);
										long adddate = System
												.currentTimeMillis() / 1000;// 点击发送的时间
										if ((adddate - maxAdddate) / 60 > 10) {
											isShowTime = 1;
										} else {
											isShowTime = 0;
										}
										maxAdddate = adddate;
										String last_time = adddate + "";
										sendMsg(content_type, bigimage,
												last_time, sn);
										friendDao
												.updateLastStatus(
														friend_uid,
														headImage_url,
														last_content,
														last_time,
														0,
														feeling,
														author,
														BaseApp.userBaseInfos.uid,
														rank, is_waiter,
														sex);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						default:
							showShortToast("发送失败,请重新发送!");
							break;
						}
					}

					@Override
					public void OnHttpError(int error, String msg, Object result) {

					}
				});
	}

	/**
	 * 功能:判断当前好友，是否互相禁止过。
	 */
	private void showDisableAlter() {
		// 判断当前是否禁止过好友
		isDisFriend = friendDao.isDisabledFriend(BaseApp.userBaseInfos.uid,
				friend_uid);
		// 判断当前好友是否禁止过我
		isFriendDisMe = friendDao.isFriendDisabledMe(BaseApp.userBaseInfos.uid,
				friend_uid);
		// The disabled checks only decide which toast to show; the first-chat hint appears only
		// when neither side has blocked the other.
		isFristChat = friendDao.isFistChat(BaseApp.userBaseInfos.uid, friend_uid);
		if (isDisFriend || isFriendDisMe) {// 有一方屏蔽过对方
			@SuppressWarnings("unused")
			Intent intent = new Intent();
			if (isDisFriend) {// 当前已经把好友给屏蔽了
				showLongToast("你已经屏蔽了TA，不能和Ta私聊了");
			} else if (isFriendDisMe) {// 好友已经把我给屏蔽了
				showLongToast(R.string.friend_disabled_me);
			}
		}else {
			if (isFristChat) {//如果是第一次私聊，则进行提示
				showTopDialog(getString(R.string.chat_top_alter),
						2000, TopDialogColor.red);
			}
		}

		// The three-argument updateLastStatus runs with 0 whatever the flags were.
		friendDao.updateLastStatus(BaseApp.userBaseInfos.uid, friend_uid, 0);
	}

	/**
	 * 功能:检测有没有存在这个Handler
	 */
	private void checkChatCallbackHandler() {
		// The registry is read with false here, while the 510 handler reads sn entries with true.
		Object object = baseApp.getDataTable("chatCallbackHandler", false);
		if (object == null) {
			initHandler();
		}
	}

	/**
	 * 功能:通过postinfomation10001号接口，将ＩＭ服务器的IP和端口取出来
	 */
	private void getIMServer() {
		// Only an id of 0 or more is handled, and the IP and port are stored only when the IP is
		// non-empty and the port is positive; errors are ignored and earlier stored values are
		// kept.
		String textJsonParam = apItxtParams.getTextParam10001();
		http_Post.doPost(textJsonParam, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int id, String message, Object result) {
				if (id >= 0) {
					String defineIP = http_Post.getJsonObject(result, "ip");
					int definePort = http_Post.getValueByKey(result, "port");
					if (!defineIP.equals("") && definePort > 0) {
						sp.setValue("IMDefineIP", defineIP);
						sp.setValue("IMDefinePort", definePort);
					}
				}
			}

			@Override
			public void OnHttpError(int error, String msg, Object result) {

			}
		});
	}
}
