/*
 * Wraps the Tencent QQ SDK for login, profile lookup, sharing to QQ friends and QZone, logout and
 * joining a QQ group. One static Tencent instance is created by the first constructor call and
 * shared by every object of this class. Each SDK callback records `error_code` and `Error_Msg`,
 * builds a Bundle with "status" and "msg", and posts it through `sendMsg`. Login and profile
 * results go to `QQLoginHandler` and share results go to `QQShareHandler`; both handlers wrap the
 * caller's QQListener. On a successful login, `loginListener` hands the response to
 * `initOpenidAndToken` and then to `GetQQUserInfo`, which posts the profile and later, from a
 * background thread, the avatar.
 */
package com.dalvario.dgq.tencent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.dalvario.dgq.base.BaseConst;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CopyOfQQ {
	Activity activity;
	Context ctx;

	private String QQ_ImageUrl;
	private String QQ_nickname;
	private String QQ_openid;
	private String QQ_UserSex;

	private Bitmap QQBitmap;
	private String Error_Msg;
	private int error_code;
	APItxtParams apItxtParams;
	/**
	 * Tencent实例
	 */
	public static Tencent mTencent;
	/**
	 * QQ登录
	 */
	private UserInfo mInfo;
	private static boolean isServerSideLogin = false;

	/**
	 * Sent as the "cflag" value of every QZone share.
	 */
	private String EXT_INT = "SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE";
	private String QQ_APP_ID = "";
	private static String appid;
	/**
	 * Sent as "req_type" of QZone shares; nothing shown changes it from 1.
	 */
	private int shareType = 1;

	/**
	 * The app id depends on `BaseContext.isJJB()`. The SDK instance is created only when the
	 * static `mTencent` is still null, so it keeps the app id and activity of the first
	 * construction even if a later object picks a different id.
	 */
	public CopyOfQQ(Context mContext, Activity mActivity) {
		this.ctx = mContext;
		this.activity = mActivity;
		if (BaseContext.isJJB()) {
			QQ_APP_ID = "YOUR_QQ_APP_ID_JJB";
		} else {
			QQ_APP_ID = "YOUR_QQ_APP_ID";
		}
		// The app id is kept statically so `joinQQGroup` can rebuild the instance with the same
		// id.
		appid = QQ_APP_ID;
		if (mTencent == null) {
			mTencent = Tencent.createInstance(appid, mActivity);
		}
		apItxtParams = new APItxtParams(ctx);

	}

	/**
	 * The getters return null until the login or profile callbacks have filled these fields.
	 */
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
	 * 获取用于分享的URL
	 * 
	 * @param type
	 *            分享类型1项目
	 * @param urlData
	 *            拼写好的数据字符串
	 * @return 分享的URL
	 */
	public String getShareURL(int type, String urlData) {
		// Only null is replaced by the default share data; an empty string is kept and yields a
		// URL ending in "data=".
		if (urlData == null) {
			urlData = apItxtParams.getTextParamShareData(1, 0, 0);
		}
		String targetUrl = "";
		switch (type) {
		case 1:// 项目
			targetUrl = "http://api.share-host.example/index.php?m=Dgq&c=Post&data="
					+ urlData;
			break;
		case 2:// 全民检测
			targetUrl = "http://api.share-host.example/index.php?m=Dgq&data="
					+ urlData;
			break;

		case 3:// 非全民检测吗，其他所有页面
			targetUrl = "http://api.share-host.example/index.php?m=Dgq&data="
					+ urlData;
			break;
		case 4:// 下载app的分享
			targetUrl = "http://download.share-host.example/?id=" + urlData;
			break;

		default:
			targetUrl = "http://api.share-host.example/index.php?m=Dgq&data="
					+ urlData;
			break;
		}

		return targetUrl;
	}

	/**
	 * 分享给QQ好友
	 * 
	 * @param act
	 *            当前的Activity
	 * @param TargetUrl
	 *            点击后需要打开的页面
	 */
	public void Share_to_QQ(Activity act, String TargetUrl) {
		// The shorter overloads pass null for what they omit, and the full overload replaces null
		// with its defaults.
		Share_to_QQ(act, TargetUrl, null, null, null, null);
	}

	/**
	 * 分享给QQ好友
	 * 
	 * @param act
	 *            上下文
	 * @param TargetUrl
	 *            点击后需要打开的页面
	 * @param qqListener
	 *            返回的参数
	 */
	public void Share_to_QQ(Activity act, String TargetUrl, QQListener qqListener) {
		Share_to_QQ(act, TargetUrl, null, null, null, qqListener);
	}

	/**
	 * 分享给QQ好友
	 * 
	 * @param act
	 *            当前Activity
	 * @param TargetUrl
	 *            点击后需要打开的页面
	 * @param Share_TITLE
	 *            分享的标题
	 * @param SHARE_SUMMARY
	 *            分享的内容摘要
	 */
	public void Share_to_QQ(Activity act, String TargetUrl, String Share_TITLE,
			String SHARE_SUMMARY) {
		Share_to_QQ(act, TargetUrl, Share_TITLE, SHARE_SUMMARY, null,
				null);
	}

	/**
	 * 分享给QQ好友
	 * 
	 * @param act
	 *            当前Activity
	 * @param TargetUrl
	 *            点击后需要打开的页面
	 * @param Share_TITLE
	 *            分享的标题
	 * @param SHARE_SUMMARY
	 *            分享的内容摘要
	 * @param SHARE_IMAGE_URL
	 *            分享的图片链接
	 * @param qqListener
	 *            返回的参数
	 */
	public void Share_to_QQ(Activity act, String TargetUrl, String Share_TITLE,
			String SHARE_SUMMARY, String SHARE_IMAGE_URL, QQListener qqListener) {
		// The share handler is replaced only when a listener is given. With a null listener the
		// previous `QQShareHandler` stays, so an earlier caller's listener receives this share's
		// result; if none was ever set, `sendMsg` drops it.
		if (qqListener != null) {
			QQShareHandler = (new QQHandler(qqListener));
		}
		String Share_Title_Str = "我们这的女生都在玩打工圈！";
		// The title and summary are used only when non-empty. The image URL must be longer than 5
		// characters, so a 5-character value such as "a.png" falls back to
		// `BaseConst.QQ_SHARE_IMAGE_URL`.
		if (Share_TITLE != null) {
			if (Share_TITLE.length() > 0) {
				Share_Title_Str = Share_TITLE;
			}
		}
		String Share_Summary_Str = "里面有不能说的小秘密和有趣的事，想知道吗？";
		if (SHARE_SUMMARY != null) {
			if (SHARE_SUMMARY.length() > 0) {
				Share_Summary_Str = SHARE_SUMMARY;
			}
		}
		String Share_Image_Url = BaseConst.QQ_SHARE_IMAGE_URL;
		if (SHARE_IMAGE_URL != null) {
			if (SHARE_IMAGE_URL.length() > 5) {
				Share_Image_Url = SHARE_IMAGE_URL;
			}
		}

		// For friend shares "imageUrl" is a single string, whereas `Share_to_QZone` passes a list
		// under the same key.
		final Bundle params = new Bundle();
		params.putString("title", Share_Title_Str);
		params.putString("targetUrl", TargetUrl);
		params.putString("summary", Share_Summary_Str);
		params.putString("imageUrl", Share_Image_Url);

		doShareToQQ(params, act);
	}

	/**
	 * 分享给QQ好友具体方法
	 * 
	 * @param params
	 *            参数
	 * @param act
	 *            Activity
	 */
	private void doShareToQQ(final Bundle params, final Activity act) {
		// The SDK call is made on a new thread, and its callbacks write the shared `error_code`
		// and `Error_Msg` fields. The listener gets status 0 on completion and -1 on cancel or
		// error; only the "msg" text tells those two apart.
		new Thread(new Runnable() {

			@Override
			public void run() {
				mTencent.shareToQQ(act, params, new IUiListener() {

					@Override
					public void onCancel() {
						error_code = -1;
						Error_Msg = "分享取消";
						Bundle values = new Bundle();
						values.putInt("status", error_code);
						values.putString("msg", Error_Msg);
						sendMsg(QQShareHandler, values, null);
					}

					@Override
					public void onComplete(Object response) {
						error_code = 0;
						Error_Msg = "分享成功";
						Bundle values = new Bundle();
						values.putInt("status", error_code);
						values.putString("msg", Error_Msg);
						sendMsg(QQShareHandler, values, null);
					}

					@Override
					public void onError(UiError error) {
						error_code = -1;
						Error_Msg = "分享失败";
						Bundle values = new Bundle();
						values.putInt("status", error_code);
						values.putString("msg", Error_Msg);
						sendMsg(QQShareHandler, values, null);
					}

				});
			}
		}).start();

	}

	/**
	 * 分享至QQ空间
	 * 
	 * @param act
	 *            当前Activity
	 * @param TargetUrl
	 *            点击后需要打开的页面
	 */
	public void Share_to_QZone(Activity act, String TargetUrl) {
		Share_to_QZone(act, TargetUrl, null, null, null, null);
	}

	/**
	 * 分享至QQ空间
	 * 
	 * @param act
	 *            当前Activity
	 * @param TargetUrl
	 *            点击后需要打开的页面
	 * @param qqListener
	 *            返回的参数
	 */
	public void Share_to_QZone(Activity act, String TargetUrl,
			QQListener qqListener) {
		Share_to_QZone(act, TargetUrl, null, null, null, qqListener);
	}

	/**
	 * 分享至QQ空间
	 * 
	 * @param act
	 *            上下文
	 * @param TargetUrl
	 *            点击后需要打开的页面
	 * @param Share_TITLE
	 *            分享的标题
	 * @param SHARE_SUMMARY
	 *            分享的内容摘要
	 * @param SHARE_IMAGE_URL
	 *            分享的图片链接
	 */
	public void Share_to_QZone(Activity act, String TargetUrl,
			String Share_TITLE, String SHARE_SUMMARY, String SHARE_IMAGE_URL) {
		Share_to_QZone(act, TargetUrl, Share_TITLE, SHARE_SUMMARY,
				SHARE_IMAGE_URL, null);
	}

	/**
	 * 分享至QQ空间
	 * 
	 * @param act
	 *            当前Activity
	 * @param TargetUrl
	 *            点击后需要打开的页面
	 * @param Share_TITLE
	 *            分享的标题
	 * @param SHARE_SUMMARY
	 *            分享的内容摘要
	 * @param SHARE_IMAGE_URL
	 *            分享的图片链接
	 * @param qqListener
	 *            返回的参数
	 */
	public void Share_to_QZone(Activity act, String TargetUrl,
			String Share_TITLE, String SHARE_SUMMARY, String SHARE_IMAGE_URL,
			QQListener qqListener) {
		// Same handler and default rules as the friend share, including the more-than-5-characters
		// test on the image URL.
		if (qqListener != null) {
			QQShareHandler = (new QQHandler(qqListener));
		}
		String Share_Title_Str = "我们这的女生都在玩打工圈！";
		if (Share_TITLE != null) {
			if (Share_TITLE.length() > 0) {
				Share_Title_Str = Share_TITLE;
			}
		}
		String Share_Summary_Str = "里面有不能说的小秘密和有趣的事，想知道吗？";
		if (SHARE_SUMMARY != null) {
			if (SHARE_SUMMARY.length() > 0) {
				Share_Summary_Str = SHARE_SUMMARY;
			}
		}
		String Share_Image_Url = BaseConst.QQ_SHARE_IMAGE_URL;
		if (SHARE_IMAGE_URL != null) {
			if (SHARE_IMAGE_URL.length() > 5) {
				Share_Image_Url = SHARE_IMAGE_URL;
			}
		}

		// QZone takes images as an ArrayList of URLs; exactly one is added here.
		final ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(Share_Image_Url);

		final Bundle params = new Bundle();
		params.putInt("req_type", shareType);
		params.putString("title", Share_Title_Str);
		params.putString("summary", Share_Summary_Str);
		params.putString("targetUrl", TargetUrl);

		params.putString("cflag", EXT_INT);
		// 分享的图片, 以ArrayList<String>的类型传入
		params.putStringArrayList("imageUrl", imageUrls);
		doShareToQzone(params, act);

	}

	/**
	 * 分享至QQ空间
	 * 
	 * @param params
	 *            参数
	 * @param act
	 *            Activity
	 */
	private void doShareToQzone(final Bundle params, final Activity act) {
		// Runs `shareToQzone` on a new thread and reports through `QQShareHandler` with the same
		// status codes as `doShareToQQ`.
		new Thread(new Runnable() {

			@Override
			public void run() {
				mTencent.shareToQzone(act, params, new IUiListener() {

					@Override
					public void onCancel() {
						error_code = -1;
						Error_Msg = "分享取消";
						Bundle values = new Bundle();
						values.putInt("status", error_code);
						values.putString("msg", Error_Msg);
						sendMsg(QQShareHandler, values, null);
					}

					@Override
					public void onError(UiError error) {
						error_code = -1;
						Error_Msg = "分享失败";
						Bundle values = new Bundle();
						values.putInt("status", error_code);
						values.putString("msg", Error_Msg);
						sendMsg(QQShareHandler, values, null);
					}

					@Override
					public void onComplete(Object response) {
						error_code = 0;
						Error_Msg = "分享成功";
						Bundle values = new Bundle();
						values.putInt("status", error_code);
						values.putString("msg", Error_Msg);
						sendMsg(QQShareHandler, values, null);
					}

				});

			}
		}).start();

	}

	/**
	 * Reads "access_token", "expires_in" and "openid". If any key is missing, `getString` throws
	 * and the exception is swallowed, leaving the session as it was. The token and openid are
	 * applied only when all three are non-empty.
	 */
	public void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");// 用户连接token
			String expires = jsonObject.getString("expires_in");// 过期时间
			String openId = jsonObject.getString("openid");// openid身份标识
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 退出登录
	 */
	public void QQOut() {
		// Logs the shared SDK instance out using the constructor's context.
		mTencent.logout(ctx);
	}

	/**
	 * Turns SDK login callbacks into status messages on `QQLoginHandler`.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			// A null response shows a dialog and posts -1 before the cast below is reached.
			if (null == response) {
				Util.showResultDialog(ctx, "返回为空", "登录失败");
				error_code = -1;
				Error_Msg = "登录失败";
				Bundle values = new Bundle();
				values.putInt("status", error_code);
				values.putString("msg", Error_Msg);
				sendMsg(QQLoginHandler, values, null);
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			// An empty JSON object counts as a failed login.
			if (null != jsonResponse && jsonResponse.length() == 0) {
				error_code = -1;
				Error_Msg = "登录失败";
				Bundle values = new Bundle();
				values.putInt("status", error_code);
				values.putString("msg", Error_Msg);
				sendMsg(QQLoginHandler, values, null);
				return;
			}
			// Success posts status 11 with the openid. If "openid" is missing, a JSONException
			// leads to a -1 post instead.
			try {
				error_code = 11;
				Error_Msg = "登录成功";
				JSONObject obj = new JSONObject(response.toString());
				QQ_openid = obj.getString("openid");

				Bundle values = new Bundle();
				values.putInt("status", error_code);
				values.putString("msg", Error_Msg);
				values.putString("QQ_openid", QQ_openid);
				sendMsg(QQLoginHandler, values, null);
			} catch (JSONException e) {
				error_code = -1;
				Error_Msg = "登录失败";
				Bundle values = new Bundle();
				values.putInt("status", error_code);
				values.putString("msg", Error_Msg);
				sendMsg(QQLoginHandler, values, null);
				e.printStackTrace();
			}
			// This is reached after the catch branch too, so `loginListener` still runs
			// `initOpenidAndToken` and `GetQQUserInfo` even when the openid read failed.
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			// Unlike the other paths, "msg" carries the SDK's `errorDetail` rather than
			// `Error_Msg`.
			Util.toastMessage(activity, "onError: " + e.errorDetail);
			Util.dismissDialog();
			error_code = -1;
			Error_Msg = "登录失败";
			Bundle values = new Bundle();
			values.putInt("status", error_code);
			values.putString("msg", e.errorDetail);
			sendMsg(QQLoginHandler, values, null);
		}

		@Override
		public void onCancel() {
			Util.toastMessage(activity, "登录取消 ");
			Util.dismissDialog();
			error_code = -1;
			Error_Msg = "登录取消";
			Bundle values = new Bundle();
			values.putInt("status", error_code);
			values.putString("msg", Error_Msg);
			sendMsg(QQLoginHandler, values, null);
			// A cancel clears the server-side flag so the next `QQLogin` does not take that
			// branch.
			if (isServerSideLogin) {
				isServerSideLogin = false;
				return;
			}
		}
	}

	/**
	 * Both handlers stay null until `QQLogin`, or a share with a listener, sets them; until then
	 * `sendMsg` discards results.
	 */
	Handler QQLoginHandler;
	Handler QQShareHandler;

	/**
	 * The handler is set before any SDK call so every callback from this login reaches the new
	 * listener.
	 */
	public void QQLogin(QQListener qqListener) {
		QQLoginHandler = (new QQHandler(qqListener));

		// With no valid session, login is started and the result arrives only through
		// `loginListener`.
		if (!mTencent.isSessionValid()) {
			mTencent.login(activity, "all", loginListener);
			isServerSideLogin = false;
			return;
		}
		if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
			mTencent.logout(activity);
			mTencent.login(activity, "all", loginListener);
			isServerSideLogin = false;
			Log.d("SDKQQAgentPref", "FirstLaunch_SDK:"
					+ SystemClock.elapsedRealtime());
			return;
		}
		// When the session is valid, the code logs out and logs in again, then at once reads the
		// openid and calls `GetQQUserInfo` without waiting for the login callback. `GetQQUserInfo`
		// does nothing unless the session is valid at that moment.
		mTencent.logout(activity);
		mTencent.login(activity, "all", loginListener);
		QQ_openid = mTencent.getOpenId();
		GetQQUserInfo();
	}

	/**
	 * On a completed login, the token is stored first so that `GetQQUserInfo` sees a valid session
	 * and builds `UserInfo` from the new token.
	 */
	public IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			initOpenidAndToken(values);
			GetQQUserInfo();
		}

		@Override
		public void onError(UiError e) {
			super.onError(e);
		}

		@Override
		public void onCancel() {
			super.onCancel();
		}
	};

	/**
	 * With no instance or an invalid session, no request is made and no message is posted.
	 */
	public void GetQQUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {

				@Override
				public void onError(UiError e) {
					error_code = -1;
					Error_Msg = "登录失败";
					Bundle values = new Bundle();
					values.putInt("status", error_code);
					values.putString("msg", Error_Msg);
					sendMsg(QQLoginHandler, values, null);
				}

				@Override
				public void onComplete(Object response) {
					JSONObject nickJsonObject = null;
					nickJsonObject = (JSONObject) response;
					// The profile is posted with status 12 only when "nickname" exists. A missing
					// "gender" throws, is printed, and nothing is posted from this block.
					if (nickJsonObject.has("nickname")) {
						try {
							error_code = 12;
							Error_Msg = "登录成功";
							QQ_nickname = nickJsonObject.getString("nickname");
							QQ_UserSex = nickJsonObject.getString("gender");

							Bundle values = new Bundle();
							values.putInt("status", error_code);
							values.putString("msg", Error_Msg);
							values.putString("QQ_openid", QQ_openid);
							values.putString("QQ_nickname", QQ_nickname);
							values.putString("QQ_UserSex", QQ_UserSex);

							// Presence is tested on "figureurl", but the value read is
							// "figureurl_qq_2"; if that key is absent, the JSONException skips the
							// whole post.
							if (nickJsonObject.has("figureurl")) {
								QQ_ImageUrl = nickJsonObject
										.getString("figureurl_qq_2");
								values.putString("QQ_ImageUrl", QQ_ImageUrl);
							}
							sendMsg(QQLoginHandler, values, null);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// 头像在后台线程中加载并缓存
					new Thread() {
						@Override
						public void run() {
							// This thread starts whether or not a nickname was found. It posts a
							// second message, status 0, only when "figureurl" exists, so a
							// listener can get 12 and then 0 for one lookup.
							JSONObject json = (JSONObject) response;
							boolean isH = json.has("figureurl");
							try {
								if (isH) {
									error_code = 0;
									Error_Msg = "登录成功";
									String figureurl = json
											.getString("figureurl_qq_2");
									// The memory cache is tried first. On a miss the bitmap is
									// downloaded and stored in ImageLoader's disk cache; a failed
									// disk save is only printed.
									Bitmap b = GetMemCache.get(figureurl);

									if (b == null) {
										b = Util.getbitmap(figureurl);
										try {
											ImageLoader
													.getInstance()
													.getDiskCache()
													.save(figureurl,
															b);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									// The bitmap is also written to a cache file, and that path
									// goes out as "QQ_ImagePath" alongside the bitmap in
									// `msg.obj`.
									String QQ_ImagePath = ImageUtil
											.saveFileToCache(b, true);
									Bundle values = new Bundle();
									values.putInt("status", error_code);
									values.putString("msg", Error_Msg);
									values.putString("QQ_openid", QQ_openid);
									values.putString("QQ_nickname", QQ_nickname);
									values.putString("QQ_UserSex", QQ_UserSex);
									values.putString("QQ_ImageUrl", figureurl);
									values.putString("QQ_ImagePath",
											QQ_ImagePath);
									sendMsg(QQLoginHandler, values, b);
								}
							} catch (JSONException e) {

							}
						};
					}.start();

				}

				@Override
				public void onCancel() {
					error_code = -1;
					Error_Msg = "登录取消";
					Bundle values = new Bundle();
					values.putInt("status", error_code);
					values.putString("msg", Error_Msg);
					sendMsg(QQLoginHandler, values, null);
				}
			};
			// `UserInfo` is built from the token current at call time.
			mInfo = new UserInfo(ctx, mTencent.getQQToken());
			mInfo.getUserInfo(listener);

		}
	}

	/**
	 * A null handler means nobody listens, so the result is dropped. The bitmap travels in `obj`
	 * and the status fields in the Bundle data.
	 */
	private void sendMsg(Handler qqHandler, Bundle bundle, Bitmap QQImage) {
		if (qqHandler != null) {
			Message msg = new Message();
			msg.obj = QQImage;
			msg.setData(bundle);
			qqHandler.sendMessage(msg);
		}
	}

	/**
	 * 加入QQ群
	 */
	public void joinQQGroup(String qqGroupKey) {
		// The instance is rebuilt from the static app id if it is null, then the group join is
		// started from the constructor's activity.
		if (mTencent == null) {
			mTencent = Tencent.createInstance(appid, ctx);
		}
		mTencent.joinQQGroup(activity, qqGroupKey);
	}

}
