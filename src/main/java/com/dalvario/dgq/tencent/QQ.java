/*
 * Wraps the Tencent SDK to share links to QQ chats and Qzone, log out and join QQ groups. Each
 * public share overload fills in a default title, summary and image, packs them into a Bundle and
 * passes it to a background thread. That thread only posts the Bundle to the handler field, which
 * runs the SDK share call with activity1 on the thread that built this object. SDK callbacks put a
 * status and message into a Bundle and forward it through sendMsg to QQShareHandler, which wraps
 * the caller's QQListener. mTencent is static, so every instance shares the SDK object created by
 * the first constructor.
 */
package com.dalvario.dgq.tencent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * QQ工具类
 * 
 */
public class QQ {
	Context ctx;
	Activity activity;
	/**
	 * Shared by all instances and created at most once, so an app ID chosen by a later constructor
	 * does not replace the first instance's ID.
	 */
	public static Tencent mTencent;

	// QQ分享
	private String EXT_INT = "SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE";
	private String QQ_nickname;
	private String QQ_openid;
	private String QQ_UserSex;
	private String QQ_ImageUrl;
	private static boolean isServerSideLogin = false;// 是否使用服务器端授权登录方式
	/**
	 * Activity passed to the most recent share; it is set before the message is posted, so the
	 * handler reads it when it runs the SDK call.
	 */
	Activity activity1;
	/**
	 * Static and overwritten by each constructor; joinQQGroup reads it if mTencent has to be
	 * recreated.
	 */
	private static String appid;
	private DBManager dgq_mgr;
	private String Error_Msg;
	private String QQ_APP_ID="";
	Handler QQLoginHandler;
	/**
	 * Replaced only when a share is given a listener, so a later share without one still reports
	 * to the last listener set; if it is still null, results are dropped.
	 */
	Handler QQShareHandler;
	private int error_code;
	/**
	 * Sent as "req_type" in every Qzone share; nothing here changes it from 1.
	 */
	private int shareType = 1;
	APItxtParams apItxtParams;
	/**
	 * Set only by the three-argument Share_to_QQ overload, but read only in the Qzone success
	 * callback.
	 */
	private String from_where;
	/* 构造函数 */
	public QQ(Context context, Activity activity) {
		this.ctx = context;
		this.activity = activity;
		// The app ID depends on the build flag from BaseContext.
		if (BaseContext.isJJB()) {
			QQ_APP_ID = "QQ_APP_ID_PLACEHOLDER_1";
		}else {
			QQ_APP_ID = "QQ_APP_ID_PLACEHOLDER_2";
		}
		appid = QQ_APP_ID;
		// Creates the SDK object only once; later instances reuse it.
		if (mTencent == null) {
			mTencent = Tencent.createInstance(appid, activity);
		}
		apItxtParams = new APItxtParams(ctx);
		dgq_mgr = new DBManager(context);
	}

	public String getQQ_openid() {
		return QQ_openid;
	}

	public String getmQQ_nickname() {
		return QQ_nickname;
	}

	public String getmQQ_UserSex() {
		return QQ_UserSex;
	}

	/**
	 * @param urlType 1分享话题，2分享应用，3jjb的商家分享好评，4分享软件,5分享微营销
	 * @param shareData
	 *            分享参数，为null时使用默认分享数据
	 */
	public String getShareURL(int urlType, String shareData) {
		// A null shareData is replaced by the default data from APItxtParams; an empty string is
		// kept and appended unchanged.
		if (shareData == null) {
			shareData = apItxtParams.getTextParamShareData(1, 0, 0);
		}
		String shareURL;
		switch (urlType) {
		case 1:// 分享话题
			shareURL = "http://api.sharehost.example/index.php?m=Dgq&c=Post&data="
					+ shareData;
			break;
		case 2:// 分享应用
			shareURL = "http://api.sharehost.example/index.php?m=Dgq&data="
					+ shareData;
			break;
		case 3:// jjb的商家分享好评
			shareURL = "http://api.sharehost.example/index.php?m=Dgq&data="
					+ shareData;
			break;
		case 4:// 分享软件
			shareURL = "http://download.sharehost.example/?id=" + shareData;
			break;
		case 5://分享微营销
			shareURL = "http://web.sharehost.example/id/" + shareData;
			break;
		default:
			shareURL = "http://api.sharehost.example/index.php?m=Dgq&data="
					+ shareData;
			break;
		}

		return shareURL;
	}

