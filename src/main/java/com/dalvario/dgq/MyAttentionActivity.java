/*
 * Shows a paged, pull-to-refresh list of the accounts a given user follows. When the screen is
 * opened with a "from_where" extra, tapping a person shares the carried post or chat room with
 * them by starting ShareToFriendActivity. initEvents reads the launching Intent, wires the list
 * listeners and starts the first refresh. getMsgData posts the request and hands successful
 * replies to doRefreshUI, which fills customdatas. Before sharing, a tap checks the room's sex
 * restriction, the user's rank and the daily chat allowance, and shows a toast or dialog when a
 * check fails.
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
import com.dalvario.dgq.entity.ChatChanceCount;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.AboutAttentionAPI;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.widget.CAlterDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyAttentionActivity extends QueueActivity implements View.OnClickListener{
	private Http_Post http_Post;
	private Button btn_back;
	private MyFriendsAdapter friendsAdapter;
	private AutoListView alv_myAttention_list;
	/**
	 * Rows behind the adapter: a refresh clears them before parsing, and a load appends to them.
	 * Tap handlers read from it at position-1.
	 */
	private List<AboutAttention> customdatas;
	private AboutAttentionAPI aboutAttentionAPI;
	/**
	 * Row count after the latest successful parse; zero hides the list.
	 */
	int count;
	private Context context;
	private APItxtParams apItxtParams;
	/**
	 * Whose follow list is shown, taken from the "uid" extra (0 when absent).
	 */
	int uid;
	private TextView tv_back;//返回或标题
	private String from_where = "";//来自哪个页面请求分享单聊
	private String post_content = "";//帖子内容
	private String post_image = "";//帖子图片
	private String towntalk = "";//主题名称
	private String author = "";//发帖人
	private int thid;//帖子id 晒晒
	private int tid;//帖子id 集合页
	
	private String roomid; //房间号
	private String roomname;//房间名
	private String roomimage;//房间图片
	/**
	 * -1 means no room restriction. A ChatActivity launch without the extra gives 2, which taps
	 * also treat as unrestricted; other values are matched against each follower's sex.
	 */
	private int roomsex = -1;//房间授权增加.默认-1
	//私聊次数相关
	private int chat_count_max;//最大私信数
	private CAlterDialog alterDialog;
	/**
	 * Cursor from the server's "max" field, sent back with the next request and reset to 0 on
	 * refresh.
	 */
	int  max;//接口数值
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_my_attention);
		context = this;
		initViews();
		initEvents();
	}
	@Override
	protected void initViews() {
		alv_myAttention_list = (AutoListView) findViewById(R.id.alv_myAttention_list);	
		alv_myAttention_list.setRefreshMode(ALVRefreshMode.BOTH);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);	
		tv_back.setText("我关注的");
	}
	@Override
	protected void initEvents() {
		http_Post = new  Http_Post(context);
		aboutAttentionAPI = new AboutAttentionAPI();
		apItxtParams = new APItxtParams(context);
		alterDialog = new CAlterDialog(context);
		//根据当前等级设置私聊上限
		setChanceCountMax(BaseApp.userBaseInfos.rank);
		
		// Starts at zero so the list stays hidden until a reply reports rows.
		count = 0;
		Intent intent = getIntent();
		uid = intent.getIntExtra("uid", 0);
		// Compares with the logged-in user to choose between the own-list and other-user titles.
		if (uid == BaseApp.userBaseInfos.uid) {
			tv_back.setText("我关注的");
		}else {
			tv_back.setText("TA关注的");
		}
		if(intent.hasExtra("from_where")){
			from_where = intent.getStringExtra("from_where");
			// Each source page carries different ids, and the tap handler puts back the same keys
			// for the same from_where values.
			if(from_where.equalsIgnoreCase("PostedAdapter") 
					|| from_where.equalsIgnoreCase("CommentsActivity")){
				thid = intent.getIntExtra("thid", 0);//未分享状态
			}else if(from_where.equalsIgnoreCase("ChannelDetailsActivity")){
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);//未分享状态
			}else if(from_where.equalsIgnoreCase("BigViewAdapater")){
				thid = intent.getIntExtra("thid", 0);//未分享状态
			}else if(from_where.equalsIgnoreCase("ChatActivity")){
				//聊天室页面过来的
				roomid = intent.getStringExtra("roomid");
				roomname = intent.getStringExtra("roomname");
				roomimage = intent.getStringExtra("roomimage");
				roomsex = intent.getIntExtra("roomsex", 2);//默认是男女都能进
			}
			// Read for any from_where; getStringExtra gives null when an extra is absent, which
			// replaces the empty-string defaults.
			post_content = intent.getStringExtra("post_content");//向单聊分享时使用
			post_image = intent.getStringExtra("post_image");//向单聊分享时使用
			author = intent.getStringExtra("author");//发帖人
			towntalk = intent.getStringExtra("towntalk");//主题名称
		}
		customdatas = new ArrayList<AboutAttention>();
		friendsAdapter = new MyFriendsAdapter(context, customdatas,
				this.alv_myAttention_list, 2,from_where);
		alv_myAttention_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getMsgData(ListenerType.onRefresh);
					}

					
				});
		alv_myAttention_list.setOnLoadListener(new AutoListView.OnLoadListener() {
					@Override
					public void onLoad() {
						getMsgData(ListenerType.onload);
					}
				});

		// Called after both listeners are registered, so a refresh callback fired here reaches
		// getMsgData.
		alv_myAttention_list.onRefresh();
		alv_myAttention_list.setAdapter(friendsAdapter);
		alv_myAttention_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps do nothing unless the screen was opened for sharing, that is, from_where is
				// non-null and non-empty.
				if(from_where!=null&&!from_where.equals("")){
					// The sex check runs only for a restricted room. For example, roomsex 0 with a
					// follower whose sex is 1 is refused with a toast, while roomsex 2 skips to
					// the rank check.
					if(roomsex != -1 && roomsex != 2) {
						//判断性别是否一致
						if(roomsex != customdatas.get(position-1).getSex()){//不可进
							// The toast wording depends on the follower's sex value 0 or 1; any
							// other value is refused silently.
							if(customdatas.get(position-1).getSex() == 0){
								//对不起，此聊天室仅限分享给男生
								Toast.makeText(context, "对不起，此聊天室仅限分享给男生", Toast.LENGTH_SHORT).show();
							}else if(customdatas.get(position-1).getSex() == 1){
								//对不起，此聊天室仅限分享给女生
								Toast.makeText(context, "对不起，此聊天室仅限分享给女生", Toast.LENGTH_SHORT).show();
							}
						}else{//可以进
							
							//判断等级及今日私聊次数是否够用
							if(BaseApp.userBaseInfos.rank > 2){
								// Refused when the remaining daily allowance is zero or less,
								// unless the follower's status is 2. For example, rank 5 with
								// allowance 0 and status 2 still proceeds to share.
								if(ChatChanceCount.setChanceCount(context, BaseApp.userBaseInfos.rank) <=0 && customdatas.get(position-1).getStauts() != 2){
									//今日私聊人数已达上限
									dialogAlertChatMax("今日私聊人数已达到上限\n（当前等级每日"+chat_count_max+"人）");

								}else{
									// Builds the share request, re-adding the source-specific ids
									// read in initEvents for the same from_where values.
									Intent intent =  new Intent();
									intent.setClass(MyAttentionActivity.this, ShareToFriendActivity.class);
									if(from_where.equalsIgnoreCase("PostedAdapter") 
											|| from_where.equalsIgnoreCase("CommentsActivity") || from_where.equalsIgnoreCase("BigViewAdapater")){
										intent.putExtra("thid", thid);
									}else if(from_where.equalsIgnoreCase("ChannelDetailsActivity")){
										intent.putExtra("tid", tid);
										intent.putExtra("thid", thid);
									}else if(from_where.equalsIgnoreCase("ChatActivity")){
										//聊天室页面过来的
										intent.putExtra("roomid", roomid);
										intent.putExtra("roomname", roomname);
										intent.putExtra("roomimage", roomimage);
										intent.putExtra("roomsex", roomsex);
									}
									
									intent.putExtra("post_content", post_content);
									intent.putExtra("post_image",post_image);
									// "author" here is the chosen follower's nickname, not the
									// author extra read from the launching Intent.
									intent.putExtra("author",customdatas.get(position-1).getNickname());
									intent.putExtra("towntalk",towntalk);
									intent.putExtra("avatar", customdatas.get(position-1).getAvater());
									intent.putExtra("from_where", from_where);//来自哪个页面请求分享单聊
									intent.putExtra("friend_uid", customdatas.get(position-1).getUid());
									intent.putExtra("my_uid", BaseApp.userBaseInfos.uid);
									intent.putExtra("sex", customdatas.get(position-1).getSex());
									intent.putExtra("feeling", customdatas.get(position-1).getFeeling());
									intent.putExtra("rank", customdatas.get(position-1).getRank());
									
									startActivity(intent);
								}
							}else{
								//该等级小于3
								dialogAlertRank();
							}
						}
					}else{
						// Unrestricted room or no room: the same rank and allowance checks and the
						// same share extras as the branch above.
						if(BaseApp.userBaseInfos.rank > 2){
							//和自己的等级进行比较.
							if(ChatChanceCount.setChanceCount(context, BaseApp.userBaseInfos.rank) <=0 && customdatas.get(position-1).getStauts() != 2){
								//今日私聊人数已达上限
								dialogAlertChatMax("今日私聊人数已达到上限\n（当前等级每日"+chat_count_max+"人）");
							}else{
								Intent intent =  new Intent();
								intent.setClass(MyAttentionActivity.this, ShareToFriendActivity.class);
								if(from_where.equalsIgnoreCase("PostedAdapter") 
										|| from_where.equalsIgnoreCase("CommentsActivity") || from_where.equalsIgnoreCase("BigViewAdapater")){
									intent.putExtra("thid", thid);
								}else if(from_where.equalsIgnoreCase("ChannelDetailsActivity")){
									intent.putExtra("tid", tid);
									intent.putExtra("thid", thid);
								}else if(from_where.equalsIgnoreCase("ChatActivity")){
									//聊天室页面过来的
									intent.putExtra("roomid", roomid);
									intent.putExtra("roomname", roomname);
									intent.putExtra("roomimage", roomimage);
									intent.putExtra("roomsex", roomsex);
								}
								intent.putExtra("post_content", post_content);
								intent.putExtra("post_image",post_image);
								intent.putExtra("author",customdatas.get(position-1).getNickname());
								intent.putExtra("towntalk",towntalk);
								intent.putExtra("avatar", customdatas.get(position-1).getAvater());
								intent.putExtra("from_where", from_where);//来自哪个页面请求分享单聊
								intent.putExtra("friend_uid", customdatas.get(position-1).getUid());
								intent.putExtra("my_uid", BaseApp.userBaseInfos.uid);

								intent.putExtra("sex", customdatas.get(position-1).getSex());
								intent.putExtra("feeling", customdatas.get(position-1).getFeeling());
								intent.putExtra("rank", customdatas.get(position-1).getRank());
								startActivity(intent);
							}
						}else{
							//该等级小于3
							dialogAlertRank();
						}
					}
				}
			}
		});

		btn_back.setOnClickListener(this);
	}

	/**
	 * onRefresh fetches the first page; onload fetches the next page using the stored max cursor
	 * and the list's page id.
	 */
	protected void getMsgData(ListenerType onrefresh) {
		if(onrefresh == ListenerType.onRefresh){
			// Resetting the cursor makes a refresh start again from the beginning.
			max = 0;
		}
		String Txtdata = apItxtParams.getTextParam1059(uid,max,
				alv_myAttention_list.pageID.getPageID(onrefresh));// 得到传入的参数
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int resultCodeSucess, String reason,
					Object resultData) {
				//请求数值
				 String maxStr = http_Post.getJsonObject(resultData,"max");
	             if(maxStr!=null&&!maxStr.equals("")){
	            	max = Integer.valueOf(maxStr);
	             }
	            switch (resultCodeSucess) {
				// Code 0 means success; only then are rows parsed and the spinner marked
				// successful.
				case 0:
					alv_myAttention_list.completeRefresh(true);//控制刷新  什么时候刷新
					doRefreshUI(onrefresh, resultData);
					break;
				default:
					alv_myAttention_list.completeRefresh(false);//控制刷新  什么时候刷新
					break;
				}
				// After a failed code, count keeps its previous value, so visibility follows the
				// last good parse.
				if (count == 0) {
					alv_myAttention_list.setVisibility(View.GONE);// 消失
				} else {
					alv_myAttention_list.setVisibility(View.VISIBLE);// 显示
				}
				friendsAdapter.notifyDataSetChanged();
			}
			@Override
			public void OnHttpError(int resultCodeError, String reason,
					Object resultData) {
				// A transport error only stops the refresh indicator; rows, count and max stay as
				// they were.
				alv_myAttention_list.completeRefresh(false);//控制刷新  什么时候刷新
				
			}
		});
	}

	/**
	 * A refresh clears old rows first, so the parsed reply replaces them; a load keeps them, so
	 * the new rows are appended.
	 */
	protected void doRefreshUI(ListenerType listenerType, Object resultData) {
		if (listenerType.equals(ListenerType.onRefresh)) {
			customdatas.clear();
		}
		customdatas = aboutAttentionAPI.getAtttentionResult(customdatas,
				resultData);
		count = customdatas.size();
		// Gives the list the cumulative row count, not the size of the last page.
		alv_myAttention_list.setPageSize(customdatas.size());
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.btn_back:
			finish();
			break;
			
		}
		
	}
	/**
	 * Maps rank to the daily limit shown in the dialog: 3–6 gives 3, 7–10 gives 5, 11–15 gives 10,
	 * and 16 or more gives 100. Rank 2 or lower leaves 0. The allowance that is actually checked
	 * comes from ChatChanceCount.
	 */
	public void setChanceCountMax(int rank){
		//私聊人数
		if(rank > 2 && rank < 7){//大于2级 取3
			chat_count_max = 3;
		}else if(rank > 6 && rank < 11){//大于6级 取5
			chat_count_max = 5;
		}else if(rank > 10 && rank <16){//大于10 取10
			chat_count_max = 10;
		}else if(rank > 15){
			////如果等级大于15级 私聊次数设置为max为100的
			chat_count_max = 100;
		}
	}
	/**
	 * 等级小于3的话
	 */
	private void dialogAlertRank() {
		String text = "等级大于2时，才可以私聊哦~";
		String jump = "如何升级？";
		String know = "知道了";
		
		// Flag 0 is the first button ("how to level up"), which opens the rank page in a web view;
		// other flags only close the dialog.
		alterDialog.showAlterDialog(2, text, jump, know, new CAlterDialog.AlterListener() {
			
			@Override
			public void onAlterResult(int flag) {
				switch (flag) {
				case 0://跳转
					try {
						Intent intent = new Intent();
						JSONObject dataJson = new JSONObject();
						dataJson.put("session", BaseApp.userBaseInfos.PHPSESSID);
						dataJson.put("uid", BaseApp.userBaseInfos.uid);
						// The session id and uid are packed as JSON, encrypted with
						// DES.encrypt_str and appended as the data parameter. A JSON or encryption
						// exception is printed, and no page opens.
						String session = DES.encrypt_str(dataJson.toString());		
						String iv_url2 = "https://api.example/index.php?m=Dgq&c=Order&json=1&data=" + session;
						intent.setClass(context, WebviewActivity.class);
						intent.putExtra("loadurl", iv_url2);
						intent.putExtra("webView_title", "我的等级");
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
					
				default:
					break;
				}
			}
		});
	}

	/**
	 * 达到最大私聊人数
	 */
	private void dialogAlertChatMax(String text) {
		String jump = "知道了";
		String know = "";		
		// A single acknowledgment button (the second label is empty); every result only closes the
		// dialog.
		alterDialog.showAlterDialog(2, text, jump, know, new CAlterDialog.AlterListener() {
			@Override
			public void onAlterResult(int flag) {
				switch (flag) {
				case 0://知道了
					break;
				default:
					break;
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		
		// Swaps in a different layout before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
	
	
	
}
