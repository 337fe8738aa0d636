/*
 * Lets the user compose and publish a post in one of several modes chosen by posttype: plain text
 * with pictures (0), a single song (1), picture variants (2 and 3), a channel recommendation (4),
 * or a long rich-text post when isLongPost is set. Pictures picked in AlbumActivity come back
 * through Bimp.tempSelectBitmap into sList or sLongList. On publish, pictures are first uploaded
 * through QiNiuManager, which reports progress to myHandle; then doPost or doLongPost builds the
 * request and sends it through HttpPostV2 or Http_Post. A successful post can be shared to QQ zone
 * and/or WeChat and reported back to PostListActivity. Drafts are written to JsonCache under MD5
 * keys built from tid on pause and destroy, and read back on resume.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.adapter.PictureSelectedAdapter;
import com.dalvario.dgq.baidu.lbs.BaiduLBS;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.easemob.hxchat.utils.DeleteRepeat;
import com.dalvario.dgq.easemob.hxchat.utils.DgqUserUtils;
import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.PostGraftData;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.entity.enums.ShareType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.ApiParamsV2;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.httpclient.JsonCache;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.dalvario.api.PostedAPI;
import com.dalvario.dgq.music.Player;
import com.dalvario.dgq.music.SearchMusicActivity;
import com.dalvario.dgq.richeditor.RichTextEditor;
import com.dalvario.dgq.security.MD5;
import com.dalvario.dgq.tencent.QQ;
import com.dalvario.dgq.tencent.QQListener;
import com.dalvario.dgq.util.DataCleanManager;
import com.dalvario.dgq.util.FileUtil;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.util.QiNiuManager;
import com.dalvario.dgq.util.select.Bimp;
import com.dalvario.dgq.util.select.ImageItem;
import com.dalvario.dgq.view.EmoteInputView;
import com.dalvario.dgq.view.EmoticonsEditText;
import com.dalvario.dgq.view.MyGridView;
import com.dalvario.dgq.widget.CAlterDialog;
import com.dalvario.dgq.widget.CProgressDialog;
import com.dalvario.dgq.wxapi.WXShare;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 发帖页面
 */