	/**
	 * 分享到QQ
	 * 
	 * @param from_where
	 *            哪里来点击分享的
	 * 
	 */
	public void Share_to_QQ(Activity act,String TargetUrl,String from_where) {
		// Stored so the callback can tell where the share started.
		this.from_where=from_where;
		Share_to_QQ(act,TargetUrl, null, null, null,null);
	}
	
	/**
	 * 分享到QQ
	 * 
	 * @param qqListener
	 *            分享回调接口
	 * 
	 */
	public void Share_to_QQ(Activity act,String TargetUrl,QQListener qqListener) {
		Share_to_QQ(act,TargetUrl, null, null, null,qqListener);
	}
	/**
	 * 分享到QQ
	 * 
	 * Share_TITLE
	 * 分享标题，传入null或空串时使用默认值“我们这的女生都在玩打工圈！”
	 * SHARE_SUMMARY 内容（同时作为图片地址）
	 * 分享内容，传入null或空串时使用默认值“里面有不能说的小秘密和有趣的事，想知道吗？”
	 * 
	 */
	public void Share_to_QQ(Activity act,String TargetUrl, String Share_TITLE,
			String SHARE_SUMMARY) {
		// The summary is also passed as the image URL, so a summary longer than five characters is
		// used as the image address.
		Share_to_QQ(act,TargetUrl, Share_TITLE, SHARE_SUMMARY, SHARE_SUMMARY,null);
	}

	/**
	 * 分享到QQ
	 * 
	 * Share_TITLE
	 * 分享标题，传入null或空串时使用默认值“我们这的女生都在玩打工圈！”
	 * SHARE_SUMMARY 内容
	 * 分享内容，传入null或空串时使用默认值“里面有不能说的小秘密和有趣的事，想知道吗？”
	 * SHARE_IMAGE_URL
	 * 分享内容图片地址,为null或不超过5个字符时使用BaseConst.QQ_SHARE_IMAGE_URL
	 */
	public void Share_to_QQ(Activity act,String TargetUrl, String Share_TITLE,
			String SHARE_SUMMARY, String SHARE_IMAGE_URL,QQListener qqListener) {
		String Share_Title_Text = null;
		String Share_Summary_Text = null;
		String Share_Image_url = null;
		if(qqListener!=null){
			QQShareHandler = new QQHandler(qqListener);
		}
		// null and "" both fall back to the default title; the summary below follows the same
		// rule.
		if (Share_TITLE != null) {
			if (Share_TITLE.length() > 0) {
				Share_Title_Text = Share_TITLE;
			} else {
				Share_Title_Text = "我们这的女生都在玩打工圈！";
			}
		}else {
			Share_Title_Text = "我们这的女生都在玩打工圈！";
		}
		if (SHARE_SUMMARY != null) {
			if (SHARE_SUMMARY.length() > 0) {
				Share_Summary_Text = SHARE_SUMMARY;
			} else {
				Share_Summary_Text = "里面有不能说的小秘密和有趣的事，想知道吗？";
			}
		}else {
			Share_Summary_Text = "里面有不能说的小秘密和有趣的事，想知道吗？";
		}
		
		// Only a string longer than five characters counts as a URL; for example "a.png" has
		// exactly five, so the default image is used.
		if (SHARE_IMAGE_URL != null) {
			if (SHARE_IMAGE_URL.length()>5) {
				Share_Image_url = SHARE_IMAGE_URL;
			} else {
				Share_Image_url = BaseConst.QQ_SHARE_IMAGE_URL;
			}
		}else {
			Share_Image_url = BaseConst.QQ_SHARE_IMAGE_URL;
		}
		// These keys are the ones the SDK's shareToQQ reads from the Bundle.
		final Bundle params = new Bundle();
		params.putString("title", Share_Title_Text);
		params.putString("targetUrl", TargetUrl);
		params.putString("summary", Share_Summary_Text);
		params.putString("imageUrl",Share_Image_url);
		doShareToQQ(params, act);
	}
	
