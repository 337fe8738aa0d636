/*
 * Signs the user in through QQ, then logs into the app's own server with the QQ openid and closes
 * the screen. initEvents starts the Tencent login, and loginListener stores the token and openid
 * on the shared Tencent instance before updateUserInfo requests the QQ profile. The profile
 * callback hands the JSON to mHandler, which posts request 1001 to the server, while a background
 * thread fetches and caches the QQ avatar and records its URL in QQ_ImageUrl. When the server
 * returns code 0, the handler saves the login result, sends the socket-login broadcast, runs the
 * zero-uid cleanups and exits, opening the home screen first when the caller passed
 * FrontCoverActivity. An error or cancel from the QQ side finishes the activity.
 */
package com.dalvario.dgq.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.base.QueueActivity;
import com.dalvario.dgq.dao.ChatDao;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.RecordNumberDao;
import com.dalvario.dgq.dao.impl.ChatDaoI;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.dao.impl.RecordNumberDaoI;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.dalvario.api.LoginAPI;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.tencent.BaseUiListener;
import com.dalvario.dgq.tencent.Util;
import com.dalvario.dgq.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginQQInterActivity extends QueueActivity implements
        View.OnClickListener {
    /**
     * Static, so one instance is shared by every launch of this activity; it is created once in
     * initEvents and then reused, so the app id used at creation stays in effect.
     */
    public static Tencent mTencent;
    //APP_ID
    private static String appid;
    public FriendDao friendDao;
    public ChatDao chatDao;
    public RecordNumberDao recordNumberDao;
    private String QQ_APP_ID = "";
    private Context context;
    private LoginAPI loginAPI;
    /**
     * Filled from the QQ profile in mHandler; only QQ_openid is sent to the server, in request
     * 1001.
     */
    private String QQ_openid = "", QQ_nickname = "", QQ_UserSex = "";

    //用于接受界面跳转的from_where
    public String from_where = "";
    private int error_code;
    private String Error_Msg;
    /**
     * Reset to false after the login calls in initEvents and on cancel; when it is true and the
     * session is still valid, initEvents logs out before logging in again.
     */
    private static boolean isServerSideLogin = false;// 用于调用不同的登录API()
    /**
     * Holds the activity that last called openActivity.
     */
    private static Activity act;
    // QQ登录成功回调函数
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
            updateUserInfo();
        }

        @Override
        public void onError(UiError e) {
            finish();
        }

        @Override
        public void onCancel() {
            if (isServerSideLogin) {
                isServerSideLogin = false;
            }
            finish();
        }
    };
    private UserInfo mInfo;
    private String QQ_ImageUrl;
    /**
     * Created without a Looper, so it is bound to the thread that constructs the activity, the
     * main thread. Messages with what 0 carry the profile JSON; messages with what 1 carry the
     * cached avatar path.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                JSONObject response = (JSONObject) msg.obj;
                // A profile without "nickname" is ignored; if "gender" is missing, getString
                // throws and the catch below swallows it, so no server request is sent.
                if (response.has("nickname")) {
                    try {
                        QQ_nickname = response.getString("nickname");
                        QQ_UserSex = response.getString("gender");
                        QQ_openid = mTencent.getOpenId();

                        String textJsonParam = apItxtParams.getTextParam1001(QQ_openid);
                        http_Post.doPost(textJsonParam, true, "正在登录...", new HttpPostListener() {
                            @Override
                            public void OnHttpError(int requestCode, String errorMsg, Object objResult) {
                            }

                            @Override
                            public void OnHttpExecResult(int returnCode, String ReturnMsg, Object ReturnData) {
                                // Only return code 0 is treated as success; any other code just
                                // shows the server's message, and the screen stays open.
                                switch (returnCode) {
                                    case 0:
                                        loginAPI.getResult(ReturnData);// 返回得到的解密信息，保存的各项信息
                                        loadUserHead();
                                        // The cidbind value from the server response is stored in
                                        // sp so it can be read later.
                                        int cidbind = http_Post.getValueByKey(ReturnData, "cidbind");
                                        sp.setValue("cidbind", cidbind);
                                        showShortToast(ReturnMsg);
                                        goIM();
                                        // These three calls key their data on
                                        // BaseApp.userBaseInfos.uid, which loadUserHead has just
                                        // refreshed through initUserInfo.
                                        recordNumberDao.saveMyUid("good", "post", BaseApp.userBaseInfos.uid);
                                        chatDao.clearZeroUid(BaseApp.userBaseInfos.uid);//清除之前的空Uid聊天数据
                                        friendDao.clearZeroUidEmptyNickname(BaseApp.userBaseInfos.uid);//清除之前的空Uid空nickname的好友数据
                                        // 跳转到首页
                                        if (from_where != null && from_where.equalsIgnoreCase("FrontCoverActivity")) {
                                            goHome();
                                        }
                                        // Runs whether or not goHome has opened the home screen.
                                        exit();
                                        break;
                                    default:
                                        showShortToast(ReturnMsg);
                                        break;
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 1) {
                String QQ_ImagePath = (String) msg.obj;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_get_topic_status_dialog);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
        from_where = getIntent().getStringExtra("FrontCoverActivity");
        context = this;
        loginAPI = new LoginAPI(context);
        recordNumberDao = new RecordNumberDaoI(this);
        chatDao = new ChatDaoI(this);
        friendDao = new FriendDaoI(this);
        // The chosen id only matters when mTencent is still null below; an existing instance keeps
        // its earlier id.
        if (BaseContext.isJJB()) {
            QQ_APP_ID = "YOUR_QQ_APP_ID_JJB";
        } else {
            QQ_APP_ID = "YOUR_QQ_APP_ID";
        }
        appid = QQ_APP_ID;
        if (mTencent == null) {
            mTencent = Tencent.createInstance(appid, this);
        }
        // Without a valid session it logs in directly. With a valid session it logs out and logs
        // in again, and in the non-server-side case it also requests the profile at once, using
        // the session as it stands after the logout.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", loginListener);
            isServerSideLogin = false;
        } else {
            if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
                mTencent.logout(this);
                mTencent.login(this, "all", loginListener);
                isServerSideLogin = false;
            } else {
                mTencent.logout(this);
                mTencent.login(this, "all", loginListener);
                updateUserInfo();
            }
        }
    }

    /**
     * getString throws if any key is missing, and that exception is swallowed. The session is
     * updated only when all three values are present and non-empty, so a partial response leaves
     * the token unchanged and updateUserInfo then does nothing.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /*
    * 获取用户信息
    */
    public void updateUserInfo() {
        // With no valid session no profile request is made, and the activity stays open.
        if (mTencent != null && mTencent.isSessionValid()) {
            final IUiListener listener = new IUiListener() {

                public void onError(UiError e) {
                    finish();
                }

                public void onComplete(final Object response) {
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    // Fetching the avatar can block on the network, so it runs on its own thread.
                    // The result comes back to the main thread as a message with what 1.
                    new Thread() {

                        @Override
                        public void run() {
                            JSONObject json = (JSONObject) response;
                            // The presence check is on "figureurl", but "figureurl_qq_2" is read;
                            // if that key is missing, the JSONException is swallowed and no path
                            // message is sent.
                            if (json.has("figureurl")) {
                                try {
                                    QQ_ImageUrl = json.getString("figureurl_qq_2");
                                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(QQ_ImageUrl);
                                    // If the image loader returns nothing, Util.getbitmap is tried
                                    // instead and its bitmap is put in the loader's memory cache
                                    // under the same URL.
                                    if (bitmap == null) {
                                        bitmap = Util.getbitmap(QQ_ImageUrl);
                                        ImageLoader.getInstance().getMemoryCache().put(QQ_ImageUrl, bitmap);
                                    }
                                    String QQ_ImagePath = ImageUtil.saveFileToCache(bitmap, true);
                                    Message msg = new Message();
                                    msg.obj = QQ_ImagePath;
                                    msg.what = 1;
                                    mHandler.sendMessage(msg);

                                } catch (JSONException e) {
                                }
                            }
                        }
                    }.start();
                }

                public void onCancel() {
                    error_code = -1;
                    Error_Msg = "登录取消";
                    Bundle data = new Bundle();
                    data.putInt("status", error_code);
                    data.putString("msg", Error_Msg);
                    finish();
                }
            };
            // Built from the token currently held by mTencent, so it reflects whatever
            // initOpenidAndToken last set.
            mInfo = new UserInfo(context, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10100 is handled, and the result is passed to loginListener only when
        // the result code is 10101.
        if (requestCode == 10100) {
            if (resultCode == 10101) {
                Tencent.handleResultData(data, loginListener);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Marks "bindChanged" in the app data table and reloads the user info. If the server gave no
     * avatar, it stores QQ_ImageUrl instead; that URL is written by the avatar thread in
     * updateUserInfo. The image load itself uses the headUrl read before that substitution.
     */
    private void loadUserHead() {

        baseApp.setDataTable("bindChanged", true);
        BaseApp.userBaseInfos.initUserInfo();
        String headUrl = BaseApp.userBaseInfos.avatar;
        if (headUrl == null || headUrl.equals("")) {
            BaseApp.userBaseInfos.setVaule("avatar", QQ_ImageUrl);
        }
        ImageLoader.getInstance().loadImage(headUrl, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * 进入im
     */
    private void goIM() {
        try {
            // Sent through localBroadcastManager, so only receivers inside this app see
            // "needLoginSocket"; any exception is swallowed.
            Intent intent = new Intent("needLoginSocket");
            localBroadcastManager.sendBroadcast(intent);
        } catch (Exception e) {

        }
    }


    /**
     * 跳转到首页
     */
    private void goHome() {
        showLongToast("登录成功！");
        // 更新登录标识
        BaseApp.userBaseInfos.initUserInfo();
        startActivity(MainFragmentActivity.class);
    }

    /**
     * 跳转参数
     *
     * @param activity
     * @param from_where
     */
    public static void openActivity(Activity activity, String from_where) {
        // The caller's tag goes under the extra key "FrontCoverActivity", the key initEvents reads
        // into from_where.
        Intent intent = new Intent();
        intent.setClass(activity, LoginQQInterActivity.class);
        intent.putExtra("FrontCoverActivity", from_where);
        activity.startActivity(intent);
        act = activity;
    }

    public static interface OnQQImageHeadListener {
        public void onQQImageHead(String path);
    }

    private OnQQImageHeadListener onQQImageHeadListener;

    /**
     * Stores the listener in onQQImageHeadListener.
     */
    public void setQQImageHeadListener(OnQQImageHeadListener onQQImageHeadListener) {
        this.onQQImageHeadListener = onQQImageHeadListener;
    }

    @Override
    protected void onDestroy() {
        // Swaps in a different layout before the normal teardown runs.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
