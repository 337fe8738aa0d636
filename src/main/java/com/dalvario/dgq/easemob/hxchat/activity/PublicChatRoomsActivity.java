/*
 * Shows a grid of public chat rooms fetched from the server, lets the user join one room at a
 * time, and keeps each room's online count in step with join, leave and kick events.
 * loadAndShowData fills chatRoomList through ChatAPI, and the shared ChatRoomAdapter redraws it. A
 * tap runs sendMember to register the join with the server, and a successful reply opens
 * ChatActivity for a result. When that result is 527, the joined room's id and name are saved to
 * BaseApp's data table and the shared preferences, and onResume reads them back. The item click
 * calls exitChatRoom before joining a different room, so the old membership is dropped first.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.WebviewActivity;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.easemob.hxchat.domain.ChatRoomsInfo;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.ChatAPI;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.widget.CProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 默认聊天室列表
 */
public class PublicChatRoomsActivity extends BaseActivity implements View.OnClickListener {
	private GridView listView;
	private TextView title;
	private RoundImageView iv_head_image;
	private TextView tv_chat_room_back;
	private TextView tv_chat_rooms_room;
	private TextView tv_search;
	private RelativeLayout rl_cancle_room;
	private LinearLayout ll_chat_room_room;
	private TextView mtv_chat_room_marquee;

	/**
	 * Rows shown by the grid. The adapter receives this list at construction, and the indexes
	 * returned by getPostion point into it.
	 */
	private List<ChatRoomsInfo> chatRoomList;
	private ChatRoomAdapter adapter;

	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private ChatAPI newchat;

