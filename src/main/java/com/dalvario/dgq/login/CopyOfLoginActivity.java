/*
 * Drives the phone-and-password login screen by wiring five clickable views to one click handler.
 * That handler closes the screen, opens registration, QQ login or password recovery, or posts the
 * typed credentials through Http_Post. On a successful reply it parses the result with LoginAPI,
 * saves the cidbind value, leaves the screen (opening MainFragmentActivity first when launched
 * from FrontCoverActivity) and broadcasts a request for the IM socket login. It then hands chat
 * and friend records stored under uid 0 to the new uid. The optional from_where extra read in
 * initEvents decides both the post-login route and the extra passed to the QQ screen.
 */
package com.dalvario.dgq.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.QueueActivity;
import com.dalvario.dgq.dao.ChatDao;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.RecordNumberDao;
import com.dalvario.dgq.dao.impl.ChatDaoI;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.dao.impl.RecordNumberDaoI;
import com.dalvario.dgq.entity.enums.FromContext;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.LoginAPI;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 登录主界面
 */

public class CopyOfLoginActivity extends QueueActivity implements View.OnClickListener {
    private Context context;
    private Activity activity;
    private ImageView iv_login_back;
    private TextView tv_login_register, tv_login_lost_password;
    private EditText et_login_phone, et_login_password;
    private Button btn_login_login;
    /**
     * Set only when the launching intent carries a from_where extra; otherwise it stays null,
     * which sends a successful login down the goMainUI path.
     */
    private FromContext fromContext;
   
    private Http_Post http_Post;
    private APItxtParams apItxtParams;
    private LoginAPI loginAPI;
    private RoundImageView iv_login_qqlog;
    LocalBroadcastManager localBroadcastManager;
    /**
     * QQ account fields, all starting empty; loadUserHead uses QQ_ImageUrl as the fallback avatar.
     */
    String QQ_openid = "";
    String QQ_nickname = "";
    String QQ_UserSex = "";
    String QQ_ImageUrl = "";
    String QQ_ImagePath = "";
    Bitmap userLogo = null;

    public RecordNumberDao recordNumberDao;
    public ChatDao chatDao;
    public FriendDao friendDao;

    private Messenger mServiceSend;

    /**
     * Packs the uid and password into a Bundle under the keys uid and pwd, tags the Message with
     * what = 100 and sends it through mServiceSend; a RemoteException from the send is only
     * printed.
     */
    public void doService(int uid, String pwd) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("uid", uid);
            bundle.putString("pwd", pwd);

            Message msg = new Message();
            msg.setData(bundle);
            msg.what = 100;