@SuppressLint({ "SdCardPath", "CutPasteId" })
public class PostActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_post_music_picture,ll_post_selectchannel,ll_post_anonymity,ll_post_select_channel;
	public static LinearLayout ll_post_select;
	private RelativeLayout  ll_post_music;
	private TextView tv_post_publish, tv_post_musicchange, tv_post_remusicdelete,tv_post_space_one,tv_post_space_two,tv_post_remusicplay,
	tv_post_channel_space_one,tv_post_channel_space_two,tv_post_channel,tv_post_hmusic,
	tv_post_hsinger,tv_post_redelete,tv_post_key_board,tv_post_photographtx,tv_post_friends_two,tv_post_add_two,tv_post_toptitle,
	tv_post_channel_friends_two,tv_post_emotions,tv_up_pic_progress_num,tv_post_channel_buttom,tv_post_long;
	private ImageView tv_post_friends_one;
	private Button tv_post_cancle;
	private ImageView iv_post_photo, iv_post_channel_friends_one, iv_post_isanonymity,iv_up_pic_progress_cancle;
	private EmoticonsEditText et_post_content;
	private Context context;
	private BaseApp baseApp;
	private WXShare wxShare;
	private EmoteInputView eiv_post_emoticons;
	private EditText lastFocusEdit;
	// Upload progress dialog built by showUpPicDialog; it is cancelled by the upload callbacks, by
	// message 223 and by its own cancel icon.
	AlertDialog alert;
	private JsonCache jsonCache;
	private QQ newQQ_share;
	private APItxtParams apItxtParams;
	// isGetPost is set by postRun so the long-post draft is restored only once. is_delete_dynamic
	// is set when the channel picker is opened; after a successful post it turns on
	// to_delete_dynamic, which makes saveDragt blank the draft stored under tid 0.
	private boolean isGetPost,
			is_delete_dynamic, to_delete_dynamic, isfrommine,isFirstPost;
	// isFrist lets getSearchAct open the song picker only the first time; flag is the play/pause
	// toggle used by getIsfirst; isOpen records whether showKeyBoard or hideKeyBoard ran last.
	boolean isFrist, flag, isOpen;
	private CAlterDialog alterDialog, cAlterDialog;
	private PictureSelectedAdapter pAdapter;
	// sList holds the local paths of pictures for a normal post and sLongList those of the long
	// post; the upload dialog and progress handler size themselves from whichever one matches
	// isLongPost.
	List<String> sList,sLongList;
	private MyGridView myGridView;
	private HttpPostV2 httpPostV2;
	private ApiParamsV2 apiParamsV2;
	private List<ImageItem> mSelectedImage;
	Player player;
	private ConnectivityManager cm;
	Bitmap mBit;
	private String QQShareData, postIsFrom, url, icon,towntalk,long_post;
	private Random r = new Random();
	// One of these 15 colors is picked at random in initViews as colorValue, sent with song and
	// recommendation posts and returned in the result intent.
	private static final String[] colors = { "#99ce7e", "#95d0de", "#bbb4d6","#d6a7c9", "#7a7fb6", "#ec89a5", "#8388a6","#ffc871"
			, "#5796cc", "#8ead9b","#cb9c8e", "#019c9e", "#8dccb5", "#cdcb90","#000000" };
	private BaiduLBS baiduLBS;
	String lat, lng, colorValue, city;
	private String post_content, domains, songlink;
	// count is the number of play taps; while it is 1 the next tap streams the song, and later
	// taps pause or resume. thid is the post id taken from the server reply. tid is the channel
	// id, 0 when no channel is chosen.
	int thid, count, tid = 0;
	// posttype selects the posting mode (0 plain, 1 song, 2 and 3 picture posts, 4 channel
	// recommendation); tid_url is the recommended channel id read from the intent in mode 4.
	private int posttype = 0, tid_url;
	private int the_type, height, width;
	static int capX, capY;
	// Local path of the cover image that sendHttprReq attaches as "photo"; an empty string means
	// no image is attached.
	String outImage = "", imagePath;
	// isshare means share to QQ zone after posting and issharefriends means share to WeChat.
	// isdoLongPost is set after a long post succeeds, so saveDragt then stores an empty long
	// draft.
	private boolean isshare = false, issharefriends = false,isLongPost,isdoLongPost;
	private boolean isanonymity = false;
	private PopupWindow popupWindow;
	Activity activity;
	// Maps each local picture path of a long post to the key it was uploaded under; doLongPost
	// clears it and rebuilds it on every call.
	Map<String, String> map = new HashMap<String, String>();
	String url_image_server = "", message = null;
	// Full URLs (domain plus key) of uploaded pictures, handed to the app data table as
	// "imageList" after a successful post; this class only appends to it.
	List<String> urlAllList = new ArrayList<String>();
	private MusicInfo musicInfo;
	Bitmap bitmap = null;
	int fileSize = 0; // 分享的图片大小
	private Http_Post http_Post;
	private RichTextEditor rte_post_richeditor;
	private CProgressDialog mDialog;
	private PostedAPI postAPI;
	private String tv_post_list_title;
	// no_draft becomes true once the channel picker is opened, so onPause and onResume skip saving
	// and restoring the draft; an edited-picture result (334) resets it.
	private boolean no_draft,isTopic;
	private RelativeLayout ll_post_select_channel_buttom,rl_post_emotions,rl_post_key_board,rl_post_photo,
	rl_post_music_column,rl_post_photographtx,rl_post_long,rl_post_heard;
	private ScrollView sv_post_up;
	private  Handler handler;
	// Upload progress handler passed to QiNiuManager.uploadFiles. Message 222 advances the counter
	// and message 223 closes the dialog and cancels posting.
	Handler myHandle=new Handler(){
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Example with 3 pictures: showUpPicDialog first shows "1/3" at 33. The first 222
			// shows "1/3" at 1*100/3 = 33 and moves index to 2. The next two give 66 and then
			// "3/3" at 100.
			case 222:			
				int count=0;
				if (isLongPost) {
					count = sLongList.size();
				}else {
					count = sList.size();
				}
				tv_up_pic_progress_num.setText("正在上传图片"+index+"/"+count);
			    int progress=index*100/count;
			    pb_up_pic_progress.setProgress(progress);
				index++;
				break;
			
			case 223:
				// Setting cancle makes the pending finishUploadWithResults callback skip doPost or
				// doLongPost.
				alert.cancel();
				cancle=true;
				break;

			default:
				break;
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before initEvents, because initEvents attaches listeners to the views
		// found there and reads posttype, tid and the_type set from the intent.
		super.onCreate(savedInstanceState);
		this.context = this;
		this.setContentView(R.layout.dgq_post);
		initViews();
		initEvents();
	};

	protected void onRestart() {
		super.onRestart();
		// Coming back from another screen, the text box gets 4 lines when a picture is showing and
		// 7 otherwise. The publish label turns grey when the text is too short: 9 characters or
		// fewer for a recommendation, 2 or fewer for other modes.
		if(iv_post_photo.getVisibility() == View.VISIBLE||mBit!=null){
			et_post_content.setLines(4);
			rl_post_photo.setVisibility(View.VISIBLE);
			
		}else{
			et_post_content.setLines(7);
		}
		if(posttype==4){
			if(et_post_content.getText().toString() == null
					|| et_post_content.getText().toString().equals("")||et_post_content.getText().toString().length()<=9){
					tv_post_publish.setTextColor(getResources().getColor(
											R.color.dgq_color_cecece));}
		}else{
			if(et_post_content.getText().toString() == null
				|| et_post_content.getText().toString().equals("")||et_post_content.getText().toString().length()<=2){
				tv_post_publish.setTextColor(getResources().getColor(
										R.color.dgq_color_cecece));}
			}
		
		// Long mode checks its content only in publishLong, so publish stays enabled here.
		if (isLongPost) {
			tv_post_publish.setClickable(true);
			tv_post_publish.setTextColor(getResources().getColor(
					R.color.dgq_color_00060b));
		}
		
	};

	protected void initViews() {
		count = 1;
		flag = false;
		isFrist = true;
		// isFirstPost stays true until a post succeeds; while it is true, QQ zone sharing starts
		// switched on (see below).
		isFirstPost=sp.getValue("isFirstPost", true);
		isLongPost=false;
		mDialog=new CProgressDialog(context);
		Intent intent = this.getIntent();
		tid = intent.getIntExtra("tid", 0);
		tv_post_list_title = intent.getStringExtra("tv_post_list_title");
		posttype = intent.getIntExtra("posttype", 0);
		the_type = intent.getIntExtra("the_type", 0);
		// isTopic defaults to true when the extra is missing, which turns off long mode and lets
		// the channel picker open.
		isTopic=intent.getBooleanExtra("isTopic",true);
		isfrommine=intent.getBooleanExtra("isfrommine",false);
		postIsFrom=intent.getStringExtra("postIsFrom");
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		height = metric.heightPixels;
		sv_post_up=(ScrollView)this.findViewById(R.id.sv_post_up);
		rl_post_heard=(RelativeLayout)this.findViewById(R.id.rl_post_heard);
		tv_post_cancle = (Button) this.findViewById(R.id.tv_post_cancle);
		tv_post_publish = (TextView) this.findViewById(R.id.tv_post_publish);
		et_post_content = (EmoticonsEditText) this.findViewById(R.id.et_post_content);
		ll_post_select=(LinearLayout)this.findViewById(R.id.ll_post_select);
		rl_post_long=(RelativeLayout)this.findViewById(R.id.rl_post_long);
		rl_post_photographtx=(RelativeLayout)this.findViewById(R.id.rl_post_photographtx);
		rl_post_emotions=(RelativeLayout)this.findViewById(R.id.rl_post_emotions);
		rl_post_key_board=(RelativeLayout)this.findViewById(R.id.rl_post_key_board);
		 iv_post_photo = (ImageView) findViewById(R.id.iv_post_photo);
		 tv_post_redelete = (TextView) findViewById(R.id.tv_post_redelete);
		 // The same channel-bar layout is included at the top and at the bottom of the screen, so
		 // each view is looked up inside its include root to get the right copy of an id that
		 // occurs twice.
		 ll_post_selectchannel = (LinearLayout) findViewById(R.id.ll_post_select_include_top).findViewById(R.id.ll_post_selectchannel);
		 iv_post_isanonymity = (ImageView) findViewById(R.id.iv_post_isanonymity);
		 ll_post_anonymity = (LinearLayout) findViewById(R.id.ll_post_anonymity);
		 tv_post_channel = (TextView) findViewById(R.id.ll_post_select_include_top).findViewById(R.id.tv_post_channel);
		 rl_post_photo= (RelativeLayout) findViewById(R.id.rl_post_photo);
		 rl_post_music_column = (RelativeLayout) findViewById(R.id.rl_post_music_column);
		 tv_post_space_one = (TextView) findViewById(R.id.ll_post_select_top_include).findViewById(R.id.tv_post_space_one);
		 tv_post_space_two = (TextView) findViewById(R.id.ll_post_select_top_include).findViewById(R.id.tv_post_space_two);
		 tv_post_add_two =  (TextView) findViewById(R.id.tv_post_add_two);
		 tv_post_friends_one = (ImageView) findViewById(R.id.ll_post_select_top_include).findViewById(R.id.iv_post_friends_one);
		 tv_post_friends_two = (TextView) findViewById(R.id.ll_post_select_top_include).findViewById(R.id.tv_post_friends_two);
		 ll_post_select_channel_buttom=(RelativeLayout)this.findViewById(R.id.ll_post_select_channel_buttom);
		 tv_post_channel_space_one = (TextView) findViewById(R.id.ll_post_select_channel_include).findViewById(R.id.tv_post_space_one);
		 tv_post_channel_space_two = (TextView) findViewById(R.id.ll_post_select_channel_include).findViewById(R.id.tv_post_space_two);
		 iv_post_channel_friends_one = (ImageView) findViewById(R.id.ll_post_select_channel_include).findViewById(R.id.iv_post_friends_one);
		 tv_post_channel_friends_two = (TextView) findViewById(R.id.ll_post_select_channel_include).findViewById(R.id.tv_post_friends_two);
		 ll_post_select_channel= (LinearLayout) findViewById(R.id.ll_post_select_include_buttom).findViewById(R.id.ll_post_selectchannel);
		 tv_post_channel_buttom= (TextView) findViewById(R.id.ll_post_select_include_buttom).findViewById(R.id.tv_post_channel);
		 // The bottom bar shows only the QQ zone and WeChat icons; its text labels and channel
		 // picker stay hidden.
		 tv_post_channel_space_two.setVisibility(View.GONE);
		 tv_post_channel_friends_two.setVisibility(View.GONE);
		 ll_post_select_channel.setVisibility(View.GONE);
		 tv_post_toptitle=(TextView)this.findViewById(R.id.tv_post_toptitle);
		 tv_post_remusicplay=(TextView)this.findViewById(R.id.tv_post_remusicplay);
		 ll_post_music=(RelativeLayout)this.findViewById(R.id.ll_post_music);
		 tv_post_photographtx=(TextView)this.findViewById(R.id.tv_post_photographtx);
		 tv_post_remusicdelete = (TextView) findViewById(R.id.tv_post_remusicdelete);
		 tv_post_hmusic = (TextView) findViewById(R.id.tv_post_hmusic);
		 tv_post_hsinger = (TextView) findViewById(R.id.tv_post_hsinger);
		 tv_post_musicchange = (TextView) findViewById(R.id.tv_post_musicchange);
		 
		 eiv_post_emoticons =(EmoteInputView) findViewById(R.id.eiv_post_emoticons);
		 tv_post_emotions=(TextView)this.findViewById(R.id.tv_post_emotions);
		 tv_post_key_board =(TextView)this.findViewById(R.id.tv_post_key_board);
		 ll_post_music_picture = (LinearLayout) findViewById(R.id.ll_post_music_picture);
		 myGridView = (MyGridView) findViewById(R.id.mgv_post_show_picture);
		 rte_post_richeditor=(RichTextEditor)this.findViewById(R.id.rte_post_richeditor);
		 tv_post_long=(TextView)this.findViewById(R.id.tv_post_long);
		 lastFocusEdit = et_post_content;
		 // The text is cleared before setEtlistenr attaches its watcher, so this reset does not
		 // reach post_content.
		 et_post_content.setText("");
		 setEtlistenr();
		 colorValue = colors[r.nextInt(colors.length)];
		 // Recommendation mode fills the header from the intent's icon and channel text. Other
		 // modes show either the preset channel name (tid != 0) or the channel picker.
		 if(posttype == 4){// 推荐频道
			   icon = intent.getStringExtra("icon");
			   towntalk = intent.getStringExtra("towntalk");
		  	   tv_post_add_two.setText(intent.getStringExtra("tv_post_list_title"));
		  	   tid_url =intent.getIntExtra("tid_url", 0);
		   		 getRecommend();
		 } else {
			 if(tid != 0){
				  ll_post_selectchannel.setVisibility(View.GONE);
				  tv_post_channel.setVisibility(View.VISIBLE);
				  tv_post_channel.setText(tv_post_list_title);
				  
				  tv_post_channel_buttom.setVisibility(View.VISIBLE);
				  tv_post_channel_buttom.setText(tv_post_list_title);
				}else{
					 ll_post_selectchannel.setVisibility(View.VISIBLE);
		  			 tv_post_channel.setVisibility(View.GONE);
		  	
				}
			 	//分享单曲
				      if (posttype == 1) {
				    	  getSearchAct();
				      } else {//普通帖子,图片帖子
				    	  	 getPublicPost();
				      }
		  }
		 if (isFirstPost) {
				isshare = true;
				tv_post_space_one
						.setBackgroundResource(R.drawable.dgq_qq_space_5);
				tv_post_channel_space_one
						.setBackgroundResource(R.drawable.dgq_qq_space_5);
			} else {
				isshare = false;
				tv_post_space_one
						.setBackgroundResource(R.drawable.dgq_qq_space_5_11);
				tv_post_channel_space_one
						.setBackgroundResource(R.drawable.dgq_qq_space_5_11);
			}
		    // The anonymous switch is offered only when the caller passes postIsFrom
		    // "postListActivity"; onActivityResult can also show it once a channel is picked.
		    if(postIsFrom!=null&&postIsFrom.equals("postListActivity")){
			     ll_post_anonymity.setVisibility(View.VISIBLE);
			 }else{
				 ll_post_anonymity.setVisibility(View.GONE);
			 }
		   // Long mode is turned off for topic posts, song posts and recommendations, and made
		   // visible for everything else.
		   if(isTopic||posttype==1||posttype==4){
			   tv_post_long.setEnabled(false);
			   rl_post_long.setEnabled(false);
			   rl_post_long.setVisibility(View.INVISIBLE);
		   }else{
			   tv_post_long.setEnabled(true);
			   rl_post_long.setEnabled(true);
			   rl_post_long.setVisibility(View.VISIBLE);
		   }
	}

	private void setEtlistenr() {
		// Keeps post_content as the trimmed text, which saveDragt stores as the draft and which
		// the send callbacks set to "post_ok" after a successful post.
		et_post_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Trimmed, so a draft of only spaces is saved as an empty string.
				post_content = et_post_content.getText().toString().trim();
			}
		});

	}

	protected void initEvents() {

		activity = this;
		baseApp = (BaseApp) getApplication();
		newQQ_share = new QQ(context, activity);
		wxShare = new WXShare(context);
		sList = new ArrayList<String>();
		sLongList=new ArrayList<String>();
		httpPostV2=new HttpPostV2(context);
		apiParamsV2=new ApiParamsV2();
		jsonCache=JsonCache.getInstance(context);
		http_Post=new Http_Post(context);
		apItxtParams=new APItxtParams(context);
		player=new Player();
		alterDialog = new CAlterDialog(context);
		// Seeds "musicIsFirst" with true the first time, so the first play tap on mobile data asks
		// for confirmation.
		Object ob = baseApp.getDataTable("musicIsFirst", false);
		if (ob == null) {
			baseApp.setDataTable("musicIsFirst", true);
		}
		cAlterDialog = new CAlterDialog(context);
		postAPI=new PostedAPI();
		 // The location arrives asynchronously; until the first callback lat, lng and city stay
		 // null, and any post sent before then carries those nulls.
		 baiduLBS = new BaiduLBS(new BaiduLBS.LBSListener() {
			@Override
			public void OnLBSResult(int status, String BDlat, String BDlng,
					String BDcity, String BDaddress) {
				lat=BDlat;
				lng=BDlng;
				city=BDcity;
			}
		});
		baiduLBS.startLBS();
		// setExscroll lets the multi-line text box scroll inside the outer ScrollView.
		setExscroll();
		
		eiv_post_emoticons.setEditText(et_post_content);
		  myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> arg0, View arg1,
					  int position, long arg3) {
				  Intent intent = new Intent();
				  // The grid has one more cell than sList; the cell at position sList.size() is
				  // the "add" cell, which opens the album with request 333. Any other cell
				  // previews that picture through BigImageActivity, which gets the list as
				  // "selectPicture" from the app data table.
				  if (position == sList.size()) {// 最后一项为添加
					  intent.setClass(PostActivity.this.context,
								AlbumActivity.class);
					  intent.putExtra("maxPic", 6);
					  intent.putExtra("from", "");
					  startActivityForResult(intent,333);
					} else {
						baseApp.setDataTable("selectPicture", sList);
						intent.setClass(PostActivity.this.context,
								BigImageActivity.class);
						intent.putExtra("position", position);
						intent.putExtra("from", "post");
						startActivityForResult(intent, 0x103);
					}
				}
			});
		tv_post_long.setOnClickListener(this);
		et_post_content.setOnClickListener(this);
		tv_post_emotions.setOnClickListener(this);
		iv_post_photo.setOnClickListener(this);
		tv_post_cancle.setOnClickListener(this);
		tv_post_publish.setOnClickListener(this);
		tv_post_photographtx.setOnClickListener(this);
		tv_post_redelete.setOnClickListener(this);
		ll_post_selectchannel.setOnClickListener(this);
		tv_post_channel.setOnClickListener(this);
		tv_post_space_one.setOnClickListener(this);
		tv_post_space_two.setOnClickListener(this);
		tv_post_friends_one.setOnClickListener(this);
		tv_post_friends_two.setOnClickListener(this);
		tv_post_channel_space_one.setOnClickListener(this);
		iv_post_channel_friends_one.setOnClickListener(this);
		tv_post_key_board.setOnClickListener(this);
		tv_post_musicchange.setOnClickListener(this);
		tv_post_remusicdelete.setOnClickListener(this);
		tv_post_remusicplay.setOnClickListener(this);
		this.iv_post_isanonymity.setOnClickListener(this);
		ll_post_anonymity.setOnClickListener(this); 
		rl_post_long.setOnClickListener(this);
		rl_post_photographtx.setOnClickListener(this);
		rl_post_emotions.setOnClickListener(this);
		rl_post_key_board.setOnClickListener(this);
		// Second watcher on the same field: it greys or darkens the publish label as the text
		// crosses the length limit (more than 9 characters for mode 4, more than 2 otherwise). It
		// only ever sets clickable to true; publish itself checks the text again.
		et_post_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				 if(posttype==4){
					 if (s.length() >9) {
							tv_post_publish.setClickable(true);
							tv_post_publish.setTextColor(getResources().getColor(
									R.color.dgq_color_00060b));
					 }else {
							tv_post_publish.setTextColor(getResources().getColor(
									R.color.dgq_color_cecece));
					}
				 }else{
					 if (s.length() > 2) {
							tv_post_publish.setClickable(true);
							tv_post_publish.setTextColor(getResources().getColor(
									R.color.dgq_color_00060b));
					 }else {
							tv_post_publish.setTextColor(getResources().getColor(
									R.color.dgq_color_cecece));
					}
				 }
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				 
			}
		});
		// initMusic may switch posttype to 1 when a song was left in the app data table as
		// "musicInfoAdd", so it runs before the layout is sized for a photo.
		initMusic();// 初始化音乐信息即设置其他信息
		if(iv_post_photo.getVisibility() == View.VISIBLE||mBit!=null){
			et_post_content.setLines(4);
			rl_post_photo.setVisibility(View.VISIBLE);
			
		}else{
			et_post_content.setLines(7);
		}
		// An empty postOutImage means no cropped image is waiting. the_type then picks the start
		// flow: 10 plain, 20 camera, 30 album, 40 song search.
		outImage = sp.getValue("postOutImage", "");
		if(outImage.equals("")){
		 Intent intent = new Intent();
		 if (the_type == 10) {
		     getPublicPost();
		 } else if (the_type == 20) {// 拍照发帖
		     // The camera flow blanks the plain draft for this channel first, so pictures from an
		     // older draft do not mix with the new shot.
		     jsonCache.saveFile2Cache(MD5.MD5_32(tid+"pub"), "");
			 getPublicPost();
			 intent.setClass(context, AlbumActivity.class);
			 intent.putExtra("maxPic", 6);
			 intent.putExtra("from", "camera");
			 startActivityForResult(intent,333);
		 } else if (the_type == 30) {// 从相册选图发帖
			 getPublicPost();
			 intent.setClass(context, AlbumActivity.class);
			 intent.putExtra("maxPic", 6);
			 intent.putExtra("from", "");
			 startActivityForResult(intent, 333);
		 } else if (the_type == 40) {
			 getSearchAct();
		 		}
	   }
	 // initViews has just set isLongPost to false, so the plain editor is what gets shown here.
	 if(isLongPost){
		 sv_post_up.setVisibility(View.GONE);
		 rte_post_richeditor.setVisibility(View.VISIBLE);
		ll_post_select_channel_buttom.setVisibility(View.VISIBLE);
		tv_post_channel_space_one.setVisibility(View.VISIBLE);
		iv_post_channel_friends_one.setVisibility(View.VISIBLE);
		tv_post_publish.setClickable(true);
		tv_post_publish.setTextColor(getResources().getColor(R.color.dgq_color_00060b));
	 }else{
		 sv_post_up.setVisibility(View.VISIBLE);
		 rte_post_richeditor.setVisibility(View.GONE);
		ll_post_select_channel_buttom.setVisibility(View.GONE);
		ll_post_select_channel_buttom.setVisibility(View.GONE);
	 }
	 // Publishes mHandler in the app data table so other screens can post message 200 (a bitmap)
	 // or 232 (the field to focus) back to this activity.
	 baseApp.setDataTable("mHandler", mHandler);
	}

	@Override
	protected void onResume() {
		
		// Restores the plain draft on each resume unless the channel picker was opened;
		// getDraft(false) also rebuilds Bimp.tempSelectBitmap and the picture grid.
		if(!no_draft){
			getDraft(false);
		}
		// Song and recommendation posts have no picture grid and no long-mode button.
		if(posttype == 1||posttype==4){
			 myGridView.setVisibility(View.GONE);
			 tv_post_long.setVisibility(View.INVISIBLE);
		}else {
			myGridView.setVisibility(View.VISIBLE);
			 tv_post_long.setVisibility(View.VISIBLE);
		}
		// A non-empty postOutImage is the path of a cropped picture written by another screen; it
		// is loaded into mBit and shown as the post photo.
		outImage = sp.getValue("postOutImage", "");
		if(!outImage.equals("")){
		SaveDebugLog("剪切后获取图片成功"+outImage);
		mBit=ImageUtil.getLoacalBitmap(outImage);
		sv_post_up.setVisibility(View.VISIBLE);
		rl_post_heard.setVisibility(View.VISIBLE);
		if(mBit!=null){
			tv_post_publish.setClickable(true);
			et_post_content.setLines(4);
			if (posttype == 4) {
				if (et_post_content.getText().toString() != null
						|| !et_post_content.getText().toString().equals("") || et_post_content.getText().toString().length()>9) {
					tv_post_publish.setTextColor(getResources().getColor(
							R.color.dgq_color_00060b));
							}
			}else{
			if (et_post_content.getText().toString() != null
					|| !et_post_content.getText().toString().equals("")|| et_post_content.getText().toString().length()>2) {
				tv_post_publish.setTextColor(getResources().getColor(
						R.color.dgq_color_00060b));
			}
			}
			setVisible();
			iv_post_photo.setImageBitmap(mBit);
			}else{
				et_post_content.setLines(7);
				sv_post_up.setVisibility(View.VISIBLE);
				rl_post_heard.setVisibility(View.VISIBLE);
				if(posttype == 4){
					if (et_post_content.getText().toString() != null
							|| !et_post_content.getText().toString().equals("")|| et_post_content.getText().toString().length()<=9)
							tv_post_publish.setTextColor(getResources().getColor(
									R.color.dgq_color_cecece));
					} else{
				if (et_post_content.getText().toString() == null
						|| et_post_content.getText().toString().equals("")||et_post_content.getText().toString().length()<=2) {
					tv_post_publish.setTextColor(getResources().getColor(
							R.color.dgq_color_cecece));
				}
				}
			}
		}
		super.onResume();
	}

	// Recommendation header: uses the icon bitmap from the memory cache when present, otherwise
	// lets ImageLoader load it into the photo view. It reuses the music column for the channel
	// text and turns the delete-music button into "换一个" (pick another).
	private void getRecommend() {
		// 初始化推荐频道
		tv_post_toptitle.setText("推荐频道");
    	if(icon!=null&&!icon.equals("")){
    		mBit = GetMemCache.get(icon);
            if (mBit != null) {
            	iv_post_photo.setImageBitmap(mBit);
            }else{
            	ImageLoader.getInstance().displayImage(icon, iv_post_photo);
            }
    	}
    	et_post_content.setLines(3);
    	et_post_content.setHint("说说推荐这个频道的理由吧！");
    	rl_post_music_column.setVisibility(View.VISIBLE);
    	rl_post_music_column
    			.setBackgroundColor(Color.parseColor("#ebebeb"));
    	rl_post_photo.setVisibility(View.VISIBLE);
    	iv_post_photo.setVisibility(View.VISIBLE);
    	tv_post_remusicdelete.setVisibility(View.VISIBLE);
    	tv_post_remusicdelete.setText("换一个");
    	ll_post_music_picture.setVisibility(View.VISIBLE);
    	tv_post_hmusic.setText(towntalk);
    	 tv_post_hsinger.setVisibility(View.GONE);
    	tv_post_photographtx.setVisibility(View.GONE);
    	tv_post_redelete.setVisibility(View.GONE);
    	tv_post_remusicplay.setVisibility(View.GONE);
	}

	// Song-post layout. The isFrist guard makes sure SearchMusicActivity (request 0xa0) is opened
	// automatically only once; its result comes back as code 700.
	private void getSearchAct() {
		// 分享单曲
		tv_post_redelete.setVisibility(View.GONE);
		tv_post_remusicdelete.setVisibility(View.VISIBLE);
		tv_post_remusicplay.setVisibility(View.VISIBLE);
		ll_post_select.setVisibility(View.VISIBLE);
		et_post_content.setVisibility(View.VISIBLE);
		ll_post_music_picture.setVisibility(View.VISIBLE);
		if (isFrist) {
			Intent intent1 = new Intent();
			intent1.setClass(this, SearchMusicActivity.class);
			startActivityForResult(intent1, 0xa0);
			isFrist = false;
		}
	}

	// Plain-post layout: hides the music strip and its delete and play controls but keeps the text
	// box.
	private void getPublicPost() {
		tv_post_redelete.setVisibility(View.INVISIBLE);
		tv_post_remusicdelete.setVisibility(View.INVISIBLE);
		ll_post_music.setVisibility(View.GONE);
		tv_post_remusicplay.setVisibility(View.INVISIBLE);
		et_post_content.setVisibility(View.VISIBLE);
	}

	// 响应
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Cancel drops the pending cropped image before leaving; onPause and onDestroy still save
		// the text draft.
		case R.id.tv_post_cancle:
			sp.remove("postOutImage");
			finish();
			break;
		case R.id.tv_post_publish://发帖
			// Long mode publishes through publishLong (rich editor content); every other mode goes
			// through publish.
			if(isLongPost){
				publishLong();
			}else{
			publish();
			}
			break;
		case R.id.tv_post_musicchange:
			intent.setClass(this, SearchMusicActivity.class);
			startActivityForResult(intent, 0xa0);
			stopMusic();
			break;
		// Tapping the text box closes the emoticon panel, opens the keyboard and clears either
		// placeholder sentence if it was left in the field as text.
		case R.id.et_post_content://输入内容关闭表情
			if (eiv_post_emoticons.isShown()) {
				tv_post_emotions.setBackgroundResource(R.drawable.dgq_face_01);
				eiv_post_emoticons.setVisibility(View.GONE);
				showKeyBoard();
			}else {
				showKeyBoard();
			}
			String contStr = et_post_content.getText().toString();
			if (contStr.equals("你和Ta\n仅仅是几个字之间的距离")
					|| contStr.equals("大家都来爆照，我也来一个")) {
				et_post_content.setText("");
			}
			break;
		case R.id.iv_post_photo:
			InputMethodManager imms = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imms.hideSoftInputFromWindow(et_post_content.getWindowToken(), 0); //强制隐藏键盘
			break;
		// Play button. Before a song is playing (flag false) the stored "musicIsFirst" flag is
		// checked: if it is true and Wi-Fi is not connected, a confirmation dialog appears first.
		// Accepting (result 0) plays the song and sets the flag to false, so the warning is not
		// shown again while the app keeps that value. When the flag value is missing, the tap does
		// nothing.
		case R.id.tv_post_remusicplay:// 播放歌曲
			stopMusic();
			cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Object objfirst = baseApp.getDataTable("musicIsFirst", false);
			if (!flag) {
				if(objfirst!=null){
				boolean ismusicf = (Boolean) objfirst;
				if (ismusicf&&cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) {
					cAlterDialog.showAlterDialog("温馨提示",
							"你目前处于手机流量状态！", "继续播放", "取消播放",
							new CAlterDialog.AlterListener() {
						
						@Override
						public void onAlterResult(int result) {
							switch (result) {
							case 0:
								getIsfirst();
								baseApp.setDataTable("musicIsFirst", false);
								break;

							default:
								break;
							}
						}
					});
				}else {
					getIsfirst();
				}
			}
			}else{
				getIsfirst();
			}
			break;
		// Removing the picture hides the photo area, gives the text box back its 7 lines, greys
		// publish when the text is below the mode's limit, frees mBit, deletes the files under
		// /sdcard/data/dgq and drops the pending cropped-image path.
		case R.id.tv_post_redelete:// 删除图片
			String intrstr=et_post_content.getText().toString();
			tv_post_photographtx.setVisibility(View.VISIBLE);
			iv_post_photo.setVisibility(View.GONE);
			rl_post_photo.setVisibility(View.GONE);
			rl_post_music_column.setVisibility(View.GONE);
			et_post_content.setLines(7);
			tv_post_redelete.setVisibility(View.GONE);
			if(posttype!=4){
				 if (intrstr == null|| intrstr.equals("")||intrstr.length()<=2)
					 tv_post_publish.setTextColor(getResources().getColor(R.color.dgq_color_cecece));
			}else{
				 if (intrstr == null|| intrstr.equals("")||intrstr.length()<=9)
					 tv_post_publish.setTextColor(getResources().getColor(R.color.dgq_color_cecece));
			}
			if(mBit!=null&&!mBit.isRecycled()){
				try {
					mBit.recycle();
					mBit=null;
					} catch (Exception e) {
					}
			
				 et_post_content.setLines(7);
			}
			File file = new File("/sdcard/data/dgq");
			ImageUtil.setMkdir(file.toString());
			DataCleanManager.deleteFilesByDirectory(file, context,true);
			sp.remove("postOutImage");
			
			break;
		case R.id.tv_post_remusicdelete:// 删除音乐,推荐频道换一个
			// In recommendation mode this button picks another channel and closes this screen.
			// Otherwise it resets the play button and reopens song search to replace the song.
			if(posttype==4){
				intent.setClass(this, RecommendTopicActivity.class);
				startActivityForResult(intent, 102);
				finish();
			}else {
				tv_post_remusicplay.setTextColor(Color.parseColor("#00e362"));
				tv_post_remusicplay.setBackgroundResource(R.drawable.music_pause);
				flag = false;
				intent.setClass(this, SearchMusicActivity.class);
				startActivityForResult(intent, 0xa0);
				player.stop();
			}
			break;
		// Toggles the keyboard based on isOpen; opening it also hides the emoticon panel.
		case R.id.rl_post_key_board:
		case R.id.tv_post_key_board://键盘
			tv_post_emotions.setBackgroundResource(R.drawable.dgq_face_01);
			if(isOpen){
				hideKeyBoard();// 隐藏键盘
			    tv_post_key_board.setBackgroundResource(R.drawable.key_board002_03);
			} else {
				eiv_post_emoticons.setVisibility(View.GONE);
				tv_post_key_board.setBackgroundResource(R.drawable.key_board002_03);
				showKeyBoard();
				}
			break;
		case R.id.rl_post_emotions:
		case R.id.tv_post_emotions://表情
			tv_post_key_board.setBackgroundResource(R.drawable.key_board002_03);
			// Shows or hides the emoticon panel, hiding the keyboard first so the two do not
			// overlap.
			if (eiv_post_emoticons.isShown()) {//表情隐藏
				tv_post_emotions.setBackgroundResource(R.drawable.dgq_face_01);
				eiv_post_emoticons.setVisibility(View.GONE);
			}else {	
				hideKeyBoard();//隐藏键盘,显示表情
				tv_post_emotions.setBackgroundResource(R.drawable.dgq_face_01);
				eiv_post_emoticons.setVisibility(View.VISIBLE);
				}
			break;
		case R.id.rl_post_photographtx:
		case R.id.tv_post_photographtx://照片
			intent.setClass(context, AlbumActivity.class);
			// In long mode the pictures already in the rich editor become sLongList and seed
			// Bimp.tempSelectBitmap, so the album opens with them selected. Long mode asks for up
			// to 12 pictures and other modes for 6.
			if (isLongPost) {
				List<String> list = rte_post_richeditor.buildPicData();
				sLongList = list;
				setBitTemp(list);
				intent.putExtra("maxPic", 12);
			} else {
				intent.putExtra("maxPic", 6);
			}
			intent.putExtra("from", "");
			startActivityForResult(intent,333);
			break;
		case R.id.rl_post_long:
		case R.id.tv_post_long://长文
			selectModle();
			break;
		case R.id.ll_post_selectchannel:
		case R.id.tv_post_channel:
			// The channel picker opens only for topic posts. no_draft stops the next resume from
			// loading a draft for the old tid, and is_delete_dynamic arranges for the tid-0 draft
			// to be blanked after a successful post.
			if(isTopic){
			no_draft=true;
			is_delete_dynamic=true;
			intent.setClass(context,MainPostPushActivity.class);
			intent.putExtra("is_from_post", true);
			intent.putExtra("the_type", the_type);
			startActivityForResult(intent, 108);
			}
			break;
		
		case R.id.ll_post_anonymity:
		case R.id.iv_post_isanonymity:
			// Turning anonymity off is immediate; turning it on waits for the user to confirm in
			// showAnonymityDialog.
			if (isanonymity) {
				iv_post_isanonymity.setImageResource(R.drawable.jjb_anonymity_no);
				isanonymity = false;
			} else {
				showAnonymityDialog();
				
			}
			break;
		case R.id.tv_post_space_one:
		case R.id.tv_post_space_two:
			// Toggles QQ zone sharing and keeps the icons in the top and bottom bars in the same
			// state.
			if (!isshare) {
				isshare = true;
				tv_post_space_one
						.setBackgroundResource(R.drawable.dgq_qq_space_5);
				tv_post_channel_space_one
						.setBackgroundResource(R.drawable.dgq_qq_space_5);
			} else {
				isshare = false;
				tv_post_space_one
						.setBackgroundResource(R.drawable.dgq_qq_space_5_11);
				tv_post_channel_space_one
						.setBackgroundResource(R.drawable.dgq_qq_space_5_11);
			}
			break;
		case R.id.iv_post_friends_one:
		case R.id.tv_post_friends_two:
			// Toggles WeChat sharing, mirrored on both bars like the QQ zone switch.
			if (!issharefriends) {
				issharefriends = true;
				tv_post_friends_one
						.setBackgroundResource(R.drawable.dgq_friends_6);
				iv_post_channel_friends_one
						.setBackgroundResource(R.drawable.dgq_friends_6);
			} else {
				issharefriends = false;
				tv_post_friends_one
						.setBackgroundResource(R.drawable.dgq_friends_6_11);
				iv_post_channel_friends_one
						.setBackgroundResource(R.drawable.dgq_friends_6_11);
			}
			break;

		default:
			break;
		}
	}

	// Fills Bimp.tempSelectBitmap from paths only when it is empty, so an existing selection is
	// not doubled; each item is marked selected.
	private void setBitTemp(List<String> list) {
		if (Bimp.tempSelectBitmap.size() == 0) {
			for (int i = 0; i < list.size(); i++) {
				ImageItem imageItem = new ImageItem();
				imageItem.imagePath = list.get(i);
				imageItem.isSelected = true;
				Bimp.tempSelectBitmap.add(imageItem);
			}
			}
	}
 /**
  * 选择模式
  */
	private void selectModle() {
		int w = BaseContext.dip2px(100);
		int h = BaseContext.dip2px(120);
		View popview = View.inflate(context,R.layout.dgq_post_select_mode_pop, null);
		popupWindow = new PopupWindow(popview, w, h);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.dgq_50black));
		popupWindow.setFocusable(true);
		int[] location = new int[2];
		tv_post_long.getLocationOnScreen(location);
		int margb = BaseContext.dip2px(10);
		int margr = BaseContext.dip2px(30);
		popupWindow.showAtLocation(tv_post_long, Gravity.NO_GRAVITY, location[0] - margr, location[1]
						- popupWindow.getHeight() - margb);
		RelativeLayout rl_select_mode_pub=(RelativeLayout) popview.findViewById(R.id.rl_select_mode_pub);
		final TextView tv_select_mode_pub=(TextView) popview.findViewById(R.id.tv_select_mode_pub);
		final ImageView iv_select_mode_pub=(ImageView) popview.findViewById(R.id.iv_select_mode_pub);
		RelativeLayout rl_select_mode_long=(RelativeLayout) popview.findViewById(R.id.rl_select_mode_long);
		final TextView tv_select_mode_long=(TextView) popview.findViewById(R.id.tv_select_mode_long);
		final ImageView iv_select_mode_long=(ImageView) popview.findViewById(R.id.iv_select_mode_long);
		if(isLongPost){
			tv_select_mode_pub.setTextColor(getResources().getColor(R.color.dgq_color_7FFFFFFF));
			tv_select_mode_long.setTextColor(getResources().getColor(R.color.white));
			iv_select_mode_pub.setVisibility(View.INVISIBLE);
			iv_select_mode_long.setVisibility(View.INVISIBLE);
		}else{
			tv_select_mode_pub.setTextColor(getResources().getColor(R.color.white));
			tv_select_mode_long.setTextColor(getResources().getColor(R.color.dgq_color_7FFFFFFF));
			iv_select_mode_pub.setVisibility(View.INVISIBLE);
			iv_select_mode_long.setVisibility(View.INVISIBLE);
		}
		rl_select_mode_pub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// saveDragt runs before isLongPost changes, so the draft of the mode being left is
				// the one saved. setPostImage then brings back the plain draft's pictures.
				saveDragt(post_content);
				isLongPost=false;
				tv_select_mode_pub.setTextColor(getResources().getColor(R.color.white));
				tv_select_mode_long.setTextColor(getResources().getColor(R.color.dgq_color_7FFFFFFF));
				lastFocusEdit=et_post_content;
				eiv_post_emoticons.setEditText(et_post_content);
				iv_select_mode_pub.setVisibility(View.INVISIBLE);
				iv_select_mode_long.setVisibility(View.INVISIBLE);
				sv_post_up.setVisibility(View.VISIBLE);
				rte_post_richeditor.setVisibility(View.GONE);
				ll_post_select_channel_buttom.setVisibility(View.GONE);
				tv_post_long.setBackgroundResource(R.drawable.dgq_post_pub);
				setPostImage();
				if (popupWindow!=null&&popupWindow.isShowing()) {
					popupWindow.dismiss();
		            popupWindow = null;
				}
				}
		});
		
		
		rl_select_mode_long.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Leaving plain mode saves its draft, points the emoticon panel and keyboard at
				// the rich editor's focused field, and empties the picture selection. A long draft
				// is then restored 150 ms later through postRun, and only once per activity
				// (isGetPost).
				saveDragt(post_content);
				isLongPost=true;
				tv_select_mode_pub.setTextColor(getResources().getColor(R.color.dgq_color_7FFFFFFF));
				tv_select_mode_long.setTextColor(getResources().getColor(R.color.white));
				lastFocusEdit=rte_post_richeditor.getFocus();
				rte_post_richeditor.setEmoji(eiv_post_emoticons);
				lastFocusEdit.requestFocus();
				iv_select_mode_pub.setVisibility(View.INVISIBLE);
				iv_select_mode_long.setVisibility(View.INVISIBLE);
				sv_post_up.setVisibility(View.GONE);
				rte_post_richeditor.setVisibility(View.VISIBLE);
				ll_post_select_channel_buttom.setVisibility(View.VISIBLE);
				tv_post_long.setBackgroundResource(R.drawable.dgq_post_long);
				tv_post_publish.setClickable(true);
				tv_post_publish.setTextColor(getResources().getColor(
						R.color.dgq_color_00060b));
				Bimp.clearList();
				sLongList.clear();
				
				if (popupWindow!=null&&popupWindow.isShowing()) {
					popupWindow.dismiss();
		            popupWindow = null;
				}
				if(!isGetPost){
					myHandle.postDelayed(postRun, 150);
				}
			}
		});		
				popview.setFocusableInTouchMode(true);
		// The back key dismisses the pop-up; returning false lets the key event go on to its
		// normal handling.
		popview.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
						if (arg1 == KeyEvent.KEYCODE_BACK) {
							if (popupWindow!=null&&popupWindow.isShowing()) {
								popupWindow.dismiss();
					            popupWindow = null;
							}
						}
						return false;
					}
				});
	
	}
	/**
	 *发布长文章
	 */
	private void publishLong(){
		// buildEditString must give a non-empty value other than the text "null". With pictures,
		// they are uploaded first and doLongPost gets the comma-separated keys; without pictures
		// it posts directly with an empty list.
		String str = rte_post_richeditor.buildEditString();
		sLongList.clear();
		sLongList = rte_post_richeditor.buildPicData();
		if (str != null && str.length() > 0 && !str.equals("null")) {
			if (sLongList.size() > 0) {
				QiNiuManager.getInstance().setIsCancle(false);
				index=1;
				cancle=false;
				showUpPicDialog();
				// The callback runs when uploading ends. If the user cancelled in the meantime, it
				// only closes the dialog and does not post.
				QiNiuManager.getInstance().uploadFiles(sLongList,myHandle,new QiNiuManager.QiNiuCallBack() {
					@Override
					public void finishUploadWithResults(String results, String domain) {
						if (!cancle) {
							domains = domain;
							index=1;
							doLongPost(results);
						}
						alert.cancel();
							
					}
				});
			} else {
				doLongPost("");
			}
		}else {
			showLongToast("亲！请至少添加三个文字");
		}
	}
	
	/**
	 * 传长文
	 */
	protected void doLongPost(String urls) 
	{
		// Pairs the uploaded keys with the local paths by position, and only when the counts
		// match. Example: sLongList [a.jpg, b.jpg] and urls "k1,k2" give a.jpg→k1 and b.jpg→k2, so
		// each picture item in the editor data then carries its key instead of its path.
		List<EditData> editDatas = rte_post_richeditor.buildEditData();
		map.clear();
		if (urls != null && !urls.equals("")) {
			String[] s = urls.split(",");
			for (int i = 0; i < s.length; i++) {
				String u = domains + s[i];
				urlAllList.add(u);
				if (sLongList.size() == s.length) {
					map.put(sLongList.get(i), s[i]);
				}
			}
			for (int i = 0; i < editDatas.size(); i++) {
				if (editDatas.get(i).type == 1) {
					String str = editDatas.get(i).imagePath;
					editDatas.get(i).imagePath = map.get(str);
				}
			}
		}
		// The editor data, with keys in place of paths, is turned into JSON and sent as the
		// message of API request 1160 together with the channel, location and key list.
		String message_long=DgqUserUtils.getEdJson(editDatas);
		mDialog.loadDialog("正在发布帖子...");
		ApiRequest apiRequest=httpPostV2.apiParamsV2.getApiParam1160(tid, lat, lng, city,posttype,urls,message_long);
		httpPostV2.doPost(apiRequest, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				removeDialog();
				if (status == 0) {
					// A post started from the user's own channel list reopens PostListActivity for
					// that channel.
					if(isfrommine&&tid!=0){
						Intent intent = new Intent();
						intent.setClass(PostActivity.this, PostListActivity.class);
						intent.putExtra("tid", tid);
						startActivity(intent);
					}
					// isdoLongPost makes the saveDragt call on destroy store an empty long draft,
					// so a published post does not come back.
					isdoLongPost=true;
					baseApp.setDataTable("imageList", urlAllList);
					sp.setValue("isFirstPost", false);
					Bimp.clearList();
					sp.setValue("anonymity_post", true);
					String msg = "你的帖子已成功发布！一大波赞正在赶来……";
					PostDetail itemData=postAPI.getPostResult(resultData);
					thid=itemData.thid;
					// Share choice: both switches on runs shareFriends2 (WeChat, then QQ zone);
					// only QQ zone runs shareQQ; only WeChat runs shareFriends1. Each branch logs
					// its own code 243, 244 or 245.
					if (isshare&&issharefriends) {
						dgq_mgr.save_user_log("243", OpType.onClick);
						shareFriends2();
					}else if (isshare&&!issharefriends) {
						dgq_mgr.save_user_log("244", OpType.onClick);
						  shareQQ();
					}else if (!isshare&&issharefriends) {
						dgq_mgr.save_user_log("245", OpType.onClick);
						shareFriends1();
					}
					showLongToast(msg);
					index=1;
					setResult(msg);
					finish();
				}
			}
			
			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				removeDialog();
			}
		});
		
	}
	
	// Restores the long-post draft; selectModle schedules it on myHandle 150 ms after switching to
	// long mode.
	Runnable postRun=new Runnable() {
		
		@Override
		public void run() {
			  isGetPost=true;
			  getDraft(true);
		}
	};
	
	//发帖
	private void publish() {
		// A message made only of emoji is refused. onlyContainsEmoji returns true for an empty
		// string, so the non-empty check keeps empty text out of this branch.
		String str = et_post_content.getText().toString().trim();
		boolean isOnlyEmoji = onlyContainsEmoji(str);
		if (str != null && !str.equals("") && isOnlyEmoji) {
			showLongToast("亲，只发表情，让人怎么回呢？写几个字吧~");
		} else if (posttype == 4) {
				if((!str.equals("说说推荐这个频道的理由吧！")&&str.toString() != null && !str
						.toString().equals("") && str.toString().length() > 10)||(str != null&& !str.equals("") && str
								.length() > 10)) {
					doPost("");
				}else{
					Toast.makeText(this, "亲！请至少添加十个文字", Toast.LENGTH_LONG).show();
				}
				
		}else if(posttype==0){
			if ((iv_post_photo.getVisibility() == View.VISIBLE&&!str.equals("当下想说点什么...")&&str.toString() != null && !str
					.toString().equals("") && str.toString().length() > 2)
					|| (str != null&& !str.equals("") && str
							.length() > 2)) {
				if (mSelectedImage.size() > 0) {
					QiNiuManager.getInstance().setIsCancle(false);
					index=1;
					cancle=false;
					showUpPicDialog();
					Log.i("tag", "sList---------"+sList);
					QiNiuManager.getInstance().uploadFiles(sList,myHandle,new QiNiuManager.QiNiuCallBack() {
						@Override
						public void finishUploadWithResults(String results, String domain) {
							if (!cancle) {
								domains = domain;
								index=1;
								doPost(results);
							}
							alert.cancel();
						}
					});
				} else {
					doPost("");
				}
			}else {
				// Empty text is cleared and the hint is restored before the toast.
				if (str.equals("")||str.toString() == null) {
					et_post_content.setText("");
					et_post_content.setHint("当下想说点什么...");
				}
				Toast.makeText(this, "亲！请至少添加三个文字", Toast.LENGTH_LONG).show();
			}
		} else if (posttype == 1) {
			if(((songlink!=null&&!songlink.equals(""))&&!str.equals("这么好听的歌，就不说点什么吗？")&&str.toString() != null&& !str.toString().equals("") && str.toString().length() > 2)||
					(str != null&& !str.equals("") && str.length() > 2)) {
					doPost("");
			}else{
				Toast.makeText(this, "亲！请至少添加三个文字", Toast.LENGTH_LONG).show();
			}
		} else if (posttype == 2 || posttype == 3) {
			if((iv_post_photo.getVisibility() == View.VISIBLE&&!str.equals("你和Ta\n仅仅是几个字之间的距离")&&str.toString() != null&& !str.toString().equals("") && str.toString().length() > 2)||
					(str !=null&& !str.equals("") && str.length() > 2)) {
				if (mSelectedImage.size() > 0) {
					QiNiuManager.getInstance().setIsCancle(false);
					index=1;
					cancle=false;
					showUpPicDialog();
					QiNiuManager.getInstance().uploadFiles(sList,myHandle,new QiNiuManager.QiNiuCallBack() {
						@Override
						public void finishUploadWithResults(String results, String domain) {
							if (!cancle) {
								domains = domain;
								index=1;
								doPost(results);
							}
							alert.cancel();
						}
					});
				} else {
					doPost("");
				}
			}else {
				Toast.makeText(this, "亲！请至少添加三个文字", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	// Play/pause for the chosen song. flag is flipped and the button drawn to match; when no media
	// player exists yet, the button falls back to "pause" and flag to false. The first tap (count
	// 1) streams the song link on a new thread so the UI thread does not block; later taps pause
	// or resume.
	private void getIsfirst() {
		// 正在播放停止播放
		if (baseApp.getMusicPlayerStatus() == MusicPlayerStatus.playing) {
			stopMusic();
		}
		if (flag) {// 播放
			tv_post_remusicplay.setTextColor(Color.parseColor("#00e362"));
			tv_post_remusicplay.setBackgroundResource(R.drawable.music_pause);
			flag = false;
		} else {// 暂停
			tv_post_remusicplay.setTextColor(Color.parseColor("#ff492c"));
			tv_post_remusicplay.setBackgroundResource(R.drawable.music_play);
			flag = true;
		}
		if(player.mediaPlayer==null){// 原生的播放器状态
			 tv_post_remusicplay.setBackgroundResource(R.drawable.music_pause);
			 flag=false;
		}else if(player.mediaPlayer.isPlaying()){
			 tv_post_remusicplay.setBackgroundResource(R.drawable.music_pause);
			 
		}else{
			tv_post_remusicplay.setBackgroundResource(R.drawable.music_play);
			
		}
		if (count == 1) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					player.playUrl(musicInfo.getSongLink());
				}
			}).start();
		} else {
			player.pauseOrPlay();
		}
		count++;
	}
	
	private void removeDialog(){
		if(mDialog!=null&&mDialog.isShowing()){
	  	    mDialog.removeDialog();
		}
	}
	/**
	 * 初始化音乐
	 */
	private void initMusic() {
		// A MusicInfo left in the app data table under "musicInfoAdd" turns this into a song post.
		// Its cover comes from the memory cache, or else from an asynchronous ImageLoader load
		// that scales it and writes it to storage, giving outImage its path.
		Object object = baseApp.getDataTable("musicInfoAdd", true);
		if (object != null) {// 初始化音乐信息,设置frams
			posttype = 1;// 音乐贴
			musicInfo = (MusicInfo) object;
			String picurl = musicInfo.getPic_640();
			songlink=musicInfo.getSongLink();
			setVisible();
			tv_post_hsinger.setText(musicInfo.getArtistName());
			tv_post_hmusic.setText(musicInfo.getSongName());
			musicInfo.getSongName();
			et_post_content.setHint("这么好听的歌,就不说点什么吗？");
			mBit = GetMemCache.get(picurl);
			if (mBit != null) {//有缓存
				et_post_content.setLines(4);
				outImage=ImageUtil.saveBitmap2SD(mBit);
				iv_post_photo.setImageBitmap(mBit);
			} else {//没缓存
				et_post_content.setLines(7);
				ImageLoader.getInstance().loadImage(picurl,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String arg0, View arg1) {}
							@Override
							public void onLoadingFailed(String arg0, View arg1,
									FailReason arg2) {}
							@Override
							public void onLoadingComplete(String arg0, View arg1,
									Bitmap bitmap) {
								mBit=zoomImage(bitmap); 
								iv_post_photo.setImageBitmap(mBit);
								outImage=ImageUtil.saveBitmap2SD(mBit);
							}
							@Override
							public void onLoadingCancelled(String arg0, View arg1) {}
						});
			}
		}
	}
	 // Scales the picture so its shorter side equals mScreenWidth, keeping the aspect ratio.
	 // Example: 800×600 with mScreenWidth 1080 gives scale 1080/600 = 1.8 and a 1440×1080 result.
	 // The source is recycled only when a new bitmap was made.
	 private Bitmap zoomImage(Bitmap bm){ 
	    int w = bm.getWidth(); 
	    int h = bm.getHeight(); 
	    Bitmap zoombit; 
	    if (w > h) { 
	              float scaleWidth = (float) mScreenWidth / h; 
	              int new_W = (int) (((float) w) * scaleWidth); 
	              zoombit =  ImageUtil.zoomImg(bm, new_W, mScreenWidth); 
	       }else{ 
	              float scaleWidth = (float) mScreenWidth / w; 
	              int new_h = (int) (((float) h) * scaleWidth); 
	              zoombit =  ImageUtil.zoomImg(bm, mScreenWidth, new_h); 
	    } 
	    if (zoombit != bm) {
	    	if (bm != null && !bm.isRecycled()) {
	    		bm.recycle();
	    	}
	    }
	   return zoombit;
	 }  
	/**
	 * 发帖带图片
	 */
	private void doPost(String urls) {
		// The message is the raw text without trimming. For plain and picture posts the first
		// argument of request 1159 is 1 when anonymous and 0 otherwise, and channel 1 stands in
		// when tid is 0.
		message = et_post_content.getText().toString();
		mDialog.loadDialog("正在发布帖子...");
		ApiRequest apiRequest;
		String textJsonParam;
		switch (posttype) {
		case 0://普通帖
			if(isanonymity){
				if (tid != 0) {
					apiRequest = httpPostV2.apiParamsV2.getApiParam1159(1,tid, lat, lng, message,posttype,urls);
				} else {
					apiRequest = httpPostV2.apiParamsV2.getApiParam1159(1, 1, lat, lng, message,posttype,urls);
				}
			}else{
				if (tid != 0) {
					apiRequest = httpPostV2.apiParamsV2.getApiParam1159(0,tid, lat, lng, message,posttype,urls);
				} else {
					apiRequest = httpPostV2.apiParamsV2.getApiParam1159(0, 1, lat, lng, message,posttype,urls);
				}
			}
			sendHttpV2Req(apiRequest, urls);
			break;
		// Song posts send text params 1018 with the song id, name, artist, cover URL and lyric;
		// the anonymous variants pass an extra leading 1.
		case 1://音乐贴
			if(isanonymity){
				if (tid != 0) {
					textJsonParam = apItxtParams.getTextParam1018(1,tid, message, colorValue, lat, lng, city, posttype, musicInfo.getSongId(),musicInfo.getSongName(), musicInfo.getArtistName(), musicInfo.getSongId()+"",musicInfo.getPic_640(), musicInfo.getLyric());
				} else {
					textJsonParam = apItxtParams.getTextParam1018(1, 1, message, colorValue, lat, lng, city, posttype, musicInfo.getSongId(),musicInfo.getSongName(), musicInfo.getArtistName(), musicInfo.getSongId()+"",musicInfo.getPic_640(), musicInfo.getLyric());
				}
			}else{
				if (tid != 0) {
					textJsonParam = apItxtParams.getTextParam1018(tid, message, colorValue, lat, lng, city, posttype, musicInfo.getSongId(),musicInfo.getSongName(), musicInfo.getArtistName(), musicInfo.getSongId()+"",musicInfo.getPic_640(), musicInfo.getLyric());
				} else {
					textJsonParam = apItxtParams.getTextParam1018(1, message, colorValue, lat, lng, city, posttype, musicInfo.getSongId(),musicInfo.getSongName(), musicInfo.getArtistName(), musicInfo.getSongId()+"",musicInfo.getPic_640(), musicInfo.getLyric());
				}
			}
			sendHttprReq(textJsonParam);
			break;
		case 2:
		case 3:
			if (isanonymity) {
				if (tid != 0) {
					apiRequest = httpPostV2.apiParamsV2.getApiParam1159(1,tid, lat, lng, message,posttype,urls);
				} else {
					apiRequest = httpPostV2.apiParamsV2.getApiParam1159(1, 1, lat, lng, message,posttype,urls);
				}
			}else {
				if (tid != 0) {
					apiRequest = httpPostV2.apiParamsV2.getApiParam1159(0,tid, lat, lng, message,posttype,urls);
				} else {
					apiRequest = httpPostV2.apiParamsV2.getApiParam1159(0, 1, lat, lng, message,posttype,urls);
				}
			}
			sendHttpV2Req(apiRequest, urls);
			break;
		// Recommendations send posttype 4 together with the recommended channel id tid_url.
		case 4:

			if (isanonymity) {
				textJsonParam = apItxtParams.getTextParam1018(tid, message, colorValue, lat, lng, city, 4, tid_url);
			} else {
				textJsonParam = apItxtParams.getTextParam1018(tid, message, colorValue, lat, lng, city, 4, tid_url);
			}
			sendHttprReq(textJsonParam);
			break;
		default:
			break;
		}

	}
	
	// Adds the uploaded URLs to urlAllList, then sends the request. On success "post_ok" tells
	// saveDragt to store an empty draft, the share switches run, and the result goes back unless
	// no channel was ever chosen (picker still showing and tid 0), in which case the screen just
	// closes.
	private void sendHttpV2Req(ApiRequest apiRequest, String urls) {
		if (urls != null && !urls.equals("")) {
			String[] s = urls.split(",");
			for (int i = 0; i < s.length; i++) {
				String u = domains + s[i];
				urlAllList.add(u);
			}
		}
		httpPostV2.doPost(apiRequest, new HttpPostListener() {
			
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				removeDialog();
				if (status == 0) {
					post_content = "post_ok";
					if (is_delete_dynamic) {
						to_delete_dynamic = true;
					}
					if(isfrommine&&tid!=0){
						Intent intent = new Intent();
						intent.setClass(PostActivity.this, PostListActivity.class);
						intent.putExtra("tid", tid);
						startActivity(intent);
					}
					sp.setValue("isFirstPost", false);
					Bimp.clearList();
					baseApp.setDataTable("imageList", urlAllList);
					sp.setValue("anonymity_post", true);
					String msg = "你的帖子已成功发布！一大波赞正在赶来……";
					PostDetail itemData=postAPI.getPostResult(resultData);
					thid=itemData.thid;
					if (isshare&&issharefriends) {
							shareFriends2();
					}else if (isshare&&!issharefriends) {
							shareQQ();
					}else if (!isshare&&issharefriends) {
						shareFriends1();
					}
					showLongToast(msg);
					index=1;
				if(ll_post_selectchannel.getVisibility()==View.VISIBLE&&tid==0){//未选择频道
					finish();
                 }else{
                	 setResult(msg);
 					 finish();
                    }
				}
			}
			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				// On failure the progress counter is reset and the server message shown, and the
				// screen stays open so the user can retry.
				index=1;
				removeDialog();
				showLongToast(resultMsg);
			}
		});
	}

	// Copies a local file into ImageLoader's disk cache under saveUrl, taking it from the memory
	// cache or decoding it synchronously. Because of the synchronous load it must not run on the
	// UI thread.
	protected void setBitmapToCache(String url, String saveUrl) {
		String s = ImageDownloader.Scheme.FILE.wrap(url);
		Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(s);
		if (bitmap == null) {
			bitmap = ImageLoader.getInstance().loadImageSync(s);
		}
		try {
			ImageLoader.getInstance().getDiskCache().save(saveUrl, bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	private void sendHttprReq(String textJsonParam) {
		List<Map<String, Object>> listImage = new ArrayList<Map<String, Object>>();
		// The cover file, when there is one, goes in the form data under the name "photo"; without
		// one the image list is passed as null.
		if(!outImage.equals("")&&outImage !=null){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("imageName", "photo");
			map.put("imagePath", outImage);
			listImage.add(map);
		}else{
			listImage = null;
			url_image_server = "";
		}
		http_Post.doPost(textJsonParam, listImage,true,"正在发布帖子...", new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				SaveDebugLog("发帖结果：" + resultMsg);
				switch (status) {
				case 0:
					post_content = "post_ok";
					if (is_delete_dynamic) {
						to_delete_dynamic = true;
					}
					if(isfrommine&&tid!=0){
						Intent intent = new Intent();
						intent.setClass(PostActivity.this, PostListActivity.class);
						intent.putExtra("tid", tid);
						startActivity(intent);
					}
					sp.remove("postOutImage");
					sp.setValue("isFirstPost", false);
					sp.setValue("anonymity_post", true);
					String msg = "你的帖子已成功发布！一大波赞正在赶来……";
					PostDetail itemData = postAPI.getPostResult(resultData);
					// The server's image URL becomes url_image_server, which the share methods use
					// to find the picture. mBit is saved to the disk cache under that URL so
					// shares and lists can read it without downloading.
					url_image_server=itemData.image;
					thid=itemData.thid;
					if (isshare&&issharefriends) {
						    shareFriends2();
					}else if (isshare&&!issharefriends) {
						  shareQQ();
					}else if (!isshare&&issharefriends) {
						shareFriends1();
					}
					try {
						if (!"".equals(url_image_server)&&mBit!=null) {
							ImageLoader.getInstance().getDiskCache().save(url_image_server, mBit);// 设置缓存
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					showLongToast(msg);
					if(ll_post_selectchannel.getVisibility()==View.VISIBLE&&tid==0){//未选择频道
						finish();
                     }else{
                    	 setResult(msg);
     					 finish();
                        }
					break;
				default:
					showShortToast(resultMsg);
					break;
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				showShortToast(resultMsg);
			}
		});
	}

	// QQ分享
	private void shareQQ() {
		// Shares a link to post thid in channel tid to QQ zone, with the channel title, message
		// and server image; a success result logs code 246.
		QQShareData = apItxtParams.getTextParamShareData(0, tid,thid);
		url = newQQ_share.getShareURL(1, QQShareData);
		newQQ_share.Share_to_QZone(this, url, tv_post_list_title,message, url_image_server,
				new QQListener() {
					
					@Override
					public void onQQResult(int status, String resultMsg, Bundle userInfo, Bitmap userImage) {
						switch (status) {
						case 0:
							dgq_mgr.save_user_log("246", OpType.onClick);
							break;

						default:
							break;
						}
					}
				});
	}
	/**
	 * 微信分享
	 */
	private void shareFriends1() {
		// Looks for the posted image in the disk cache. Files of 51200 bytes (50 KB) or more are
		// read with readBitmap and smaller ones with getLoacalBitmap; a size of 0 sends the share
		// without a thumbnail.
		File file = ImageLoader.getInstance().getDiskCache().get(url_image_server);
		if (file != null) {
			imagePath = file.getPath().toString();
		}
		if(imagePath != null){
			fileSize = (int)FileUtil.getFileSize(new File(imagePath));//判断图片大小;byte
		}
		if (fileSize == 0){
			bitmap = null;
		} else if (fileSize >= 51200){
			bitmap = ImageUtil.readBitmap(imagePath);
		} else {
			bitmap = ImageUtil.getLoacalBitmap(imagePath);
		}
		QQShareData = apItxtParams.getTextParamShareData(0, tid,thid);
		url = newQQ_share.getShareURL(1, QQShareData);
		wxShare.wx_share_url_object(true, url,tv_post_list_title, message, bitmap, new WXShare.WXListener() {
			@Override
			public void OnWXResult(int status, String resultMsg) {
				switch (status) {
				case 0:
					shareSuccess("wx", ShareType.wxfriends);
					break;
				// A result of -1 closes the screen; success is handled by shareSuccess, whose
				// timer closes it.
				case -1:
					finish();
					break;
				}
			}
		});
	}

	/**
	 * 微信朋友圈分享
	 */
	private void shareFriends2() {
		// Same image lookup as shareFriends1, but it also runs shareQQ once WeChat returns, which
		// covers the case where both switches are on.
		File file = ImageLoader.getInstance().getDiskCache().get(url_image_server);
		if (file != null) {
			imagePath = file.getPath().toString();
		}
		if(imagePath != null){
			fileSize = (int)FileUtil.getFileSize(new File(imagePath));//判断图片大小;byte
		}
		if (fileSize == 0){
			bitmap = null;
		} else if (fileSize >= 51200){
			bitmap = ImageUtil.readBitmap(imagePath);
		} else {
			bitmap = ImageUtil.getLoacalBitmap(imagePath);
		}
		QQShareData = apItxtParams.getTextParamShareData(0, tid,thid);
		url = newQQ_share.getShareURL(1, QQShareData);
		wxShare.wx_share_url_object(true, url, tv_post_list_title,message, bitmap, new WXShare.WXListener() {
			@Override
			public void OnWXResult(int status, String resultMsg) {
				switch (status) {
				case 0:
					shareQQ();
					shareSuccess("wx", ShareType.wxfriends);
					break;
				case -1:
					shareQQ();
					finish();
					break;
				}
			}
		});
	}

	
	public void shareSuccess(String qq_wx,ShareType shareType) {
		// Reports the successful share with text params 10007, shows a thank-you banner and closes
		// the screen 2.5 s later. The timer's interval equals its length, so only onFinish
		// matters.
		String txtdataString = apItxtParams.getTextParam10007(qq_wx, shareType);
		http_Post.doPost(txtdataString, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg,
					Object resultData) {
				// The share-success report is logged when it returns status 0.
				if (status==0) {
					dgq_mgr.save_user_log("247", OpType.onClick);
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
			}
		});
		showTopDialog("感谢你的分享，帮助打工圈更快的成长！");
		CountDownTimer Timers = new CountDownTimer(2500, 2500) {
			@Override
			public void onTick(long arg0) {
			}

			@Override
			public void onFinish() {
				finish();
			}
		};
		Timers.start();
	}

	private void setResult(String resultMsg) {
		// Returns code 500 with the post details so PostListActivity can show the new post at
		// once. Song fields are added for posttype 1. When WeChat sharing is on, this method does
		// not finish the screen itself.
		Intent intent = new Intent();
		intent.setClass(this, PostListActivity.class);
		intent.putExtra("imagePath", url_image_server);
		intent.putExtra("message",message);
		intent.putExtra("thid", thid);
		intent.putExtra("tid",tid);
		intent.putExtra("color", colorValue);
		intent.putExtra("result", resultMsg);
		intent.putExtra("city", city);
		if (posttype == 1) {
			intent.putExtra("singer",musicInfo.getArtistName());
			intent.putExtra("songname",musicInfo.getSongName());
			intent.putExtra("songid",musicInfo.getSongId());
			intent.putExtra("songlink",musicInfo.getSongLink());
		}
		this.setResult(500, intent);
		if(!issharefriends)
			this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes from the child screens: 700 song picked, 701 channel picked, 702 pictures
		// picked, 334 pictures edited. An answer other than "ok" from the song picker closes this
		// screen.
		if (resultCode == 700) {// 选择歌曲返回
			// 选择音乐成功
			posttype = data.getIntExtra("posttype", 0);
			String text = data.getStringExtra("result");
			if (text.equals("ok")) {
				count = 1;
				initMusic();
			} else {
				finish();
			}
		} else if (resultCode == 701) {// 选择频道返回
			// Both channel labels show the new channel name, and anonymity becomes available once
			// a name is present.
			tid = data.getIntExtra("tid", 0);
			tv_post_list_title = data.getStringExtra("tv_post_list_title");
			ll_post_selectchannel.setVisibility(View.GONE);		
			// 设置上部
			tv_post_channel.setVisibility(View.VISIBLE);
			tv_post_channel.setText(tv_post_list_title);
			// 设置下部
			tv_post_channel_buttom.setVisibility(View.VISIBLE);
			tv_post_channel_buttom.setText(tv_post_list_title);
			if(tv_post_list_title!=null&&!tv_post_list_title.equals("")){
				ll_post_anonymity.setVisibility(View.VISIBLE);	
			}
			// Long mode is offered only for a real channel (tid not 0 or 1) and only for plain or
			// picture posts.
			if(tid != 0 &&tid != 1&&posttype != 1&&posttype != 4){
				   tv_post_long.setEnabled(true);
				   rl_post_long.setEnabled(true);
				   rl_post_long.setVisibility(View.VISIBLE);
			   }else{
				   tv_post_long.setEnabled(false);
				   rl_post_long.setEnabled(false);
				   rl_post_long.setVisibility(View.INVISIBLE);
			   }
		} else if (resultCode == 702) {// 选择图片
			// Plain mode rebuilds sList from the album selection and saves the draft, so the
			// picture grid built from the draft on resume shows the new pictures.
			if(!isLongPost){
				mSelectedImage = Bimp.tempSelectBitmap;
				sList.clear();
				for (int i = 0; i < mSelectedImage.size(); i++) {
					sList.add(mSelectedImage.get(i).imagePath);
				}
				saveDragt(post_content);
			}
		}else if (resultCode == 334) {//编辑图片
			no_draft=false;
		  // In long mode the editor is brought in line with the edited selection: DeleteRepeat
		  // gives the pictures to insert and the paths to remove, computed against the old
		  // sLongList before it is rebuilt.
		  if (isLongPost) {//长文章
				tv_post_publish.setClickable(true);
				tv_post_publish.setTextColor(getResources().getColor(
						R.color.dgq_color_00060b));
				mSelectedImage = Bimp.tempSelectBitmap;
				List<ImageItem> items=DeleteRepeat.removeItem(sLongList,mSelectedImage);
				List<String> deleteItem = DeleteRepeat.deleteItem(sLongList,mSelectedImage);
				sLongList.clear();
				for (int i = 0; i < mSelectedImage.size(); i++) {
					sLongList.add(mSelectedImage.get(i).imagePath);
				}
				for (int j = 0; j < deleteItem.size(); j++) {
					removeBitmap(deleteItem.get(j));
				}
				for (int k = 0; k < items.size(); k++) {
					insertBitmap(items.get(k).imagePath);
				}	
				
				
			}else {
				mSelectedImage = Bimp.tempSelectBitmap;
				sList.clear();
				for (int i = 0; i < mSelectedImage.size(); i++) {
					Log.i("tag", mSelectedImage.get(i).imagePath);
					sList.add(mSelectedImage.get(i).imagePath);
				}
				saveDragt(post_content);
			}

	
		}
	}

	private void removeBitmap(String imagePath){
		rte_post_richeditor.removeImage(imagePath);
	}
	private void insertBitmap(String imagePath){
		rte_post_richeditor.insertImage(imagePath);
	}
	
	
	
	// Shows the picture area and uses the photo-post hint when the text is empty or still holds
	// the old placeholder. Song posts hide the music strip and the delete-picture button.
	public void setVisible() {
			String str = et_post_content.getText().toString();
			if(str.length() != 0&&!str.equals("你和Ta\n仅仅是几个字之间的距离")){
				et_post_content.setText(str);
			}else{
				str="大家都来爆照，我也来一个";
				et_post_content.setHint(str);
			}
			tv_post_photographtx.setVisibility(View.GONE);
			et_post_content.setVisibility(View.VISIBLE);
			rl_post_music_column.setVisibility(View.VISIBLE);
			iv_post_photo.setVisibility(View.VISIBLE);
			rl_post_photo.setVisibility(View.VISIBLE);
			if(posttype == 1){
				ll_post_music.setVisibility(View.GONE);
				tv_post_redelete.setVisibility(View.INVISIBLE);
			}else{
			    	tv_post_redelete.setVisibility(View.VISIBLE);	
			}
			// When the input method is active, the soft keyboard is toggled.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			}
	}

	/**
	 * 匿名提示
	 */
	private void showAnonymityDialog() {
		// Anonymity is switched on only when the user confirms (result 0); cancelling leaves it
		// off.
		alterDialog.showAlterDialog("匿名提示",
				"发匿名帖没有工钱和经验奖励。为保证隐身，匿名帖不在动态和个人中心显示！", "确定", "取消",
				new CAlterDialog.AlterListener() {
					@Override
					public void onAlterResult(int result) {
						switch (result) {
						case 0:
							iv_post_isanonymity
									.setImageResource(R.drawable.jjb_anonymity_yes);
							isanonymity = true;
							break;
						default:
							break;
						}
					}
				});
	}

	// Shows the keyboard for lastFocusEdit, which is the plain text box or the rich editor's
	// focused field; the emoticon panel is closed first.
	protected void showKeyBoard() {
		isOpen=true;
		if (eiv_post_emoticons.isShown()) {
			tv_post_emotions.setBackgroundResource(R.drawable.dgq_face_01);
			eiv_post_emoticons.setVisibility(View.GONE);
		}
		if (lastFocusEdit == null) {
			lastFocusEdit = et_post_content;
		}
		InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
		manager.showSoftInput(lastFocusEdit, 0);
	}

	// Hides the keyboard using the window token of whatever view has focus.
	protected void hideKeyBoard() {
		isOpen=false;
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().
				getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); }

	@Override
	protected void onPause() {
		// Saves the draft whenever the screen is left, unless the channel picker was opened
		// (no_draft).
		if(!no_draft){
			saveDragt(post_content);
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Saves the draft one last time, stops playback and location, frees the bitmaps, deletes
		// the temporary files and shared picture selection, then swaps in an empty layout.
		super.onDestroy();
		saveDragt(post_content);
		player.stop();
		baiduLBS.stopLBS();
		recycleBitmap(mBit);
		recycleBitmap(bitmap);
		File file = new File("/sdcard/data/dgq");
		ImageUtil.setMkdir(file.toString());
		DataCleanManager.deleteFilesByDirectory(file, context,true);
		sp.remove("postOutImage");
		Bimp.clearList();
		rte_post_richeditor.clearBitmapList();
		mSelectedImage.clear();
		baseApp.remvoeDataTable("selectPicture");
		this.setContentView(R.layout.dgq_null_act);
	}

	public void recycleBitmap(Bitmap bitmap){
		if (bitmap != null && !bitmap.isRecycled()) {
			try {
				bitmap.recycle();
			} catch (Exception e) {
			}
    	}
	}
	// For song posts, sends message 2 to the player handler stored as "musicPlayerHandler" and
	// cancels the app's notifications; other post types are left alone.
	private void stopMusic(){
		if(posttype==1){
			Object object = baseApp.getDataTable(
					"musicPlayerHandler", false);
			if (object != null) {// 结束正在播放的线程.及横幅,
				handler = (Handler) object;
				Message msg=new Message();
				msg.what=2;
				handler.sendMessage(msg);
					if (baseApp.notificationManager != null) {
							baseApp.notificationManager.cancelAll();
						      }
			       }
		     }
	     }

	// Works on single UTF-16 units. Surrogate halves (0xD800–0xDFFF), control characters below
	// 0x20 other than tab, newline and return, and 0xFFFE/0xFFFF fall outside every range, so they
	// count as emoji. Emoji outside the Basic Multilingual Plane arrive as surrogate pairs and are
	// caught that way.
	private static boolean isNotEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || 
                (codePoint == 0x9) ||                            
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)) ;
}
	

	// Returns false on the first character that is not emoji. Example: "😀" is two surrogate units
	// and gives true; "a😀" stops at 'a' and gives false. The empty string gives true.
	public static boolean onlyContainsEmoji(String source) {
      int len = source.length();
      for (int i = 0; i < len; i++) {
          char codePoint = source.charAt(i);
            if (isNotEmojiCharacter(codePoint)) {// 含有非Emoji字符
                return false;
            }
        }
        return true;
        
}
	
  // Builds the upload dialog and sizes it from sList or sLongList to match the current mode.
  // Example: 4 pictures show "1/4" at 100/4 = 25. The cancel icon sets cancle and tells
  // QiNiuManager to stop, so the finishing callback does not post.
  private void showUpPicDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		alert = builder.create();
		alert.setCancelable(false);
		if (alert!= null) {
		 alert.show();
		}
		Window window = alert.getWindow();
		window.setContentView(R.layout.dgq_up_pic_dialog);
		tv_up_pic_progress_num=(TextView)window.findViewById(R.id.tv_up_pic_progress_num);
		pb_up_pic_progress=(ProgressBar)window.findViewById(R.id.pb_up_pic_progress);
		iv_up_pic_progress_cancle=(ImageView)window
				.findViewById(R.id.iv_up_pic_progress_cancle);
		int count=0;
		if (isLongPost) {
			count = sLongList.size();
		}else {
			count = sList.size();
		}
	    int progress=100/count;
	    tv_up_pic_progress_num.setText("正在上传图片"+"1"+"/"+count);
	    pb_up_pic_progress.setProgress(progress);
		iv_up_pic_progress_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				cancle=true;
				alert.cancel();
				mdDialog.removeDialog();
				QiNiuManager.getInstance().setIsCancle(true);
				}
		});
	    
	}
  // index is the 1-based number of the picture being uploaded and cancle is the cancel flag; both
  // are shared by myHandle, the upload callbacks and the dialog.
  int index=1;
