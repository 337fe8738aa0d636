/*
 * Shows the signed-in user's friend list, with follow and fan counts in a header, and lets the
 * user pick a friend to share content with. The launching screen's "from_where" extra decides
 * which extras getIntentData copies into fields. onItem forwards those same fields to
 * ShareToFriendActivity, and the header rows forward them to MyAttentionActivity or
 * MyFellowActivity. The list's refresh and load callbacks call getMsgData, which posts a request
 * paged by the shared max cursor; on success doRefreshUI merges the results into customdatas,
 * which the adapter displays. When the share screen answers with result code 20002, this screen
 * closes and passes a nickname back if the chat login check passes.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.adapter.MyFriendsAdapter;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.QueueActivity;
import com.dalvario.dgq.chat.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.HXRegLogin;
import com.dalvario.dgq.entity.AboutAttention;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.AboutAttentionAPI;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的朋友界面
 */
public class MyFriendsActivity extends QueueActivity implements View.OnClickListener {

	private Context context;
	private TextView tv_back;
	private Button btn_back;
	private View headerView;
	private RelativeLayout rl_myfriends_my_comment;
	private TextView tv_myfriends_my_comment_number;
	private RelativeLayout rl_myfriends_my_fellow;
	private TextView tv_myfriends_my_fellow_number;
	private LinearLayout ll_myfriends_recent_contacts;
	private AutoListView alv_myfriends_list;
	private MyFriendsAdapter friendsAdapter;
	private APItxtParams apItxtParams;
	private Http_Post http_Post;
	private List<AboutAttention> customdatas;
	private AboutAttentionAPI aboutAttentionAPI;
	/**
	 * The room fields are filled only when opened from ChatActivity; recommendIcon only when
	 * opened from PostedAdapter or CommentsActivity.
	 */
	private String recommendIcon, roomid, roomname, roomimage;
	private String from_where = "";
	private String post_content = "";
	private String post_image = "";
	/**
	 * These stay 0 unless the matching launch source supplies them, and are forwarded to the
	 * share, fans and attention screens.
	 */
	private int thid = 0, tid = 0, recommendTid, fsid, sex;
	private String author = "";
	private String towntalk = "";
	/**
	 * max is the paging cursor sent with each request, reset to 0 on refresh and overwritten from
	 * the response's max field; count is the list size after the last successful load and decides
	 * whether the recent-contacts block shows.
	 */
	int max, count;// 服务器返回 max
	String nickName = "";
	/**
	 * -1 means the screen was not opened from a chat room, and 2 is the default when the chat
	 * extra is absent; either value turns off the sex check in onItem.
	 */
	private int roomsex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_my_friends);
		initViews();
		initEvents();
	}

	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("我的圈友");
		initHeadView();
		alv_myfriends_list.setRefreshMode(ALVRefreshMode.BOTH);
	}

	protected void initEvents() {
		this.context = this;
		getIntentData();
		max = 0;
		count = 0;
		http_Post = new Http_Post(context);
		aboutAttentionAPI = new AboutAttentionAPI();
		apItxtParams = new APItxtParams(context);
		customdatas = new ArrayList<AboutAttention>();
		// The adapter gets the same list object that doRefreshUI fills, together with mode 1 and
		// the launch source.
		friendsAdapter = new MyFriendsAdapter(context, customdatas, alv_myfriends_list, 1, from_where);
		alv_myfriends_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgData(ListenerType.onRefresh);
			}
		});
		alv_myfriends_list.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				getMsgData(ListenerType.onload);
			}
		});
		alv_myfriends_list.onRefresh();
		// The header is added before setAdapter, as older ListView versions require.
		alv_myfriends_list.addHeaderView(headerView);
		alv_myfriends_list.setAdapter(friendsAdapter);
		alv_myfriends_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onItem(position);
			}
		});
		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		rl_myfriends_my_comment.setOnClickListener(this);
		rl_myfriends_my_fellow.setOnClickListener(this);
	}

	/**
	 * Reads only the extras that match the launch source; fields that are not read keep their
	 * defaults. The four post extras are read for any from_where value, and getStringExtra yields
	 * null for an absent one.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent.hasExtra("from_where")) {
			from_where = intent.getStringExtra("from_where");
			if (from_where.equalsIgnoreCase("PostedAdapter") || from_where.equalsIgnoreCase("CommentsActivity")) {
				thid = intent.getIntExtra("thid", 0);
				recommendTid = intent.getIntExtra("recommendTid", 0);
				recommendIcon = intent.getStringExtra("recommendIcon");
			} else if (from_where.equalsIgnoreCase("ChannelDetailsActivity")) {
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
			} else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
				thid = intent.getIntExtra("thid", 0);
				fsid = intent.getIntExtra("fsid", 0);
				sex = intent.getIntExtra("sex", 0);
			} else if (from_where.equalsIgnoreCase("ChatActivity")) {
				roomid = intent.getStringExtra("roomid");
				roomname = intent.getStringExtra("roomname");
				roomimage = intent.getStringExtra("roomimage");
				roomsex = intent.getIntExtra("roomsex", 2);
			}
			post_content = intent.getStringExtra("post_content");
			post_image = intent.getStringExtra("post_image");
			author = intent.getStringExtra("author");
			towntalk = intent.getStringExtra("towntalk");

		}
	}

	/**
	 * Taps act only when a launch source was given. Positions below 2 are not friend rows, and
	 * position p maps to customdatas index p-2, so position 2 is the first friend.
	 */
	protected void onItem(int position) {
		if (from_where == null || from_where.equals("")) return;
		if (position < 2) return;
		// In a sex-restricted room, a friend whose sex differs is refused. A friend of sex 0 or 1
		// gets a toast naming the allowed sex, and any other value returns silently. Example:
		// roomsex 1 and friend sex 0 shows the first message.
		if (!(roomsex == -1||roomsex==2)&&roomsex!=customdatas.get(position-2).getSex()) {
			if (customdatas.get(position-2).getSex() == 0)
				Toast.makeText(context, "对不起，此聊天室仅限分享给男生", Toast.LENGTH_SHORT).show();
			else if (customdatas.get(position-2).getSex() == 1) {
				Toast.makeText(context, "对不起，此聊天室仅限分享给女生", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, ShareToFriendActivity.class);
		// BigViewAdapater shares this branch, so fsid and sex carry real values only from that
		// source; from the other two sources they are still 0.
		if (from_where.equalsIgnoreCase("PostedAdapter")
				|| from_where.equalsIgnoreCase("CommentsActivity")
				|| from_where.equalsIgnoreCase("BigViewAdapater")) {
			intent.putExtra("thid", thid);
			intent.putExtra("fsid", fsid);
			intent.putExtra("aipaisex", sex);
			intent.putExtra("recommendTid", recommendTid);
			intent.putExtra("recommendIcon", recommendIcon);
		} else if (from_where.equalsIgnoreCase("ChannelDetailsActivity")) {
			intent.putExtra("tid", tid);
			intent.putExtra("thid", thid);
		} else if (from_where.equalsIgnoreCase("ChatActivity")) {
			intent.putExtra("roomid", roomid);
			intent.putExtra("roomname", roomname);
			intent.putExtra("roomimage", roomimage);
			intent.putExtra("roomsex", roomsex);
			// Kept for onActivityResult, which hands it back to the chat screen.
			nickName = customdatas.get(position-2).getNickname();
		}
		intent.putExtra("post_content", post_content);
		intent.putExtra("post_image", post_image);
		// author is taken from the tapped friend here, not from the launch extra.
		intent.putExtra("author", customdatas.get(position-2).getNickname());
		intent.putExtra("towntalk", towntalk);
		intent.putExtra("avatar", customdatas.get(position-2).getAvater());
		intent.putExtra("from_where", from_where);
		intent.putExtra("friend_uid", customdatas.get(position-2).getUid());
		intent.putExtra("my_uid", BaseApp.userBaseInfos.uid);
		intent.putExtra("sex", customdatas.get(position-2).getSex());
		intent.putExtra("feeling", customdatas.get(position-2).getFeeling());
		intent.putExtra("rank", customdatas.get(position-2).getRank());
		// Request code 20001; onActivityResult checks only the result code of the reply.
		startActivityForResult(intent, 20001);
	}

	/**
	 * Inflates the list header that holds the follow and fan rows and the recent-contacts block;
	 * the list itself comes from the activity layout, not from the header.
	 */
	private void initHeadView() {
		headerView = getLayoutInflater().inflate(R.layout.dgq_myfriends_head, null);
		rl_myfriends_my_comment = (RelativeLayout) headerView.findViewById(R.id.rl_myfriends_my_comment);
		tv_myfriends_my_comment_number = (TextView) headerView.findViewById(R.id.tv_myfriends_my_comment_number);
		rl_myfriends_my_fellow = (RelativeLayout) headerView.findViewById(R.id.rl_myfriends_my_fellow);
		tv_myfriends_my_fellow_number = (TextView) headerView.findViewById(R.id.tv_myfriends_my_fellow_number);
		ll_myfriends_recent_contacts = (LinearLayout) headerView.findViewById(R.id.ll_myfriends_recent_contacts);
		alv_myfriends_list = (AutoListView) findViewById(R.id.alv_myfriends_list);
	}

	String comment;
	String fellow;

	/**
	 * A refresh resets max to 0 so paging starts over, while a load keeps the cursor from the
	 * previous response. The header counts and the cursor are updated from any result before its
	 * status is checked.
	 */
	protected void getMsgData(final ListenerType onrefresh) {
		if (onrefresh == ListenerType.onRefresh) {
			max = 0;
		}
		String Txtdata = apItxtParams.getTextParam1061(BaseApp.userBaseInfos.uid,max,alv_myfriends_list.pageID.getPageID(onrefresh));
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				alv_myfriends_list.completeRefresh(false);
			}

			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				// Missing follow or fans values clear the counters instead of leaving old numbers
				// shown.
				String maxa = http_Post.getJsonObject(resultData, "max");
				comment = http_Post.getJsonObject(resultData, "follow");// 特别关注
				fellow = http_Post.getJsonObject(resultData, "fans");// 粉丝
				if (comment != null) {
					tv_myfriends_my_comment_number.setText(comment);
				} else {
					tv_myfriends_my_comment_number.setText("");
				}
				if (fellow != null) {
					tv_myfriends_my_fellow_number.setText(fellow);
				} else {
					tv_myfriends_my_fellow_number.setText("");
				}

				// An empty or missing max leaves the cursor unchanged; a response with max 40
				// makes the next load send 40.
				if (maxa != null && !maxa.equals("")) {
					max = Integer.valueOf(maxa);
				}
				switch (status) {
				case 0:
					alv_myfriends_list.completeRefresh(true);
					doRefreshUI(onrefresh, resultData);
					break;
				default:
					alv_myfriends_list.completeRefresh(false);
					break;
				}
				// count changes only on a successful load, so after a failed request the block
				// keeps its earlier visibility.
				if (count == 0) {
					ll_myfriends_recent_contacts.setVisibility(View.GONE);
				} else {
					ll_myfriends_recent_contacts.setVisibility(View.VISIBLE);
				}
				friendsAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * A refresh empties the list first so the results replace it, while a load appends to it. The
	 * API returns the merged list, which replaces the field, and its size becomes both count and
	 * the page size.
	 */
	protected void doRefreshUI(ListenerType listenerType, Object resultData) {
		if (listenerType.equals(ListenerType.onRefresh))
			customdatas.clear();
		customdatas = aboutAttentionAPI.getAtttentionResult(customdatas,resultData);
		count = customdatas.size();
		alv_myfriends_list.setPageSize(customdatas.size());
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_back:
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_myfriends_my_comment://特别关注
			toMyAttention();
			break;
		case R.id.rl_myfriends_my_fellow://我的铁杆
			toMyFellow();
			break;

		}
	}

	/**
	 * Forwards the launch context so MyFellowActivity can continue the same share; unlike
	 * toMyAttention, it also passes sex for the post sources.
	 */
	private void toMyFellow() {// 跳转到我的粉丝页面
		Intent intent = new Intent();
		intent.setClass(context, MyFellowActivity.class);
		intent.putExtra("uid", BaseApp.userBaseInfos.uid);
		if (from_where.equalsIgnoreCase("PostedAdapter")
				|| from_where.equalsIgnoreCase("CommentsActivity") || from_where.equalsIgnoreCase("BigViewAdapater")) {
			intent.putExtra("thid", thid);
			intent.putExtra("sex", sex);
		} else if (from_where.equalsIgnoreCase("ChannelDetailsActivity")) {
			intent.putExtra("tid", tid);
			intent.putExtra("thid", thid);
		} else if (from_where.equalsIgnoreCase("ChatActivity")) {
			intent.putExtra("roomid", roomid);
			intent.putExtra("roomname", roomname);
			intent.putExtra("roomimage", roomimage);
			intent.putExtra("roomsex", roomsex);
		}
		intent.putExtra("post_content", post_content);
		intent.putExtra("post_image", post_image);
		intent.putExtra("author", author);
		intent.putExtra("towntalk", towntalk);
		intent.putExtra("from_where", from_where);
		startActivity(intent);
	}

	/**
	 * Forwards the same launch context as toMyFellow, apart from sex, together with the user's
	 * uid.
	 */
	private void toMyAttention() {// 跳转到我的关注
		Intent intent = new Intent();
		intent.setClass(context, MyAttentionActivity.class);
		if (from_where.equalsIgnoreCase("PostedAdapter")
				|| from_where.equalsIgnoreCase("CommentsActivity") || from_where.equalsIgnoreCase("BigViewAdapater")) {
			intent.putExtra("thid", thid);
		} else if (from_where.equalsIgnoreCase("ChannelDetailsActivity")) {
			intent.putExtra("tid", tid);
			intent.putExtra("thid", thid);
		} else if (from_where.equalsIgnoreCase("ChatActivity")) {
			intent.putExtra("roomid", roomid);
			intent.putExtra("roomname", roomname);
			intent.putExtra("roomimage", roomimage);
			intent.putExtra("roomsex", roomsex);
		}
		intent.putExtra("post_content", post_content);
		intent.putExtra("post_image", post_image);
		intent.putExtra("author", author);
		intent.putExtra("towntalk", towntalk);
		intent.putExtra("from_where", from_where);
		intent.putExtra("uid", BaseApp.userBaseInfos.uid);
		startActivity(intent);
	}

	/**
	 * Result code 20002 from the share screen closes this screen. Result 203 with nickName is set
	 * only when the chat login check passes, and nickName is filled only by a pick made in the
	 * ChatActivity branch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 20002) {
			if (HXRegLogin.hxIsLogin()) {
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("nickNmae", nickName);
				setResult(203, intent);
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