            mServiceSend.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_login);

        // initViews must run before initEvents, because initEvents attaches listeners to the views
        // that initViews looks up.
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        iv_login_back = (ImageView) findViewById(R.id.iv_login_back);
        tv_login_register = (TextView) findViewById(R.id.tv_login_register);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        btn_login_login = (Button) findViewById(R.id.btn_login_login);
        tv_login_lost_password = (TextView) findViewById(R.id.tv_login_lost_password);
        iv_login_qqlog = (RoundImageView) findViewById(R.id.iv_login_qqlog);
    }

    @Override
    protected void initEvents() {
        // context is reused below for the local broadcast manager and the three HTTP helpers.
        context = this;
        activity = this;
        recordNumberDao = new RecordNumberDaoI(CopyOfLoginActivity.this);
        chatDao = new ChatDaoI(CopyOfLoginActivity.this);
        friendDao = new FriendDaoI(CopyOfLoginActivity.this);
        localBroadcastManager = LocalBroadcastManager.getInstance(context);

        apItxtParams = new APItxtParams(context);
        http_Post = new Http_Post(context);
        loginAPI = new LoginAPI(context);

        Intent intent = getIntent();
        // The extra is optional; without it fromContext keeps its null default.
        if (intent.hasExtra("from_where"))
        {
            fromContext = (FromContext) intent.getSerializableExtra("from_where");
        }

        iv_login_back.setOnClickListener(this);
        tv_login_register.setOnClickListener(this);
        btn_login_login.setOnClickListener(this);
        tv_login_lost_password.setOnClickListener(this);
        iv_login_qqlog.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.tv_login_register:
                Intent intent = new Intent();
                intent.setClass(this, RegisterOneActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_login_qqlog:

                Intent intent_qqloging = new Intent();
                // from_where stays empty unless this screen came from FrontCoverActivity, and it
                // is passed under the key FrontCoverActivity, so the QQ screen receives either the
                // string FrontCoverActivity or an empty string.
                String from_where = "";
                if (fromContext == FromContext.FrontCoverActivity) {
                    from_where = "FrontCoverActivity";
                }

                intent_qqloging.setClass(this, LoginQQInterActivity.class);
                intent_qqloging.putExtra("FrontCoverActivity", from_where);
                startActivity(intent_qqloging);
                break;
            case R.id.btn_login_login:
                // Both inputs are trimmed, so leading and trailing spaces never reach the request.
                String phone = et_login_phone.getText().toString().trim();
                String password = et_login_password.getText().toString().trim();

                // getTextParam1001 builds the request body from the two fields; doPost sends it
                // with the progress text "Logging in..." and reports back through the listener
                // below.
                String textJsonParam = apItxtParams.getTextParam1001(phone, password);
                http_Post.doPost(textJsonParam, true, "正在登录...", new HttpPostListener() {

                    @Override
                    public void OnHttpExecResult(int urlID, String msg,
                            Object resultxml) {
                        // A urlID of 0 counts as success; any other value shows the server's msg
                        // as a short toast.
                        if (urlID == 0) {

                            // getResult handles the response first, then getResultIm supplies the
                            // uid used for the local database updates below.
                            loginAPI.getResult(resultxml);
                            int myuid = loginAPI.getResultIm(resultxml);

                            // cidbind is read from the response and stored through sp under the
                            // same key.
                            int cidbind = http_Post.getValueByKey(resultxml, "cidbind");
                            sp.setValue("cidbind", cidbind);

                            // Both branches toast success, reload user info and finish, and only
                            // the FrontCoverActivity case opens MainFragmentActivity first; finish
                            // only schedules the close, so the steps after it still run in this
                            // callback.
                            if (fromContext == FromContext.FrontCoverActivity) {
                                goHome();
                            }
                            else {
                                goMainUI();
                            }

                            // Asks any in-app receiver of needLoginSocket to start the IM socket
                            // login.
                            goIM();

                            //记录我的uid
                            recordNumberDao.saveMyUid("good",
                                                      "post",
                                                      myuid);
                            //我登录时，将之前uid为0的聊天记录归入该用户
                            chatDao.clearZeroUid(myuid);
                            //我登录时，将之前uid为0的好友列表归入该用户
                            friendDao.clearZeroUidEmptyNickname(myuid);

                            // Runs last, after the uid has been recorded and the uid-0 records
                            // reassigned.
                            loadUserHead();
                        }
                        else {
                            showShortToast(msg);
                        }

                    }

                    @Override
                    public void OnHttpError(int what, String msg, Object error) {

                    }
                });

                break;

            case R.id.tv_login_lost_password:
                Intent intent1 = new Intent();
                intent1.setClass(this, FindPwdOneActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Marks bindChanged in baseApp, reloads the user's base info, falls back to QQ_ImageUrl when
     * no avatar is set, then starts an image load of the avatar URL whose listener callbacks take
     * no action.
     */
    private void loadUserHead() {
        //登录后将bindChanged设为true
        baseApp.setDataTable("bindChanged", true);
        //初始化我的基本信息
        BaseApp.userBaseInfos.initUserInfo();
        String headUrl = BaseApp.userBaseInfos.avatar;
        // A null avatar and an empty avatar are both treated as missing.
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
     * Used whenever the screen was not opened from FrontCoverActivity, including when no
     * from_where extra was given; it closes login and returns to whatever activity lies beneath
     * it.
     */
    private void goMainUI() {
        showLongToast("登录成功！");
        BaseApp.userBaseInfos.initUserInfo();
        finish();
    }

    /**
     * Starts MainFragmentActivity before finishing, so leaving login opens the main screen.
     */
    private void goHome() {
        showLongToast("登录成功！");
        BaseApp.userBaseInfos.initUserInfo();
        startActivity(MainFragmentActivity.class);
        finish();
    }
    /**
     * Sends the needLoginSocket action through LocalBroadcastManager, which delivers only within
     * this app's process; any exception from the send is ignored, so the rest of the login
     * callback still runs.
     */
    private void goIM() {
        try {
            Intent intent = new Intent("needLoginSocket");
            localBroadcastManager.sendBroadcast(intent);
        } catch (Exception e) {

        }
    }
}
