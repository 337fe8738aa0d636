/*
 * Shows one post with its replies. The post is drawn into a header view added to a paging list,
 * and the replies arrive page by page from a cached HTTP request whose result also refreshes the
 * header fields. Launch data comes either as a "thread" Bundle or as loose Intent extras. Both
 * fill headData, which the header drawing, the action dialogs and the reply code all read. A
 * long-press or the arrow sets isTop and pos, and the dialog from showCommentsDialog plus the
 * shared onClick use them to decide whether an action targets the post or one reply. Replying,
 * liking, music playback and chat-room banners all run through the same onClick.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.CommentsAdapter;
import com.dalvario.dgq.adapter.CommentsHeadListAdapter;
import com.dalvario.dgq.adapter.PictureSelectedAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.utils.DgqUserUtils;
import com.dalvario.dgq.entity.CommentsData;
import com.dalvario.dgq.entity.CommentsHead;
import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.entity.GoodImageCountInfo;
import com.dalvario.dgq.entity.GoodInfo;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.CommentsAPI;
import com.dalvario.dgq.dalvario.api.MusicAPI;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.view.EmoteInputView;
import com.dalvario.dgq.view.EmoticonsEditText;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.MyGridView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.view.util.RankImageViewUtil;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.view.util.TopMarkViewUtil;
import com.dalvario.dgq.widget.CAlterDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the click listener for every clickable view it wires, including rows inside the
 * dialogs it builds. onClick picks the action by view id, so a dialog row only works after its
 * listener has been set to this.
 */