	/**
	 * 分享到QQ的线程
	 * 
	 * @param params
	 * @param act
	 */
	private void doShareToQQ(final Bundle params, Activity act) {
		activity1 = act;
		// 通过handler把分享请求交给主线程执行
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.what = 101;
				msg.obj = params;
				handler.sendMessage(msg);
			};
		}).start();

	}
	/**
	 * 分享到QQ空间
	 */
	public void Share_to_QZone(Activity act,String TargetUrl) {
		Share_to_QZone(act,TargetUrl, null, null, null,null);
	}
	/**
	 * 分享到QQ空间
	 * 
	 * @param qqListener
	 *            分享回调接口
	 */
	public void Share_to_QZone(Activity act,String TargetUrl, QQListener qqListener) {
		Share_to_QZone(act,TargetUrl, null, null, null,qqListener);
	}
	/**
	 * 分享到QQ空间
	 * 
	 * Share_TITLE
	 * 分享标题，传入null或空串时使用默认值“我们这的女生都在玩打工圈！”
	 * SHARE_SUMMARY 内容
	 * 分享内容，传入null或空串时使用默认值“里面有不能说的小秘密和有趣的事，想知道吗？”
	 * SHARE_IMAGE_URL
	 * 分享内容图片地址,为null或不超过5个字符时使用BaseConst.QQ_SHARE_IMAGE_URL
	 */
	public void Share_to_QZone(Activity act,String TargetUrl, String Share_TITLE,
			String SHARE_SUMMARY, String SHARE_IMAGE_URL) {
		Share_to_QZone(act,TargetUrl, Share_TITLE, SHARE_SUMMARY, SHARE_IMAGE_URL, null);
	}

	/**
	 * 分享到QQ空间
	 * 
	 * Share_TITLE
	 * 分享标题，传入null或空串时使用默认值“我们这的女生都在玩打工圈！”
	 * SHARE_SUMMARY 内容
	 * 分享内容，传入null或空串时使用默认值“里面有不能说的小秘密和有趣的事，想知道吗？”
	 * SHARE_IMAGE_URL
	 * 分享内容图片地址,为null或不超过5个字符时使用BaseConst.QQ_SHARE_IMAGE_URL
	 */
	public void Share_to_QZone(Activity act,String TargetUrl, String Share_TITLE,
			String SHARE_SUMMARY, String SHARE_IMAGE_URL,QQListener qqListener) {
		String Share_Title_Text = null;
		String Share_Summary_Text = null;
		String Share_Image_url = null;
		if(qqListener!=null){
			QQShareHandler = new QQHandler(qqListener);
		}
		if (Share_TITLE != null) {
			if (Share_TITLE.length() > 0) {
				Share_Title_Text = Share_TITLE;
			} else {
				Share_Title_Text = "我们这的女生都在玩打工圈！";
			}
		}else {
			Share_Title_Text = "我们这的女生都在玩打工圈！";
		}
		if (SHARE_SUMMARY != null) {
			if (SHARE_SUMMARY.length() > 0) {
				Share_Summary_Text = SHARE_SUMMARY;
			} else {
				Share_Summary_Text = "里面有不能说的小秘密和有趣的事，想知道吗？";
			}
		}else {
			Share_Summary_Text = "里面有不能说的小秘密和有趣的事，想知道吗？";
		}
		
		if (SHARE_IMAGE_URL != null) {
			if (SHARE_IMAGE_URL.length()>5) {
				Share_Image_url = SHARE_IMAGE_URL;
			} else {
				Share_Image_url = BaseConst.QQ_SHARE_IMAGE_URL;
			}
		}else {
			Share_Image_url = BaseConst.QQ_SHARE_IMAGE_URL;
		}
		// Qzone takes a list of image URLs; here it always holds exactly one.
		ArrayList<String> sArrayList = new ArrayList<String>();
		sArrayList.add(Share_Image_url);
		final Bundle params = new Bundle();
		params.putInt("req_type",
				shareType);
		
		params.putString("title", Share_Title_Text);//标题
		params.putString("summary", Share_Summary_Text);//内容
		params.putString("targetUrl", TargetUrl);
		// Extra Qzone option flag, passed under the "cflag" key.
		params.putString("cflag", EXT_INT);//分享额外选项
		params.putStringArrayList("imageUrl", sArrayList);
		doShareToQzone(params, act);
		
	}
	

	/**
	 * 分享到QQ空间的线程
	 * 
	 * @param params
	 * @param act
	 */
	private void doShareToQzone(final Bundle params, Activity act) {
		activity1 = act;
		// 通过handler把分享请求交给主线程执行
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				// 100 routes the message to the Qzone branch of handler, and 101 to the QQ branch.
				msg.what = 100;
				msg.obj = params;
				handler.sendMessage(msg);
			};
		}).start();

	}


	/* 退出QQ登录 */
	public void QQOut() {
		// Logs out the shared static instance, so every QQ object is affected.
		mTencent.logout(ctx);
	}

	/* 分享回调 */
	Handler handler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			final Object obj = msg.obj;
			switch (msg.what) {
			// Qzone branch: cancel and error both report status -1, and success reports 0.
			case 100:
				if (obj != null) {
					final Bundle params = (Bundle) msg.obj;
					mTencent.shareToQzone(activity1, params, new IUiListener() {
								@Override
								public void onCancel() {
									error_code = -1;
									Error_Msg = "分享取消";
									// 分享结果的反馈
									Bundle userInfo = new Bundle();
									userInfo.putInt("status", error_code);
									userInfo.putString("msg", Error_Msg);
									sendMsg(QQShareHandler, userInfo, null);
								}

								@Override
								public void onError(UiError e) {
									error_code = -1;
									Error_Msg = "分享失败";
									// 分享结果的反馈
									Bundle userInfo = new Bundle();
									userInfo.putInt("status", error_code);
									userInfo.putString("msg", Error_Msg);
									sendMsg(QQShareHandler, userInfo, null);
								}

								@Override
								public void onComplete(Object response) {
									// A user log entry "212" is saved only when the share started
									// from AddFriendActivity.
									if (from_where!=null&&!from_where.equals("")) {
										if (from_where.equals("AddFriendActivity")) {
											dgq_mgr.save_user_log("212",OpType.onClick);
										}
									}
									error_code = 0;
									Error_Msg = "分享成功";
									// 分享结果的反馈
									Bundle userInfo = new Bundle();
									userInfo.putInt("status", error_code);
									userInfo.putString("msg", Error_Msg);
									sendMsg(QQShareHandler, userInfo, null);
								}

							});
				}
				break;
			case 101:// QQ分享
				// The cast runs before the null check; casting null does not throw, and the obj
				// check skips the share.
				final Bundle params = (Bundle) msg.obj;
				if (obj != null) {
					// QQ chat branch: it reports the same statuses as Qzone, but saves no user
					// log.
					mTencent.shareToQQ(activity1, params, new IUiListener() {
								@Override
								public void onCancel() {
									error_code = -1;
									Error_Msg = "分享取消";
									// 分享结果的反馈
									Bundle userInfo = new Bundle();
									userInfo.putInt("status", error_code);
									userInfo.putString("msg", Error_Msg);
									sendMsg(QQShareHandler, userInfo, null);
								}

								@Override
								public void onComplete(Object response) {
									error_code = 0;
									Error_Msg = "分享成功";
									// 分享结果的反馈
									Bundle userInfo = new Bundle();
									userInfo.putInt("status", error_code);
									userInfo.putString("msg", Error_Msg);
									sendMsg(QQShareHandler, userInfo, null);
								}

								@Override
								public void onError(UiError e) {
									error_code = -1;
									Error_Msg = "分享失败";
									// 分享结果的反馈
									Bundle userInfo = new Bundle();
									userInfo.putInt("status", error_code);
									userInfo.putString("msg", Error_Msg);
									sendMsg(QQShareHandler, userInfo, null);
								}
							});
				}
				break;
			}
		};

	};

	/**
	 * Does nothing when handler is null; otherwise the status Bundle goes into the message data
	 * and the Bitmap into obj, which every call here passes as null.
	 */
	private void sendMsg(Handler handler, Bundle userInfo,Bitmap QQImage) {
		if (handler != null) {
			Message msg = new Message();
			msg.obj = QQImage;
			msg.setData(userInfo);
			handler.sendMessage(msg);
		}
	}

	/** 申请加入群 **/
	public void joinQQGroup(String QQGroupKey) {
		// Rebuilds the SDK object from the static appid if it was never created.
		if (mTencent == null) {
			mTencent = Tencent.createInstance(appid, ctx);
		}
		mTencent.joinQQGroup(activity, QQGroupKey);
	}
}
