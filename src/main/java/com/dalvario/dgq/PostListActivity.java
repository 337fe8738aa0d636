/*
 * Shows one channel's posts in two tabbed AutoListViews. Tab one pages through the channel's
 * posts, or through a curated feed when launched with is_adm; tab two pages through a second
 * request for the same tid. onCreate runs initViews and then initEvents: the first binds views and
 * registers a chatroom broadcast receiver, the second reads the launching intent, picks which
 * loader feeds tab one and wires the clicks. Each refresh or load posts a request with cache
 * callbacks, and the doRefreshUI methods rebuild a post list and copy the channel header fields
 * (owner, mark, binding, members, threads, desc) into fields that onClick and onActivityResult
 * later read. Results from child screens patch those fields or prepend a newly written post.
 */
package com.dalvario.dgq;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.adapter.PostedAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.PostedAPI;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RingView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.widget.CAlterDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostListActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Channel background colour. It is static, so every instance of this class shares it.
	 * initEvents falls back to "#ff72c1f5" when the intent carries none, and the empty view is
	 * painted with it.
	 */
	public static String color;
	/**
	 * Tab one (alv_post_list) and tab two (alv_post_list2) each keep their own list and adapter.
	 * postListAdapter is rebuilt every time initTab1 runs, but it keeps wrapping the same
	 * postDetails list.
	 */
	private AutoListView alv_post_list ,alv_post_list2;
	private List<PostDetail> postDetails;
	private List<PostDetail> postDetails2;
	private List<TopicDetail> topicDetails;
	private PostedAdapter postListAdapter;
	private PostedAdapter postListAdapter2;
	/**
	 * Size of the list after the latest doRefresh* call. Zero drives the empty-view and label
	 * logic in the response callbacks.
	 */
	int count = 0;
	private ImageView btn_post_list_enter,top_iv_editore_tab1,top_iv_editore_tab2,iv_editore_tab1,iv_editore_tab2,iv_room_message_notify;
	private TextView tv_back, tv_topic,tv_editore_tab1,tv_editore_tab2,top_tv_editore_tab1,top_tv_editore_tab2
		;
	private TextView tv_post_list_enter;
	private TextView tv_post_list_botton_desc,tv_topic_title,tv_post_list_botton_topic,tv_post_list_botton_attention_one,tv_post_list_botton_like_one;
	private RelativeLayout rl_post_pass,rl_post_list,rl_post_list2,
			rl_room_message_notify;
	private EmoticonsTextView tv_room_message_notify;
	private RingView add_post_bg;
	private LinearLayout ll_post_empty, ll_post_list_botton,ll_editore_tab1,ll_editore_tab2,top_ll_editore_tab1,top_ll_editore_tab2,ll_topic_top_navigetion,ll_topic_navigation;
	LinearLayout ll_post_list_root;
	private RoundImageView top_iv_topic_leader_head,iv_topic_leader_head;
	private Http_Post http_Post;                                                   
	private HttpPostV2 http_postV2;
	private APItxtParams apItxtParams;
	private PostedAPI postAPI;
	/**
	 * A single header view, inflated once in initViews and added as the header of both lists.
	 */
	private View handView;
	/**
	 * tid is the channel id sent with every request. mark is read as 0 (not followed) or 1
	 * (followed), binding == 1 switches the top label, postStatus -1 blocks posting, and maxThid
	 * is the paging cursor for the tab-one request.
	 */
	private int tid, position, pushid, uid, sex, is_disabled, binding, mark,
			postStatus, members, total, maxThid, clickcount;
	private String feeling, towntalk, author, desc, datetime, avatar,
			is_adm,icon,threads;
	private String topicIcon;
	Handler musicPlayerHandler;
	private Button btn_back;
	/**
	 * Timestamps of the first and second ACTION_DOWN, used by onTouch to detect a double tap.
	 */
	private long firstClick, lastClick;
	AlertDialog alertDialog;
	private CAlterDialog cAlter,calterDialog;
	private BroadcastReceiver mBroadcastReceiver;
	private String roomid;
	int type, posttype;
	private ProgressBar pb_topic,pb_post_head;
	private FavorLayout fl_like_bg;
	private int pageId=1;
	Context context;
	/**
	 * One-time hint flags read from the intent. onResume shows a hint dialog while the flag for
	 * the current posttype is set.
	 */
	boolean isfFrist = false,iscFrist=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_post_list);
		initViews();
		initEvents();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The anonymity flag is read from shared preferences. When it is set, tab one is reloaded
		// from page one and the flag is removed, so this runs once per flag.
		boolean isanonymity = sp.getValue("anonymity_post", false);
		if (isanonymity) {
			initTab1(I1007Show.news);
			sp.remove("anonymity_post");
		}
		// A post deleted elsewhere is recorded as a position plus its thid. The size check guards
		// the get() call: for example, with position 3 and only 2 posts loaded, nothing happens.
		// The stored position is reset to -1 only when the thid matches.
		int postion = sp.getValue("position", -1);
		if (postion > -1 && postDetails.size() > postion) {
			int minthid =sp.getValue("thid", 0);
			if (postion > -1 && postDetails.size() > 0 && minthid == postDetails.get(postion).thid) {
				postDetails.remove(postion);
				postListAdapter.notifyDataSetChanged();
				alv_post_list.invalidate();
				sp.setValue("position", -1);
			}
		}
		
		// For posttype 2 the dialog reappears on each resume until its button clears isfFrist (see
		// getDialog). For posttype 3 iscFrist is cleared right away, so that hint shows once.
		if(posttype==2){
			if(isfFrist){
				getDialog("你老乡的帖子都在这里,赶紧和他们互动起来吧！");
			}
		}else if(posttype==3){
			if(iscFrist){
				getDialog("你公司同事的帖子都在这里,赶紧和他们互动起来吧！");
				iscFrist=false;
			}
		}
		

	}

	@Override
	protected void onDestroy() {
		// The content is swapped to an empty layout before the receiver registered in initViews is
		// unregistered.
		setContentView(R.layout.dgq_null_act);
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		context=this;
		pushid=0;
		btn_back = (Button) findViewById(R.id.btn_back);
		add_post_bg = (RingView) findViewById(R.id.add_post_bg);

		ll_post_list_root = (LinearLayout) findViewById(R.id.ll_post_list_root);
		alv_post_list = (AutoListView) findViewById(R.id.alv_post_list);
		btn_post_list_enter = (ImageView) findViewById(R.id.btn_post_list_enter);
		tv_post_list_enter = (TextView) findViewById(R.id.tv_post_list_enter);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_topic = (TextView) findViewById(R.id.tv_topic);
		tv_topic.setVisibility(View.VISIBLE);
		pb_topic = (ProgressBar) findViewById(R.id.pb_topic);
		
		rl_post_list=(RelativeLayout)findViewById(R.id.rl_post_list);
		rl_post_list2=(RelativeLayout)findViewById(R.id.rl_post_list2);
		alv_post_list2 = (AutoListView) findViewById(R.id.alv_post_list2);
		alv_post_list.setRefreshMode(ALVRefreshMode.BOTH);
		alv_post_list2.setRefreshMode(ALVRefreshMode.BOTH);
		
		ll_topic_top_navigetion=(LinearLayout)findViewById(R.id.ll_topic_top_navigetion);
		top_iv_topic_leader_head=(RoundImageView)findViewById(R.id.iv_topic_leader_head);
		top_ll_editore_tab1=(LinearLayout)findViewById(R.id.ll_editore_tab1);
		top_ll_editore_tab2=(LinearLayout)findViewById(R.id.ll_editore_tab2);
		top_tv_editore_tab1=(TextView)findViewById(R.id.tv_editore_tab1);
		top_tv_editore_tab2=(TextView)findViewById(R.id.tv_editore_tab2);
		top_iv_editore_tab1=(ImageView)findViewById(R.id.iv_editore_tab1);
		top_iv_editore_tab2=(ImageView)findViewById(R.id.iv_editore_tab2);
	
		
		// The header is added here, before initTab, initTab1 or initTab2 give either list its
		// adapter.
		handView = View.inflate(this, R.layout.dgq_post_list_botton, null);
		alv_post_list.addHeaderView(handView);
		alv_post_list2.addHeaderView(handView);
		ll_post_list_botton = (LinearLayout) handView
				.findViewById(R.id.ll_post_list_botton);
		rl_post_pass = (RelativeLayout) handView
				.findViewById(R.id.rl_post_pass);
		tv_post_list_botton_desc=(TextView)findViewById(R.id.tv_post_list_botton_desc);
		tv_post_list_botton_topic=(TextView)findViewById(R.id.tv_post_list_botton_topic);
		tv_post_list_botton_attention_one=(TextView)findViewById(R.id.tv_post_list_botton_attention_one);
		tv_post_list_botton_like_one=(TextView)handView.findViewById(R.id.tv_post_list_botton_like_one);
		tv_topic_title=(TextView)handView.findViewById(R.id.tv_topic_title);
		iv_topic_leader_head=(RoundImageView)handView.findViewById(R.id.iv_topic_leader_head);
		ll_editore_tab1=(LinearLayout)handView.findViewById(R.id.ll_editore_tab1);
		ll_editore_tab2=(LinearLayout)handView.findViewById(R.id.ll_editore_tab2);
		tv_editore_tab1=(TextView)handView.findViewById(R.id.tv_editore_tab1);
		tv_editore_tab2=(TextView)handView.findViewById(R.id.tv_editore_tab2);
		iv_editore_tab1=(ImageView)handView.findViewById(R.id.iv_editore_tab1);
		iv_editore_tab2=(ImageView)handView.findViewById(R.id.iv_editore_tab2);
	     ll_topic_navigation=(LinearLayout)handView.findViewById(R.id.ll_topic_navigation);
		
		
		
		// Adds the footer that holds ll_post_empty. That view is passed to every adapter and
		// toggled by the response callbacks.
		initHeadView();
		
		//点赞动画相关变量
		fl_like_bg=(FavorLayout)findViewById(R.id.fl_like_bg);
		// The room banner is shown by MyBroadcastReceiver, hidden by the timer, and tapped or
		// closed through onClick.
		rl_room_message_notify = (RelativeLayout) findViewById(R.id.rl_room_message_notify);
		tv_room_message_notify = (EmoticonsTextView) findViewById(R.id.tv_room_message_notify);
		iv_room_message_notify = (ImageView) findViewById(R.id.iv_room_message_notify);

		// 注册广播消息
		mBroadcastReceiver = new MyBroadcastReceiver();
		// The receiver listens only for the "chatroomaction" action. It must match the
		// unregisterReceiver call in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("chatroomaction");

		if (mBroadcastReceiver != null) {
			registerReceiver(mBroadcastReceiver, intentFilter);
		}

	}

	@Override
	protected void initEvents() {
		// The lists and clients are created here, after initViews, and before initTab or initTab1
		// trigger the first refresh that uses them.
		topicDetails = new ArrayList<TopicDetail>();
		postDetails = new ArrayList<PostDetail>();
		postDetails2 = new ArrayList<PostDetail>();
		http_Post = new Http_Post(this);
		http_postV2 = new HttpPostV2(this);
		apItxtParams = new APItxtParams(this);
		postAPI = new PostedAPI();

		cAlter = new CAlterDialog(context);
		calterDialog=new CAlterDialog(context);

		BaseApp.isLogin();

		type = 0;

		// Two launch forms are accepted. One is a "topic" bundle; the other is flat extras, and
		// only the flat form also carries postStatus, isfFrist, iscFrist, icon and threads. With
		// the bundle form those stay at their defaults.
		Intent intent = getIntent();
		is_adm = intent.getStringExtra("is_adm");
		Bundle bundle = intent.getBundleExtra("topic");
		if (bundle != null) {
			tid = bundle.getInt("tid");
			towntalk = bundle.getString("towntalk");
			color = bundle.getString("color");
			feeling = bundle.getString("feeling");
			position = bundle.getInt("position", -1);
			posttype = bundle.getInt("posttype", 0);
			pushid = bundle.getInt("pushid");

		}
		else if (intent != null && !intent.equals("")) {
			tid = intent.getIntExtra("tid", 0);
			towntalk = intent.getStringExtra("towntalk");
			color = intent.getStringExtra("color");
			feeling = intent.getStringExtra("feeling");
			position = intent.getIntExtra("position", -1);
			postStatus = intent.getIntExtra("postStatus", 0);
			posttype = intent.getIntExtra("posttype", 0);
			isfFrist = intent.getBooleanExtra("isfFrist", false);
			iscFrist = intent.getBooleanExtra("iscFrist", false);
			icon =  intent.getStringExtra("icon");
			threads = intent.getStringExtra("threads");
		}

		dgq_mgr.DisTID(tid);
		if (color == null || color.length() == 0) {
			color = "#ff72c1f5";
		}
		add_post_bg.setPx(40);
		add_post_bg.setColor(getResources().getColor(R.color.dgq_color_399cff));
		add_post_bg = new RingView(this);
		// Long names are cut for the title bar. For example, a 12-character name shows its first 9
		// characters plus "...", while names under 10 characters are shown whole.
		if (towntalk != null) {
			tv_back
					.setText(towntalk.length() < 10 ? towntalk
							: (towntalk.substring(0, 9)) + "...");
		} else {
			tv_back.setText("");
		}
		// The string "is_adm" selects the curated loader (initTab); any other value, or none,
		// loads the channel's own posts via initTab1.
		if (is_adm != null && is_adm.equals("is_adm")) {
			initTab();
		} else {
			initTab1(I1007Show.news);
		}
		// Picks the compose entry: a music icon for posttype 1, a text button instead of the icon
		// for tid 2, and the add-post icon otherwise. doRefreshUI makes the same choice again once
		// the server reports posttype.
		if (posttype == 1) {
			btn_post_list_enter.setVisibility(View.VISIBLE);
			btn_post_list_enter.setImageResource(R.drawable.music_type);
		} else if (tid == 2) {
			tv_post_list_enter.setVisibility(View.VISIBLE);
			btn_post_list_enter.setVisibility(View.GONE);
		} else {
			btn_post_list_enter.setVisibility(View.VISIBLE);
			btn_post_list_enter.setImageResource(R.drawable.btn_add_post);
		}

		// In curated mode the header uses threads from the intent. members has not been assigned
		// yet, since only responses and child results set it.
		if (is_adm != null && is_adm.equals("is_adm")) {
			tv_back.setText("频道精选");
			tv_post_list_botton_desc.setText("频道精选");
			if (threads==null) {
				tv_post_list_botton_topic.setText("0");
			}else{
				tv_post_list_botton_topic.setText(""+threads);
			}
			tv_post_list_botton_attention_one.setText(""+members);
			
		}
		
		btn_back.setOnClickListener(this);
		tv_topic.setOnClickListener(this);
		ll_post_list_botton.setOnClickListener(this);
		btn_post_list_enter.setOnClickListener(this);
		tv_post_list_enter.setOnClickListener(this);
		ll_editore_tab1.setOnClickListener(this);
		ll_editore_tab2.setOnClickListener(this);
		tv_editore_tab1.setOnClickListener(this);
		tv_editore_tab2.setOnClickListener(this);
		iv_editore_tab1.setOnClickListener(this);
		iv_editore_tab2.setOnClickListener(this);
		top_ll_editore_tab1.setOnClickListener(this);
		top_ll_editore_tab2.setOnClickListener(this);
		top_tv_editore_tab1.setOnClickListener(this);
		top_tv_editore_tab2.setOnClickListener(this);
		top_iv_editore_tab1.setOnClickListener(this);
		top_iv_editore_tab2.setOnClickListener(this);
		
		tv_topic.setOnClickListener(this);
		top_iv_topic_leader_head.setOnClickListener(this);
		iv_topic_leader_head.setOnClickListener(this);
		rl_room_message_notify.setOnClickListener(this);

		tv_room_message_notify.setOnClickListener(this);
		iv_room_message_notify.setOnClickListener(this);

		// postStatus 1 opens the channel details screen immediately. No response has arrived yet,
		// so author, desc, uid and the other fields still hold their defaults.
		if (postStatus==1) {
			Intent detailiIntent = new Intent(getApplication(),ChannelDetailsActivity.class);
			detailiIntent.putExtra("towntalk", towntalk);
			detailiIntent.putExtra("author", author);
			detailiIntent.putExtra("desc", desc);
			detailiIntent.putExtra("mark", mark);
			detailiIntent.putExtra("tid", tid);
			detailiIntent.putExtra("uid", uid);
			detailiIntent.putExtra("avatar", avatar);
			detailiIntent.putExtra("sex", sex);
			detailiIntent.putExtra("image", topicIcon);
			detailiIntent.putExtra("threads", threads);
			detailiIntent.putExtra("members", members);
			detailiIntent.putExtra("posttype", posttype);
			detailiIntent.putExtra("postStatus",postStatus);
			startActivityForResult(detailiIntent, 259);
		}else {
			rl_post_pass.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * Shows the room banner with the broadcast message and keeps roomid for the banner tap in
	 * onClick. It then starts the 4-second hide timer.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String message = intent.getStringExtra("message");
			if (action.equals("chatroomaction")) {
				roomid = intent.getStringExtra("roomid");
				rl_room_message_notify.setVisibility(View.VISIBLE);
				tv_room_message_notify.setText(message);
				timer.start();
			}

		}
	}

	/**
	 * Runs for 4000 ms and ticks every 1000 ms; ticks do nothing. onFinish hides the banner.
	 */
	private CountDownTimer timer = new CountDownTimer(4000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			rl_room_message_notify.setVisibility(View.GONE);
		}
	};
	
	/**
	 * Only the first list gets this footer, although all three adapters receive ll_post_empty.
	 */
	private void initHeadView() {
		View handviewfoot = View.inflate(this, R.layout.topit_no_count, null);
		alv_post_list.addFooterView(handviewfoot);
		ll_post_empty = (LinearLayout) handviewfoot
				.findViewById(R.id.ll_post_empty);

	}
	
	/**
	 * 点赞
	 */
	public void playLikeanima(int x,int y){
		fl_like_bg.getXY(x, y);
		fl_like_bg.addFavor();
	}
	/**
	 * Swaps between the in-header tab row and the pinned top row. The header row stays while the
	 * first child's top is at least -(header height + 10) and the first visible position is at
	 * most 1. For example, with a 200 px header, a top of -150 keeps the header row and -250 shows
	 * the pinned row. Each call replaces the scroll listener.
	 */
	private void listScrollChange(final AutoListView listView) {
		listView.set_OnScrollListener(new AutoListView.On_ScrollListener() {
			
			@Override
			public void on_ScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void on_Scroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				int currentFirstVisibleItem = view.getFirstVisiblePosition();

				View v = view.getChildAt(0);
				// 列表显示第一项的行距距离顶部的现对距离
				if (v != null) {
					int top = v.getTop();
					if (top >= -(ll_post_list_botton.getHeight()+10)&&currentFirstVisibleItem<=1) {
						ll_topic_top_navigetion.setVisibility(View.GONE);
						ll_topic_navigation.setVisibility(View.VISIBLE);
					} else {
						ll_topic_top_navigetion.setVisibility(View.VISIBLE);
						ll_topic_navigation.setVisibility(View.GONE);
					}
				}
			
				
			}
		});
	}
    
	/**
	 * Loads the avatar with options keyed by sex. Both values come from the latest topic response.
	 */
	private void setTopicLeaderHeadimage(RoundImageView imageView) {
		ImageLoader.getInstance().displayImage(avatar, imageView,
				ImageLoaderOptions.getHeadImage(sex).getOptions(),
				ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());
	}
	/**
	 * The curated tab passes the is_adm string to the adapter. onRefresh starts the first page
	 * load before the adapter is attached.
	 */
	private void initTab() {
		postListAdapter = new PostedAdapter(this, alv_post_list, postDetails,
				MyMsgType.topic, ll_post_empty, towntalk, mScreenWidth, this,
				is_adm);

		alv_post_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getNewMsgDatajx(ListenerType.onRefresh);

			}
		});
		alv_post_list.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				getNewMsgDatajx(ListenerType.onload);
			}
		});
		alv_post_list.onRefresh();
		alv_post_list.setAdapter(postListAdapter);
	}

	/**
	 * Each call rebinds both listeners with the given show mode and creates a new adapter over the
	 * same postDetails list, then triggers a refresh. Tab clicks and the anonymity resume path
	 * both come through here.
	 */
	private void initTab1(final I1007Show show) {
		alv_post_list.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getNewMsgData(ListenerType.onRefresh, alv_post_list,
						postDetails, show);

			}
		});
		alv_post_list.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				Log.i("onLoad", "=========");
				getNewMsgData(ListenerType.onload, alv_post_list, postDetails,
						show);
			}
		});
		postListAdapter = new PostedAdapter(this, alv_post_list, postDetails,
				MyMsgType.topic, ll_post_empty, towntalk, mScreenWidth, this,
				false);
		alv_post_list.onRefresh();
		alv_post_list.setAdapter(postListAdapter);
	}
	
	/**
	 * Tab two is only set up here, so postListAdapter2 stays null until the tab is first selected;
	 * onActivityResult checks for that.
	 */
	private void initTab2(final I1007Show show) {
		alv_post_list2.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getNewMsgData(ListenerType.onRefresh,show);

			}
		});
		alv_post_list2.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				Log.i("onLoad", "=========");
				getNewMsgData(ListenerType.onload,show);
			}
		});
		postListAdapter2 = new PostedAdapter(this, alv_post_list2, postDetails2,
				MyMsgType.topic, ll_post_empty, towntalk, mScreenWidth, this,
				true);
		alv_post_list2.onRefresh();
		alv_post_list2.setAdapter(postListAdapter2);
	}
	

	@Override
	public void onClick(View v) {
		// One Intent is shared by the branches that use setClass. Other branches build their own.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.tv_room_message_notify:
		case R.id.rl_room_message_notify:
			// roomid is set only by the broadcast receiver, so the banner opens the chat room only
			// after a broadcast has arrived.
			if (roomid != null && !roomid.equals("")) {
				intent.setClass(context, ChatActivity.class);
				intent.putExtra("groupId", roomid);
				intent.putExtra("chatType", ChatActivity.CHATTYPE_CHATROOM);
				intent.putExtra("isEntryAgain", 1);
				startActivity(intent);

			}
			break;
		case R.id.iv_room_message_notify:
			// Cancelling the timer stops its later onFinish from running on a banner that is
			// already hidden.
			rl_room_message_notify.setVisibility(View.GONE);
			if (timer != null) {
				timer.cancel();
			}

			break;

		case R.id.tv_post_list_enter:                 //发帖按钮
		case R.id.btn_post_list_enter:
			// Not logged in goes to login. postStatus -1 only shows a toast. For tid 2, a rank of
			// at least 4 opens the recommend screen; otherwise the post composer opens. Both use
			// request code 102.
			boolean isLogins = BaseApp.isLogin();
			if (isLogins) {
				if (postStatus == -1) {
					showLongToast("该频道尚未开通,不能发帖");
				} else {
					if (tid == 2) {
						if (BaseApp.userBaseInfos.rank >= 4) {
							intent.setClass(this, RecommendTopicActivity.class);
							startActivityForResult(intent, 102);

						} else {
							Toast.makeText(this, "亲！至少四级才能推荐频道哦！",
									Toast.LENGTH_LONG).show();
						}
					} else {
						intent.setClass(this, PostActivity.class);
						intent.putExtra("tid", tid);
						intent.putExtra("tv_post_list_title", towntalk);
						intent.putExtra("posttype", posttype);
						intent.putExtra("isTopic", false);
						intent.putExtra("postIsFrom", "postListActivity");
						startActivityForResult(intent, 102);
					}
				}
			} else {
				startActivity(LoginActivity.class);
			}
			break;
			
		case R.id.ll_post_list_botton:                      //点击帖子列表底部跳转详情界面
			// Runs only after a tab-one response has filled topicDetails, so the extras carry
			// server values rather than defaults.
			if (topicDetails.size() > 0) {
				Intent detailiIntent = new Intent(getApplication(),ChannelDetailsActivity.class);
				detailiIntent.putExtra("binding", binding);
				detailiIntent.putExtra("towntalk", towntalk);
				detailiIntent.putExtra("author", author);
				detailiIntent.putExtra("desc", desc);
				detailiIntent.putExtra("mark", mark);
				detailiIntent.putExtra("tid", tid);
				detailiIntent.putExtra("uid", uid);
				detailiIntent.putExtra("avatar", avatar);
				detailiIntent.putExtra("sex", sex);
				detailiIntent.putExtra("image", topicIcon);
				detailiIntent.putExtra("threads", threads);
				detailiIntent.putExtra("members", members);
				detailiIntent.putExtra("posttype", posttype);
				detailiIntent.putExtra("postStatus",postStatus);
				startActivityForResult(detailiIntent, 259);
			} 
			break;
		case R.id.tv_topic:                 //关注频道入口
			// When posting is allowed, this needs a login. binding 1 opens the company list with
			// From = 3, the channel owner opens the manager (request 501), and a not-yet-followed
			// viewer follows via clickLike behind a spinner. When postStatus is -1 the button
			// shares the channel instead.
			if (postStatus!=-1) {
			if (BaseApp.isLogin()) {
				if (binding == 1) {
					
					CompanyListActivity.From=3;
					intent.setClass(this, CompanyListActivity.class);
					startActivityForResult(intent, 400);
				} else {
					if (uid==BaseApp.userBaseInfos.uid){
						Intent intentedit=new Intent(context,TopicManagerActivity.class);
						intentedit.putExtra("tid", tid);
						intentedit.putExtra("desc", desc);
						intentedit.putExtra("members", members);
						intentedit.putExtra("threads", threads);
						intentedit.putExtra("towntalk", towntalk);
						intentedit.putExtra("topicIcon", topicIcon);
						startActivityForResult(intentedit, 501);
						
					}else{
						if (mark==0) {  //未关注，点击关注
							pb_topic.setVisibility(View.VISIBLE);
							tv_topic.setVisibility(View.GONE);
							clickLike(tid);
						}
						
					}
				}
			} else {                 
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				startActivity(LoginActivity.class, bundle);
			}
			}else {
				//分享
				Intent intentshare=new Intent();
				intentshare.setClass(context, ShareActivity.class);
				intentshare.putExtra("from_where", "ChannelDetailsActivity");
				intentshare.putExtra("tid", tid);
				intentshare.putExtra("towntalk", towntalk);
				intentshare.putExtra("shareType", 2);
				intentshare.putExtra("image", topicIcon);
				intentshare.putExtra("message", desc);		
				intentshare.putExtra("author", author);
				startActivity(intentshare);
			}
			
			break;
			
		case R.id.iv_topic_leader_head:
			if (BaseApp.isLogin()) {
			// Opens the channel owner's profile with request code 410. Without a login it goes to
			// the login screen with type 0.
			Intent intente=new Intent(context,SetIEditorialActivity.class);
			intente.putExtra("author", author);
			intente.putExtra("uid", uid);
			intente.putExtra("avatar", avatar);
			intente.putExtra("sex", sex);
			startActivityForResult(intente, 410);
			}else {
				Intent intentl=new Intent();
				intentl.setClass(this, LoginActivity.class);
				intentl.putExtra("type", 0);
				startActivity(intentl);
			}
			
			break;
			
		case	R.id.ll_editore_tab1:
		case R.id.iv_editore_tab1:
		case R.id.tv_editore_tab1:
			// Selects tab one in both the header row and the pinned top row, so whichever is
			// visible looks the same. It then reloads tab one through initTab1.
			rl_post_list.setVisibility(View.VISIBLE);
			rl_post_list2.setVisibility(View.GONE);
			ll_editore_tab1.setBackgroundResource(R.drawable.dgq_canvas_bg_topic_orange);
			ll_editore_tab2.setBackgroundResource(R.drawable.dgq_shape_bg_topic_orange);
			
			iv_editore_tab1.setBackgroundResource(R.drawable.all_post_selected);
			iv_editore_tab2.setBackgroundResource(R.drawable.select_post);
			
			tv_editore_tab1.setTextColor(Color.parseColor("#ffffff"));
			tv_editore_tab2.setTextColor(Color.parseColor("#ff9f00"));
			
			top_ll_editore_tab1.setBackgroundResource(R.drawable.dgq_canvas_bg_topic_orange);
			top_ll_editore_tab2.setBackgroundResource(R.drawable.dgq_shape_bg_topic_orange);
			
			top_iv_editore_tab1.setBackgroundResource(R.drawable.all_post_selected);
			top_iv_editore_tab2.setBackgroundResource(R.drawable.select_post);
			
			top_tv_editore_tab1.setTextColor(Color.parseColor("#ffffff"));
			top_tv_editore_tab2.setTextColor(Color.parseColor("#ff9f00"));
		
			initTab1(I1007Show.news);
			
			break;
			
		case	R.id.ll_editore_tab2:
		case R.id.iv_editore_tab2:
		case R.id.tv_editore_tab2:
			// Mirrors the tab-one case for tab two. Each click re-creates postListAdapter2 and
			// reloads from page one.
			rl_post_list2.setVisibility(View.VISIBLE);
			rl_post_list.setVisibility(View.GONE);
			ll_editore_tab2.setBackgroundResource(R.drawable.dgq_canvas_bg_topic_orange);
			ll_editore_tab1.setBackgroundResource(R.drawable.dgq_shape_bg_topic_orange);
			
			iv_editore_tab1.setBackgroundResource(R.drawable.all_post);
			iv_editore_tab2.setBackgroundResource(R.drawable.select_post_selected);
			
			tv_editore_tab1.setTextColor(Color.parseColor("#ff9f00"));
			tv_editore_tab2.setTextColor(Color.parseColor("#ffffff"));
			
			top_ll_editore_tab2.setBackgroundResource(R.drawable.dgq_canvas_bg_topic_orange);
			top_ll_editore_tab1.setBackgroundResource(R.drawable.dgq_shape_bg_topic_orange);
			
			top_iv_editore_tab1.setBackgroundResource(R.drawable.all_post);
			top_iv_editore_tab2.setBackgroundResource(R.drawable.select_post_selected);
			
			top_tv_editore_tab1.setTextColor(Color.parseColor("#ff9f00"));
			top_tv_editore_tab2.setTextColor(Color.parseColor("#ffffff"));
			
			initTab2(I1007Show.search);
			
			break;
		
		case R.id.btn_topic_desc_share:
			// Shares the channel with shareType 2, passing its title, icon and description.
			Intent i=new Intent();
			i.putExtra("tid", tid);
			i.putExtra("shareType", 2);         //分享类型为2，分享频道
			i.putExtra("towntalk", towntalk);
			i.putExtra("image", topicIcon);
			i.putExtra("message", desc);
			i.setClass(this, ShareActivity.class);		
			startActivity(i);
			break;

		}
	}

	/**
	 * Prompts the user to bind a company. Status -1 closes this screen. Status 0 sets
	 * CompanyListActivity.From to 1 and opens the city search with posttype 3 and iscFrist true.
	 */
	private void dilogshow() {
		cAlter.showAlterDialog("绑定在职公司，遇见心目中的TA，掌握身边那些八卦、精彩的事吧!",
				new CAlterDialog.AlterListener() {

					@Override
					public void onAlterResult(int status) {
						switch (status) {
						case -1:
							finish();
							break;

						case 0:
							CompanyListActivity.From = 1;
							Intent intentc = new Intent();
							intentc.setClass(context,
									SearchCityActivity.class);
							intentc.putExtra("posttype", 3);
							intentc.putExtra("iscFrist", true);
							startActivity(intentc);
							break;

						}
					}
				});
	}

	private void getNewMsgDatajx(final ListenerType listenerType) {
		// A refresh resets maxThid to 0; a load takes the list's highest id. The page id also
		// comes from the list, which tracks refresh versus load.
		if (listenerType == ListenerType.onRefresh) {
			maxThid = 0;
		} else {
			maxThid = alv_post_list.getMaxID();
		}
		pageId = alv_post_list.pageID.getPageID(listenerType);

		ApiRequest apiRequest = http_postV2.apiParamsV2.getTextParam1140(pageId);
		// Callback behaviour: online cache renders data without ending the refresh, offline cache
		// ends it as success and renders, an error ends it as failure, and the exec result renders
		// only when status is 0.
		http_postV2.doPostWithCache(apiRequest,
				new HttpPostWithCacheListener() {

					@Override
					public void OnHttpOnLineCache(int status, String resultMsg,
							Object resultData) {
						doRefreshUIjx(listenerType, resultData);
						postListAdapter.notifyDataSetChanged();

					}

					@Override
					public void OnHttpOfflineCache(int status,
							String resultMsg, Object resultData) {
						alv_post_list.completeRefresh(true);
						doRefreshUIjx(listenerType, resultData);
						postListAdapter.notifyDataSetChanged();
					}

					@Override
					public void OnHttpError(int status, String resultMsg,
							Object resultData) {
						alv_post_list.completeRefresh(false);

					}

					@Override
					public void OnHttpExecResult(int status, String resultMsg,
							Object resultData) {
						if (status == 0) {
							alv_post_list.completeRefresh(true);
							doRefreshUIjx(listenerType, resultData);
							// An empty result with binding 1 relabels the top button. Any
							// non-empty result hides the empty view.
							if (count == 0) {
								if (binding == 1) {
									tv_topic.setText("更换公司");
								}
							} else {
								ll_post_empty.setVisibility(View.GONE);
							}
						} else {
							alv_post_list.completeRefresh(false);
						}
						postListAdapter.notifyDataSetChanged();
					}
				});
	}
	
	private void getNewMsgData(final ListenerType listenerType,
			AutoListView autoListView, List<PostDetail> allpostDetails,
			final I1007Show show) {
		// maxThid resets on refresh and is otherwise kept from the last response's "max", so the
		// next load asks for posts past it. For example, a response with max "512" makes the next
		// load send 512.
		if (listenerType == ListenerType.onRefresh) {
			maxThid = 0;
		}
		final String Txtdata = apItxtParams.getTextParam1013(tid, maxThid,
				autoListView.pageID.getPageID(listenerType));
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {

			@Override
			public void OnHttpOnLineCache(int status, String resultMsg,
					Object resultData) {

				// Integer.valueOf throws NumberFormatException if "max" is present but not
				// numeric.
				String max = http_Post.getJsonObject(resultData, "max");
				if (max != null && !max.equals("")) {
					maxThid = Integer.valueOf(max);
				}

				doRefreshUI(listenerType, resultData);
				postListAdapter.notifyDataSetChanged();

			}

			@Override
			public void OnHttpOfflineCache(int status, String resultMsg,
					Object resultData) {
				String max = http_Post.getJsonObject(resultData, "max");
				if (max != null && !max.equals("")) {
					maxThid = Integer.valueOf(max);
				}
				alv_post_list.completeRefresh(true);
				doRefreshUI(listenerType, resultData);
				postListAdapter.notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				alv_post_list.completeRefresh(false);

			}

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				String max = http_Post.getJsonObject(resultData, "max");

				if (max != null && !max.equals("")) {
					maxThid = Integer.valueOf(max);
				}

				if (status == 0) {
					alv_post_list.completeRefresh(true);
					doRefreshUI(listenerType, resultData);

					// An empty tab-one result in news mode tells the channel owner to post first;
					// uid 0 means the owner is not known yet. It also shows the empty view in the
					// channel colour.
					if (count == 0) {
						if (show == I1007Show.news) {
							if (uid != 0
									&& Integer.valueOf(uid) == BaseApp.userBaseInfos.uid) {
								showLongToast("你创建的频道已开通，快去发第一条帖子吧");
							}
							ll_post_empty.setBackgroundColor(Color
									.parseColor(color));
							ll_post_empty.setVisibility(View.VISIBLE);

						}
						if (binding == 1) {
							tv_topic.setText("更换公司");
						}
					} else {
						ll_post_empty.setVisibility(View.GONE);
					}

				} else {
					alv_post_list.completeRefresh(false);
				}
				postListAdapter.notifyDataSetChanged();
			}

		});
	}
	
	/**
	 * Tab two sends only tid and the page id from alv_post_list2; there is no max cursor.
	 */
	private void getNewMsgData(final ListenerType listenerType,final I1007Show show) {
		pageId = alv_post_list2.pageID.getPageID(listenerType);
		ApiRequest apiRequest = http_postV2.apiParamsV2.getApiParam1131(tid,pageId);
		http_postV2.doPostWithCache(apiRequest,
				new HttpPostWithCacheListener() {

					@Override
					public void OnHttpOnLineCache(int status, String resultMsg,
							Object resultData) {
						doRefreshUI2(listenerType, resultData);
						postListAdapter2.notifyDataSetChanged();

					}

					@Override
					public void OnHttpOfflineCache(int status,
							String resultMsg, Object resultData) {
						alv_post_list2.completeRefresh(true);
						doRefreshUI2(listenerType, resultData);
						postListAdapter2.notifyDataSetChanged();
					}

					@Override
					public void OnHttpError(int status, String resultMsg,
							Object resultData) {
						alv_post_list2.completeRefresh(false);

					}

					@Override
					public void OnHttpExecResult(int status, String resultMsg,
							Object resultData) {
						if (status == 0) {
							alv_post_list2.completeRefresh(true);
							doRefreshUI2(listenerType, resultData);
							if (count == 0) {
								if (binding == 1) {
									tv_topic.setText("更换公司");
								}
							} else {
								ll_post_empty.setVisibility(View.GONE);
							}
						} else {
							alv_post_list2.completeRefresh(false);
						}
						postListAdapter2.notifyDataSetChanged();
					}
				});
	}


	/**
	 * A refresh clears the list first, so new data replaces it. A load merges into it. The
	 * returned list is stored back in the field.
	 */
	private void doRefreshUI(ListenerType listenerType, Object resultData) {
		if (listenerType.equals(ListenerType.onRefresh)) {
			postDetails.clear();
		}
		postDetails = postAPI.getPostDetail(postDetails, resultData);
		count = postDetails.size();
		http_postV2.getValueByKey(resultData, "total");
		// The merged size is passed to the list so it can decide whether more pages remain.
		alv_post_list.setLastPageSize(count);

		postListAdapter.notifyDataSetChanged();

		topicDetails = postAPI.getTopicDetails(resultData);
		// The channel header comes from the first TopicDetail. With none, every header field keeps
		// its earlier value.
		if (topicDetails.size() > 0) {
			binding = topicDetails.get(0).binding;
			mark = topicDetails.get(0).mark;
			towntalk = topicDetails.get(0).towntalk;
			datetime = topicDetails.get(0).datetime;
			desc = topicDetails.get(0).desc;
			members = topicDetails.get(0).members;
			threads = topicDetails.get(0).threads;
			author = topicDetails.get(0).author;
			avatar = topicDetails.get(0).avatar;
			sex = topicDetails.get(0).sex;
			uid = topicDetails.get(0).uid;
			topicIcon = topicDetails.get(0).icon;
			type = topicDetails.get(0).posttype;
			int total = topicDetails.get(0).total;
			is_disabled = topicDetails.get(0).is_disabled;
			posttype=type;
		    setTopicLeaderHeadimage(iv_topic_leader_head);
			setTopicLeaderHeadimage(top_iv_topic_leader_head);
			if(posttype==1){
				btn_post_list_enter.setVisibility(View.VISIBLE);
				btn_post_list_enter.setImageResource(R.drawable.music_type);
			}
			else if(tid == 2){
				tv_post_list_enter.setVisibility(View.VISIBLE);
				btn_post_list_enter.setVisibility(View.GONE);
			}
			else{
			btn_post_list_enter.setVisibility(View.VISIBLE);
			btn_post_list_enter.setImageResource(R.drawable.btn_add_post);
		}
		
			// towntalk was just reassigned from the response, so the suffix is added once per
			// response and does not pile up.
			if (type == 2) {
				towntalk += "老乡";
				tv_topic.setVisibility(View.GONE);
			} else {
				tv_topic.setVisibility(View.VISIBLE);
			}

			tv_back
					.setText(towntalk.length() < 10 ? towntalk : (towntalk
							.substring(0, 9)) + "...");
		}
		// uid 0 means the owner is unknown, and the adapter keeps its previous owner id.
		if (uid!=0) {
			postListAdapter.setTuid(uid);
		}
		postListAdapter.setPtype(type);
		postListAdapter.setTowntalk(towntalk);
		
		// Label priority: binding 1 relabels the button, type 2 hides it, and otherwise the scroll
		// listener is installed. After that the owner's label is hidden, a follower's is hidden,
		// and anyone else sees the follow label.
		if (binding == 1) {
			tv_topic.setText("更换公司");
		} else if (type == 2) {
			tv_topic.setVisibility(View.GONE);
		} else {
			listScrollChange(alv_post_list);

			if (uid == BaseApp.userBaseInfos.uid) 
			{
				tv_topic.setText("管理频道");
				tv_topic.setVisibility(View.GONE);
			} else {
			if (mark == 1)
				tv_topic.setVisibility(View.GONE);
			else {
				tv_topic.setVisibility(View.VISIBLE);
				tv_topic.setText("关注");
			}
		  }
		}
		// desc stays null until a response carries the topic, and a child's result may omit it.
		if(desc != null && !desc.equals(""))
		{
			tv_post_list_botton_desc.setText(desc);
		}
		else
		{
			tv_post_list_botton_desc.setText("此频道主很懒，没有写简介~");
		}
		tv_post_list_botton_attention_one.setText(members+"");
		tv_post_list_botton_topic.setText(threads+"");
	}

	/**
	 * The curated feed fills only the post list. It never touches the channel header fields.
	 */
	private void doRefreshUIjx(ListenerType listenerType, Object resultData) {
		if (listenerType.equals(ListenerType.onRefresh)) {
			postDetails.clear();
		}
		postDetails = postAPI.getPostDetailjx(postDetails, resultData);
		count = postDetails.size();
		alv_post_list.setLastPageSize(count);
		postListAdapter.notifyDataSetChanged();

	}
	
	/**
	 * Same steps as doRefreshUI but for tab two. It calls setPageSize, leaves the compose button
	 * alone, and stores the topic in a local list. The field topicDetails, which onClick checks,
	 * keeps reflecting tab one.
	 */
	private void doRefreshUI2(ListenerType listenerType, Object resultData) {
		if (listenerType.equals(ListenerType.onRefresh)) {
			postDetails2.clear();
		}
		postDetails2 = postAPI.getPostDetail(postDetails2, resultData);
		count = postDetails2.size();
		http_postV2.getValueByKey(resultData, "total");
		alv_post_list2.setPageSize(count);
		List<TopicDetail> topicDetails = new ArrayList<TopicDetail>();
		topicDetails = postAPI.getTopicDetails(resultData);
		if (topicDetails.size() > 0) {
			binding = topicDetails.get(0).binding;
			mark = topicDetails.get(0).mark;
			towntalk = topicDetails.get(0).towntalk;
			datetime = topicDetails.get(0).datetime;
			desc = topicDetails.get(0).desc;
			members = topicDetails.get(0).members;
			threads = topicDetails.get(0).threads;
			author = topicDetails.get(0).author;
			avatar = topicDetails.get(0).avatar;
			sex = topicDetails.get(0).sex;
			uid = topicDetails.get(0).uid;
			topicIcon = topicDetails.get(0).icon;
			type = topicDetails.get(0).posttype;
			int total = topicDetails.get(0).total;
			is_disabled = topicDetails.get(0).is_disabled;
			posttype=type;
		    setTopicLeaderHeadimage(iv_topic_leader_head);
			setTopicLeaderHeadimage(top_iv_topic_leader_head);

			if (type == 2) {
				towntalk += "老乡";
				tv_topic.setVisibility(View.GONE);
			} else {
				tv_topic.setVisibility(View.VISIBLE);
			}

			tv_back
					.setText(towntalk.length() < 10 ? towntalk : (towntalk
							.substring(0, 9)) + "...");
		}
		if (uid!=0) {
			postListAdapter2.setTuid(uid);
		}
		postListAdapter2.setPtype(type);
		postListAdapter2.setTowntalk(towntalk);
		
		if (binding == 1) {
			tv_topic.setText("更换公司");
		} else if (type == 2) {
			tv_topic.setVisibility(View.GONE);
		} else {
			listScrollChange(alv_post_list2);

			if (uid == BaseApp.userBaseInfos.uid) 
			{
				tv_topic.setText("管理频道");
				tv_topic.setVisibility(View.GONE);
			} else {
			if (mark == 1)
				tv_topic.setVisibility(View.GONE);
			else {
				tv_topic.setVisibility(View.VISIBLE);
				tv_topic.setText("关注");
			}
		  }
		}
		if(desc != null && !desc.equals(""))
		{
			tv_post_list_botton_desc.setText(desc);
		}
		else
		{
			tv_post_list_botton_desc.setText("此频道主很懒，没有写简介~");
		}
		tv_post_list_botton_attention_one.setText(members+"");
		tv_post_list_botton_topic.setText(threads+"");
	}
     
	//检测公司是否开通,并给出提示语
	private void getCompanyDetail() {
		String Txtdata = apItxtParams.getTextParam1087(tid);
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
			}

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				if (status == 0) {
					List<TopicDetail> companyDetails = new ArrayList<TopicDetail>();
					companyDetails = postAPI.getCompanyDetails(resultData);
					if (companyDetails.size() > 0) {
						// companyStatus -1 shows the company title, paints the empty view and
						// hides the post button, then shows the review dialog. An open company
						// whose tid is 0 gets the bind prompt instead.
						if (companyDetails.get(0).companyStatus == -1) {
							tv_back.setText(companyDetails.get(0).title);
							ll_post_empty.setBackgroundColor(Color.parseColor(color));
							ll_post_empty.setVisibility(View.VISIBLE);
							btn_post_list_enter.setVisibility(View.GONE);
							showCompanyDialog();
						} else {
							if (companyDetails.get(0).tid == 0) {
								dilogshow();
							}
						}
					}
				}
			}

		});
  }
	
	protected void showCompanyDialog() {
		// Shows a single-button notice. Status 0, the button, closes this screen.
		calterDialog.showAlterDialog(0, "您申请开通的频道正在审核中，尽请期待...", "知道了", new CAlterDialog.AlterListener() {
			
			@Override
			public void onAlterResult(int status) {
				switch (status) {
				case 0:
					finish();
					break;

				default:
					break;
				}
				
			}
		});
	}
	
	
	private void  getDialog(String message){
		// The window content is set after show(), because an AlertDialog's window has no content
		// view to replace until it is shown.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		alertDialog = builder.create();
		alertDialog.show();
		alertDialog.setCanceledOnTouchOutside(false);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dgq_post_list_dialog);
		TextView tv_post_dialog_text = (TextView) window.findViewById(R.id.tv_post_dialog_text);
		tv_post_dialog_text.setText(message);
		window.findViewById(R.id.btn_post_comm_confrim).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The button clears isfFrist whichever hint was shown. iscFrist is cleared
						// in onResume instead.
						isfFrist=false;
						alertDialog.cancel();
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on the result code the child returned, not on the request code used to
		// start it.
		switch (resultCode) {
		case 259:
			 
			   // Integer extras fall back to the current values. The strings are replaced
			   // outright, so a missing topicIcon becomes null.
			   members = data.getIntExtra("members",members);
			   desc=data.getStringExtra("desc");
			   mark = data.getIntExtra("mark",mark);
			   topicIcon=data.getStringExtra("topicIcon");
			   if (mark==0) {
				   tv_topic.setVisibility(View.VISIBLE);
				tv_topic.setText("关注");
			}else {
				tv_topic.setVisibility(View.GONE);
			}
			tv_post_list_botton_attention_one.setText(""+members);
			tv_post_list_botton_desc.setText(desc);  
		break;
			case 300:
			// tid falls back to 0 when the child sends none.
			tid = data.getIntExtra("tid",0);
			towntalk = data.getStringExtra("towntalk");
			// A new channel id reloads tab 1 from page one, and tab 2 only once it has been opened;
			// until then selecting it loads it.
			getNewMsgData(ListenerType.onRefresh, alv_post_list, postDetails, I1007Show.news);
			if (postListAdapter2 != null)
				getNewMsgData(ListenerType.onRefresh, I1007Show.search);
			break;
			
		case 400:
			// This result code closes the channel screen as well.
			finish();
			break;
			
		case 500:
			// Builds the post just written locally, stamped with the current time as HH:mm, so it
			// appears without waiting for a refresh.
			Date date = new Date();
			SimpleDateFormat dd = new SimpleDateFormat("HH:mm");
			String time = dd.format(date);
			String image = data.getStringExtra("imagePath");
			// This local color shadows the static field; the post keeps it only when it has no
			// image.
			String color = data.getStringExtra("color");
			String messge = data.getStringExtra("message");
			data.getStringExtra("result");
			String city = data.getStringExtra("city");
			int thid = data.getIntExtra("thid",0);
			PostDetail postDetail = new PostDetail();
			if (posttype == 1) {
				String singer = data.getStringExtra("singer");
				String songname = data.getStringExtra("songname");
				String songid = data.getStringExtra("songid");
				String songlink = data.getStringExtra("songlink");
				postDetail.posttype = posttype;
				postDetail.musicID = songid;
				postDetail.musicName = songname;
				postDetail.singer = singer;
				// Only when the player is not already playing does it get the new song as a paused
				// MusicInfo, sent as message 0 if a player handler is registered. The info is then
				// stored under "musicInfo".
				if (baseApp.getMusicPlayerStatus() != MusicPlayerStatus.playing) {
					Object musicPlayerObject = baseApp.getDataTable(
							"musicPlayerHandler", false);
					MusicInfo musicInfo = new MusicInfo();
					if (musicPlayerObject != null) {
						musicInfo.setSongId(songid);
						musicInfo.setAlbum_pic(image);
						musicInfo.setArtistName(singer);
						musicInfo.setPic_640(image);
						musicInfo.setSongName(songname);
						musicInfo.setTid(tid);
						musicInfo.setMusicPlayerStatus(MusicPlayerStatus.pause);
						musicInfo.setSongLink(songlink);
						musicInfo.setPlayThid(thid);

						musicPlayerHandler = (Handler) musicPlayerObject;
						Message msg = new Message();
						msg.what = 0;
						msg.obj = musicInfo;
						musicPlayerHandler.sendMessage(msg);
					}
					baseApp.setDataTable("musicInfo", musicInfo);
				}
			}
			Object imageListObject = baseApp.getDataTable("imageList", true);
			if (imageListObject != null) {
				postDetail.images = (List) imageListObject;
			}
			postDetail.image = image;
			postDetail.message = messge;
			postDetail.datetime = time;
			if (image.equals("")) {
				postDetail.color = color;
			}
			postDetail.uid = BaseApp.userBaseInfos.uid;
			postDetail.avatar = BaseApp.userBaseInfos.avatar;
			postDetail.sex = BaseApp.userBaseInfos.sex;
			postDetail.author = BaseApp.userBaseInfos.nickname;
			postDetail.good = 0;
			postDetail.posts = 0;
			// thid is read from the extras a second time with the same default, so it equals the
			// thid read above.
			postDetail.thid = data.getIntExtra("thid", 0);
			
			postDetail.tid = tid;
			postDetail.towntalk = towntalk;
			if(city!=null)
			{
				postDetail.tag = city;
			}
			// The new post goes to the top of tab one. The page size is set to the count before
			// insertion, then the empty view is hidden and the list scrolls to the top.
			postDetails.add(0, postDetail);

			alv_post_list.setLastPageSize(postDetails.size() - 1);
			if(postDetails.size()>0)
			{
				ll_post_empty.setVisibility(View.GONE);
			}
			postListAdapter.notifyDataSetChanged();
			alv_post_list.smoothScrollToPosition(0);
			
			break;
			
		case 520:
	 		   // Only the description changes for this result. Nothing is re-fetched.
	 		   desc=data.getStringExtra("desc");
			   tv_post_list_botton_desc.setText(desc);
			break;
		}

	}

	/**
	 * 关注频道
	 */
	private void clickLike(int tid) {
		// Request 1010 follows the channel. Any exec result hides the spinner; success sets mark
		// to 1, hides the label and adds 1 to the member count shown.
		String Txtdata = apItxtParams.getTextParam1010(tid);
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
			}

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				pb_topic.setVisibility(View.GONE);
				tv_topic.setVisibility(View.VISIBLE);
				if (status == 0) {
					mark = 1;
					tv_topic.setVisibility(View.GONE);  //关注成功 隐藏
					members+=1;
					tv_post_list_botton_attention_one.setText(members+"");
				}
			}

		});
	}

	/**
	 * 取消关注的频道
	 */
	private void cancelLike(int tid) {
		// Request 1030 reverses a follow. On success it sets mark to 0, shows the follow label and
		// subtracts 1 from the member count.
		String Txtdata = apItxtParams.getTextParam1030(tid);
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
			}

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {

				if (status == 0) {
					mark = 0;
					tv_topic.setText("关注");
					tv_topic.setVisibility(View.VISIBLE);
					members-=1;
					tv_post_list_botton_attention_one.setText(members+"");
				}
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back closes the screen. Every key returns false.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// A tap more than 300 ms after the first one restarts the count. For example, taps at
			// 0 ms and 250 ms reach count 2 with a 250 ms gap, so tab one reloads. A tap at 400 ms
			// resets the count and becomes a new first tap.
			if (firstClick != 0 && System.currentTimeMillis() - firstClick > 300) {
				clickcount = 0;
			}
			clickcount++;
			if (clickcount == 1) {
				firstClick = System.currentTimeMillis();
			} else if (clickcount == 2) {
				lastClick = System.currentTimeMillis();
				if (lastClick - firstClick < 300) {
					switch (v.getId()) {
					case R.id.tv_editore_tab1:

						initTab1(I1007Show.news);

						break;
					}

				}
			}
			break;
		}

		// Returning true consumes every touch event passed here.
		return true;
	}

	
}
