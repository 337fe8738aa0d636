/*
 * Shows a share menu for a post, comment, photo or medal and sends the item to an in-app friend
 * list, QQ, QZone, WeChat chat or WeChat Moments. initEvents copies Intent extras into fields
 * according to "from_where", then builds one share URL from shareType and tid/thid. Each tap logs
 * a source-specific code for some sources and calls a share method. The QQ and WeChat callbacks
 * finish on -1; on 0 they call shareSuccess, which posts a report, shows a thank-you dialog and
 * finishes after 2.5 s, and a 0 reply to that report triggers getShareStatus, which posts to the
 * app-wide Handler. The in-app route instead starts MyFriendsActivity with extras and finishes at
 * once.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.entity.enums.ShareType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.tencent.QQ;
import com.dalvario.dgq.tencent.QQListener;
import com.dalvario.dgq.util.FileUtil;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.wxapi.WXShare;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Fields are filled once in initEvents and then read by the click handlers and by the asynchronous
 * share and HTTP callbacks.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Handler shared through BaseApp; setResult sends nothing when it is null.
	 */
	private Handler mhHandler;
	private APItxtParams apItxtParams;
	
	/**
	 * Request text built from tid and thid, used only to derive url.
	 */
	String QQShareData;
	/**
	 * The empty default means no source branch matches, so a launch without the extra shares
	 * default field values and logs no click codes.
	 */
	String from_where = "";
	private String author;

	int thid;// 帖子id
	int tid;// 版块id
	private int sex;//头像性别
	int width;
	String image;
	String message;
	String towntalk;// 版块名称
	/**
	 * Set only for BigViewAdapater; getShareStatus also sends it, so other sources send 0.
	 */
	private int fsid;
	private int recommendTid;
	private String recommendIcon;
	/**
	 * Passed to getShareURL, where it selects the form of the shared link.
	 */
	int shareType;// 分享社交的类型

	private QQ newQQ_share;
	private WXShare wxShare;

	private TextView tv_share_to_circle;

	private TextView tv_share_to_qq;
	private TextView tv_share_to_qzone;
	private TextView tv_share_to_weixin;
	private TextView tv_share_to_weixin_circle;

	/**
	 * Computed once in initEvents and reused by all four external targets (QQ, QZone, WeChat,
	 * Moments).
	 */
	String url;

	private Context ctx;
	Http_Post http_Post;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dgq_setup_share_activity);
		// A touch outside the window finishes the activity without sharing.
		this.setFinishOnTouchOutside(true);
		ctx = this;
		// initViews must run first, because initEvents attaches click listeners to the views it
		// looks up.
		initViews();
		initEvents();

	}

	@Override
	protected void initViews() {
		tv_share_to_circle = (TextView) findViewById(R.id.tv_share_to_circle);
		
		tv_share_to_qq = (TextView) findViewById(R.id.tv_share_to_qq);
		tv_share_to_qzone = (TextView) findViewById(R.id.tv_share_to_qzone);
		
		tv_share_to_weixin = (TextView) findViewById(R.id.tv_share_to_weixin);
		tv_share_to_weixin_circle = (TextView) findViewById(R.id.tv_share_to_weixin_circle);

	}

	@Override
	protected void initEvents() {
		// The QQ helper gets both the context and this activity; its callbacks run the QQListener
		// code below.
		newQQ_share = new QQ(ctx, this);
		wxShare = new WXShare(ctx);
		http_Post = new Http_Post(ctx);
		apItxtParams = new APItxtParams(ctx);
		// Kept so setResult can notify a screen outside this activity after a confirmed share.
		mhHandler =BaseApp.getInstance().getHandler();
		Intent intent = this.getIntent();
		// Without "from_where", every other field keeps its default (0 or null). Only the sources listed
		// below fill them, and each one reads a different set of extras.
		if (intent.hasExtra("from_where")) {
			from_where = intent.getStringExtra("from_where");
			// Only this source carries recommendTid and recommendIcon, which shareToCircle
			// forwards only for this source.
			if (from_where.equalsIgnoreCase("PostedAdapter")) {
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
				recommendTid=intent.getIntExtra("recommendTid", 0);
				recommendIcon=getIntent().getStringExtra("recommendIcon");
				shareType = intent.getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");

				message = getIntent().getStringExtra("message");
				towntalk = getIntent().getStringExtra("towntalk");
				author = intent.getStringExtra("author");
				sex = intent.getIntExtra("sex", 0);
			}else if(from_where.equalsIgnoreCase("ChannelDetailsActivity")){
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
				shareType = intent.getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				message = getIntent().getStringExtra("message");
				towntalk = getIntent().getStringExtra("towntalk");
				author = intent.getStringExtra("author");
			} else if (from_where.equalsIgnoreCase("CommentsActivity")) {
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
				shareType = intent.getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				message = getIntent().getStringExtra("message");
				towntalk = getIntent().getStringExtra("towntalk");
				author = intent.getStringExtra("author");
				sex = intent.getIntExtra("sex", 0);
			} else if (from_where.equalsIgnoreCase("CommentsActivityList")) {
				tid = intent.getIntExtra("tid", 0);
				thid = intent.getIntExtra("thid", 0);
				shareType = intent.getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				message = getIntent().getStringExtra("message");
				towntalk = getIntent().getStringExtra("towntalk");
				author = intent.getStringExtra("author");
				sex = intent.getIntExtra("sex", 0);
			} else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
				thid = intent.getIntExtra("thid", 0);
				fsid = intent.getIntExtra("fsid", 0);
				sex = intent.getIntExtra("sex", 0);
				shareType = intent.getIntExtra("shareType", 0);
				image = getIntent().getStringExtra("image");
				author = intent.getStringExtra("author");
				message = getIntent().getStringExtra("message");
			}else if(from_where.equalsIgnoreCase("MedalShowActivity")){
				image = getIntent().getStringExtra("image");
				
				shareType = intent.getIntExtra("shareType", 0);
				message = getIntent().getStringExtra("message");
			}
		}
		// Built after the branches so it sees the extracted ids; for sources that set none, both
		// are 0.
		QQShareData = apItxtParams.getTextParamShareData(0,
														 tid, //版块id
														 thid);//帖子id
		
		url = newQQ_share.getShareURL(shareType, QQShareData);


		tv_share_to_circle.setOnClickListener(this);
		
		tv_share_to_qq.setOnClickListener(this);
		tv_share_to_qzone.setOnClickListener(this);
		tv_share_to_weixin.setOnClickListener(this);
		tv_share_to_weixin_circle.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// For example, a QQ tap from ChannelDetailsActivity logs "191" and then calls shareToQQ;
		// CommentsActivity and MedalShowActivity share without a click log.
		final int id = v.getId();
		switch (id) {
		// ---------------------分享到朋友圈
		case R.id.tv_share_to_circle:
			if (from_where.equalsIgnoreCase("PostedAdapter")) {
				// 帖子列表页
				dgq_mgr.save_user_log("184", OpType.onClick);
			} else if (from_where.equalsIgnoreCase("ChannelDetailsActivity")) {
				dgq_mgr.save_user_log("190", OpType.onClick);
			} else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
				dgq_mgr.save_user_log("248", OpType.onClick);
			}
			shareToCircle();
			break;
		// ---------------------分享到QQ
		case R.id.tv_share_to_qq:
			if (from_where.equalsIgnoreCase("PostedAdapter")) {
				// 帖子列表页点击进入的分享页
				dgq_mgr.save_user_log("185", OpType.onClick);// qq
			} else if (from_where.equalsIgnoreCase("ChannelDetailsActivity")) {
				// 频道帖子详情
				dgq_mgr.save_user_log("191", OpType.onClick);
			} else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
				dgq_mgr.save_user_log("249", OpType.onClick);
			}
			shareToQQ();
			break;
		// ----------------------分享到QQ空间
		case R.id.tv_share_to_qzone:
			if (from_where.equalsIgnoreCase("PostedAdapter")) {
				// 帖子列表页点击进入的分享页
				dgq_mgr.save_user_log("186", OpType.onClick);//qq zone
			} else if (from_where.equalsIgnoreCase("ChannelDetailsActivity")) {
				// 频道帖子详情
				dgq_mgr.save_user_log("192", OpType.onClick);
			}
			else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
				dgq_mgr.save_user_log("250", OpType.onClick);
			}
			share_to_qq_zone();
			break;
		// ------------分享到微信
		case R.id.tv_share_to_weixin:
			if (from_where.equalsIgnoreCase("PostedAdapter")) {
				// 帖子列表页点击进入的分享页
				dgq_mgr.save_user_log("187", OpType.onClick);
			} else if (from_where.equalsIgnoreCase("ChannelDetailsActivity")) {
				// 频道帖子详情
				dgq_mgr.save_user_log("193", OpType.onClick);
			}
			else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
				dgq_mgr.save_user_log("251", OpType.onClick);
			}
			shareToWeiXin();
			break;
		// ---------------分享到微信朋友圈
		case R.id.tv_share_to_weixin_circle:
			if (from_where.equalsIgnoreCase("PostedAdapter")) {
				// 帖子列表页点击进入的分享页
				dgq_mgr.save_user_log("188", OpType.onClick);
			} else if (from_where.equalsIgnoreCase("ChannelDetailsActivity")) {
				// 频道帖子详情
				dgq_mgr.save_user_log("194", OpType.onClick);

			}
			else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
				dgq_mgr.save_user_log("252", OpType.onClick);
			}
			shareToWeiXinCircle();
			break;

		}
	}

	/**
	 * 从磁盘缓存加载分享图片，失败时返回null
	 * @return
	 */
	private Bitmap getImage() {
		// Looks up the cached file for the image key and decodes it; any exception or
		// OutOfMemoryError leaves bm null, so WeChat gets no thumbnail instead of a crash.
		Bitmap bm = null;
		try {
			DiskCache dc = ImageLoader.getInstance().getDiskCache();
			File photo_file1 = dc.get(image);
			String path = "";
			if (photo_file1 != null) {
				path = photo_file1.getPath().toString();
			}
			int img_size1 = 0;
			if (path != null) {
				img_size1 =(int) FileUtil.getFileSize(new File(path));
			}
			// A size of 0 returns null without attempting a decode.
			if (img_size1 == 0){
				bm = null;
				}
			else if(img_size1 >=50*1024){
				bm = ImageUtil.readBitmap(path);
			}else{
				bm = ImageUtil.getLoacalBitmap(path);
			}
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		} 
		
		return bm;
	}

	/**
	 * 分享到朋友圈
	 * 
	 */
	private void shareToCircle() {
		// The extras sent depend on the source; NymphListAdapater gets only thid.
		Intent intent = new Intent();
		intent.setClass(ShareActivity.this, MyFriendsActivity.class);
		if (from_where.equalsIgnoreCase("PostedAdapter")) {
			intent.putExtra("thid", thid);
			intent.putExtra("post_image", image);
			intent.putExtra("post_content", message);
			intent.putExtra("author", author);
			intent.putExtra("towntalk", towntalk);
			intent.putExtra("recommendTid", recommendTid);
			intent.putExtra("recommendIcon",recommendIcon);
		} else if (from_where.equalsIgnoreCase("ChannelDetailsActivity")) {
			intent.putExtra("tid", tid);
			intent.putExtra("thid", thid);
			intent.putExtra("post_image", image);
			intent.putExtra("post_content", message);
			intent.putExtra("author", author);
			intent.putExtra("towntalk", towntalk);
		} else if (from_where.equalsIgnoreCase("CommentsActivity") || from_where.equalsIgnoreCase("CommentsActivityList")) {
			intent.putExtra("thid", thid);
			intent.putExtra("post_image", image);
			intent.putExtra("post_content", message);
			intent.putExtra("author", author);
			intent.putExtra("towntalk", towntalk);
		} else if (from_where.equalsIgnoreCase("NymphListAdapater")) {
			intent.putExtra("thid", thid);
		} else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
			intent.putExtra("thid", thid);
			intent.putExtra("fsid", fsid);
			intent.putExtra("post_image", image);
			intent.putExtra("post_content", message);
			intent.putExtra("author", author);
			intent.putExtra("sex", sex);
			// BigViewAdapater and MedalShowActivity send a fixed towntalk label rather than an
			// Intent value.
			intent.putExtra("towntalk", "爱拍拍");
		}else if (from_where.equalsIgnoreCase("MedalShowActivity")) {
			intent.putExtra("towntalk", "勋章");
			intent.putExtra("post_content", message);
			// For medals, the author is the current user's nickname from BaseApp.userBaseInfos.
			intent.putExtra("author", BaseApp.userBaseInfos.nickname);
			intent.putExtra("post_image", image);
		}

		// from_where is always forwarded so MyFriendsActivity can tell which screen started the
		// share.
		intent.putExtra("from_where", from_where);
		startActivity(intent);
		// The in-app route finishes at once and never calls shareSuccess.
		finish();
	}

	/**
	 * 分享到QQ
	 */
	private void shareToQQ() {
		// QQ receives the image as its string value, not a decoded bitmap. A code of -1 finishes
		// without a report, and codes other than -1 and 0 leave the activity open.
		newQQ_share.Share_to_QQ(ShareActivity.this, url, towntalk, message,image, new QQListener() {

					@Override
					public void onQQResult(int respCode, String errMessage,
							Bundle bundle, Bitmap qqImage) {
						switch (respCode) {
						case -1:
							finish();
							break;
						case 0:
							// These two comparisons are case-sensitive, unlike the
							// equalsIgnoreCase checks in onClick.
							if (from_where.equals("PostedAdapter")) {
								// 帖子列表页点击进入的分享页
								dgq_mgr.save_user_log("204", OpType.onClick);
							} else if (from_where
									.equals("ChannelDetailsActivity")) {
								// 频道帖子详情
								dgq_mgr.save_user_log("208", OpType.onClick);
							}
							else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
								dgq_mgr.save_user_log("253", OpType.onClick);
							}
							// QQ and QZone both send the "qq" label and differ only in ShareType.
							shareSuccess("qq", ShareType.qq);
							break;
						}
					}
				});
	}

	/**
	 * 分享到qq空间
	 * 
	 */
	private void share_to_qq_zone() {
		newQQ_share.Share_to_QZone(ShareActivity.this, url, towntalk, message,	image, new QQListener() {

					@Override
					public void onQQResult(int respCode, String errMessage,
							Bundle bundle, Bitmap qqImage) {
						switch (respCode) {
						case -1:
							finish();
							break;
						case 0:

							if (from_where.equals("PostedAdapter")) {
								// 帖子列表页点击进入的分享页
								dgq_mgr.save_user_log("205", OpType.onClick);

							} else if (from_where
									.equals("ChannelDetailsActivity")) {
								// 频道帖子详情
								dgq_mgr.save_user_log("209", OpType.onClick);
							}
							else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
								dgq_mgr.save_user_log("254", OpType.onClick);
							}
							shareSuccess("qq", ShareType.qqzone);
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * Starts the report request, shows the dialog and schedules the finish; the finish does not
	 * wait for the HTTP reply.
	 */
	public void shareSuccess(String qq_wx,ShareType stype) {
		String txtdataString = apItxtParams.getTextParam10007(qq_wx,stype);
		http_Post.doPost(txtdataString, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int retCode, String message,
					Object obj) {
				switch (retCode) {
				case 0:
					// Only retCode 0 leads to the status query; other codes and errors are
					// ignored.
					getShareStatus();
					break;
				default:
					break;
				}

			}

			@Override
			public void OnHttpError(int retCode, String message, Object obj) {
			}
		});
		showTopDialog("感谢你的分享，帮助打工圈更快的成长！");

		// With an interval equal to the duration, only onFinish matters, and it fires after 2500
		// ms; ctx is this activity, so the cast to BaseActivity holds.
		CountDownTimer Timers = new CountDownTimer(2500, 2500) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				((BaseActivity) ctx).finish();
			}

		}.start();

	}

	/**
	 * 查询分享状态，完成后通知界面
	 */
	private void getShareStatus() {
		// Sends fsid and thid; fsid is 0 for every source except BigViewAdapater.
		String Txtdata = apItxtParams.getTextParam1122(fsid, thid);
		http_Post.doPost(Txtdata, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int retCode, String message, Object obj) {
				switch (retCode) {
				case 0:
					// A 0 reply and a transport error both notify the handler; other exec codes
					// send nothing.
					setResult();
					break;
				}
			}

			@Override
			public void OnHttpError(int retCode, String message, Object obj) {
				setResult();
			}
		});
	}
	/**
	 * 通知界面已分享
	 */
	private void setResult(){
		// This no-argument method is separate from Activity.setResult(int) and sets no activity
		// result. It sends what=2 with is_share=1 in the bundle.
		if(mhHandler!=null){
			Message msg    = new Message();
    		Bundle bundle  = new Bundle();
    		msg.what = 2;
    		bundle.putInt("is_share", 1);
            msg.setData(bundle);
            mhHandler.sendMessage(msg);
		}
	}
	/**
	 * 分享到微信好友
	 */
	private void shareToWeiXin() {
		// false selects a WeChat chat and true, used for Moments, selects the timeline. The
		// thumbnail is decoded from the disk cache at tap time and may be null.
		wxShare.wx_share_url_object(false,url, towntalk, message,getImage(), new WXShare.WXListener() {

							@Override
							public void OnWXResult(int respCode,
									String errMessage) {
								switch (respCode) {
								case -1:
									finish();
									break;
								case 0:
									if (from_where.equals("PostedAdapter")) {
										// 帖子列表页点击进入的分享页
										dgq_mgr.save_user_log("206",
												OpType.onClick);
									} else if (from_where
											.equals("ChannelDetailsActivity")) {
										// 频道帖子详情
										dgq_mgr.save_user_log("210",
												OpType.onClick);
									}
									else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
										dgq_mgr.save_user_log("255", OpType.onClick);
									}
									// WeChat chat and Moments both send the "wx" label; Moments
									// uses ShareType.wxfriends.
									shareSuccess("wx",ShareType.wx);
									break;
								}
							}

						});
	}

	/**
	 * 分享到微信朋友圈
	 */
	private void shareToWeiXinCircle() {
		wxShare.wx_share_url_object(true,url, towntalk, message,getImage(), new WXShare.WXListener() {

							@Override
							public void OnWXResult(int respCode,
									String errMessage) {
								switch (respCode) {
								case -1:
									finish();
									break;
								case 0:
									if (from_where.equals("PostedAdapter")) {
										// 帖子列表页点击进入的分享页
										dgq_mgr.save_user_log("207",
												OpType.onClick);
									} else if (from_where
											.equals("ChannelDetailsActivity")) {
										// 频道帖子详情
										dgq_mgr.save_user_log("211",
												OpType.onClick);
									}
									else if (from_where.equalsIgnoreCase("BigViewAdapater")) {
										dgq_mgr.save_user_log("256", OpType.onClick);
									}
									shareSuccess("wx",ShareType.wxfriends);
									break;
								}
							}

						});
	}

	@Override
	protected void onDestroy() {
		// The content view is swapped for dgq_null_act before the base teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
