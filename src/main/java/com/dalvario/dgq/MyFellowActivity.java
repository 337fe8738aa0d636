/*
 * Shows the followers of the user whose uid comes in the launching intent, in a list that can both
 * refresh and load more pages. initEvents reads the intent extras, builds the adapter around
 * customdatas, points both list listeners at getMsgData and starts a first refresh. getMsgData
 * posts a request carrying uid, the max cursor and a page id. Its callback stores the returned
 * max, merges the rows through doRefreshUI, shows or hides the list by count and notifies the
 * adapter. When a from_where marker is present, tapping a follower forwards the share content to
 * ShareToFriendActivity.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.adapter.MyFriendsAdapter;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.QueueActivity;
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
 * 即我的粉丝
 *
 */
public class MyFellowActivity extends QueueActivity implements View.OnClickListener {
	private Button btn_back;// 返回按钮
	private TextView tv_back;
	private AutoListView alv_myfellow_list;
	private List<AboutAttention> customdatas;
	private Http_Post http_Post;
	private AboutAttentionAPI aboutAttentionAPI;
	private Context context;
	private APItxtParams apItxtParams;
	/**
	 * Size of customdatas after the last successful parse; zero hides the list in the response
	 * callback.
	 */
	int count;
	int uid;
	/**
	 * Paging cursor sent with every request; reset to 0 on refresh and replaced by the server's
	 * "max" value whenever one comes back non-empty.
	 */
	int max;
	private MyFriendsAdapter friendsAdapter;
	private int tid;
	private int thid;
	/** 哪个界面跳转到MyFellowActivity，标识 */
	private String from_where = "";
	private String roomid;
	private String roomname;
	private String roomimage;
	/**
	 * -1 and 2 both mean no sex restriction in the tap handler; only the ChatActivity branch sets
	 * it, defaulting to 2 when the extra is absent.
	 */
	private int roomsex = -1;
	/** 转发内容 */
	private String post_content = "";
	/** 转发内容图片 */
	private String post_image = "";
	/** 转发对象源的帖内容 */
	private String towntalk = "";
	private String author = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_my_fellow);
		context = MyFellowActivity.this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		alv_myfellow_list = (AutoListView) findViewById(R.id.alv_myfellow_list);
		alv_myfellow_list.setRefreshMode(ALVRefreshMode.BOTH);// 列表刷新模式
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("我的粉丝");
	}

	@Override
	protected void initEvents() {
		http_Post = new Http_Post(context);
		aboutAttentionAPI = new AboutAttentionAPI();
		apItxtParams = new APItxtParams(context);
		count = 0;
		Intent intent = getIntent();
		uid = intent.getIntExtra("uid", 0);
		// A missing "uid" extra reads as 0, so the title switches to the other-user wording unless
		// the logged-in uid is also 0.
		if (uid == BaseApp.userBaseInfos.uid) {
			tv_back.setText("我的粉丝");
		} else {
			tv_back.setText("TA的粉丝");
		}
		if (intent.hasExtra("from_where")) {
			from_where = intent.getStringExtra("from_where");
			if (from_where.equalsIgnoreCase("PostedAdapter") || from_where.equalsIgnoreCase("CommentsActivity") || from_where.equalsIgnoreCase("BigViewAdapater")) {
				thid = intent.getIntExtra("thid", 0);
			} else if (from_where.equalsIgnoreCase("ChannelDetailsActivity")) {
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
			} else if (from_where.equalsIgnoreCase("ChatActivity")) {
				roomid = intent.getStringExtra("roomid");
				roomname = intent.getStringExtra("roomname");
				roomimage = intent.getStringExtra("roomimage");
				roomsex = intent.getIntExtra("roomsex", 2);
			}
			// These four reads run for any from_where value, and getStringExtra yields null for an
			// absent key, replacing the "" defaults.
			post_content = intent.getStringExtra("post_content");
			post_image = intent.getStringExtra("post_image");
			author = intent.getStringExtra("author");
			towntalk = intent.getStringExtra("towntalk");
		}
		customdatas = new ArrayList<AboutAttention>();
		// The adapter is given the same list instance that doRefreshUI clears and fills, so
		// notifyDataSetChanged sees new rows.
		friendsAdapter = new MyFriendsAdapter(context, customdatas, alv_myfellow_list,3,from_where);
		alv_myfellow_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgData(ListenerType.onRefresh);
			}
		});
		alv_myfellow_list.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				getMsgData(ListenerType.onload);
			}
		});
		// The refresh fires before the adapter is attached; the request is asynchronous, so rows
		// arrive after setAdapter has run.
		alv_myfellow_list.onRefresh();// 相当于自动执行了一次onRefresh操作.
		alv_myfellow_list.setAdapter(friendsAdapter);
		alv_myfellow_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Taps do nothing unless the screen was opened in share mode with a non-empty
				// from_where.
				if (from_where != null && !from_where.equals("")) {
					// List positions are one ahead of customdatas indices, so position 1 is
					// follower 0. If a chat room has roomsex 0 and the follower's sex is 1, the
					// share is blocked. The toast is chosen by the follower's sex, and a follower
					// whose sex is neither 0 nor 1 gets no toast.
					if (roomsex != -1 && roomsex != 2 && roomsex != customdatas.get(position - 1).getSex()) {
						if (customdatas.get(position - 1).getSex() == 0) {
							Toast.makeText(context, "对不起，此聊天室仅限分享给男生", Toast.LENGTH_SHORT).show();
						} else if (customdatas.get(position - 1).getSex() == 1) {
							Toast.makeText(context, "对不起，此聊天室仅限分享给女生", Toast.LENGTH_SHORT).show();
						}
					} else {
						Intent it = new Intent();
						it.setClass(MyFellowActivity.this, ShareToFriendActivity.class);
						if (from_where.equalsIgnoreCase("PostedAdapter") || from_where.equalsIgnoreCase("CommentsActivity")) {
							it.putExtra("thid", thid);
						} else if (from_where.equalsIgnoreCase("ChannelDetailsActivity")) {
							it.putExtra("tid", tid);
							it.putExtra("thid", thid);
						} else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
							it.putExtra("thid", thid);
						} else if (from_where.equalsIgnoreCase("ChatActivity")) {
							it.putExtra("roomid", roomid);
							it.putExtra("roomname", roomname);
							it.putExtra("roomimage", roomimage);
							it.putExtra("roomsex", roomsex);
						}
						it.putExtra("post_content", post_content);// 转发内容
						it.putExtra("post_image", post_image);// 转发内容图片
						// The "author" extra carries the tapped follower's nickname, not the
						// author value read from the incoming intent.
						it.putExtra("author", customdatas.get(position - 1).getNickname());// 好友昵称
						it.putExtra("towntalk", towntalk);// 转发对象源的帖内容
						it.putExtra("avatar", customdatas.get(position - 1).getAvater());// 好友头像
						it.putExtra("from_where", from_where);
						it.putExtra("friend_uid", customdatas.get(position - 1).getUid());// 好友id
						it.putExtra("my_uid", BaseApp.userBaseInfos.uid);// 我的id
						it.putExtra("sex", customdatas.get(position - 1).getSex());// 性别
						it.putExtra("feeling", customdatas.get(position - 1).getFeeling());
						it.putExtra("rank", customdatas.get(position - 1).getRank());// 级别
						startActivity(it);
					}
				}
			}
		});
		btn_back.setOnClickListener(this);
	}

	protected void getMsgData(final ListenerType onrefresh) {
		if (onrefresh == ListenerType.onRefresh) {
			// A refresh restarts from cursor 0, while a load keeps the cursor from the previous
			// response.
			max = 0;
		}
		String Txtdata = apItxtParams.getTextParam1060(uid, max, alv_myfellow_list.pageID.getPageID(onrefresh));
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int htpId, String Msg, Object result) {
				// The cursor is read before htpId is checked, so a non-success result that still
				// contains "max" moves it too.
				String max_string = http_Post.getJsonObject(result, "max");
				if (max_string != null && !max_string.equals("")) max = Integer.valueOf(max_string);
				switch (htpId) {
				case 0:
					alv_myfellow_list.completeRefresh(true);// 刷新listview成功
					doRefreshUI(onrefresh, result);
					break;
				default:
					alv_myfellow_list.completeRefresh(false);// 刷新listview失败
					break;
				}
				// On failure count keeps its previous value, so the list keeps its earlier
				// visibility.
				if (count == 0) {
					alv_myfellow_list.setVisibility(View.GONE);
				} else {
					alv_myfellow_list.setVisibility(View.VISIBLE);
				}
				friendsAdapter.notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int htpId, String Msg, Object result) {
				// Transport errors only end the refresh animation; visibility and the adapter are
				// left untouched.
				alv_myfellow_list.completeRefresh(false);// 刷新listview失败
			}
		});
	}

	protected void doRefreshUI(ListenerType listenerType, Object result) {
		if (listenerType.equals(ListenerType.onRefresh)) {
			// Refresh clears the old rows so the first page replaces them, and load leaves them so
			// the next page is appended.
			customdatas.clear();
		}
		customdatas = aboutAttentionAPI.getAtttentionResult(customdatas, result);
		count = customdatas.size();
		// The page size handed to the list is the total number of loaded rows, not the size of the
		// latest page.
		alv_myfellow_list.setPageSize(customdatas.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The content view is swapped for another layout before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
