/*
 * Shows a confirmation card for sharing a post, channel, photo, chat room or medal with one
 * friend, then hands the share to ChatActivity. initEvents reads intent extras into fields
 * according to the from_where source and fills either an image card or a text-only card from
 * post_image, post_content and towntalk. On confirm, onClick maps from_where to an HxAttrType
 * name, and realSend builds the ChatActivity intent from those same fields, so any extra read in
 * initEvents must match what realSend forwards. The doService helpers wrap a chat message in a
 * "sendSocketMsg" local broadcast, and setResult posts an is_share flag to the app-wide handler.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.QueueActivity;
import com.dalvario.dgq.chat.SetSendObjet;
import com.dalvario.dgq.dao.ChatDao;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.impl.ChatDaoI;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.domain.HxAttrType;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.imageLoader.GetMemCache;

import java.io.IOException;

public class ShareToFriendActivity extends QueueActivity implements View.OnClickListener {

	private Context context;
	private ImageView iv_image;
	private EditText et_content;
	private Button btn_cancel, btn_query;

	/**
	 * from_where starts as "" so the equalsIgnoreCase checks in onClick still run when no
	 * from_where extra is passed, and then match no branch.
	 */
	private String from_where = "", post_content = "", post_image = "",
			last_content;
	/**
	 * friend_uid stays 0 unless the extra is given, and onClick only sends when it is above 1;
	 * fsid is set to -1 only by the BigViewAdapater branch when its extra is missing.
	 */
	private int friend_uid = 0, my_uid = 0, tid = 0, thid, appThid, fsid,
			aipaisex;

	private SetSendObjet sendObjet;

	private ChatDao chatDao;
	private FriendDao friendDao;

	private String towntalk = "";
	private String feeling = "";
	private String author = "";
	private int rank = 0;
	private String avatar;
	private int sex;

	private TextView tv_image1, tv_image3, tv_image10, tv_image30;
	private RelativeLayout rl_image,rl_image0;
	
	private String roomid, roomname, roomimage;
	private int recommendTid;
	private String recommendIcon;
	private int roomsex;

	/**
	 * Shared handler taken from BaseApp; setResult posts to it with what = 2.
	 */
	Handler mhHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, because Android refuses
		// window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dgq_share_to_friend);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		rl_image = (RelativeLayout) findViewById(R.id.rl_image);
		rl_image0 = (RelativeLayout) findViewById(R.id.rl_image0);
		iv_image = (ImageView) findViewById(R.id.iv_image);

		tv_image1 = (TextView) findViewById(R.id.tv_image1);
		tv_image10 = (TextView) findViewById(R.id.tv_image10);
		tv_image3 = (TextView) findViewById(R.id.tv_image3);
		tv_image30 = (TextView) findViewById(R.id.tv_image30);
		et_content = (EditText) findViewById(R.id.et_content);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_query = (Button) findViewById(R.id.btn_query);
	}

	@Override
	protected void initEvents() {
		context = this;
		mhHandler = BaseApp.getInstance().getHandler();

		Intent intent = getIntent();
		// Only the branch that matches from_where reads its own ids, so other sources keep the
		// defaults (thid 0, tid 0, roomid null). The four content extras after the branches are
		// read for every source, including MedalShowActivity.
		if (intent.hasExtra("from_where")) {
			from_where = intent.getStringExtra("from_where");
			if (from_where.equalsIgnoreCase("PostedAdapter")
					|| from_where.equalsIgnoreCase("CommentsActivity")) {
				thid = intent.getIntExtra("thid", 0);
				recommendTid = intent.getIntExtra("recommendTid", 0);
				recommendIcon = intent.getStringExtra("recommendIcon");
			}  else if (from_where
					.equalsIgnoreCase("ChannelDetailsActivity")) {
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
			} else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
				thid = intent.getIntExtra("thid", 0);
				fsid = intent.getIntExtra("fsid", -1);
				appThid = thid;
			} else if (from_where.equalsIgnoreCase("ChatActivity")) {
				roomid = intent.getStringExtra("roomid");
				roomname = intent.getStringExtra("roomname");
				roomimage = intent.getStringExtra("roomimage");
				// Room sex defaults to 2 when the caller omits it.
				roomsex = intent.getIntExtra("roomsex", 2);
			}
			post_content = intent.getStringExtra("post_content");
			post_image = intent.getStringExtra("post_image");
			author = intent.getStringExtra("author");
			towntalk = intent.getStringExtra("towntalk");
		}
		// These extras are read whether or not from_where was given.
		friend_uid = intent.getIntExtra("friend_uid", 0);
		// The logged-in user's uid; realSend forwards it only for medal shares.
		my_uid = BaseApp.userBaseInfos.uid;
		sex = intent.getIntExtra("sex", 0);
		aipaisex = intent.getIntExtra("aipaisex", 0);
		feeling = intent.getStringExtra("feeling");
		rank = intent.getIntExtra("rank", 0);
		avatar = intent.getStringExtra("avatar");

		chatDao = new ChatDaoI(context);
		friendDao = new FriendDaoI(context);
		sendObjet = new SetSendObjet();

		// The text-only card rl_image0 uses tv_image10/tv_image30 and the image card rl_image uses
		// tv_image1/tv_image3, so each branch fills its own pair of views.
		if("".equals(post_image)){
			rl_image.setVisibility(View.GONE);
			rl_image0.setVisibility(View.VISIBLE);
			if ("".equals(post_content)) {
				tv_image10.setVisibility(View.VISIBLE);
				tv_image10.setText("此频道主很懒，没有简介~");
			} else {
				tv_image10.setVisibility(View.VISIBLE);
				// Text shorter than 25 characters is shown whole; otherwise the first 25 are kept
				// and "..." is added. A 30-character text becomes 28 characters, and text of
				// exactly 25 keeps every character but still gains "...".
				if(post_content.length()<25){
					tv_image10.setText(post_content);
				}else{
					tv_image10.setText(post_content.substring(0, 25)+"...");
				}
			}
			if("".equals(towntalk)){
				tv_image30.setVisibility(View.GONE);
			}else{
				tv_image30.setVisibility(View.VISIBLE);
				// Same rule with a limit of 8: a 10-character towntalk shows 8 characters plus
				// "...", and one of exactly 8 shows whole with "..." added.
				if(towntalk.length()<8){
					tv_image30.setText(towntalk);
				}else{
					tv_image30.setText(towntalk.substring(0, 8)+"...");
				}
			}
		}else{
			rl_image.setVisibility(View.VISIBLE);
			rl_image0.setVisibility(View.GONE);

			// Only the memory cache is consulted; if the bitmap is not cached, iv_image keeps
			// whatever the layout gives it.
			Bitmap bitmap = GetMemCache.get(post_image);
			if (bitmap != null) {
				iv_image.setImageBitmap(bitmap);
			}
			if ("".equals(post_content)) {
				tv_image1.setVisibility(View.VISIBLE);
				tv_image1.setText("此频道主很懒，没有简介~");
			} else {
				tv_image1.setVisibility(View.VISIBLE);
				if(post_content.length()<25){
					tv_image1.setText(post_content);
				}else{
					tv_image1.setText(post_content.substring(0, 25)+"...");
				}
			}
			if("".equals(towntalk)){
				tv_image3.setVisibility(View.GONE);
			}else{
				tv_image3.setVisibility(View.VISIBLE);
				if(towntalk.length()<8){
					tv_image3.setText(towntalk);
				}else{
					tv_image3.setText(towntalk.substring(0, 8)+"...");
				}
			}
		}

		// roomid is set only by the ChatActivity branch; a room share replaces the texts chosen
		// above with the room name and a fixed chat-room label.
		if (roomid != null) {
			tv_image10.setVisibility(View.VISIBLE);
			tv_image30.setVisibility(View.VISIBLE);
			tv_image10.setText(roomname);
			tv_image30.setText("聊天室");
		}

		btn_cancel.setOnClickListener(this);
		btn_query.setOnClickListener(this);
	}

	/**
	 * Builds the message with setChatMsg and sends it as a local broadcast, action "sendSocketMsg"
	 * with extra "sendMsg", to whatever receiver is registered for that action.
	 */
	public void doService(int from_uid, int to_uid, String content, String sn,
			int thid, String post_content, String post_image, String contentType) {
		String sendMsg = sendObjet.setChatMsg(from_uid, to_uid, content, thid,
				sn, post_content, post_image,contentType);
		Intent intent = new Intent("sendSocketMsg");
		intent.putExtra("sendMsg", sendMsg);
		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * Same broadcast as doService, but the payload comes from setChatMsgApp.
	 */
	public void doServiceAPP(int from_uid, int to_uid, String content,
			String sn, int thid, String post_content, String post_image, String contentType) {
		String sendMsg = sendObjet.setChatMsgApp(from_uid, to_uid, content,
				thid, sn, post_content, post_image,contentType);
		Intent intent = new Intent("sendSocketMsg");
		intent.putExtra("sendMsg", sendMsg);
		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * Same broadcast, using the setChatMsg overload that also carries tid.
	 */
	public void doServiceTid(int from_uid, int to_uid, String content,
			String sn, int tid, int thid, String post_content,
			String post_image, String contentType) {
		String sendMsg = sendObjet.setChatMsg(from_uid, to_uid, content, tid,
				thid, sn, post_content, post_image,contentType);
		Intent intent = new Intent("sendSocketMsg");
		intent.putExtra("sendMsg", sendMsg);
		localBroadcastManager.sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_query:
			try {
				// Sharing needs a logged-in uid and a friend_uid above 1. Otherwise nothing is
				// sent and the screen just closes; finish runs on both paths.
				if (BaseApp.userBaseInfos.uid!=0&&friend_uid > 1) {
					if (from_where.equalsIgnoreCase("PostedAdapter")) {
						realSend(HxAttrType.post.toString());
					} else if (from_where.equalsIgnoreCase("ChannelDetailsActivity")) {
						realSend(HxAttrType.nodredgepost.toString());
					} else if (from_where.equalsIgnoreCase("CommentsActivity")) {
						realSend(HxAttrType.post.toString());
					} else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
						realSend(HxAttrType.aipaipai.toString());
					} else if (from_where.equalsIgnoreCase("ChatActivity")) {
						// For a room share the "ismyself" preference is also reset to 0 once
						// ChatActivity has been started.
						realSend(HxAttrType.chatroom.toString());
						sp.setValue("ismyself", 0);
					} else if (from_where.equalsIgnoreCase("MedalShowActivity")) {
						realSend(HxAttrType.medal.toString());
					}
					// Runs even when from_where matched no branch, in which case nothing was sent.
					exit();
				}
				finish();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts request 1122 with fsid and thid. setResult fires on a result with tId 0 and on any
	 * error, so the handler is told the share happened in both cases.
	 */
	private void getShareStatus() {
		String Txtdata = apItxtParams.getTextParam1122(fsid, thid);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int tId, String resultMsg,
					Object resultData) {
				switch (tId) {
				case 0:
					setResult();
					break;
				}
			}

			@Override
			public void OnHttpError(int tId, String resultMsg, Object resultData) {
				setResult();
			}
		});
	}

	/**
	 * Nothing is sent when no handler was obtained; otherwise the message carries is_share = 1 in
	 * its data bundle.
	 */
	private void setResult() {
		if (null != mhHandler) {
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.what = 2;
			data.putInt("is_share", 1);
			msg.setData(data);
			mhHandler.sendMessage(msg);
		}
	}

	/**
	 * Starts ChatActivity with the share fields. Extras common to every type are set first; the
	 * type-specific branches add the message text and the shareToFriendType tag.
	 */
	private void realSend(String type) throws IOException {
		// Trimming makes whitespace-only input count as empty, so it is replaced by the type's
		// default caption below.
		last_content = et_content.getText().toString().trim();
		Intent intent = new Intent();
		if (last_content.equalsIgnoreCase("")) {
			if (type.equals("post")) {
				last_content = "分享个帖给你";
			} else if (type.equals("topic")) {
				last_content = "分享个频道给你";
			} else if (type.equals("nodredgepost")) {
				last_content = "分享个频道给你";
			} else if (type.equals("aipaipai")) {
				last_content = "分享爱拍拍的照片";
			} else if (type.equals("chatroom")) {
				last_content = "来聊天室聊聊";
			} else if (type.equals("medal")) {
				last_content = "领到勋章啦";
			}
		}
		intent.setClass(context, ChatActivity.class);
		intent.putExtra("friend_uid", friend_uid);
		intent.putExtra("tid", tid);
		intent.putExtra("thid", thid);
		intent.putExtra("title", last_content);
		// The shared image path is passed under the key "url".
		intent.putExtra("url", post_image);
		intent.putExtra("author", author);
		intent.putExtra("avatar", avatar);
		intent.putExtra("sex", sex);
		intent.putExtra("rank", rank);
		if (type.equals("post")) {
			intent.putExtra("message", post_content);
			intent.putExtra("recommendTid", recommendTid);
			intent.putExtra("recommendIcon", recommendIcon);
			intent.putExtra("shareToFriendType",
					HxAttrType.post.toString());
		} else if (type.equals("topic")) {
			intent.putExtra("message", post_content);
			intent.putExtra("shareToFriendType",
					HxAttrType.topic.toString());
		} else if (type.equals("nodredgepost")) {
			intent.putExtra("message", post_content);
			intent.putExtra("shareToFriendType",
					HxAttrType.nodredgepost.toString());
		} else if (type.equals("aipaipai")) {
			// aipaisex defaults to 0, so the first caption is used when the caller did not pass
			// it.
			if (aipaisex == 0) {
				intent.putExtra("message", "女神爱拍拍");
			} else {
				intent.putExtra("message", "男神爱拍拍");
			}
			intent.putExtra("shareToFriendType",
					HxAttrType.aipaipai.toString());
		} else if (type.equals("chatroom")) {
			// For rooms, the message is roomname followed by a fixed suffix; a null roomname would
			// appear as the text "null".
			intent.putExtra("message", roomname + "聊天室");
			intent.putExtra("roomid", roomid);
			intent.putExtra("roomname", roomname);
			intent.putExtra("roomimage", roomimage);
			intent.putExtra("roomsex", roomsex);
			intent.putExtra("shareToFriendType",
					HxAttrType.chatroom.toString());
		} else if (type.equals("medal")) {
			intent.putExtra("message", post_content);
			intent.putExtra("uid", my_uid);
			intent.putExtra("shareToFriendType",
					HxAttrType.medal.toString());
		}
		startActivity(intent);
	}
}
