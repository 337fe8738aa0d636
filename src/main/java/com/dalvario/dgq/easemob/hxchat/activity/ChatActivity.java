/*
 * Shows one chat conversation and sends text messages to it. initEvents reads the chat type and
 * target id from the intent. Single and group chats open their conversation at once, while a chat
 * room first joins through the SDK and then loads its members over HTTP. The message list is
 * rebuilt from the conversation on open, on resume, on each matching incoming message and on each
 * successful send. Members and the muted set come only from the room member request, and they
 * drive the send check, the member dialog and the admin mute action.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.easemob.hxchat.domain.HxAttrType;
import com.dalvario.dgq.easemob.hxchat.utils.DeleteRepeat;
import com.dalvario.dgq.easemob.hxchat.utils.DgqUserUtils;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 环信聊天页面: 单聊(chatType 1)、群聊(2)、聊天室(3)
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener {
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;

	/**
	 * Static handle to the open chat screen. It is set in initEvents and cleared in onDestroy, so
	 * it is null when no chat is open.
	 */
	public static ChatActivity activityInstance = null;

	private TextView tv_title;
	private Button btn_room_members;
	private ListView list;
	private EditText et_sendmessage;
	private Button btn_send;
	private Button btn_back;

	private int chatType;
	private String toChatUsername;
	private String author, roomname, roomimage;
	/**
	 * A value of 1 marks a repeat entry. Any other value makes the first member load announce the
	 * join and set the result.
	 */
	private int isEntryAgain;
	private EMConversation conversation;
	/**
	 * Snapshot of the conversation that the adapter reads. refresh replaces it wholesale.
	 */
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;
	/** 聊天室成员 */
	private List<DgqUserInfo> members = new ArrayList<DgqUserInfo>();
	/** 聊天室里被禁言的成员 */
	private Set<Integer> muted = new HashSet<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hx_activity_chat);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_room_members = (Button) findViewById(R.id.btn_room_members);
		list = (ListView) findViewById(R.id.list);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_back = (Button) findViewById(R.id.btn_back);
	}

	@Override
	protected void initEvents() {
		activityInstance = this;
		Intent intent = getIntent();
		// A missing chatType defaults to single chat.
		chatType = intent.getIntExtra("chatType", CHATTYPE_SINGLE);
		author = intent.getStringExtra("author");
		adapter = new MessageAdapter(this);
		list.setAdapter(adapter);
		btn_send.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_room_members.setOnClickListener(this);
		if (chatType == CHATTYPE_SINGLE) {
			toChatUsername = intent.getStringExtra("userId");
			// Callers may pass a numeric friend_uid instead of userId. For example, 42 becomes the
			// username "42", and a missing value gives "0".
			if (toChatUsername == null) {
				toChatUsername = String.valueOf(intent.getIntExtra("friend_uid", 0));
			}
			tv_title.setText(author);
			btn_room_members.setVisibility(View.GONE);
			// Single and group chats open their conversation at once. A chat room waits until the
			// join succeeds, leaving conversation null until then.
			onConversationInit(EMConversation.EMConversationType.Chat);
			// a post, channel, room or medal forwarded from ShareToFriendActivity goes out as the first message
			if (intent.hasExtra("shareToFriendType")) {
				// Sent once on open as title：message, so title A and message B give A：B.
				// shareToFriendType must name an HxAttrType constant, or valueOf throws.
				sendText(intent.getStringExtra("title") + "：" + intent.getStringExtra("message"),
						HxAttrType.valueOf(intent.getStringExtra("shareToFriendType")));
			}
		} else {
			toChatUsername = intent.getStringExtra("groupId");
			roomname = intent.getStringExtra("groupName");
			roomimage = intent.getStringExtra("roomimage");
			isEntryAgain = intent.getIntExtra("isEntryAgain", 0);
			// Without a group name, the id is shown as the title.
			tv_title.setText(roomname != null ? roomname : toChatUsername);
			if (chatType == CHATTYPE_GROUP) {
				btn_room_members.setVisibility(View.GONE);
				onConversationInit(EMConversation.EMConversationType.GroupChat);
			} else {
				onChatRoomViewCreation();
			}
		}
	}

	private void onConversationInit(EMConversation.EMConversationType type) {
		// The conversation is fetched by id and type, all its messages are marked read, and then
		// the list is filled.
		conversation = EMChatManager.getInstance().getConversationByType(toChatUsername, type);
		conversation.markAllMessagesAsRead();
		refresh();
	}

	/**
	 * 加入聊天室, 取成员列表; 第一次进入时告诉房间里的人并回报给聊天室列表(527)
	 */
	private void onChatRoomViewCreation() {
		EMChatManager.getInstance().joinChatRoom(toChatUsername, new EMValueCallBack<EMChatRoom>() {
			@Override
			public void onSuccess(EMChatRoom room) {
				// SDK callbacks are posted to the UI thread because the work touches views.
				runOnUiThread(new Runnable() {
					public void run() {
						onConversationInit(EMConversation.EMConversationType.ChatRoom);
						loadMembers();
					}
				});
			}

			@Override
			public void onError(int error, String errorMsg) {
				runOnUiThread(new Runnable() {
					// Failing to join shows a toast and closes the screen.
					public void run() {
						showShortToast("加入聊天室失败");
						finish();
					}
				});
			}
		});
	}

	/**
	 * 10022: 聊天室成员(管理员在前)与被禁言的成员
	 */
	private void loadMembers() {
		// The member request carries the room id and the current user's uid.
		String textParam = apItxtParams.getTextParam10022(toChatUsername,
				String.valueOf(BaseApp.userBaseInfos.uid));
		http_Post.doPost(textParam, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int code, String msg, Object result) {
				// Non-zero codes and transport errors are ignored, so members and muted keep their
				// previous contents.
				if (code != 0) {
					return;
				}
				try {
					JSONArray data = new JSONObject(result.toString()).optJSONArray("data");
					List<DgqUserInfo> users = new ArrayList<DgqUserInfo>();
					// muted holds the uids whose mute is 1. It is cleared before refilling, so a
					// member unmuted on the server drops out.
					muted.clear();
					for (int i = 0; data != null && i < data.length(); i++) {
						JSONObject item = data.getJSONObject(i);
						users.add(DgqUserUtils.getDgqUser(item.toString()));
						if (item.optInt("mute") == 1) {
							muted.add(item.optInt("uid"));
						}
					}
					// The list with duplicates removed becomes members and is also stored in
					// BaseApp's data table, keyed by the room id.
					members = DeleteRepeat.removeDuplicate(users);
					BaseApp.getInstance().setDataTable(toChatUsername, members);
					DeleteRepeat.sendHandle(null, "chatRoomActivityHandle", 1010, toChatUsername);
					// The button shows the count, e.g. 成员(12) for twelve members.
					btn_room_members.setText("成员(" + members.size() + ")");
					// isEntryAgain is set to 1 first, so the join announcement and result intent
					// happen at most once per screen.
					if (isEntryAgain != 1) {
						isEntryAgain = 1;
						sendText("加入了聊天室", HxAttrType.chatroom);
						Intent data2 = new Intent();
						data2.putExtra("roomid", toChatUsername);
						data2.putExtra("roomname", roomname);
						data2.putExtra("roomimage", roomimage);
						setResult(527, data2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void OnHttpError(int code, String msg, Object result) {
			}
		});
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Events are received only between onResume and onStop. On resume the conversation is
		// marked read again and reloaded to pick up messages that arrived meanwhile.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
		if (conversation != null) {
			conversation.markAllMessagesAsRead();
			refresh();
		}
	}

	@Override
	protected void onStop() {
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityInstance = null;
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage) {
			return;
		}
		EMMessage message = (EMMessage) event.getData();
		// Single chat messages are keyed by sender, and group and room messages by recipient id,
		// which matches toChatUsername in both cases. Messages for other conversations are
		// ignored.
		String username = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom()
				: message.getTo();
		if (!username.equals(toChatUsername)) {
			return;
		}
		// The refresh is posted to the UI thread whatever thread delivers the event, because it
		// updates the list view.
		runOnUiThread(new Runnable() {
			public void run() {
				if (conversation != null) {
					conversation.markAllMessagesAsRead();
				}
				refresh();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			// Input that is blank after trimming is not sent. In a room, a muted current user is
			// refused locally before anything is sent.
			String content = et_sendmessage.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				break;
			}
			if (chatType == CHATTYPE_CHATROOM && muted.contains(BaseApp.userBaseInfos.uid)) {
				showShortToast("你已被管理员禁言");
				break;
			}
			sendText(content, HxAttrType.text);
			// The field is cleared right after the send is queued, before its result is known.
			et_sendmessage.setText("");
			break;
		case R.id.btn_room_members:
			showMembers();
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a text message for the current target. Only group and room chats set a chat type
	 * here.
	 */
	private void sendText(String content, HxAttrType attrType) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		} else if (chatType == CHATTYPE_CHATROOM) {
			message.setChatType(EMMessage.ChatType.ChatRoom);
		}
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		// attrType carries the enum name, e.g. text for typed messages or chatroom for the join
		// notice.
		message.setAttribute("attrType", attrType.name());
		// A sender profile built from members is attached when one is returned, and MessageAdapter
		// reads it back to show the nickname. In single and group chats, members stays empty.
		String dgqUser = DeleteRepeat.setDgqUserInfo(members);
		if (dgqUser != null) {
			message.setAttribute("dgqUser", dgqUser);
		}
		// The list refreshes only after a successful send. A failure just shows a toast, and
		// nothing is retried.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, String error) {
				runOnUiThread(new Runnable() {
					public void run() {
						showShortToast("发送失败,请重新发送!");
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/**
	 * 聊天室成员列表; 管理员点成员可禁言
	 */
	private void showMembers() {
		// Admin status is taken once, when the dialog opens.
		final boolean isAdmin = isAdmin();
		// Labels are built in member order so the dialog index maps straight back to members. For
		// example, an admin who is muted reads name(管理员)(已禁言).
		String[] names = new String[members.size()];
		for (int i = 0; i < members.size(); i++) {
			DgqUserInfo user = members.get(i);
			names[i] = user.nickname + (user.isAdmin == 1 ? "(管理员)" : "")
					+ (muted.contains(user.uid) ? "(已禁言)" : "");
		}
		new AlertDialog.Builder(this).setTitle(isAdmin ? "点成员禁言" : "聊天室成员")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DgqUserInfo user = members.get(which);
						// Taps by non-admins, and taps on oneself, do nothing.
						if (isAdmin && user.uid != BaseApp.userBaseInfos.uid) {
							muteMember(user);
						}
					}
				}).show();
	}

	/**
	 * Looks up the current user in members. Returns false when the user is absent, including
	 * before members have loaded.
	 */
	private boolean isAdmin() {
		for (DgqUserInfo user : members) {
			if (user.uid == BaseApp.userBaseInfos.uid) {
				return user.isAdmin == 1;
			}
		}
		return false;
	}

	/**
	 * 10024 type 2: 管理员禁言成员
	 */
	private void muteMember(final DgqUserInfo user) {
		String textParam = apItxtParams.getTextParam10024(toChatUsername, user.uid, 2, user.sex,
				user.rank, user.avatar, user.nickname);
		http_Post.doPost(textParam, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int code, String msg, Object result) {
				// On success the uid is added locally, so the labels update the next time the
				// dialog opens. Otherwise the server message is shown, and transport errors are
				// ignored.
				if (code == 0) {
					muted.add(user.uid);
					showShortToast(user.nickname + " 已被禁言");
				} else {
					showShortToast(msg);
				}
			}

			@Override
			public void OnHttpError(int code, String msg, Object result) {
			}
		});
	}

	/**
	 * Copies all conversation messages into the list and scrolls to the last one. Does nothing
	 * while conversation is null.
	 */
	private void refresh() {
		if (conversation == null) {
			return;
		}
		messages.clear();
		messages.addAll(conversation.getAllMessages());
		adapter.notifyDataSetChanged();
		list.setSelection(messages.size() - 1);
	}

	/**
	 * 消息列表: 发送的在右, 收到的在左, 显示发送人昵称与内容
	 */
	private class MessageAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		MessageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types keep sent and received rows from recycling each other's layouts.
			// getItemViewType must agree with the layout choice in getView.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return messages.get(position).direct == EMMessage.Direct.SEND ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = messages.get(position);
			// Only a new row inflates a layout. Recycled rows already match this message's
			// direction.
			if (convertView == null) {
				convertView = inflater.inflate(
						message.direct == EMMessage.Direct.SEND ? R.layout.hx_row_sent_message
								: R.layout.hx_row_received_message, parent, false);
			}
			TextView tv_userid = (TextView) convertView.findViewById(R.id.tv_userid);
			TextView tv_chatcontent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			// Falls back to the sender id when there is no dgqUser attribute or it holds no
			// nickname.
			String name = message.getFrom();
			String dgqUser = message.getStringAttribute("dgqUser", null);
			if (dgqUser != null) {
				DgqUserInfo user = DgqUserUtils.getDgqUser(dgqUser);
				if (user != null && user.nickname != null) {
					name = user.nickname;
				}
			}
			tv_userid.setText(name);
			tv_chatcontent.setText(((TextMessageBody) message.getBody()).getMessage());
			return convertView;
		}
	}
}