@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class CommentsActivity extends BaseActivity implements View.OnClickListener {

	// When true, startup opens the reply box with focus instead of calling guide(). It is read
	// only on the loose-extras launch path.
	boolean openKB = false;
	// Set when the launch came from the replies-to-me entry. A refresh then targets the first
	// reply automatically, and reComments keeps the box shown without raising the keyboard.
	boolean from_comment_mine = false;
	// One-shot flag. After the first load that reports posts above zero, the list scrolls to the
	// first reply and the flag is cleared so later refreshes do not jump.
	private boolean isFristComm; 

	LinearLayout LL_comment_editBox;
	Button btn_send;

	EmoteInputView eiv_common_emoticons;
	ImageView iv_common_emoticons;
	ImageView iv_common_keyboard;
	EmoticonsEditText et_comment;

	private Button btn_back;
	private TextView tv_back;
	// Holds the sort value of the reply being answered, or 0 for the post itself. doComments sends
	// it with the next reply and resets it to 0 after a successful send.
	private int mark = 0;
	private FavorLayout fl_like_bg;
	private RelativeLayout rl_room_message_notify;
	private EmoticonsTextView tv_room_message_notify;
	private ImageView iv_room_message_notify;
	// Room id taken from the last chat-room broadcast. Tapping the banner opens the chat only when
	// it is non-empty.
	private String roomid;
	Context context;
	CAlterDialog alterDialog;
	private List<CommentsData> msgDatas;
	private MusicInfo musicInfo = new MusicInfo();
	// The thid of the post the shared player last played, copied from the "musicInfo" data-table
	// entry. It is compared with this post's thid to decide whether play and pause act on the
	// current song.
	private int playThid = 0;
	boolean flag = false;
	Handler musicPlayerHandler;
	private boolean first_chat_alert = false;
	private boolean alert = false;
	private boolean guide = true;
	private boolean is_first_type_guide_comments_activity;

	// Number of rows in msgDatas right after the last full refresh, used by the replies-to-me
	// page-size adjustment.
	int firstCount = 0;
	boolean isTop; // true 表示操作帖子本身，false 表示操作某条回复
	int pos; // 评论列表中的位置

	private boolean isanonymity = false;
	private Bitmap bm = null;
	private BitmapDrawable bd = null;
	private boolean is_post = false;
	private TextView tv_postlist_ranking;
	// Kept in a field so the confirm callback in the ban case reads the uid chosen when the dialog
	// opened.
	int suid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_comments);
		// context is assigned before initViews because initHeadViews inflates the header with it.
		context = this;
		initViews();
		initEvents();
	}

	private RelativeLayout ib_comments_arrow;
	private ImageButton ib_comments_arrow_btn;
	AlertDialog alert1;
	View headView;
	// 评论按钮
	LinearLayout ll_include_item_bottom_good;
	LinearLayout ll_include_item_bottom_image_like;
	private LinearLayout ll_new_bottom;
	Button btn_include_item_bottom_good;
	private LinearLayout ll_include_item_bottom_good_comment;
	private Button btn_include_item_bottom_good_comment;
	private TextView tv_include_item_bottom_good_comment;
	TextView tv_include_item_bottom_good,
			tv_include_item_bottom_comment_num, 
			tv_include_item_bottom_comment_txt1, tv_include_item_bottom_comment_txt2, tv_include_item_head_user_comment_displays,
			tv_include_item_bottom_location, 
			tv_include_item_singer,tv_include_item_head_user_feeling;
	private int posts;
	private LinearLayout ll_include_item_head_user_comment_displays;

	// head数据
	private String towntalk, color, musicName, author, musicID, musicURL,
			singer, image, datetime, message, avatar, feeling, songPic,
			lyric_url;
	private int uid, sex, rank, good, goodstatus, music_listen, pushid;

	private int recommendTid;// 暖心暖行传进来做推荐使用
	// Uid of the post's topic owner, refreshed from the server in doRefreshUI. The dialog and the
	// hide action compare it with the current user.
	int tuid;
	private int thid, tid, is_waiter, anonymity_uid;
	// Sort order sent with request 1020. The extras path defaults it to 1, while the Bundle path
	// never sets it, so it stays 0 there.
	private int sort;
	// Handed to the adapter so rows can start a targeted reply through reComments.
	AddRecomment addrecom;
	private CommentsHeadListAdapter chlAdapter;

	TextView tv_include_item_musicname, tv_headUserNickname, tv_datetime;

	ImageButton ib_include_item_head_user_arrow;
	private int posttype; // 判断加载显示图片和音乐
	private LinearLayout LL_image;
	RelativeLayout rl_include_item_music;
	private TextView tv_recommend_topictitle;
	TextView tv_include_item_user_rank_image;
	private ImageView iv_include_item_music_image;
	ImageView iv_include_item_user_sex_image;
	ImageView iv_include_item_play, iv_include_item_pause;
	private ImageView iv_recommend_topicicon,iv_adm_icon,iv_include_item_like_img;
	ImageButton ib_include_item_head_user_admin,ib_include_item_head_disable_user;
	private RelativeLayout rl_recommend_topic;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private CommentsAPI commentsAPI;
	private CAlterDialog cAlterDialog;
	private CommentsHead headData;
	private CommentsAdapter commentsAdapter;
	Handler handler;
	private AutoListView autoListView1;

	// The "max" value from the last response, sent back with the next page request. getMsgData
	// resets it to 0 on a pull-to-refresh so the first page is fetched again.
	int maxThid;
	int pageId;
	// Row count handed to the list as its page size after each load.
	int count;
	MyGridView mg_comments_gview;
	AutoListViewWithScrollView alv_comments_lv;
	private List<String> mSelectedImage;
	private PictureSelectedAdapter pAdapter;

	// Head显示文章
	EmoticonsTextView tv_message;
	private LinearLayout image_list_image;
	RoundImageView iv_include_item_user_head_image;
	private ImageView iv_hong_image;
	private LinearLayout ll_hong_background;
	RoundImageView iv_include_item_bottom_image_like5, iv_include_item_bottom_image_like4,
			iv_include_item_bottom_image_like3, iv_include_item_bottom_image_like2,
			iv_include_item_bottom_image_like1, iv_include_item_bottom_image_like0;

	private HttpPostV2 httpPostV2;

	AlertDialog jalert; // 举报弹出框；
	ImageView iv_include_item_like_entry;
	
	//仅两个人构成对话
	private TextView tv_include_item_towntalk_from;
	private TextView tv_include_item_towntalk;
	// Blocks parsed from headData.message_long. In the header list, a tap on a block of type 1
	// opens its image full screen.
	List<EditData> datas;

	@Override
	protected void initViews() {

		// The header views are inflated first because initEvents configures many of them before
		// the header is added to the list.
		initHeadViews();
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		LL_comment_editBox = (LinearLayout) findViewById(R.id.LL_comment_editBox);
		eiv_common_emoticons = (EmoteInputView) findViewById(R.id.eiv_common_emoticons);
		iv_common_emoticons = (ImageView) findViewById(R.id.iv_common_emoticons);
		iv_common_keyboard = (ImageView) findViewById(R.id.iv_common_keyboard);
		et_comment = (EmoticonsEditText) findViewById(R.id.et_comment);
		autoListView1 = (AutoListView) findViewById(R.id.pull_refresh_list_comments);
		fl_like_bg = (FavorLayout) findViewById(R.id.fl_like_bg);

		rl_room_message_notify = (RelativeLayout) findViewById(R.id.rl_room_message_notify);
		tv_room_message_notify = (EmoticonsTextView) findViewById(R.id.tv_room_message_notify);
		iv_room_message_notify = (ImageView) findViewById(R.id.iv_room_message_notify);

		// Listens for "chatroomaction" broadcasts while the activity lives. MyBroadcastReceiver
		// shows the room banner and starts the hide timer.
		mBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("chatroomaction");
		registerReceiver(mBroadcastReceiver, intentFilter);

		iv_common_keyboard.setImageDrawable(getResources().getDrawable(
				R.drawable.chatting_setmode_keyboard_btn));
		iv_common_emoticons.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_chat_plus_normal));
	}

	@Override
	protected void initEvents() {
		maxThid = 0;
		pageId = 1;
		count = 0;
		pushid = 0;
		// Actions default to the post itself, with no reply selected.
		isTop = true;
		pos = -1;
		addrecom = new AddRecomment();
		eiv_common_emoticons.setEditText(et_comment);
		http_Post = new Http_Post(context);
		httpPostV2=new HttpPostV2(context);
		apItxtParams = new APItxtParams(context);

		commentsAPI = new CommentsAPI();
		alterDialog = new CAlterDialog(context);
		msgDatas = new ArrayList<CommentsData>();
		cAlterDialog = new CAlterDialog(context);
		headData = new CommentsHead();
		// The app-wide handler that callBack uses to report post, like and reply counts back to
		// other screens.
		handler = baseApp.getHandler();
		// 接收上一页传递过来 的数据并展示
		final Intent intent = getIntent();

		// The recommend-topic row and like image start hidden. Only posttype 4 shows the topic row
		// again, further down.
		rl_recommend_topic.setVisibility(View.GONE);
		iv_include_item_like_img.setVisibility(View.GONE);

		ll_include_item_bottom_good_comment.setVisibility(View.VISIBLE);

		// First launch shape: a Bundle under "thread". On this path openKB, from_comment_mine and
		// sort are never read, so they keep their field defaults.
		Bundle data = intent.getBundleExtra("thread");
		if (data != null) {
			headData.image = data.getString("url");
			headData.tid = data.getInt("tid");
			headData.thid = data.getInt("thid");
			tid = data.getInt("tid");
			thid = data.getInt("thid");
			author = data.getString("author");
			uid = data.getInt("uid");
			pushid = data.getInt("pushid");
			headData.message = data.getString("message");
			headData.author = author;
			headData.tag = data.getString("tag");
			headData.towntalk = data.getString("towntalk");
			headData.tid = tid;
			headData.thid = thid;
			headData.color = data.getString("color");
			datetime = data.getString("datetime");
			headData.datetime = datetime;
			headData.avatar = data.getString("avatar");
			headData.sex = data.getInt("sex");
			headData.feeling = data.getString("feeling");
			posttype = data.getInt("posttype", 0);
			headData.posttype = data.getInt("posttype", 0);
			headData.rank = data.getInt("rank", 0);
		} else {
			from_comment_mine = intent.getBooleanExtra("from_comment_mine",
					false); // 判断是否是从回复我的进来的
			is_post = intent.getBooleanExtra("is_post", false);
			openKB = intent.getBooleanExtra("openKB", false); // 打开键盘
			isFristComm=intent.getBooleanExtra("isFristComm", false); //是否第一次评论
			uid = intent.getIntExtra("uid", 0);
			headData.towntalk = intent.getStringExtra("towntalk");
			tid = intent.getIntExtra("tid", 0);
			thid = intent.getIntExtra("thid", 0);
			author = intent.getStringExtra("author");
			datetime = intent.getStringExtra("datetime");
			sort = intent.getIntExtra("sort", 1);
			headData.image = intent.getStringExtra("url");
			tuid = intent.getIntExtra("tuid", 0);
			headData.tid = tid;
			headData.thid = thid;
			headData.tag = intent.getStringExtra("tag");
			good = intent.getIntExtra("good", 0);
			goodstatus = intent.getIntExtra("goodstatus", 0);
			posts = intent.getIntExtra("posts", 0);
			headData.color = intent.getStringExtra("color");
			headData.message = intent.getStringExtra("message");
			headData.author = author;
			headData.datetime = datetime;
			headData.avatar = intent.getStringExtra("avatar");
			// A missing feeling becomes an empty string so later code never sees null from this
			// source.
			if (intent.getStringExtra("feeling") == null) {
				headData.feeling = "";
			} else {
				headData.feeling = intent.getStringExtra("feeling");
			}
			headData.sex = intent.getIntExtra("sex", 0);
			headData.posttype = intent.getIntExtra("posttype", 0);
			headData.rank = intent.getIntExtra("rank", 0);
			posttype = intent.getIntExtra("posttype", 0);

			// posttype 1 carries song fields for the music row. posttype 4 carries a recommended
			// topic whose icon and title are shown at once.
			if (posttype == 1) {
				// 音乐帖
				musicID = intent.getStringExtra("musicID");
				musicURL = intent.getStringExtra("musicURL");
				singer = intent.getStringExtra("singer");
				musicName = intent.getStringExtra("musicName");
				songPic = intent.getStringExtra("songPic");
				lyric_url = intent.getStringExtra("lyric_url");
				music_listen = intent.getIntExtra("music_listen", 0);

				headData.musicID = musicID;
				headData.musicURL = musicURL;
				headData.singer = singer;
				headData.musicName = musicName;
				headData.songPic = songPic;
				headData.lyric_url = lyric_url;
				headData.music_listen = music_listen;

			} else if (posttype == 4) {
				// 暖心暖行传进来做推荐使用
				recommendTid = intent.getIntExtra("recommendTid", 0);
				rl_recommend_topic.setVisibility(View.VISIBLE);
				// The "topicicon" tag is set before the image load starts, the same way
				// initHeadview does it for server data.
				iv_recommend_topicicon.setTag("topicicon"
						+ intent.getStringExtra("recommendIcon"));
				setImageView(iv_recommend_topicicon,
						intent.getStringExtra("recommendIcon"));
				tv_recommend_topictitle.setText(intent
						.getStringExtra("recommendTitle"));
			}
		}

		// setView fills a default color and the title before the header is drawn.
		setView();
		if (openKB) {
			LL_comment_editBox.setVisibility(View.VISIBLE);
			et_comment.requestFocus();
		} else {
			guide();
		}

		// 变量初始化完毕 开始设置头部其他数据
		initHeadview();

		autoListView1.setRefreshMode(ALVRefreshMode.BOTH);
		// 设置背景图片显示
		bm = ImageUtil.readBitmap(context, R.drawable.re_comments_bg);
		bd = new BitmapDrawable(context.getResources(), bm);
		// The adapter shares msgDatas, the AddRecomment instance and the launch headData with this
		// activity.
		commentsAdapter = new CommentsAdapter(context, autoListView1, msgDatas, addrecom, headData, uid, bd);

		commentsAdapter.setFrom_comment_mine(from_comment_mine);
		autoListView1.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMsgData(ListenerType.onRefresh);
			}
		});
		autoListView1.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				getMsgData(ListenerType.onload);
			}
		});

		// The header must be added before setAdapter, and onRefresh is called here so that the
		// first page loads at once through the listener set above.
		autoListView1.addHeaderView(headView);
		autoListView1.onRefresh();
		autoListView1.setAdapter(commentsAdapter);

		/**
		 * 回复
		 * */
		autoListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
						postion=postion-1;
						if(postion>0){
						if (baseApp.isLogin()) {
							postion = postion - 1; //下标从0开始  所以多一层  - 1
							addrecom.reComments(postion);
						} else {
							startActivity(LoginActivity.class);
						}
						}
					}
				});
		/**
		 * 长按评论事件
		 * */
		autoListView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
			// Long-press uses the same mapping: positions 0 and 1 are ignored, and position 4
			// gives pos 2. It sets isTop false so the dialog and onClick act on that reply.
			if (arg2 < 2) {
				return false; // 头部（下拉刷新与帖子本身）不是回复
			}
			pos=arg2 -2;
			isTop = false;
					if (baseApp.isLogin()) {
						showCommentsDialog();
					} else {
						startActivity(LoginActivity.class);
					}
				return false;
			}
		});


		mg_comments_gview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// Stores the full-size image list for BigImageActivity to read under
						// "selectPicture". The tapped position tells it where to start.
						baseApp.setDataTable("selectPicture",headData.imagesMax);
						Intent intent = new Intent();
						intent.setClass(context, BigImageActivity.class);
						intent.putExtra("position", position);
						intent.putExtra("from", "comments");
						intent.putExtra("status", headData.goodstatus);
						intent.putExtra("thid", headData.thid);
						startActivity(intent);
					}
				});
		
		alv_comments_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// Only image blocks (type 1) open the viewer, and the viewer gets a
						// one-item list holding just that block's image.
						EditData item=datas.get(position);
						if(item.type==1){
							List<String> list=new ArrayList<String>();
							list.add(item.imagePath);
							baseApp.setDataTable("selectPicture",list);
							Intent intent = new Intent();
							intent.setClass(context, BigImageActivity.class);
							intent.putExtra("from", "comments");
							intent.putExtra("thid", thid);
							startActivity(intent);
						}
					}
				});
		
		/**
		 * 仅两人对话，话题显示来自Ta的动态
		 * */
		if(headData.tid==1){
			tv_include_item_towntalk.setVisibility(View.GONE);
			tv_include_item_towntalk_from.setText("来自TA的动态");
		}
		
		// The author avatar opens the profile only when isanonymity is false. onClick still
		// refuses uid 20001 separately.
		if(!isanonymity){
			iv_include_item_user_head_image.setOnClickListener(this);
		}
		btn_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		et_comment.setOnClickListener(this);
		ib_comments_arrow.setOnClickListener(this);
		ib_comments_arrow_btn.setOnClickListener(this);
		iv_common_keyboard.setOnClickListener(this);
		iv_common_emoticons.setOnClickListener(this);

		ll_include_item_bottom_image_like.setOnClickListener(this);
		ll_include_item_bottom_good.setOnClickListener(this);
		ll_include_item_bottom_good_comment.setOnClickListener(this);
		
		
		btn_include_item_bottom_good.setOnClickListener(this);
		btn_include_item_bottom_good_comment.setOnClickListener(this);
		tv_include_item_bottom_good.setOnClickListener(this);
		tv_include_item_bottom_good_comment.setOnClickListener(this);

		ib_include_item_head_user_arrow.setOnClickListener(this);
		iv_include_item_play.setOnClickListener(this);
		iv_include_item_pause.setOnClickListener(this);
		ib_include_item_head_user_admin.setOnClickListener(this);
		ib_include_item_head_disable_user.setOnClickListener(this);
		tv_include_item_towntalk.setOnClickListener(this);
		// 暖心推荐页面点击进入话题页面
		rl_recommend_topic.setOnClickListener(this);

		// 房间进来显示新消息
		rl_room_message_notify.setOnClickListener(this);
		tv_room_message_notify.setOnClickListener(this);
		iv_room_message_notify.setOnClickListener(this);
		iv_include_item_bottom_image_like0.setOnClickListener(this);
		iv_include_item_bottom_image_like1.setOnClickListener(this);
		iv_include_item_bottom_image_like2.setOnClickListener(this);
		iv_include_item_bottom_image_like3.setOnClickListener(this);
		iv_include_item_bottom_image_like4.setOnClickListener(this);
		iv_include_item_bottom_image_like5.setOnClickListener(this);
		iv_include_item_like_entry.setOnClickListener(this);
	}
	



	// Inflates the post header layout and caches its child views. Every header view field is
	// assigned here, and later code expects them to be non-null.
	private void initHeadViews() {
		headView = View.inflate(context, R.layout.dgq_comments_head_view, null);
		mg_comments_gview = (MyGridView) headView
				.findViewById(R.id.mg_comments_gview);

		
		alv_comments_lv=(AutoListViewWithScrollView) headView
				.findViewById(R.id.alv_comments_lv);
		// 内容显示
		tv_message = (EmoticonsTextView) headView
				.findViewById(R.id.tv_message);
		image_list_image = (LinearLayout) headView
				.findViewById(R.id.iv_include_item_image);
		
		tv_include_item_head_user_feeling=(TextView) headView.findViewById(R.id.tv_include_item_head_user_feeling);
		iv_include_item_user_sex_image = (ImageView) headView.findViewById(R.id.iv_include_item_user_sex_image);
		
		iv_include_item_user_head_image = (RoundImageView) headView
				.findViewById(R.id.iv_include_item_user_head_image);
		ll_hong_background = (LinearLayout) headView
				.findViewById(R.id.ll_hong_background);
		iv_hong_image = (ImageView) headView
				.findViewById(R.id.iv_hong_image);
		tv_postlist_ranking = (TextView) headView
				.findViewById(R.id.tv_postlist_ranking);
		
		ib_comments_arrow = (RelativeLayout) headView
				.findViewById(R.id.ib_comments_arrow);
		ib_comments_arrow_btn = (ImageButton) headView
				.findViewById(R.id.ib_comments_arrow_btn);
		// The action arrow is always shown. Who may use which action is decided later in
		// showCommentsDialog.
		ib_comments_arrow.setVisibility(View.VISIBLE);

		tv_headUserNickname = (TextView) headView
				.findViewById(R.id.tv_include_item_head_user_nickname);
		tv_include_item_towntalk= (TextView) headView.findViewById(R.id.tv_include_item_towntalk);
		tv_include_item_towntalk_from=(TextView) headView.findViewById(R.id.tv_include_item_towntalk_from);
		tv_datetime = (TextView) headView
				.findViewById(R.id.tv_include_item_head_user_datetime_jingxuan);
		tv_include_item_user_rank_image = (TextView) headView
				.findViewById(R.id.tv_include_item_user_rank_image);
		
		ib_include_item_head_user_admin = (ImageButton) headView
				.findViewById(R.id.ib_include_item_head_user_admin);
		ib_include_item_head_disable_user=(ImageButton)headView.findViewById(R.id.ib_include_item_head_disable_user);
		tv_include_item_bottom_location = (TextView) headView
				.findViewById(R.id.tv_include_item_bottom_location);

		tv_include_item_user_rank_image.setVisibility(View.VISIBLE);
		/**
		 * 底部评论按钮 初始化
		 */
		ll_include_item_bottom_good= (LinearLayout) headView.findViewById(R.id.ll_include_item_bottom_good);
		btn_include_item_bottom_good = (Button) headView
				.findViewById(R.id.btn_include_item_bottom_good);
		tv_include_item_bottom_good = (TextView) headView
				.findViewById(R.id.tv_include_item_bottom_good);

		ll_include_item_bottom_image_like = (LinearLayout) headView
				.findViewById(R.id.ll_include_item_bottom_image_new_like);
		// The six liker avatars live inside the ll_include_like block, so they are looked up
		// within it. initHeadview and clickLike later find them again by tag.
		iv_include_item_bottom_image_like0 = (RoundImageView) headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_bottom_image_new_like0);
		iv_include_item_bottom_image_like1 = (RoundImageView) headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_bottom_image_new_like1);
		iv_include_item_bottom_image_like2 = (RoundImageView) headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_bottom_image_new_like2);
		iv_include_item_bottom_image_like3 = (RoundImageView) headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_bottom_image_new_like3);
		iv_include_item_bottom_image_like4 = (RoundImageView) headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_bottom_image_new_like4);
		iv_include_item_bottom_image_like5 = (RoundImageView) headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_bottom_image_new_like5);
		iv_include_item_like_img= (ImageView) headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_like_img);
		iv_include_item_like_entry= (ImageView) headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_like_entry);
		
		ll_include_item_bottom_good_comment = (LinearLayout) headView
				.findViewById(R.id.ll_include_item_bottom_good_comment);
		btn_include_item_bottom_good_comment = (Button) headView
				.findViewById(R.id.btn_include_item_bottom_good_comment);
		tv_include_item_bottom_good_comment = (TextView) headView
				.findViewById(R.id.tv_include_item_bottom_good_comment);

		// 回复设置
		ib_include_item_head_user_arrow = (ImageButton) headView
				.findViewById(R.id.ib_include_item_head_user_arrow);
		tv_include_item_bottom_comment_txt1 = (TextView) headView
				.findViewById(R.id.tv_include_item_bottom_comment_txt1);
		tv_include_item_bottom_comment_num = (TextView) headView
				.findViewById(R.id.tv_include_item_bottom_comment_num);
		tv_include_item_bottom_comment_txt2 = (TextView) headView
				.findViewById(R.id.tv_include_item_bottom_comment_txt2);
		ll_new_bottom = (LinearLayout) headView
				.findViewById(R.id.ll_new_bottom);
		tv_include_item_head_user_comment_displays=(TextView)headView
				.findViewById(R.id.tv_include_item_head_user_comment_displays);
		ll_include_item_head_user_comment_displays=(LinearLayout)headView
				.findViewById(R.id.ll_include_item_head_user_comment_displays);
		
		// The reply-count footer starts hidden. initHeadview shows it only when the post has no
		// replies.
		ll_new_bottom.setVisibility(View.GONE);
		/**
		 * 底部评论按钮 结束
		 */

		rl_include_item_music = (RelativeLayout) headView
				.findViewById(R.id.rl_include_item_music);
		iv_include_item_play = (ImageView) headView
				.findViewById(R.id.iv_include_item_play);
		iv_include_item_pause = (ImageView) headView
				.findViewById(R.id.iv_include_item_pause);
		tv_include_item_singer = (TextView) headView
				.findViewById(R.id.tv_include_item_singer);
		tv_include_item_musicname = (TextView) headView
				.findViewById(R.id.tv_include_item_musicname);
		tv_include_item_musiclisten = (TextView) headView
				.findViewById(R.id.tv_include_item_musiclisten);

		rl_recommend_topic = (RelativeLayout) headView
				.findViewById(R.id.rl_recommend_topic);
		iv_recommend_topicicon = (ImageView) headView
				.findViewById(R.id.iv_recommend_topicicon);
		tv_recommend_topictitle = (TextView) headView
				.findViewById(R.id.tv_recommend_topictitle);
		// 图片区域
		LL_image = (LinearLayout) headView.findViewById(R.id.LL_image);
		iv_include_item_music_image = (ImageView) headView
				.findViewById(R.id.iv_include_item_music_image);
		iv_adm_icon = (ImageView) headView.findViewById(R.id.iv_adm_icon);

		// 匿名用户名称
		tv_anonymity_name = (TextView) headView.findViewById(R.id.tv_anonymity_name);
	}

	TextView tv_include_item_musiclisten;
	private TextView tv_anonymity_name;
	/**
	 * 点赞动画
	 * */
	public void playLikeanima(int x, int y) {
		// Moves the floating-heart layer's origin to the given window coordinates before the heart
		// is added, so the animation starts at the tapped button.
		fl_like_bg.getXY(x, y);
		/* 开启动画 */
		fl_like_bg.addFavor();
	}

	// 获取评论列表数据
	private void getMsgData(final ListenerType listenerType) {
		// A pull-to-refresh restarts paging: maxThid 0 asks for the newest page, and doRefreshUI
		// clears the old rows.
		if (ListenerType.onRefresh == listenerType) {
			maxThid = 0;
		}
		// The list view's pager decides the page number for a refresh or a load-more.
		pageId = autoListView1.pageID.getPageID(listenerType);

		String Txtdata = apItxtParams.getTextParam1020(thid, maxThid, pageId,sort,1);
		// The request can answer up to four times: a live result, an error, an online cache and an
		// offline cache. Every path that carries data goes through doRefreshUI with the same
		// ListenerType.
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				if (status == 0) {
					autoListView1.completeRefresh(true);
					doRefreshUI(listenerType, resultData);

				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				// On error the rows already shown stay, and only the refresh or load indicator is
				// ended.
				autoListView1.completeRefresh(false);
			}

			@Override
			public void OnHttpOnLineCache(final int status, final String resultMsg,
					final Object resultData) {
				// Cached data is rendered without ending the refresh indicator.
				doRefreshUI(listenerType, resultData);
			}

			@Override
			public void OnHttpOfflineCache(final int status, final String resultMsg,
					final Object resultData) {
				autoListView1.completeRefresh(true);
				doRefreshUI(listenerType, resultData);
			}

		});
	}

	// Merges one response into the list and header. It replaces headData with the server copy,
	// copies its fields into the activity's own fields used by share, report and callBack, redraws
	// the header, then updates paging state. Any exception stops the rest of the try block, but
	// notifyDataSetChanged still runs after it.
	private void doRefreshUI(ListenerType listenerType, Object resultData) {
		try {
			// Read before the list changes. A non-empty "max" becomes the next maxThid, so the
			// following load-more continues after it.
			String max = http_Post.getJsonObject(resultData, "max");
			if (ListenerType.onRefresh == listenerType) {
				// Only a refresh drops old rows. Load-more appends to them through
				// commentsAPI.getData.
				msgDatas.clear();
			}
			msgDatas = commentsAPI.getData(msgDatas, resultData);
			// The header object is replaced, not patched, so any local changes to headData (like
			// counts or listen counts) are overwritten by the server copy.
			headData = commentsAPI.getHeadMessge(resultData,sp);
			tuid = headData.tuid;
			commentsAdapter.setCommentsMineData(commentsAPI.mySortData); // 设置回复我的ID
			commentsAdapter.setNum(headData.posts);
			commentsAdapter.setDisplays(headData.displays);
			commentsAdapter.setTUid(tuid);

			// 更新headData
			color = headData.color;
			towntalk = headData.towntalk;
			author = headData.author;
			sex = headData.sex;
			uid = headData.uid;
			tid = headData.tid;
			thid = headData.thid;
			message = headData.message;
			image = headData.image;
			avatar = headData.avatar;
			good = headData.good;
			goodstatus = headData.goodstatus;
			posts = headData.posts;
			feeling = headData.feeling;
			rank = headData.rank;
			is_waiter = headData.is_waiter;
			anonymity_uid = headData.anonymity_uid;
			setView();
			// Music (1) and recommend (4) posts have no picture adapter, so pAdapter is notified
			// only for other post types.
			if (headData.posttype != 1 && headData.posttype != 4) {
				pAdapter.notifyDataSetChanged();
			}
			initHeadview();
			// 更新count
			count = msgDatas.size();
			if (max != null && !max.equals("")) {
				maxThid = Integer.valueOf(max);
			}
			// firstCount is taken only on a refresh, so load-more pages do not change the
			// replies-to-me check below.
			if (ListenerType.onRefresh == listenerType) {
				firstCount = msgDatas.size();
			}

			//从回复我的进入，多于30条，则减1
			if (from_comment_mine && firstCount > 30) {
				count -=  1;
			}

			autoListView1.setPageSize(count);
			
			// Scrolls to position 2, the first reply after the two header rows. This happens on a
			// replies-to-me refresh with 1 to 30 rows, or once for a first-reply launch. Because
			// of the 100 ms delay, it runs after notifyDataSetChanged at the end of this method.
			if ((from_comment_mine && count > 0 && count < 31 && ListenerType.onRefresh == listenerType)
					||(isFristComm&&headData.posts>0)) {
				isFristComm=false;
				autoListView1.postDelayed(new Runnable() {
					public void run() {
				autoListView1.setSelection(2);
					}
					},100);
			}

			//从回复我的进入，默认回复第一条
			if (from_comment_mine && msgDatas.size() > 0) {
				addrecom.reComments(0);
				count -= 1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		commentsAdapter.notifyDataSetChanged();
	}

	// Entry point the adapter and list use to aim the next reply at one row.
	public class AddRecomment {
		public void reComments(int pos) {
			CommentsData itemData=(CommentsData) commentsAdapter.getItem(pos);
			mark=itemData.sort;
			String nickName = itemData.author;
			String floor=itemData.sort-1+"楼 @";
			Log.i("onItemClick:", pos+"sort:"+mark+"nickName:"+nickName);
			et_comment.setHint("回复："+floor+nickName);
			// In replies-to-me mode the box only gets cleared and shown, with no login check and
			// no keyboard. Otherwise it goes through the login check and opens the keyboard.
			if(from_comment_mine){ //回复我的评论界面，回复框一直存在
				setEditBoxVisibility(false);
			}else {
				setEditBoxVisibility(true);
			}

		}
	}

	/**
	 * 根据屏幕的宽度设置照片控件的宽和高
	 *
	 * @param
	 */
	private void setViewHW(View view) {
		ViewGroup.LayoutParams para = view.getLayoutParams();
		para.height = mScreenWidth + 0;
		para.width = mScreenWidth + 0;
		view.setLayoutParams(para);
	}

	// Redraws the whole header from headData. It is called at startup and after every response, so
	// each branch sets visibility both ways instead of relying on the layout defaults.
	private void initHeadview() {
		// 把图片信息单独存放到一个list中
		if (headData.images != null) {
			mSelectedImage = headData.imagesMax;
		} else {
			mSelectedImage = new ArrayList<String>();
		}
		
		// A non-empty message_long is parsed into blocks for the header list. An empty one gives
		// an empty list, which keeps the long view hidden below.
		if(headData.message_long!=null&&!headData.message_long.equals("")){
			datas=DgqUserUtils.getEdInfo(headData.message_long);
		}else {
			datas=new ArrayList<EditData>();
		}
		
		
		// A new header-list adapter is built on every redraw because datas is replaced each time.
		chlAdapter=new CommentsHeadListAdapter(context, datas,mScreenWidth);
		alv_comments_lv.setAdapter(chlAdapter);
		mg_comments_gview.setNumColumns(1);
		// Picture posts get a fresh single-column picture adapter. Music and recommend posts keep
		// whatever adapter the grid had before.
		if (headData.posttype != 1 && headData.posttype != 4) {
			pAdapter = new PictureSelectedAdapter(context, mg_comments_gview, mSelectedImage,
					"comments", mScreenWidth);
			mg_comments_gview.setAdapter(pAdapter);
		}

		if (headData.posttype == 4) {
			// 暖心暖行传进来做推荐使用
			iv_recommend_topicicon.setTag("topicicon" + headData.recommendIcon);
			setImageView(iv_recommend_topicicon, headData.recommendIcon);
			tv_recommend_topictitle.setText(headData.recommendTitle);
		}
		tv_include_item_towntalk.setText(headData.towntalk);
		music_listen = headData.music_listen;
		tv_include_item_musiclisten.setText(music_listen + "人听过");
		// Decides which body view shows. Music and recommend posts use the text plus LL_image.
		// Other posts show the picture grid when images exist. Parsed long content replaces all of
		// these with the block list.
		if (posttype == 4 || posttype == 1) {
			tv_message.setVisibility(View.VISIBLE);
			LL_image.setVisibility(View.VISIBLE);
			mg_comments_gview.setVisibility(View.GONE);
			alv_comments_lv.setVisibility(View.GONE);
		} else {
			if (headData.images != null && headData.images.size() > 0) {
				tv_message.setVisibility(View.VISIBLE);
				LL_image.setVisibility(View.GONE);
				mg_comments_gview.setVisibility(View.VISIBLE);
				alv_comments_lv.setVisibility(View.GONE);
			}else{
				tv_message.setVisibility(View.VISIBLE);
				LL_image.setVisibility(View.GONE);
				mg_comments_gview.setVisibility(View.GONE);
				alv_comments_lv.setVisibility(View.GONE);
			}
			if(headData.message_long!=null&&datas.size()>0){
				tv_message.setVisibility(View.GONE);
				LL_image.setVisibility(View.GONE);
				mg_comments_gview.setVisibility(View.GONE);
				alv_comments_lv.setVisibility(View.VISIBLE);
			}
		}

		int is_admin = headData.is_admin;
		// For uid 20001 the date, location, sex, rank and nickname views are hidden and
		// tv_anonymity_name is shown instead.
		if(uid==20001){
			
			tv_datetime.setVisibility(View.GONE);
			tv_include_item_bottom_location.setVisibility(View.GONE);
			iv_include_item_user_sex_image.setVisibility(View.GONE);
			tv_include_item_user_rank_image.setVisibility(View.GONE);
			tv_headUserNickname.setVisibility(View.GONE);
			
			tv_anonymity_name.setVisibility(View.VISIBLE);
			tv_headUserNickname.setText(headData.author);
		}else{
			
			iv_include_item_user_sex_image.setVisibility(View.VISIBLE);
			tv_include_item_bottom_location.setText(headData.tag);
			tv_datetime.setVisibility(View.VISIBLE);
			tv_datetime.setText(headData.datetime + " · ");
			tv_include_item_user_rank_image.setVisibility(View.VISIBLE);
			tv_headUserNickname.setVisibility(View.VISIBLE);
			
			tv_anonymity_name.setVisibility(View.GONE);
		}
		// This sets the music row visible for any non-zero posttype, but the posttype 1 check just
		// below has the final say: INVISIBLE for every type except 1.
		if (headData.posttype == 0) {
			rl_include_item_music.setVisibility(View.GONE);
		} else {
			rl_include_item_music.setVisibility(View.VISIBLE);
		}
		if (headData.posttype == 1) {
			rl_include_item_music.setVisibility(View.VISIBLE);

			tv_include_item_singer.setText(headData.singer);
			tv_include_item_musicname.setText(headData.musicName);

			// Restores the play and pause icons from the shared player state, but only when the
			// player's last thid matches this post. For another post the icons keep their current
			// state.
			MusicPlayerStatus musicPlayerStatus = null;
			Object object = baseApp.getDataTable("musicInfo", false);
			if (object != null) {
				musicInfo = (MusicInfo) object;
				playThid = musicInfo.getPlayThid();
				if (headData.thid == playThid) {
					musicPlayerStatus = musicInfo.getMusicPlayerStatus();
				}
				if (musicPlayerStatus != null) {
					switch (musicPlayerStatus) {
					case pause:
						iv_include_item_play.setVisibility(View.GONE);
						iv_include_item_pause.setVisibility(View.VISIBLE);
						break;
					case playing:
						iv_include_item_play.setVisibility(View.VISIBLE);
						iv_include_item_pause.setVisibility(View.GONE);
						break;
					case stop:
						iv_include_item_play.setVisibility(View.GONE);
						iv_include_item_pause.setVisibility(View.VISIBLE);
						break;

					default:
						break;
					}
				}
			}

		} else {
			rl_include_item_music.setVisibility(View.INVISIBLE);
		}
		// Fills a default color into headData when the server sends none.
		if (headData.color == null || headData.color.length() == 0) {
			headData.color = "#ff72c1f5";
		}

		tv_include_item_singer.setText(headData.singer);
		tv_include_item_musicname.setText(headData.musicName);
		tv_message.setText(headData.message);
		tv_headUserNickname.setText(headData.author);

		RankImageViewUtil.setRankDraw(headData.rank,
				tv_include_item_user_rank_image);
		//音乐帖显示歌曲图片
		if (headData.posttype == 1) {
			setImageView(iv_include_item_music_image,headData.image);
			image_list_image.setVisibility(View.GONE);
		}
		// Without an avatar URL, the default head is chosen by headData.sex: 0 gives the women's
		// drawable, any other value gives the men's.
		if(headData.avatar!=null&&!headData.avatar.equals("")){
			setImageBottom(iv_include_item_user_head_image, headData.avatar);
		}else{
			if(headData.sex==0){
				iv_include_item_user_head_image.setBackgroundResource(R.drawable.defult_women);
			}else{
				iv_include_item_user_head_image.setBackgroundResource(R.drawable.defult_man);
			}
		}
			if(headData.sex==0){
				iv_include_item_user_sex_image.setBackgroundResource(R.drawable.icn_women);

					tv_include_item_head_user_feeling.setVisibility(View.GONE);
					
				}else{
					iv_include_item_user_sex_image.setBackgroundResource(R.drawable.icn_man);

						tv_include_item_head_user_feeling.setVisibility(View.GONE);
				}
			// The top-mark badge is drawn only when isanonymity is false.
			if(!isanonymity){
				TopMarkViewUtil.setTopMarkView(context,
						ll_hong_background, tv_postlist_ranking,
						iv_hong_image,ll_hong_background, headData.topMark);
			}
		// The staff icon is shown for is_waiter 1. No branch here hides it again, so it stays
		// visible after a later redraw.
		if(is_waiter==1) {
			iv_adm_icon.setVisibility(View.VISIBLE);
			iv_adm_icon.setBackgroundResource(R.drawable.dgq_adm_icon);
		}
		
		// A displays count of 0 hides the view-count row. Otherwise the count is shown as text.
		if(headData.displays==0){
			ll_include_item_head_user_comment_displays.setVisibility(View.GONE);
			tv_include_item_head_user_comment_displays.setText("");
		}else{
			ll_include_item_head_user_comment_displays.setVisibility(View.VISIBLE);
			tv_include_item_head_user_comment_displays.setText(headData.displays+"");
		}

		
		// With no replies the footer invites the first reply. Otherwise it shows the count, e.g.
		// posts 12 reads 已有 12 回复.
		if (headData.posts == 0) {
			ll_new_bottom.setVisibility(View.VISIBLE);
			tv_include_item_bottom_comment_txt1.setText("立即回复抢沙发...");
			tv_include_item_bottom_comment_num.setText("");
			tv_include_item_bottom_comment_txt2.setText("");
		} else {
			ll_new_bottom.setVisibility(View.GONE);
			tv_include_item_bottom_comment_txt1.setText("已有");
			tv_include_item_bottom_comment_num.setText(headData.posts + "");
			tv_include_item_bottom_comment_txt2.setText("回复");
		}
		
		// goodstatus 1 means the current user already liked the post. Both like buttons, on the
		// header and on the comment row, get the same highlighted style.
		if (headData.goodstatus == 1) {
			btn_include_item_bottom_good
					.setBackgroundResource(R.drawable.msg_like_white);
			btn_include_item_bottom_good_comment
					.setBackgroundResource(R.drawable.msg_like_white);
			
			ll_include_item_bottom_good.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
			ll_include_item_bottom_good_comment.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);

			tv_include_item_bottom_good.setTextColor(Color.WHITE);
			tv_include_item_bottom_good_comment.setTextColor(Color.WHITE);
		} else {
			btn_include_item_bottom_good
					.setBackgroundResource(R.drawable.dgq_post_like_imgtwo);
			btn_include_item_bottom_good_comment
					.setBackgroundResource(R.drawable.dgq_post_like_imgtwo);
			ll_include_item_bottom_good.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
			ll_include_item_bottom_good_comment.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
			tv_include_item_bottom_good.setTextColor(R.color.dgq_color_888888);
			tv_include_item_bottom_good_comment
					.setTextColor(R.color.dgq_color_888888);

		}
		// A like count of 0 shows an empty label instead of "0".
		if (headData.good == 0) {
			tv_include_item_bottom_good.setText("");
			tv_include_item_bottom_good_comment.setText("");
		} else {
			tv_include_item_bottom_good.setText(headData.good + "");
			tv_include_item_bottom_good_comment.setText(headData.good + "");
		}

		//添加显示+ 界面
		if(headData.good<7){
			iv_include_item_like_entry.setVisibility(View.GONE);
		}else {
			iv_include_item_like_entry.setVisibility(View.VISIBLE);
		}

		// All six avatar slots are hidden and re-tagged first, so a shorter liker list leaves no
		// stale avatars.
		iv_include_item_bottom_image_like0.setVisibility(View.GONE);
		iv_include_item_bottom_image_like1.setVisibility(View.GONE);
		iv_include_item_bottom_image_like2.setVisibility(View.GONE);
		iv_include_item_bottom_image_like3.setVisibility(View.GONE);
		iv_include_item_bottom_image_like4.setVisibility(View.GONE);
		iv_include_item_bottom_image_like5.setVisibility(View.GONE);

		iv_include_item_bottom_image_like0.setTag("good_iv_0");
		iv_include_item_bottom_image_like1.setTag("good_iv_1");
		iv_include_item_bottom_image_like2.setTag("good_iv_2");
		iv_include_item_bottom_image_like3.setTag("good_iv_3");
		iv_include_item_bottom_image_like4.setTag("good_iv_4");
		iv_include_item_bottom_image_like5.setTag("good_iv_5");

		// Slots are found by tag "good_iv_" plus the index. Indexes 6 and up find no view and are
		// skipped, so with 9 likers only the first six avatars appear.
		int goodCount = headData.goodInfoList.size();
		for (int i = 0; i < goodCount; i++) {
			RoundImageView ivGood = (RoundImageView) headView
					.findViewWithTag("good_iv_" + i);
			if (ivGood == null) {
				continue;
			}
			setImageBottom(ivGood, headData.goodInfoList.get(i).getAvatar());
			ivGood.setVisibility(View.VISIBLE);
		}
	}

	// Loads a post image through the shared ImageLoader. A null or empty URL leaves the view
	// unchanged.
	private void setImageView(ImageView imageView, String url) {
		
		if(url!=null&&!url.equals("")){
		ImageLoader.getInstance().displayImage(url, imageView,
				ImageLoaderOptions.getPostImage().getOptions(),
				ImageLoaderOptions.getPostImage().getAnimateFirstListener());
		}
	}

	// url must not be null, since it is compared with "" directly. Both the fallback drawables and
	// the loader options use the activity's sex field, not the sex of the person in the image.
	private void setImageBottom(ImageView imageView, String url) {
		if(url.equals("")){
			imageView.setImageDrawable(context.getResources().getDrawable(SexImageViewUtil.getSexDrawHead(sex)));
		}else{
			try {
				ImageLoader.getInstance().displayImage(url, imageView,
						ImageLoaderOptions.getHeadImage(sex).getOptions(),
						ImageLoaderOptions.getHeadImage(sex)
								.getAnimateFirstListener());
			} catch (Exception e) {
				//异常处理
				imageView.setImageBitmap(SexImageViewUtil.getDefultHead(context,sex));
			} catch (OutOfMemoryError e) {
				//内存溢出
				imageView.setImageBitmap(SexImageViewUtil.getDefultHead(context,sex));
			}
		}
	}

	// Gives color a default when empty and sets the title. It runs at startup and after every
	// response.
	private void setView() {
		if (color == null || color.equals("")) {
			color = "#ff72c1f5";
		}
		tv_back.setText("帖子详情");
	}

	// Posts a reply to the post, aimed at the reply whose sort is in mark (0 for the post itself).
	// sortMark only feeds the locally built row. The request always reads the mark field.
	private void doComments(final int sortMark,final String comments_msg) {

		String Txtdata = apItxtParams.getTextParam1019(thid, mark, comments_msg);

		http_Post.doPost(Txtdata,true,"",new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				if (status == 0) {
					String resultString=resultData.toString();
					Log.i("doPost", resultString);
					CommentsData itemData;
					// When the post author is uid 20001 and that author is the current user, the
					// new row is built from the anonymous template and takes the post's avatar,
					// uid and author, so the reply shows the same identity as the post.
					if (headData.uid == 20001 && anonymity_uid == BaseApp.userBaseInfos.uid ) {
						itemData=commentsAPI.getNewRowAnonymity(comments_msg,resultData,sortMark);
						itemData.avatar=headData.avatar;
						itemData.uid=headData.uid;
						itemData.author=headData.author;
					}else {
						itemData=commentsAPI.getNewRow(comments_msg,resultData,sortMark);
					}
					itemData.feeling=BaseApp.userBaseInfos.feeling;
					itemData.rank=BaseApp.userBaseInfos.rank;

					// On success the input and hint are reset, so the next send targets the post
					// again unless another row is picked.
					et_comment.setText(null);
					et_comment.setHint(getString(R.string.commentHint));

					// Only rows with sort below 31 are appended to the local list.
					if (itemData.sort < 31) {
						msgDatas.add(itemData);
					}
					mark = 0;
					posts = itemData.posts;
					commentsAdapter.notifyDataSetChanged();
					// what 10 tells the app handler about a new reply, carrying posts copied from
					// the new row.
					callBack(10);
					// Closes whichever input is open: the emoticon panel if it is showing,
					// otherwise the soft keyboard.
					if (eiv_common_emoticons.isShown()) {
						eiv_common_emoticons.setVisibility(View.GONE);
						iv_common_emoticons.setVisibility(View.VISIBLE);
						iv_common_keyboard.setVisibility(View.GONE);
					} else {
						hideKeyBoard(); // 回复成功则隐藏键盘
					}
				}else {
					showShortToast(resultMsg);
				}

			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				showShortToast(resultMsg);
			}
		});
	}


	/**
	 * 设置底部编辑框的显示和隐藏
	 * 
	 * @param isVisibility
	 *            true显示
	 */

	private void setEditBoxVisibility(boolean isVisibility) {
		// true: requires login, then shows the box, focuses it and raises the keyboard. false:
		// clears the text and shows the box without any login check.
		if (isVisibility) {
			if (!baseApp.isLogin())
				startActivity(LoginActivity.class);
			else {
				LL_comment_editBox.setVisibility(View.VISIBLE);
				et_comment.requestFocus();
				showKeyBoard();
			}
		} else {
			et_comment.setText(null);
			LL_comment_editBox.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		String name = null;
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_about_back:
			this.finish();
			break;
		// Keyboard icon: swap back to the emoticon icon, close the emoticon panel and raise the
		// keyboard. showKeyBoard also closes the panel.
		case R.id.iv_common_keyboard:
			iv_common_emoticons.setVisibility(View.VISIBLE);
			iv_common_keyboard.setVisibility(View.GONE);
			if (eiv_common_emoticons.isShown()) {
				eiv_common_emoticons.setVisibility(View.GONE);
				showKeyBoard();
			} else {
				showKeyBoard();
			}
			break;
		// Emoticon icon: hide the keyboard either way, then toggle the emoticon panel.
		case R.id.iv_common_emoticons:
			iv_common_keyboard.setVisibility(View.VISIBLE);
			iv_common_emoticons.setVisibility(View.GONE);
			if (eiv_common_emoticons.isShown()) {
				hideKeyBoard();
				eiv_common_emoticons.setVisibility(View.GONE);
			} else {
				hideKeyBoard();
				eiv_common_emoticons.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.et_comment:
			iv_common_emoticons.setVisibility(View.VISIBLE);
			iv_common_keyboard.setVisibility(View.GONE);
			if (eiv_common_emoticons.isShown()) {
				eiv_common_emoticons.setVisibility(View.GONE);
				showKeyBoard();
			} else {
				showKeyBoard();
			}
			break;
		case R.id.btn_send:
			// The text is trimmed before the checks and before sending.
			String comments_msg = et_comment.getText().toString();
			comments_msg = comments_msg.trim();
			// onlyContainsEmoji is also true for an empty string, which is why the check below
			// also needs a non-empty message. The post author is exempt from this check.
			boolean isOnlyEmoji=onlyContainsEmoji(comments_msg);
			if(isOnlyEmoji&&!headData.author.equals(baseApp.userBaseInfos.nickname)
					&&comments_msg!=null&&comments_msg!=""&&!comments_msg.equals("")){
				showLongToast("亲，只发表情，让人怎么回呢？写几个字吧~");
				break;
			}
			if (comments_msg != null && comments_msg != ""
					&& (comments_msg == null || comments_msg.equals(""))) {

				if (comments_msg.equals("")
						|| comments_msg.toString() == null) {
					et_comment.setText("");
				}
				showLongToast("回复不能为空,请输入内容！");
				break;
			}
			doComments(mark, comments_msg);
			break;
		case R.id.tv_share:
			// Logged out, the same intent is pointed at LoginActivity instead, and the single
			// startActivity call below opens whichever was chosen.
			if (baseApp.isLogin()) {
				intent.setClass(context, ShareActivity.class);
				intent.putExtra("from_where", "PostedAdapter");
				intent.putExtra("thid", thid);
				intent.putExtra("tid", tid);
				intent.putExtra("towntalk", towntalk);
				intent.putExtra("shareType", 1);
				intent.putExtra("controllType", 1);
				intent.putExtra("image", image);
				intent.putExtra("message", message);
				intent.putExtra("author", author);
				intent.putExtra("uid", uid);
				intent.putExtra("headImage_url", avatar);
				intent.putExtra("sex", sex);
				intent.putExtra("rank", rank);
			} else {
				intent.setClass(context, LoginActivity.class);
			}
			context.startActivity(intent);
			break;
		case R.id.tv_hidden:

			// && binds tighter than ||, so this reads (logged in and topic owner) or is_admin 1.
			if (baseApp.isLogin()
					&& Integer.valueOf(tuid) == baseApp.userBaseInfos.uid
					|| headData.is_admin == 1) {
				String textJsonParam = apItxtParams.getTextParam1088(tid, headData.thid);
				http_Post.doPost(textJsonParam, true, "正在隐藏...", new HttpPostListener() {

					@Override
					public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
						baseApp.showToast(resultMsg);
						// alert1 is set here, because these rows exist only in the dialog that
						// showCommentsDialog creates and assigns to alert1.
						if (alert1.isShowing()) {
							alert1.cancel();
						}
					}

					@Override
					public void OnHttpError(int status, String resultMsg, Object resultData) {

					}
				});
			}
			break;
		case R.id.tv_featured:
			if (baseApp.isLogin() && headData.is_admin == 1) {
				// 添加推荐
				cAlterDialog.showAlterDialog("推荐到热门", new CAlterDialog.AlterListener() {
					
					@Override
					public void onAlterResult(int status) {
						// The confirm dialog reports status 0 for yes. Any other status does
						// nothing.
						if (status == 0) {
							String textJsonParam = apItxtParams.getTextParam10008(headData.thid);
							http_Post.doPost(textJsonParam, true,
									"正在推荐到热门...", new HttpPostListener() {
										@Override
										public void OnHttpExecResult(int status,
												String resultMsg,
												Object resultData) {
											baseApp.showToast(resultMsg);
											if (alert1.isShowing()) {
												alert1.cancel();
											}
										}

										@Override
										public void OnHttpError(int status,
												String resultMsg,
												Object resultData) {

										}
									});
						}
						
					}
				});
			}
			break;
		case R.id.tv_seal:
			if (baseApp.isLogin() && headData.is_admin == 1) {
				// 封号
				if(isTop){
					name = headData.author;
					suid=headData.uid;
				}else if(pos > -1){
					name = msgDatas.get(pos).author;
					suid=msgDatas.get(pos).uid;
				}
				cAlterDialog.showAlterDialog("是否封号【" + name + "】",
						new CAlterDialog.AlterListener() {

							@Override
							public void onAlterResult(int status) {
								if (status == 0) {
									String textJsonParam = apItxtParams.getTextParam10009(suid);
									http_Post.doPost(textJsonParam, true,
											"正在封号...", new HttpPostListener() {
												@Override
												public void OnHttpExecResult(
														int status,
														String resultMsg,
														Object resultData) {
													baseApp.showToast(resultMsg);
													if (alert1.isShowing()) {
														alert1.cancel();
													}
												}

												@Override
												public void OnHttpError(
														int status,
														String resultMsg,
														Object resultData) {

												}
											});
								}

							}
						});
			}
			break;
		case R.id.tv_delete_th:
			if(baseApp.isLogin()){
				// The prompt names the reply's author when a reply is targeted.
				if(isTop){
					name = "是否删除该帖子";
				}else {
					name = "确定要删除'"+msgDatas.get(pos).author+"'的回复";
				}
					cAlterDialog.showAlterDialog(name, new CAlterDialog.AlterListener() {
						@Override
						public void onAlterResult(int status) {
							if (status == 0) {
								String textJsonParam=null;
								// Admins delete through 10014 (post) or 10015 (reply pid), and a
								// non-admin post delete uses 1037. A non-admin reply delete goes
								// through toDelete, which sends its own request.
								if (isTop) {
									if(headData.is_admin==1){
										textJsonParam = apItxtParams.getTextParam10014(headData.thid);
									}else {
										// 删除thid
										textJsonParam = apItxtParams.getTextParam1037(headData.thid);
									}
								} else {
									if (pos > -1) {
										if(headData.is_admin==1){
											textJsonParam = apItxtParams.getTextParam10015(msgDatas.get(pos).pid);
										}else {
											toDelete();
										}
									}
								}
								http_Post.doPost(textJsonParam, true,
										"正在删除...", new HttpPostListener() {
											@Override
											public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
												baseApp.showToast(resultMsg);
												if (alert1.isShowing()) {
													alert1.cancel();
												}
											}
												@Override
											public void OnHttpError(
													int status,
													String resultMsg,
													Object resultData) {

											}
										});
							}

						}
					});

			}
			break;
		case R.id.tv_jubao_th:
				// The action dialog is closed before the report dialog opens.
				if (alert1 != null) {
					if (alert1.isShowing()) {
						alert1.cancel();
					}
				}
				showjubaoDialog();
			break;
		case R.id.tv_pinbi_th:
			// Blocking is offered only for the post itself.
			if (isTop) {
				showPbDialog();
			} 
			break;
		case R.id.tv_set_topic_th:
			setTopic(thid);
			break;
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		// Both like rows (header and comment row) lead to the same clickLike, after a login check.
		case R.id.ll_include_item_bottom_good:
		case R.id.btn_include_item_bottom_good:
		case R.id.tv_include_item_bottom_good:
			if (baseApp.isLogin()) {
				clickLike();
			} else {
				startActivity(LoginActivity.class);
			}
			break;
		case R.id.ll_include_item_bottom_good_comment:
		case R.id.btn_include_item_bottom_good_comment:
		case R.id.tv_include_item_bottom_good_comment:
			if (baseApp.isLogin()) {
				clickLike();
			} else {
				startActivity(LoginActivity.class);
			}
			break;

		case R.id.ib_include_item_head_user_arrow:
			if (baseApp.isLogin()) {
				showDialog(headData);
			} else {
				startActivity(LoginActivity.class);
			}
			break;
		// Each avatar slot opens the profile of the liker at the same index. toEditorialActivity
		// ignores an index beyond the list.
		case R.id.iv_include_item_bottom_image_new_like0:
			if (baseApp.isLogin()) {
				toEditorialActivity(0);
			} else {
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.iv_include_item_bottom_image_new_like1:
			if (baseApp.isLogin()) {
				toEditorialActivity(1);
			} else {
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.iv_include_item_bottom_image_new_like2:
			if (baseApp.isLogin()) {
				toEditorialActivity(2);
			} else {
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}
			break;
			case R.id.iv_include_item_bottom_image_new_like3:
				if (baseApp.isLogin()) {
					toEditorialActivity(3);
				} else {
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.iv_include_item_bottom_image_new_like4:
				if (baseApp.isLogin()) {
					toEditorialActivity(4);
				} else {
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.iv_include_item_bottom_image_new_like5:
				if (baseApp.isLogin()) {
					toEditorialActivity(5);
				} else {
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.iv_include_item_like_entry:
				if (baseApp.isLogin()) {
				intent.setClass(context, CommentsListActivity.class);
				intent.putExtra("uid", headData.uid);
				intent.putExtra("thid", headData.thid);
				startActivity(intent);
				} else {
					startActivity(LoginActivity.class);
				}
				break;
		case R.id.iv_include_item_user_head_image:
			if (baseApp.isLogin()) {
				// Profiles of uid 20001 are refused with a toast.
				if(uid == 20001){
					showShortToast("不能查看匿名者个人中心~");
					break;
				}
				intent.setClass(context, SetIEditorialActivity.class);
				intent.putExtra("author", headData.author);
				intent.putExtra("uid", headData.uid);
				intent.putExtra("avatar", headData.avatar);
				intent.putExtra("sex",headData.sex);
				intent.putExtra("rank", headData.rank);
				context.startActivity(intent);
			} else {
				startActivity(LoginActivity.class);
			}
			break;
		// The arrow always targets the post itself, so it resets isTop and pos before the dialog
		// reads them.
		case R.id.ib_comments_arrow:
		case R.id.ib_comments_arrow_btn:
			isTop = true;
			pos = -1;
			if (baseApp.isLogin()) {
				showCommentsDialog();
			} else {
				startActivity(LoginActivity.class);
			}
			break;
		case R.id.rl_recommend_topic:
			if (baseApp.isLogin()) {
				intent.setClass(context, TopicStatusAcivity.class);
				intent.putExtra("tid", recommendTid);
				context.startActivity(intent);
			} else {
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}
			break;
		// The pause view starts or resumes playback. getMusicPlay counts the listen first,
		// whatever happens next.
		case R.id.iv_include_item_pause:
			iv_include_item_play.setVisibility(View.VISIBLE);
			iv_include_item_pause.setVisibility(View.GONE);
			getMusicPlay(thid);
			if (headData.posttype == 1) {
				// If the shared player is paused on this very post, message what 1 is sent to the
				// player handler. Otherwise the song is described anew, its link is fetched, and
				// what 0 carries the MusicInfo to the player.
				if (baseApp.getMusicPlayerStatus() == MusicPlayerStatus.pause
						&& headData.thid == playThid) {
					Object object = baseApp.getDataTable("musicPlayerHandler",
							false);
					if (object != null) {
						musicPlayerHandler = (Handler) object;
						final Message msg = new Message();
						msg.what = 1;
						musicPlayerHandler.sendMessage(msg);
					}
				} else {
					musicInfo.setSongId(headData.musicID);
					musicInfo.setAlbum_pic(headData.songPic);
					musicInfo.setArtistName(headData.singer);
					musicInfo.setPic_640(headData.songPic);
					musicInfo.setLyric(headData.lyric_url);
					musicInfo.setSongName(headData.musicName);

					musicInfo.setPlayThid(headData.thid);
					musicInfo.setMusicPlayerStatus(MusicPlayerStatus.playing);
					
					String textString = apItxtParams.getMusicDetail(headData.musicID);
					http_Post.doPost(BaseConst.XIAMI_MUSIC_DETAIL_URL, textString,
							new HttpPostListener() {
								@Override
								public void OnHttpExecResult(int status,
										String resultMsg, Object resultData) {
									// 在此解析音频路径
									String musicPath = MusicAPI.getMusicURL(resultData);
									// The link is parsed from the music detail response, and the
									// filled MusicInfo is saved under "musicInfo" so initHeadview
									// can restore the icons later.
									musicInfo.setSongLink(musicPath);
									Object object = baseApp.getDataTable(
											"musicPlayerHandler", false);
									if (object != null) {
										musicPlayerHandler = (Handler) object;
										final Message msg = new Message();
										msg.what = 0;
										msg.obj = musicInfo;
										musicPlayerHandler.sendMessage(msg);
									}
									baseApp.setDataTable("musicInfo", musicInfo);
								}

								@Override
								public void OnHttpError(int status,
										String resultMsg, Object resultData) {

								}
							});

				}
			}
			flag = true;
			break;
		// The play view sends what 1 to the player handler, the same message used for resuming
		// above, and swaps the icons.
		case R.id.iv_include_item_play:
			iv_include_item_play.setVisibility(View.GONE);
			iv_include_item_pause.setVisibility(View.VISIBLE);
			Object object = baseApp.getDataTable("musicPlayerHandler",false);
			if (object != null) {
				musicPlayerHandler = (Handler) object;
				final Message msg = new Message();
				msg.what = 1;
				musicPlayerHandler.sendMessage(msg);
			}
			flag = false;
			break;
		case R.id.tv_include_item_towntalk:
			// For tid 1 the topic link does nothing, matching the hidden topic view set in
			// initEvents.
			if(headData.tid!=1){
			intent.setClass(context, PostListActivity.class);
			intent.putExtra("tid", headData.tid);
			intent.putExtra("towntalk", headData.towntalk);
			intent.putExtra("feeling", headData.feeling);
			intent.putExtra("posttype", headData.posttype);

			context.startActivity(intent);
			}
			break;
		case R.id.tv_jubao_lajigg:
			// Report reason rows: the reported uid is the selected reply's author when pos is set,
			// otherwise 0. jubao reports the thread instead when isTop is set.
			int juid=0;
			if (pos > -1) {
				 juid=msgDatas.get(pos).uid;
			}
			String str="广告欺诈";
			jubao(juid,str);
			jalert.cancel();
			break;
		case R.id.tv_jubao_seqing:
			int juid1=0;
			if (pos > -1) {
				juid1=msgDatas.get(pos).uid;
			}
			String str1="色情暴力";
			jubao(juid1,str1);
			jalert.cancel();
			break;
		case R.id.tv_jubao_reshengj:
			int juid2=0;
			if (pos > -1) {
				juid2=msgDatas.get(pos).uid;
			}
			String str2 = "诋毁诽谤";
			jubao(juid2,str2);
			jalert.cancel();
			break;
		case R.id.tv_jubao_weifa:
			int juid3=0;
			if (pos > -1) {
				juid3=msgDatas.get(pos).uid;
			}
			String str3 = "不符合频道主题";
			jubao(juid3,str3);
			jalert.cancel();
			break;
		case R.id.tv_jubao_xujiagg:
			int juid4=0;
			if (pos > -1) {
				juid4=msgDatas.get(pos).uid;
			}
			String str4 = "大量发水帖/刷回复";
			jubao(juid4,str4);
			jalert.cancel();
			break;
		case R.id.rl_room_message_notify:
		case R.id.tv_room_message_notify:
			// The banner opens the chat room only after a broadcast has supplied a room id.
			if (roomid != null && !roomid.equals("")) {
				intent.setClass(context, ChatActivity.class);
				intent.putExtra("groupId", roomid);
				intent.putExtra("chatType", ChatActivity.CHATTYPE_CHATROOM);
				intent.putExtra("isEntryAgain", 1);
				startActivity(intent);
			}
			break;
		// The close icon hides the banner and cancels the timer that would otherwise hide it
		// later.
		case R.id.iv_room_message_notify:
			rl_room_message_notify.setVisibility(View.GONE);
			if (timer != null) {
				timer.cancel();
			}
			break;

		default:
			break;
		}
	}

	// Deletes the reply at pos for a non-admin. A pid of 0 cannot be deleted and asks for a
	// refresh. On success it removes the row at pos, so pos must still name the same row when the
	// response arrives.
	protected void toDelete() {
		if(msgDatas.get(pos).pid!=0){
			ApiRequest apiRequest=httpPostV2.apiParamsV2.getApiParam1157(msgDatas.get(pos).pid);
			httpPostV2.doPost(apiRequest, new HttpPostListener() {
				@Override
				public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
					baseApp.showToast(resultMsg);
					msgDatas.remove(pos);
					if (alert1.isShowing()) {
						alert1.cancel();
					}
					commentsAdapter.notifyDataSetChanged();
				}
				@Override
				public void OnHttpError(int status, String resultMsg, Object resultData) {
					showShortToast(resultMsg);
					if (alert1.isShowing()) {
						alert1.cancel();
					}
				}
			});
		}else{
			showShortToast("删除失败，请刷新再试");
			if (alert1.isShowing()) {
				alert1.cancel();
			}
		}
		
	}

	// Sends request 1132 for the given thread with a loading dialog, then closes the action dialog
	// and shows the server message either way.
	private void setTopic(int thid) {
		ApiRequest apiRequest=httpPostV2.apiParamsV2.getApiParam1132(thid);
		apiRequest.setShowDialog(true);
		apiRequest.setDialogMsg("正在加载...");
		httpPostV2.doPost(apiRequest, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				alert1.cancel();
				showShortToast(resultMsg);
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				alert1.cancel();
				showShortToast(resultMsg);
			}
		});

	}

	// 弹出点赞用户的个人中心（类似头像点击显示）
	public void toEditorialActivity(int post) {
		Intent intent = new Intent();
		if (headData.goodInfoList != null
				&& headData.goodInfoList.size() > post) {
			GoodInfo info = headData.goodInfoList.get(post);
			intent.setClass(context, SetIEditorialActivity.class);
			intent.putExtra("uid", info.getUid());
			intent.putExtra("avatar", info.getAvatar());
			intent.putExtra("sex", info.getSex());
			startActivity(intent);
		}
	}

	// Opens the share screen for the post. The post's towntalk is preferred, and the activity's
	// field is used when the post has none.
	public void showDialog(CommentsHead itemData) {
		Intent intent = new Intent();
		intent.setClass(context, ShareActivity.class);
		intent.putExtra("from_where", "CommentsActivity");
		intent.putExtra("thid", itemData.thid);
		intent.putExtra("uid", itemData.uid);
		intent.putExtra("tid", itemData.tid);
		intent.putExtra("color", itemData.color);
		if (itemData.towntalk != null && !itemData.towntalk.equals("")) {
			intent.putExtra("towntalk", itemData.towntalk);
		} else {
			intent.putExtra("towntalk", towntalk);
		}
		intent.putExtra("shareType", 1);
		intent.putExtra("image", itemData.image);
		intent.putExtra("message", itemData.message);
		intent.putExtra("feeling", itemData.feeling);
		intent.putExtra("rank", itemData.rank);
		context.startActivity(intent);
	}

	// Opens the share screen for a reply with request code 366, but not for the user's own reply.
	public void showDialogList(CommentsData itemData) {
		if (itemData.uid != baseApp.userBaseInfos.uid) {
			Intent intent = new Intent();
			intent.setClass(context, ShareActivity.class);
			intent.putExtra("from_where", "CommentsActivityList");
			intent.putExtra("thid",itemData.thid);
			intent.putExtra("uid", itemData.uid);
			intent.putExtra("tid", itemData.tid);
			intent.putExtra("pid", itemData.pid);
			intent.putExtra("controllType", 3);
			intent.putExtra("towntalk", towntalk);
			intent.putExtra("message", itemData.message);
			intent.putExtra("feeling", itemData.feeling);
			intent.putExtra("rank", itemData.rank);
			intent.putExtra("headImage_url", itemData.avatar);
			intent.putExtra("author", itemData.author);

			intent.putExtra("image", image);
			startActivityForResult(intent, 366);
		}
	}

	// Hides the chat-room banner 4 s after each start. Ticks do nothing.
	private CountDownTimer timer = new CountDownTimer(4000, 1000) {
		@Override
		public void onTick(long arg0) {
		}

		@Override
		public void onFinish() {
			rl_room_message_notify.setVisibility(View.GONE);
		}
	};

	// Likes only: nothing happens when goodstatus is already 1, when logged out, or when offline.
	// The count and status are raised locally and the heart animation plays before the request. A
	// successful response then overwrites them with the server values.
	private void clickLike() {
		if (baseApp.userBaseInfos.isLogin && BaseContext.isNetworkConnected(context)) {
			if (headData.goodstatus == 0) {
				headData.goodstatus = 1;
				headData.good += 1;
				int[] location = new int[2];
				btn_include_item_bottom_good.getLocationInWindow(location);
				btn_include_item_bottom_good_comment.getLocationInWindow(location);
				int x = location[0];
				int y = location[1];
				playLikeanima(x, y);
				String Txtdata = apItxtParams.getTextParam1021(headData.thid);
				http_Post.doPost(Txtdata, new HttpPostListener() {

					@Override
					public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
						if (status == 0) {
							try {
								// getLikeCount fills the activity fields good and goodstatus that
								// callBack(0) reports. Any exception is dropped so the avatar
								// update below still runs.
								int[] temp = commentsAPI.getLikeCount(resultData);
								if (temp != null) {
									good = temp[0];
									goodstatus = temp[1];
								}
								callBack(0);
							} catch (Exception e) {

							}
							// The server's like count, status and liker list replace headData's,
							// and the six avatar slots are rebuilt the same way initHeadview does
							// it.
							GoodImageCountInfo goodImageCountInfo = new GoodImageCountInfo();
							goodImageCountInfo = commentsAPI.getGoodImageCount(resultData);
							if (goodImageCountInfo != null) {
								headData.good = goodImageCountInfo.getGood();
								headData.goodstatus = goodImageCountInfo.getGoodstatus();
								headData.goodInfoList = goodImageCountInfo
										.getGoodInfoList();

								iv_include_item_bottom_image_like0
										.setVisibility(View.GONE);
								iv_include_item_bottom_image_like1
										.setVisibility(View.GONE);
								iv_include_item_bottom_image_like2
										.setVisibility(View.GONE);
								iv_include_item_bottom_image_like3
										.setVisibility(View.GONE);
								iv_include_item_bottom_image_like4
										.setVisibility(View.GONE);
								iv_include_item_bottom_image_like5
										.setVisibility(View.GONE);

								iv_include_item_bottom_image_like0
										.setTag("good_iv_0");
								iv_include_item_bottom_image_like1
										.setTag("good_iv_1");
								iv_include_item_bottom_image_like2
										.setTag("good_iv_2");
								iv_include_item_bottom_image_like3
										.setTag("good_iv_3");
								iv_include_item_bottom_image_like4
										.setTag("good_iv_4");
								iv_include_item_bottom_image_like5
										.setTag("good_iv_5");

								int goodCount = headData.goodInfoList.size();
								for (int i = 0; i < goodCount; i++) {
									ImageView ivGood = (ImageView) headView
											.findViewWithTag("good_iv_" + i);
									if (ivGood == null) {
										continue;
									}
									setImageBottom(ivGood,
											headData.goodInfoList.get(i)
													.getAvatar());
									ivGood.setVisibility(View.VISIBLE);
								}
							}

							btn_include_item_bottom_good
									.setBackgroundResource(R.drawable.msg_like_white);
							btn_include_item_bottom_good_comment
									.setBackgroundResource(R.drawable.msg_like_white);
							
							ll_include_item_bottom_good.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
							ll_include_item_bottom_good_comment.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
							tv_include_item_bottom_good.setTextColor(Color.WHITE);
							tv_include_item_bottom_good_comment.setTextColor(Color.WHITE);
							tv_include_item_bottom_good.setText(headData.good + "");
							tv_include_item_bottom_good_comment.setText(headData.good + "");
						}
					}

					@Override
					public void OnHttpError(int status, String resultMsg, Object resultData) {

					}

				});
			}
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==330) {
            // 当二级窗口返回时，获取返回值数据进行简洁的显示
            String result=data.getStringExtra("result");
            showTopDialog(result);
        }
    }

	// Sends what plus posts, good and goodStatus from the activity fields to the app handler. It
	// does nothing when that handler is null.
	private void callBack(int msgWhat) {
		if (handler != null) {
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.what = msgWhat;
			data.putInt("posts", posts);
			data.putInt("good", good);
			data.putInt("goodStatus", goodstatus);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	// Requires login. The emoticon panel is closed and the input focused before asking for the
	// soft keyboard, so the two never show together.
	protected void showKeyBoard() {
		if (baseApp.isLogin()) {
			if (eiv_common_emoticons.isShown()) {
				eiv_common_emoticons.setVisibility(View.GONE);
			}
			et_comment.requestFocus();
			// 获取系统提供的InputMethodManager类的实例
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et_comment, 0);
		} else {
			startActivity(LoginActivity.class);
		}
	}

	// HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
	protected void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_comment.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// After a 1 s delay, clears the first-visit preference once. The guide field stops a second
	// clear within the same activity instance.
	private void guide() {
		is_first_type_guide_comments_activity=sp.getValue("is_first_type_guide_comments_activity", true);

		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					if(guide&&is_first_type_guide_comments_activity){
						guide=false;
						sp.setValue("is_first_type_guide_comments_activity",false);
					}
					break;
				default:
					break;
				}
				removeMessages(msg.what);
			}
		};
		Message msg = new Message();
		msg.what = 1;
		mHandler.sendMessageDelayed(msg, 1000);
	}

	
	 /**  
     *  
     * 统计播放次数，成功后更新收听人数
     * @param thid  
     */
	private void getMusicPlay(int thid) {

		// Counts one listen on the server. On status 0 the label shows music_listen plus 1, e.g.
		// 10 listeners become "11人听过".
		String textParams = apItxtParams.getTextParam1070(thid);
		http_Post.doPost(textParams, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				switch (status) {
				case 0:
					//请求成功后再动态修改数据
					int num=music_listen+1;
					headData.music_listen=num;
					tv_include_item_musiclisten.setText(num+"人听过");
					break;
				default:
					break;
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {

			}
		});
	}


	/**  
	 *  
	 * 评论 点击弹出popview
	 */
	private void showCommentsDialog() {
		// Builds the post or reply action dialog and shows only the rows allowed for the current
		// user and target. Every row is routed to onClick, which reads the same isTop and pos.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		alert1 = builder.create();
		alert1.setCancelable(true);
		// The layout is set on the window after show(), because the dialog builds its own content
		// when first shown and would replace a view set earlier.
		alert1.show();
		Window window = alert1.getWindow();
		window.setContentView(R.layout.dgq_comments_dialog);

		LinearLayout tv_comm_attention, tv_share, tv_hidden, tv_featured,tv_seal, tv_delete_th, tv_jubao_th,tv_pinbi_th;
		LinearLayout tv_not_at_th;
		TextView tv_set_topic_th;
		tv_comm_attention = (LinearLayout) window
				.findViewById(R.id.tv_comm_attention);
		tv_share = (LinearLayout) window.findViewById(R.id.tv_share);
		tv_hidden = (LinearLayout) window.findViewById(R.id.tv_hidden);
		tv_featured = (LinearLayout) window.findViewById(R.id.tv_featured);
		tv_seal = (LinearLayout) window.findViewById(R.id.tv_seal);
		tv_delete_th = (LinearLayout) window.findViewById(R.id.tv_delete_th);
		tv_jubao_th = (LinearLayout) window.findViewById(R.id.tv_jubao_th);
		tv_pinbi_th = (LinearLayout) window.findViewById(R.id.tv_pinbi_th);
		
		tv_set_topic_th = (TextView) window.findViewById(R.id.tv_set_topic_th);
		TextView view = (TextView) window.findViewById(R.id.tv_comm_attention_txt);
		tv_not_at_th= (LinearLayout) window.findViewById(R.id.tv_not_at_th);
		// The attention row is hidden in every case.
		tv_comm_attention.setVisibility(View.GONE);

		if (baseApp.isLogin()) {
			if (isTop) {
				// Admin on the post: hide, recommend, ban and delete are shown. Share is shown
				// only if the admin is also the topic owner. Report, block and unmention are
				// hidden.
				if (headData.is_admin == 1) {// 管理员
					tv_hidden.setVisibility(View.VISIBLE);
					tv_featured.setVisibility(View.VISIBLE);
					tv_seal.setVisibility(View.VISIBLE);
					tv_delete_th.setVisibility(View.VISIBLE);
					if(tuid == baseApp.userBaseInfos.uid){
						tv_share.setVisibility(View.VISIBLE);
					}else{
						tv_share.setVisibility(View.GONE);
					}
					
					tv_jubao_th.setVisibility(View.GONE);
					tv_pinbi_th.setVisibility(View.GONE);
					tv_not_at_th.setVisibility(View.GONE);
				}else { // 用户
					// Topic owner or post author: hide is shown, and other rows are hidden except
					// delete and share, which keep the layout default.
					if (tuid == baseApp.userBaseInfos.uid
							|| uid == baseApp.userBaseInfos.uid) {// (可看到)tuid该主题创建者
														// uid
														// 或者自己发表的文
						tv_featured.setVisibility(View.GONE);
						tv_seal.setVisibility(View.GONE);
						tv_comm_attention.setVisibility(View.GONE);
						tv_jubao_th.setVisibility(View.GONE);
						tv_pinbi_th.setVisibility(View.GONE);
						tv_set_topic_th.setVisibility(View.GONE);
						tv_not_at_th.setVisibility(View.GONE);
						tv_hidden.setVisibility(View.VISIBLE);
					}else{
						tv_featured.setVisibility(View.GONE);
						tv_seal.setVisibility(View.GONE);
						tv_delete_th.setVisibility(View.GONE);
						tv_not_at_th.setVisibility(View.GONE);
						if(tuid == baseApp.userBaseInfos.uid){
							tv_set_topic_th.setVisibility(View.VISIBLE);
						}else{
							tv_set_topic_th.setVisibility(View.GONE);
						}
						tv_hidden.setVisibility(View.GONE);
						tv_comm_attention.setVisibility(View.GONE);
					}
				}
			} else {
				// On a reply, an admin sees ban, delete and report. The reply's own author sees
				// only delete. The post author sees delete and report, and anyone else sees only
				// report.
				if (headData.is_admin == 1) {
					tv_hidden.setVisibility(View.GONE);
					tv_featured.setVisibility(View.GONE);
					tv_seal.setVisibility(View.VISIBLE);
					tv_delete_th.setVisibility(View.VISIBLE);
					tv_jubao_th.setVisibility(View.VISIBLE);
					tv_pinbi_th.setVisibility(View.GONE);
					tv_not_at_th.setVisibility(View.GONE);
					tv_set_topic_th.setVisibility(View.GONE);
					tv_share.setVisibility(View.GONE);
				}else{
					if(msgDatas.get(pos).uid==baseApp.userBaseInfos.uid){
						tv_hidden.setVisibility(View.GONE);
						tv_featured.setVisibility(View.GONE);
						tv_seal.setVisibility(View.GONE);
						tv_delete_th.setVisibility(View.VISIBLE);
						tv_jubao_th.setVisibility(View.GONE);
						tv_pinbi_th.setVisibility(View.GONE);
						tv_not_at_th.setVisibility(View.GONE);
						tv_set_topic_th.setVisibility(View.GONE);
						tv_share.setVisibility(View.GONE);
					// 帖子创建者删除回复
					}else if(baseApp.userBaseInfos.uid==headData.uid){
						tv_hidden.setVisibility(View.GONE);
						tv_featured.setVisibility(View.GONE);
						tv_seal.setVisibility(View.GONE);
						tv_delete_th.setVisibility(View.VISIBLE);
						tv_jubao_th.setVisibility(View.VISIBLE);
						tv_pinbi_th.setVisibility(View.GONE);
						tv_not_at_th.setVisibility(View.GONE);
						tv_set_topic_th.setVisibility(View.GONE);
						tv_share.setVisibility(View.GONE);
					// 普通回复
					}else{
						tv_hidden.setVisibility(View.GONE);
						tv_featured.setVisibility(View.GONE);
						tv_seal.setVisibility(View.GONE);
						tv_delete_th.setVisibility(View.GONE);
						tv_jubao_th.setVisibility(View.VISIBLE);
						tv_pinbi_th.setVisibility(View.GONE);
						tv_not_at_th.setVisibility(View.GONE);
						tv_set_topic_th.setVisibility(View.GONE);
						tv_share.setVisibility(View.GONE);
					}
				}
			}

		}

		tv_hidden.setOnClickListener(this);
		tv_featured.setOnClickListener(this);
		tv_seal.setOnClickListener(this);
		tv_delete_th.setOnClickListener(this);
		tv_jubao_th.setOnClickListener(this);
		tv_pinbi_th.setOnClickListener(this);
		tv_not_at_th.setOnClickListener(this);
		tv_set_topic_th.setOnClickListener(this);
		tv_share.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// The content is swapped to an empty layout, then the receiver registered in initViews is
		// removed before the base teardown.
		setContentView(R.layout.dgq_null_act);
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	// 举报弹窗
	public void showjubaoDialog() {
		// Builds the report reason dialog. Its rows are routed to onClick, where each reason calls
		// jubao.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		jalert = builder.create();
		jalert.show();
		Window window = jalert.getWindow();
		window.setContentView(R.layout.dgq_jubao_item_dialog);
		 TextView tv_jubao_seqing,tv_jubao_weifa,tv_jubao_lajigg,tv_jubao_reshengj,tv_jubao_xujiagg;
		 tv_jubao_seqing=(TextView)window.findViewById(R.id.tv_jubao_seqing);
		 tv_jubao_weifa=(TextView)window.findViewById(R.id.tv_jubao_weifa);
		 tv_jubao_lajigg=(TextView)window.findViewById(R.id.tv_jubao_lajigg);
		 tv_jubao_reshengj=(TextView)window.findViewById(R.id.tv_jubao_reshengj);
		 tv_jubao_xujiagg=(TextView)window.findViewById(R.id.tv_jubao_xujiagg);
		 
		// 大量灌水
		 tv_jubao_xujiagg.setVisibility(View.GONE);
		 
		 // For a reply, or a post opened without is_post, the off-topic reason is hidden. With
		 // is_post, the defamation reason is hidden instead.
		 if(!isTop){
			 tv_jubao_weifa.setVisibility(View.GONE);
		 }else{
			if(!is_post) {
				 tv_jubao_weifa.setVisibility(View.GONE);
			 }else {
				 tv_jubao_reshengj.setVisibility(View.GONE);
			 }
		 }
		 
		 tv_jubao_seqing.setOnClickListener(this);
		 tv_jubao_weifa.setOnClickListener(this);
		 tv_jubao_lajigg.setOnClickListener(this);
		 tv_jubao_reshengj.setOnClickListener(this);
		 tv_jubao_xujiagg.setOnClickListener(this);
	}

	// With isTop set, the thread is reported by thid through request 1027. Otherwise the given uid
	// is reported through request 1026. Success shows a fixed thank-you text, and failure shows
	// the server message.
	public void jubao(int uid,String message) {
		String strParams;
		if (isTop) {
			strParams = apItxtParams.getTextParam1027(thid, message);
		} else {
			strParams=apItxtParams.getTextParam1026(uid,message);
		}
		
		http_Post.doPost(strParams, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status,
					String resultMsg, Object resultData) {
				String txtString="举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。";
				if (status == 0) {
					 showTopDialog(txtString);
				}else {
					showTopDialog(resultMsg);
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				showTopDialog(resultMsg);
			}
		});
	}

	/**
	 * 屏蔽帖子
	 */
	private void showPbDialog() {
		if (alert1 != null) {
			if (alert1.isShowing()) {
				alert1.cancel();
			}
		}
		pingbi(1);
	}

	private void pingbi(int type) {
		// Sends the block request with the given type for this thread. The result is not used.
		String strParams = apItxtParams.getTextParam1036(thid, type);
		http_Post.doPost(strParams, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int status,
					String resultMsg, Object resultData) {
			}

			@Override
			public void OnHttpError(int status,
					String resultMsg, Object resultData) {
			}

		});
	}
	
	private MyBroadcastReceiver mBroadcastReceiver;
	// Reacts only to "chatroomaction". It stores the room id for the banner tap, shows the message
	// and starts the 4 s hide timer.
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
	
	// True for characters in the listed ranges. A char holds at most 0xFFFF, so the values that
	// fall outside every range are the surrogate halves 0xD800 to 0xDFFF, control characters other
	// than NUL, tab, LF and CR, and 0xFFFE to 0xFFFF.
	private static boolean isNotEmojiCharacter(char codePoint) {
	    return (codePoint == 0x0) ||
	            (codePoint == 0x9) ||
	            (codePoint == 0xA) ||
	            (codePoint == 0xD) ||
	            ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
	            ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
	            ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}
	
	 // Returns false at the first allowed character. For "哈😀", '哈' lies in 0x20 to 0xD7FF, so the
	 // result is false, while "😀" alone is two surrogate halves and gives true. An empty string
	 // never enters the loop and returns true.
	 public static  boolean onlyContainsEmoji(String source) {
		 int len = source.length();
		 for (int i = 0; i < len; i++) {
			 char codePoint = source.charAt(i);
			 if (isNotEmojiCharacter(codePoint)) {
				 return false;
		        }
		    }
		 return true;
	 }
}