	/**
	 * Paging guards read by the scroll listener: a reload past the end runs only while hasMoreData
	 * is true, isLoading is false and cursor is non-null.
	 */
	private boolean isLoading;
	private boolean hasMoreData = true;
	private String cursor;
	private String roomNoteMsg;
	private String oldRoomname,oldRoomimage;
	private CProgressDialog cpDialog;
	/**
	 * Member list read from BaseApp's data table. Its size becomes a room's online_count.
	 */
	List<DgqUserInfo> duList;
	/**
	 * Id of the joined room, or empty when there is none. The 527 result and onResume set it.
	 */
	String oldRoomid = "";
	private String roomid, roomname,roomimage;
	/**
	 * Blocks further taps while a join is in flight. Each early-exit path clears it, and so does
	 * the server reply.
	 */
	boolean isClick = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.hx_chat_room);
		initViews();
		initEvents();

	}

	@Override
	protected void initViews() {
		listView = (GridView) findViewById(R.id.list);
		title = (TextView) findViewById(R.id.tv_title);
		iv_head_image = (RoundImageView) findViewById(R.id.iv_head_image);
		tv_chat_room_back = (TextView) findViewById(R.id.tv_chat_room_back);
		tv_chat_rooms_room = (TextView) findViewById(R.id.tv_chat_rooms_room);
		tv_search = (TextView) findViewById(R.id.tv_search);
		rl_cancle_room = (RelativeLayout) findViewById(R.id.rl_cancle_room);
		ll_chat_room_room = (LinearLayout) findViewById(R.id.ll_chat_room_room);
		mtv_chat_room_marquee = (TextView) findViewById(R.id.mtv_chat_room_marquee);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initEvents() {
		context = this;
		cpDialog = new CProgressDialog(context);
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		newchat = new ChatAPI();
		title.setText(getResources().getString(R.string.chat_room));
		chatRoomList = new ArrayList<ChatRoomsInfo>();
		ImageLoader.getInstance().displayImage(BaseApp.userBaseInfos.avatar, iv_head_image);
		// Stores the handler in BaseApp's shared data table under this key, so other code can post
		// count updates to it.
		BaseApp.getInstance().setDataTable("chatRoomActivityHandle", handler);
		adapter = new ChatRoomAdapter(context, chatRoomList);
		// Starts the fetch before the adapter is attached. The reply arrives through callbacks,
		// which refresh the adapter themselves.
		loadAndShowData();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(!isClick){
					isClick = true;
					ChatRoomsInfo room = chatRoomList.get(position);
					if(HXRegLogin.hxIsLogin()){
						// Entry is allowed when the room's sex equals the user's or the room's sex
						// is 2. For a user with sex 1, rooms with sex 1 or 2 open, and a room with
						// sex 0 shows the toast.
						if(room.sex==BaseApp.userBaseInfos.sex||room.sex==2){
							// When switching rooms, the old room is left, with its own leave
							// request, before the join request goes out. Tapping the room already
							// joined skips the exit and sends the join again.
							if(oldRoomid != null && !oldRoomid.equals(room.room_id) && (!oldRoomid.equals(""))){
								exitChatRoom();
							}
							// isClick stays true until sendMember's reply or error clears it.
							sendMember(room.room_id, 1, room);
						}else{
							isClick = false;
							showShortToast("你是女生吗？这里男生勿入。。。");
						}
					}else{
						// When HXRegLogin.hxIsLogin() is false, the tap only unlocks further taps.
						isClick = false;
					}
					
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads again only when scrolling has stopped with the last grid item visible.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (cursor == null) {
						return;
					}
					int lasPos = view.getLastVisiblePosition();
					if (hasMoreData&&!isLoading&&lasPos == (listView.getCount() - 1)) {
						loadAndShowData();
					}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		tv_chat_room_back.setOnClickListener(this);
		iv_head_image.setOnClickListener(this);
		ll_chat_room_room.setOnClickListener(this);
		tv_search.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the room list on every return to the screen, on top of the load started in
		// initEvents.
		loadAndShowData();
		// This is the joined room id saved by the 527 result. The bar is shown only if the saved
		// room name is also non-empty.
		Object object = BaseApp.getInstance().getDataTable("room", false);
		if (object != null&&!object.equals("")) {
			oldRoomid = (String) object;
			oldRoomname = sp.getValue("roomName", "");
			if (oldRoomid != null && oldRoomname != null && !oldRoomname.equals("")) {
				rl_cancle_room.setVisibility(View.VISIBLE);
				tv_chat_rooms_room.setText("已加入：" + oldRoomname);
			}
		}
	}

	/**
	 * Receives messages posted through the handle stored in BaseApp. Cases 1010 and 1011 do the
	 * same work.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1010:
				// The member list comes from the entry under oldRoomid, while the row to update is
				// the one whose id equals msg.obj. With no stored list, that row's count becomes
				// 0.
				Object object1 = BaseApp.getInstance().getDataTable(oldRoomid, false);
				if (object1 != null) {
					duList = (List<DgqUserInfo>) object1;
				} else {
					duList = new ArrayList<DgqUserInfo>();
				}
				String dule1 = (String) msg.obj;
				int position1 = getPostion(dule1);
				if (position1 > -1) {
					chatRoomList.get(position1).online_count = duList.size();
					adapter.notifyDataSetChanged();
				}
				break;
			case 1011:
				Object object2 = BaseApp.getInstance().getDataTable(oldRoomid, false);
				if (object2 != null) {
					duList = (List<DgqUserInfo>) object2;
				} else {
					duList = new ArrayList<DgqUserInfo>();
				}
				String dule2 = (String) msg.obj;
				int position2 = getPostion(dule2);
				if (position2 > -1) {
					chatRoomList.get(position2).online_count = duList.size();
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Fetches the room list with caching. Live results, errors and online-cache hits all update
	 * the notice marquee and rebuild the list the same way, while the offline-cache callback does
	 * nothing.
	 */
	private void loadAndShowData() {
		String Txtdata = apItxtParams.getTextParam10021();
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int code, String Msg, Object obj) {
				// The marquee shows roomNoteMsg only when it is non-null and non-empty; otherwise
				// it is hidden.
				roomNoteMsg = http_Post.getJsonObject(obj, "roomNoteMsg");
				if (roomNoteMsg!=null && !roomNoteMsg.equals("")) {
					mtv_chat_room_marquee.setVisibility(View.VISIBLE);
					mtv_chat_room_marquee.setText(roomNoteMsg);
				}else {
					mtv_chat_room_marquee.setVisibility(View.GONE);
				}
				// doRefreshUI replaces the list contents, and notifyDataSetChanged makes the grid
				// redraw them.
				doRefreshUI(obj);
				adapter.notifyDataSetChanged();

			}

			@Override
			public void OnHttpError(int code, String Msg, Object obj) {
				roomNoteMsg = http_Post.getJsonObject(obj, "roomNoteMsg");
				if (roomNoteMsg!=null && !roomNoteMsg.equals("")) {
					mtv_chat_room_marquee.setVisibility(View.VISIBLE);
					mtv_chat_room_marquee.setText(roomNoteMsg);
				}else {
					mtv_chat_room_marquee.setVisibility(View.GONE);
				}
				doRefreshUI(obj);
				adapter.notifyDataSetChanged();

			}
			@Override
			public void OnHttpOnLineCache(int code, String Msg, Object obj) {
				roomNoteMsg = http_Post.getJsonObject(obj, "roomNoteMsg");
				if (roomNoteMsg!=null && !roomNoteMsg.equals("")) {
					mtv_chat_room_marquee.setVisibility(View.VISIBLE);
					mtv_chat_room_marquee.setText(roomNoteMsg);
				}else {
					mtv_chat_room_marquee.setVisibility(View.GONE);
				}
				doRefreshUI(obj);
				adapter.notifyDataSetChanged();
			}
			@Override
			public void OnHttpOfflineCache(int code, String Msg, Object obj) {
			}
		});
	}

	/**
	 * Empties chatRoomList, passes it to ChatAPI.getResult with the response, and keeps the list
	 * that call returns.
	 */
	private void doRefreshUI(Object obj) {
		chatRoomList.clear();
		chatRoomList = newchat.getResult(chatRoomList, obj);
	}

	/**
	 * Branches on resultCode, not requestCode: 526 shows the returned log text, 527 records a
	 * successful join, and 528 handles a kick.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		switch (resultCode) {
		case 526:
			String showLog = arg2.getStringExtra("log");
			showTopDialog(showLog);
			break;
		case 527:
			// The member list is read under the joined room's id from the result intent.
			Object object = BaseApp.getInstance().getDataTable(arg2.getStringExtra("roomid"), false);
			if (object != null) {
				duList = (List<DgqUserInfo>) object;
			} else {
				duList = new ArrayList<DgqUserInfo>();
			}
			// These values become the joined room used by the bar, by re-entry and by a later
			// exit.
			oldRoomid = arg2.getStringExtra("roomid");
			oldRoomname = arg2.getStringExtra("roomname");
			oldRoomimage = arg2.getStringExtra("roomimage");
			rl_cancle_room.setVisibility(View.VISIBLE);
			tv_chat_rooms_room.setText("已加入：" + oldRoomname);
			int position = getPostion(oldRoomid);
			if (position > -1) {
				// The joined room's count is set to the size of its member list, so 7 stored
				// members show as 7.
				chatRoomList.get(position).online_count = duList.size();
			}
			adapter.notifyDataSetChanged();
			// Persists the join so onResume can restore oldRoomid and the bar.
			BaseApp.getInstance().setDataTable("room", oldRoomid);
			sp.setValue("roomName", oldRoomname);
			break;
		case 528:
			showTopDialog("您被管理员踢出了聊天室");
			oldRoomid = arg2.getStringExtra("roomid");
			oldRoomname = arg2.getStringExtra("roomname");
			oldRoomimage = arg2.getStringExtra("roomimage");
			int position2 = getPostion(oldRoomid);
			if (position2 > -1) {
				// Subtracts one locally before exitChatRoom leaves the room.
				chatRoomList.get(position2).online_count = chatRoomList.get(position2).online_count - 1;
				adapter.notifyDataSetChanged();
			}

			exitChatRoom();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {
		// Opens the rules page in WebviewActivity with its title.
		case R.id.tv_search:
			intent.setClass(context, WebviewActivity.class);
			intent.putExtra("loadurl", "http://api.app.example/index.php?m=Article&c=Index&a=index&id=52");
			intent.putExtra("webView_title", "聊天室玩法介绍");
			context.startActivity(intent);
			break;
		// Opens the profile screen with the current user's name, id, avatar and sex.
		case R.id.iv_head_image:
			intent.setClass(context, SetIEditorialActivity.class);
			intent.putExtra("author", BaseApp.userBaseInfos.nickname);
			intent.putExtra("uid", BaseApp.userBaseInfos.uid);
			intent.putExtra("avatar", BaseApp.userBaseInfos.avatar);
			intent.putExtra("sex", BaseApp.userBaseInfos.sex);
			startActivity(intent);
			break;
		// Re-enters the joined room using the stored oldRoom fields. It passes isEntryAgain 1,
		// which the fresh join in sendMember does not, and uses request code 525.
		case R.id.ll_chat_room_room:
			if(HXRegLogin.hxIsLogin()){
			Intent intentchatroom = new Intent(this, ChatActivity.class);
			intentchatroom.putExtra("chatType", ChatActivity.CHATTYPE_CHATROOM);
			intentchatroom.putExtra("groupId", oldRoomid);
			intentchatroom.putExtra("groupName", oldRoomname);
			intentchatroom.putExtra("roomimage", oldRoomimage);
			intentchatroom.putExtra("isEntryAgain", 1);
			startActivityForResult(intentchatroom, 525);
			}
			break;
		case R.id.tv_chat_room_back:
			// Leaves the joined room and hides the bar. oldRoomid is cleared afterwards.
			exitChatRoom();
			rl_cancle_room.setVisibility(View.GONE);
			break;
		}
	}

	public void back(View view) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Binds ChatRoomsInfo rows to grid cells. Each inflated cell keeps a ViewHolder in its tag, so
	 * a recycled cell skips the view lookups.
	 */
	private class ChatRoomAdapter extends BaseAdapter {

		private List<ChatRoomsInfo> rooms;
		private LayoutInflater inflater;
		private Context context;

		public ChatRoomAdapter(Context ctx, List<ChatRoomsInfo> roomInfos) {
			context = ctx;
			inflater = LayoutInflater.from(ctx);
			rooms = roomInfos;
		}

		@Override
		public int getCount() {
			return rooms.size();
		}

		@Override
		public Object getItem(int arg0) {
			return rooms.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.hx_chat_room_list_item, null);
				holder.view_not_time = (TextView) convertView.findViewById(R.id.view_not_time);
				holder.iv_chat_room_name_tag = (ImageView) convertView.findViewById(R.id.iv_chat_room_name_tag);
				holder.ll_chat_room_num = (LinearLayout) convertView.findViewById(R.id.ll_chat_room_num);
				holder.tv_chat_room_num = (TextView) convertView.findViewById(R.id.tv_chat_room_num);
				holder.tv_chat_room_num_text = (TextView) convertView.findViewById(R.id.tv_chat_room_num_text);
				holder.ll_chat_room_time = (LinearLayout) convertView.findViewById(R.id.ll_chat_room_time);
				holder.iv_chat_room_time = (ImageView) convertView.findViewById(R.id.iv_chat_room_time);
				holder.tv_chat_room_time = (TextView) convertView.findViewById(R.id.tv_chat_room_time);
				holder.ll_chat_room_start_time = (LinearLayout) convertView
						.findViewById(R.id.ll_chat_room_start_time);
				holder.iv_chat_room_start_time = (ImageView) convertView.findViewById(R.id.iv_chat_room_start_time);
				holder.tv_chat_room_start_time = (TextView) convertView.findViewById(R.id.tv_chat_room_start_time);
				holder.tv_chat_room_introduce = (TextView) convertView.findViewById(R.id.tv_chat_room_introduce);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ChatRoomsInfo room = rooms.get(position);
			ImageLoader.getInstance().displayImage(room.image, holder.iv_chat_room_name_tag,
					ImageLoaderOptions.getPostImage().getOptions(),
					ImageLoaderOptions.getPostImage().getAnimateFirstListener());
			holder.tv_chat_room_introduce.setText(room.description);
			// Every cell shows the count and time rows and hides the start-time row.
			holder.ll_chat_room_num.setVisibility(View.VISIBLE);
			holder.ll_chat_room_time.setVisibility(View.VISIBLE);
			holder.ll_chat_room_start_time.setVisibility(View.GONE);
			holder.tv_chat_room_num.setText(room.online_count + "");
			// open_time 0, 1 and 2 pick the all-day, day and night labels, and only 2 uses the
			// moon icon. Other values set neither label nor icon.
			int sign = room.open_time;
			if (sign == 0) {
				holder.tv_chat_room_time.setText("全天");
				holder.iv_chat_room_time.setBackgroundResource(R.drawable.dgq_chat_room_sun);
			} else if (sign == 1) {
				holder.tv_chat_room_time.setText("白天");
				holder.iv_chat_room_time.setBackgroundResource(R.drawable.dgq_chat_room_sun);
			} else if (sign == 2) {
				holder.tv_chat_room_time.setText("夜间");
				holder.iv_chat_room_time.setBackgroundResource(R.drawable.dgq_chat_room_moon);
			}
			return convertView;
		}

		class ViewHolder {

			LinearLayout ll_chat_room_num, ll_chat_room_time, ll_chat_room_start_time;
			ImageView iv_chat_room_name_tag, iv_chat_room_time, iv_chat_room_start_time;
			TextView tv_chat_room_num, tv_chat_room_num_text, tv_chat_room_time, tv_chat_room_start_time;
			TextView view_not_time, tv_chat_room_introduce;

		}

		/**
		 * Parses time in yyyy-MM-dd HH:mm:ss form to epoch milliseconds. On a parse failure it
		 * prints the stack trace and returns the current time, because date starts as new Date().
		 */
		@SuppressLint("SimpleDateFormat")
		public long getStringToDate(String time) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			try {
				date = sdf.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return date.getTime();
		}

		/**
		 * Formats epoch milliseconds as year, month and day with Chinese unit characters, using
		 * the default time zone.
		 */
		@SuppressLint("SimpleDateFormat")
		public String getDateToString(long time) {
			Date d = new Date(time);
			SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
			return sf.format(d);
		}

	}

	/**
	 * Leaves the current room through EMChatManager, clears its stored member list, room entry and
	 * saved name, then reports the leave to the server. The leave request is sent even when
	 * oldRoomid is empty.
	 */
	private void exitChatRoom() {
		if (oldRoomid != null && !oldRoomid.equals("")) {
			EMChatManager.getInstance().leaveChatRoom(oldRoomid);
			BaseApp.getInstance().remvoeDataTable(oldRoomid);
			BaseApp.getInstance().getDataTable("room", true);
			sp.remove("roomName");
		}
		// The id is passed before oldRoomid is reset, so the request still names the room being
		// left.
		sendMember(oldRoomid, -1, null);
		oldRoomid = "";
	}

	/**
	 * Reports a join (type 1) or a leave (type -1) to the server along with the user's profile
	 * fields. room is read only when type is not -1, so leave calls pass null.
	 */
	private void sendMember(String roomid1, int type, ChatRoomsInfo room) {
		String textJsonParam = apItxtParams.getTextParam10024(roomid1, BaseApp.userBaseInfos.uid, type,
				BaseApp.userBaseInfos.sex, BaseApp.userBaseInfos.rank, BaseApp.userBaseInfos.avatar,
				BaseApp.userBaseInfos.nickname);
		// Only joins show the blocking progress dialog.
		if (type == 1) {
			cpDialog.loadDialog("正在加入聊天室...", false, false);
		}
		http_Post.doPost(textJsonParam, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int code, String Msg, Object obj) {
				// Cleared on any reply so the grid accepts a new tap. OnHttpError clears it too.
				isClick = false;
				// Code 0 is success. -3 shows the room-full toast, -2 only closes the dialog, and
				// any other code shows the server's message.
				if (code == 0) {
					// The position is looked up by roomid1, so the leave count lands on the room
					// that was left.
					int pos = getPostion(roomid1);
					// A leave lowers the count by one but never below zero.
					if (type == -1) {
						if (pos > -1) {
							if (chatRoomList.get(pos).online_count > 0) {
								chatRoomList.get(pos).online_count = chatRoomList.get(pos).online_count - 1;
							}
							adapter.notifyDataSetChanged();
						}
					} else {
						// ChatActivity opens only while HXRegLogin.hxIsLogin() is true, but the
						// dialog is dismissed either way.
						if(HXRegLogin.hxIsLogin()){
						Intent intent = new Intent(PublicChatRoomsActivity.this, ChatActivity.class);
						intent.putExtra("chatType", ChatActivity.CHATTYPE_CHATROOM);
						intent.putExtra("groupId", room.room_id);
						intent.putExtra("groupName", room.name);
						intent.putExtra("roomimage", room.image);
						intent.putExtra("roomsex", room.sex);
						startActivityForResult(intent, 525);
						}
						if (cpDialog != null && cpDialog.isShowing()) {
							cpDialog.removeDialog();
						}
					}
				} else if (code == -3) {
					if (cpDialog != null && cpDialog.isShowing()) {
						cpDialog.removeDialog();
					}
					showShortToast("该聊天室人数已满，到其他聊天室看看吧！");
				} else if (code == -2) {
					if (cpDialog != null && cpDialog.isShowing()) {
						cpDialog.removeDialog();
					}
				} else {
					if (cpDialog != null && cpDialog.isShowing()) {
						cpDialog.removeDialog();
					}
					showShortToast(Msg);
				}
			}

			// A transport error closes the dialog without showing any message.
			@Override
			public void OnHttpError(int code, String Msg, Object obj) {
				isClick = false;
				if (cpDialog != null && cpDialog.isShowing()) {
					cpDialog.removeDialog();
				}
			}
		});
	}

	/**
	 * Returns the index of the first row whose room_id equals roomid, or -1 when none matches,
	 * including for an empty list or a null roomid.
	 */
	private int getPostion(String roomid) {
		int pos = -1;

		for (int i = 0; i < chatRoomList.size(); i++) {
			if (chatRoomList.get(i).room_id.equals(roomid)) {
				pos = i;
				break;
			}
			pos = -1;
		}
		return pos;
	}

}