boolean cancle;
private ProgressBar pb_up_pic_progress;
  
  // Asks the parent not to intercept touches on the text box, so dragging scrolls the multi-line
  // field rather than the outer ScrollView. Returning false keeps normal touch handling.
  private void setExscroll() {
	  et_post_content.setOnTouchListener(new View.OnTouchListener() {
		  @Override
		 public boolean onTouch(View view, MotionEvent event) {
		  view.getParent().requestDisallowInterceptTouchEvent(true);
		  return false;
		   }
		  });
		 }
  
  // Drafts are keyed by MD5_32 of tid plus "long" or "pub", so each channel has its own draft; for
  // tid 25 the plain key is the hash of "25pub". "post_ok" marks a published plain post and stores
  // an empty draft. to_delete_dynamic blanks the tid-0 draft written before a channel was chosen.
  private void saveDragt(String post_content) {
      
	    if (isLongPost) {//长文
			if(isdoLongPost){
				long_post = "";
			}else{
				List<EditData> eList = rte_post_richeditor.buildEditData();
				long_post=DgqUserUtils.getEdJson(eList);
			}
		    jsonCache.saveFile2Cache(MD5.MD5_32(tid+"long"), long_post);
	    }else{//发帖
	    	String mpost_content = "";
		if (!post_content.equals("post_ok")&&post_content!=null) {
			setDraftObject(post_content);
			mpost_content=DgqUserUtils.setObJson(setDraftObject(post_content));
		}
			jsonCache.saveFile2Cache(MD5.MD5_32(tid + "pub"), mpost_content);
			if (to_delete_dynamic) {
				jsonCache.saveFile2Cache(MD5.MD5_32( 0+ "pub"), "");
			}
	    }
		}
  // isGet true restores the long draft into the rich editor, adding each picture path to
  // sLongList. isGet false, in plain mode, rebuilds the text, the picture selection, the grid and
  // the anonymity switch from the "pub" draft, and otherwise empties the text box.
  private void getDraft(boolean isGet){
	  if (isGet) {
		  String long_post = jsonCache.getFileCache(MD5.MD5_32(tid+ "long"));
		  if(long_post!=null){
			  List<EditData> getList = DgqUserUtils.getEdInfo(long_post);
			  for (int i = 0; i < getList.size(); i++) {
					if (getList.get(i).type == 0) {
						rte_post_richeditor.insertText(getList.get(i).inputStr);
					} else if (getList.get(i).type == 1) {
						sLongList.add(getList.get(i).imagePath);
						// Images are inserted at the editor's current position, after the content restored so far.
						rte_post_richeditor.insertImage(getList.get(i).imagePath);
					}
				}
			 }
	    }else {
	    	if (!isLongPost) {
				String post_draft = jsonCache.getFileCache(MD5.MD5_32(tid+"pub"));
				// The selection is cleared before reading, so pictures from another channel's
				// draft do not stay in Bimp.tempSelectBitmap.
				Bimp.clearList();
				mSelectedImage = Bimp.tempSelectBitmap;
				if (post_draft != null&&!post_draft.equals("")) {
					PostGraftData graftData=DgqUserUtils.getObJson(post_draft);
					et_post_content.setText(graftData.post_content);
					et_post_content.setSelection(et_post_content.length());
					List<String> cList = new ArrayList<String>();
						// Picture paths are stored comma-joined. Example: "a.jpg,b.jpg" gives two
						// entries, and an empty string gives none.
						if (graftData.sList.length()>0) {
							String[] strings = graftData.sList.split(",");
							for (int i = 0; i < strings.length; i++) {
								cList.add(strings[i]);
							}
						}
						if (cList != null&& cList.size() > 0) {
							Bimp.clearList();
							sList.clear();
							setBitTemp(cList);
							mSelectedImage = Bimp.tempSelectBitmap;
						}
						for (int i = 0; i < mSelectedImage.size(); i++) {
							sList.add(mSelectedImage.get(i).imagePath);
						}
						pAdapter = new PictureSelectedAdapter(context, myGridView,sList,"post", mScreenWidth);
						myGridView.setAdapter(pAdapter);
						isanonymity=graftData.isanonymity;
						if(isanonymity){
							iv_post_isanonymity.setImageResource(R.drawable.jjb_anonymity_yes);	
						}else{
							iv_post_isanonymity.setImageResource(R.drawable.jjb_anonymity_no);
						}
			    	}else{
			    		et_post_content.setText("");
			    	   }
	      }
	    }
  }
	 // Packs the text, the anonymity flag and sList joined by commas. Example: [a.jpg, b.jpg,
	 // c.jpg] becomes "a.jpg,b.jpg,c.jpg"; an empty list gives "".
	 private PostGraftData setDraftObject(String post_content) {
	    String stlist = "";
		PostGraftData graftData = new PostGraftData();
		graftData.isanonymity = isanonymity;
		graftData.post_content=post_content;
		for (int i = 0; i < sList.size(); i++) {
			if (stlist.length() > 0) {
				stlist = stlist + "," + sList.get(i);
			} else {
				stlist = sList.get(i);
			}
		}
		graftData.sList = stlist;
	return graftData;
	  }
	 
	 // When switching back to plain mode, restores only the pictures from the "pub" draft and
	 // leaves the current text as it is.
	 private void setPostImage() {
		 String post_draft = jsonCache.getFileCache(MD5.MD5_32(tid+"pub"));
		 if (post_draft != null&&!post_draft.equals("")) {
				PostGraftData graftData=DgqUserUtils.getObJson(post_draft);
				    List<String> cList = new ArrayList<String>();
					if (graftData.sList.length()>0) {
						String[] strings = graftData.sList.split(",");
						for (int i = 0; i < strings.length; i++) {
							cList.add(strings[i]);
						}
					}
					if (cList != null&& cList.size() > 0) {
						Bimp.clearList();
						sList.clear();
						setBitTemp(cList);
						mSelectedImage = Bimp.tempSelectBitmap;
						for (int i = 0; i < mSelectedImage.size(); i++) {
							sList.add(mSelectedImage.get(i).imagePath);
						}
						pAdapter = new PictureSelectedAdapter(context, myGridView,sList,"post", mScreenWidth);
						myGridView.setAdapter(pAdapter);
	              }
		    	}   	
		}
	 // Receives messages from other screens through the app data table. Message 200 carries a
	 // bitmap to show as the post photo, with the same line-count and publish-color update as
	 // onResume. Message 232 carries the rich editor's focused EditText, which becomes the target
	 // for the keyboard and emoticons.
	 public Handler mHandler =new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            switch (msg.what) {
	            case 200:
	            	rl_post_heard.setVisibility(View.VISIBLE);
	        		mBit = (Bitmap) msg.obj;
	        		if(mBit!=null){
	        			et_post_content.setLines(4);
	            		iv_post_photo.setImageBitmap(mBit);
	            		tv_post_publish.setClickable(true);
	            		if (posttype == 4) {
	        				if(et_post_content.getText().toString() != null
	        						|| !et_post_content.getText().toString().equals("")||et_post_content.getText().toString().length()>9){
		        					tv_post_publish.setTextColor(getResources().getColor(
		        							R.color.dgq_color_00060b));
		        						}
	        			}else{
	        				if (et_post_content.getText().toString() != null
		        					|| !et_post_content.getText().toString().equals("")||et_post_content.getText().toString().length()>2) {
	        					tv_post_publish.setTextColor(getResources().getColor(
	        							R.color.dgq_color_00060b));
	        			}
	        			}
	        		setVisible();
	        		}else{
	        			et_post_content.setLines(7);
	        			rl_post_heard.setVisibility(View.VISIBLE);
	        			if (posttype == 4) {
	        				if(et_post_content.getText().toString() != null
										|| !et_post_content.getText().toString().equals("")||et_post_content.getText().toString().length()<=9)	
	        					tv_post_publish.setTextColor(getResources().getColor(
										R.color.dgq_color_cecece));
	        			}else {
		        			if (et_post_content.getText().toString() == null
										|| et_post_content.getText().toString().equals("")||et_post_content.getText().toString().length()<=2)
		        					tv_post_publish.setTextColor(getResources().getColor(
										R.color.dgq_color_cecece));
		        		}
	        		}
					break;
	             case 232:
	      			Object object=msg.obj;
	      			if (object!=null) {
		      			lastFocusEdit=(EditText) object;
	      			}
				break;

			}
          }
		
	};
}
