/*
 * Shows the profile of the user on the other side of a chat and lets the viewer act on that user.
 * Intent extras fill the profile fields and the first render. getCustomInfo then fetches the
 * profile from the server, overwrites those fields and renders again. Clicks all route through
 * onClick: open the profile screen, clear the chat history, follow or unfollow, block after a
 * confirm dialog, or report through a dialog whose items also call back into onClick. The follow
 * state lives in flag, and the report dialog lives in alert.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dao.ChatDao;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.impl.ChatDaoI;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.entity.MyInfo;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.MineAPI;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.RankImageViewUtil;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.widget.CAlterDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 聊天详情
 */
@SuppressLint("ResourceAsColor")
public class ChatEditoralActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_back; // 返回按钮
	private TextView tv_back;
	private RelativeLayout rl_chat_message_content;
	private RoundImageView chat_message_head;
	private TextView chat_message_author;
	private ImageView chat_message_sex;
	private LinearLayout ll_chat_message_rank;
	private TextView tv_chat_message_rank;
	private TextView chat_message_feeling;
	private RelativeLayout chat_message_delete;
	private Button chat_message_blacklist;
	private Button chat_message_attention;
	private Button chat_message_jubao;
	private ImageView iv_adm_icon;

	private FriendDao friendDao;
	private ChatDao chatDao;
	Http_Post http_Post;
	Context context;
	/**
	 * Report dialog built by showjubaoDialog; it is replaced on each call and cancelled by the
	 * report-reason clicks.
	 */
	AlertDialog alert;
	private HttpPostV2 httpPostV2;
	private MineAPI mineAPI;
	/**
	 * Last profile parsed from the server; it is only set when the fetch succeeds.
	 */
	MyInfo itemData;

	// 保存从其他页面传递过来的数据
	private String feeling = ""; // 签名
	/**
	 * These profile fields start from the intent extras and are overwritten by getCustomInfo;
	 * initView renders whatever they hold at the time.
	 */
	private int rank = 0;
	private int uid = 0;
	private String headImage_url = ""; // 头像
	private String author = ""; // 昵称
	private int sex = 0;// 性别
	/**
	 * True when the viewer follows this user; it picks the follow button's label and which request
	 * a click sends.
	 */
	boolean flag = false;
	CAlterDialog alterDialog;
	APItxtParams apItxtParams;
	/**
	 * Set from the server profile's is_admin; initView shows the admin badge when it is 1, and it
	 * stays 0 until the fetch succeeds.
	 */
	private int is_waiter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dgq_chat_message);
		context = this;
		// Views must be bound before initEvents, which writes text into them straight away.
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		rl_chat_message_content = (RelativeLayout) findViewById(R.id.rl_chat_message_content);
		chat_message_head = (RoundImageView) findViewById(R.id.chat_message_head);
		chat_message_author = (TextView) findViewById(R.id.chat_message_author);
		chat_message_sex = (ImageView) findViewById(R.id.chat_message_sex);
		ll_chat_message_rank = (LinearLayout) findViewById(R.id.ll_chat_message_rank);
		tv_chat_message_rank = (TextView) findViewById(R.id.tv_chat_message_rank);
		chat_message_feeling = (TextView) findViewById(R.id.chat_message_feeling);
		chat_message_delete = (RelativeLayout) findViewById(R.id.chat_message_delete);
		chat_message_attention = (Button) findViewById(R.id.chat_message_attention);
		chat_message_blacklist = (Button) findViewById(R.id.chat_message_blacklist);
		chat_message_jubao = (Button) findViewById(R.id.chat_message_jubao);
		iv_adm_icon = (ImageView) findViewById(R.id.iv_adm_icon);
		tv_back.setText("聊天详情");
	}

	@Override
	protected void initEvents() {
		friendDao = new FriendDaoI(context);		//屏蔽好友
		chatDao = new ChatDaoI(context);
		http_Post = new Http_Post(context);	// 老http
		alterDialog = new CAlterDialog(context);
		apItxtParams = new APItxtParams(context);
		mineAPI = new MineAPI();
		httpPostV2 = new HttpPostV2(context);//新http
		Intent intent = this.getIntent();
		// getStringExtra gives null for a missing extra, while missing int extras fall back to 0.
		feeling = intent.getStringExtra("feeling");
		uid = intent.getIntExtra("uid", 0);
		rank = intent.getIntExtra("rank", 0);
		headImage_url = intent.getStringExtra("avatar");
		author = intent.getStringExtra("author");
		sex = intent.getIntExtra("sex", 0);
		chat_message_author.setText(author);

		// Block state comes from the local store, keyed by the logged-in user's uid and this
		// user's uid, not from the server.
		boolean isdis = friendDao.isDisabledFriend( BaseApp.userBaseInfos.uid,uid);

		if (isdis) {
			chat_message_blacklist.setEnabled(false);
			chat_message_blacklist.setText("已屏蔽");
			chat_message_blacklist.setBackgroundColor(Color.parseColor("#cccccc"));
		} else {
			chat_message_blacklist.setText("屏蔽TA的私聊");
			chat_message_blacklist.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		// The first render uses only intent data, so the screen fills in before the network reply
		// arrives.
		initView();

		// Asynchronous; its success callback re-renders with server data.
		getCustomInfo();
		// 普通聊天详情界面
		rl_chat_message_content.setOnClickListener(this);
		chat_message_delete.setOnClickListener(this);
		chat_message_attention.setOnClickListener(this);
		chat_message_blacklist.setOnClickListener(this);
		chat_message_jubao.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {
		// Opens the profile screen with the current field values plus ischat = 1, then closes this
		// screen.
		case R.id.rl_chat_message_content:
			intent.setClass(context, SetIEditorialActivity.class);
			intent.putExtra("author", author);
			intent.putExtra("uid", uid);
			intent.putExtra("avatar", headImage_url);
			intent.putExtra("sex", sex);
			intent.putExtra("rank", rank);
			intent.putExtra("feeling", feeling);
			intent.putExtra("ischat", 1);
			context.startActivity(intent);
			finish();
			break;
		case R.id.chat_message_delete:	//删除成功提示
			// 清空一个聊天，只传入username一个id既可
			EMChatManager.getInstance().clearConversation(uid+"");
			showLongToast("删除成功");
			break;
		case R.id.chat_message_attention:
			if (flag) {
				removeAttention();
			} else {
				addAttention();
			}
			break;
		case R.id.chat_message_blacklist:
			showPbDialog();
			break;
		case R.id.chat_message_jubao:
			// Cancel any report dialog still open, because showjubaoDialog replaces alert and the
			// old one could not be reached afterwards.
			if (alert != null && alert.isShowing()) {
				alert.cancel();
			}
			showjubaoDialog();
			break;
		case R.id.btn_back:
			finish();
			break;
		// These ids exist only in the report dialog's layout, so alert was set by showjubaoDialog
		// before any of these clicks can arrive.
		case R.id.tv_jubao_seqing:
			String reason = "色情暴力";
			jubao(uid, reason);
			alert.cancel();
			break;
		case R.id.tv_jubao_weifa:
			reason = "不符合频道主题";
			jubao(uid, reason);
			alert.cancel();
			break;
		case R.id.tv_jubao_lajigg:
			reason = "广告欺诈";
			jubao(uid, reason);
			alert.cancel();
			break;
		case R.id.tv_jubao_reshengj:
			reason = "谩骂诽谤";
			jubao(uid, reason);
			alert.cancel();
			break;
		case R.id.tv_jubao_xujiagg:
			reason = "大量发水帖/刷回复";
			jubao(uid, reason);
			alert.cancel();
			break;
		default:
			break;
		}
	}

	/**
	 * 添加关注
	 */
	public void addAttention() {
		// Sends the follow request. Only status 0 flips the button and flag, but the server's
		// message is shown either way.
		String textParam = apItxtParams.getTextParam1057(uid);
		http_Post.doPost(textParam, new HttpPostListener() {
		@Override
		public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
			if (status==0) {
				chat_message_attention.setText("已关注");
				chat_message_attention.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
				flag = true;
			}
				Toast.makeText(context, resultMsg, Toast.LENGTH_LONG).show();
		}
			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				Toast.makeText(context, resultMsg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 取消关注
	 */
	public void removeAttention() {
		// Mirror of addAttention: on status 0 the button goes back to "follow" and flag becomes
		// false.
		String textParam = apItxtParams.getTextParam1058(uid);
		http_Post.doPost(textParam, new HttpPostListener() {
		@Override
		public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
			if (status==0) {
				chat_message_attention.setText("关注Ta");
				chat_message_attention.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
				flag = false;
			}
				Toast.makeText(context, resultMsg, Toast.LENGTH_LONG).show();
		}
			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				Toast.makeText(context, resultMsg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 屏蔽TA的私聊
	 */
	private void showPbDialog() {
		// Only dialog status 0 goes ahead with the block request; any other status does nothing.
		alterDialog.showAlterDialog("是否关进小黑屋!!!", new CAlterDialog.AlterListener() {
			@Override
			public void onAlterResult(int status) {
				switch (status) {
				case 0:
					String textParam = apItxtParams.getTextParam1129(uid);
					http_Post.doPost(textParam, new HttpPostListener() {
						@Override
						public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
							if(status==0){
								// Records the block locally so initEvents disables the button the
								// next time this screen opens.
								friendDao.disFriend( BaseApp.userBaseInfos.uid, uid);
								chat_message_blacklist.setEnabled(false);
								chat_message_blacklist.setText("已屏蔽");
								chat_message_blacklist.setBackgroundColor(Color.parseColor("#cccccc"));
							}
							showLongToast(resultMsg);
						}
						@Override
						public void OnHttpError(int status, String resultMsg, Object resultData) {
							showLongToast(resultMsg);
						}
					});

					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * 举报提示框， 选择举报内容
	 */
	public void showjubaoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is shown before its window content is replaced, so the report items are
		// looked up in the dialog window, not in the activity.
		alert = builder.create();
		alert.show();
		Window window = alert.getWindow();
		window.setContentView(R.layout.dgq_jubao_item_dialog);
		TextView tv_jubao_seqing = (TextView) window.findViewById(R.id.tv_jubao_seqing);
		TextView tv_jubao_weifa = (TextView) window.findViewById(R.id.tv_jubao_weifa);
		TextView tv_jubao_lajigg = (TextView) window.findViewById(R.id.tv_jubao_lajigg);
		TextView tv_jubao_reshengj = (TextView) window.findViewById(R.id.tv_jubao_reshengj);
		TextView tv_jubao_xujiagg = (TextView) window.findViewById(R.id.tv_jubao_xujiagg);
		// This reason is hidden, so four reasons are offered, though onClick would still handle a
		// click on it.
		tv_jubao_weifa.setVisibility(View.GONE);
		tv_jubao_seqing.setOnClickListener(this);
		tv_jubao_weifa.setOnClickListener(this);
		tv_jubao_lajigg.setOnClickListener(this);
		tv_jubao_reshengj.setOnClickListener(this);
		tv_jubao_xujiagg.setOnClickListener(this);
	}

	/**
	 * 举报用户
	 *
	 * @param uid
	 * @param reason
	 */
	private void jubao(int uid, String reason) {
		// Status 0 shows a fixed thank-you message; any other status or an error shows the
		// server's message instead.
		String strParams = apItxtParams.getTextParam1026(uid,reason);
		http_Post.doPost(strParams, new HttpPostListener() {
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				if (status==0) {
					showTopDialog( "举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
				}else {
					showTopDialog(resultMsg);
				}
			}
			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				showTopDialog(resultMsg);
			}
		});
	}

	/**
	 * 获取用户信息
	 */
	private void getCustomInfo() {
		// Uses the newer HTTP client, unlike the follow, block and report requests, which go
		// through http_Post.
		ApiRequest apiRequest = httpPostV2.apiParamsV2.getApiParam1028(uid);
		httpPostV2.doPost(apiRequest, new HttpPostListener() {
		public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
			switch (status) {
			case 0:
				String resultString = resultData.toString();
				Log.i("doPost", resultString);
				itemData = mineAPI.getMyInfoResult(resultData);
				headImage_url = itemData.avatar;
				sex = itemData.sex;
				author = itemData.nickname;
				rank = itemData.rank;
				feeling = itemData.feeling;
				is_waiter = itemData.is_admin;
				// is_follow 0 means not following; any other value counts as following.
				if (itemData.is_follow==0) {
					flag = false;
				} else {
					flag = true;
				}
				initView();
				break;
			default:
				showShortToast(resultMsg);
				break;
				}
			}
			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				showShortToast(resultMsg);
			}
		});
	}

	/**
	 * 刷新用户信息显示
	 */
	public void initView() {
		// Called twice, once with intent data and again after the fetch. The badge is only ever
		// made visible here, never hidden.
		if (is_waiter==1) {
			iv_adm_icon.setVisibility(View.VISIBLE);
			iv_adm_icon.setBackgroundResource(R.drawable.dgq_adm_icon);
		}
		// The placeholder and options for the avatar depend on sex, and the image is loaded from
		// headImage_url.
		ImageLoader.getInstance().displayImage(headImage_url, chat_message_head, ImageLoaderOptions.getHeadImage(sex).getOptions(),ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());
		chat_message_sex.setImageResource(SexImageViewUtil.getSexDraw(sex));
		ll_chat_message_rank.setBackgroundResource(RankImageViewUtil.getRankDraw(rank));
		// The rank is turned into a string first, since setText with an int would treat it as a
		// resource id.
		tv_chat_message_rank.setText("" + rank);
		chat_message_feeling.setText(feeling);

		if (flag) {
			chat_message_attention.setText("已关注");
			chat_message_attention.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		} else {
			chat_message_attention.setText("关注Ta");
			chat_message_attention.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
		}
	}

	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base class tears the activity down.
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
