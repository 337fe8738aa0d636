/*
 * First step of phone registration: collects the phone number, the password and, when needed, an
 * SMS code, then hands them to RegisterTwoActivity. initEvents reads the device's own number. If
 * that number is 11 characters, the code row is hidden and needVerifyCode is cleared, and a text
 * watcher recomputes this whenever the typed number changes. getCode asks the server to send a
 * code, keeps the returned hash in verify_server and starts a 60-second resend countdown. The next
 * button checks the code against that hash, or builds a time-based string when no code is needed,
 * checks the password length and moves on.
 */
package com.dalvario.dgq.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.RegisterAPI;
import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.security.MD5;
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.util.SIMCardInfo;

public class RegisterOneActivity extends BaseActivity implements View.OnClickListener {
    Context context;

    private Button iv_register_back, btn_register_code,
            btn_register_next;
    private TextView tv_register_login, tv_register_agreement,
            tv_register_agreement_two;
    private EditText et_register_phone, et_register_password, et_register_code;
    /**
     * Trimmed copies of the form fields, taken when the next or code button is pressed.
     */
    private String phone_str, password_str;
    private LinearLayout ll_verifyCode;
    private APItxtParams apItxtParams;
    private Http_Post http_Post;
    private RegisterAPI registerAPI;
    private ImageView iv_login_qqlog;
    /**
     * The value passed to step two: the typed code, or the encrypted hour string when no code is
     * needed.
     */
    private String verify = "";
    /**
     * Hash returned by the server after getCode. It stays empty until a code request succeeds, and
     * while empty the next button rejects any code.
     */
    private String verify_server = "";

    private SIMCardInfo simCardInfo;//用于获取手机本机号码
    /**
     * Compared with the typed number on every edit, so typing the device's own number back in
     * hides the code row again.
     */
    private String getPhoneNum = "";  //获取手机号

    /**
     * Starts true, is switched by initEvents and the phone watcher, and is read only when next is
     * pressed.
     */
    private boolean needVerifyCode = true;        //是否需要验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_register_one);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        iv_register_back = (Button) findViewById(R.id.iv_register_back);
        tv_register_login = (TextView) findViewById(R.id.tv_register_login);
        ll_verifyCode = (LinearLayout) findViewById(R.id.ll_verifyCode);
        et_register_phone = (EditText) findViewById(R.id.et_register_phone);
        et_register_code = (EditText) findViewById(R.id.et_register_code);
        btn_register_code = (Button) findViewById(R.id.btn_register_code);
        et_register_password = (EditText) findViewById(R.id.et_register_password);
        tv_register_agreement_two = (TextView) findViewById(R.id.tv_register_agreement_two);
        tv_register_agreement = (TextView) findViewById(R.id.tv_register_agreement);
        btn_register_next = (Button) findViewById(R.id.btn_register_next);
        iv_login_qqlog = (ImageView) findViewById(R.id.iv_login_qqlog);
    }

    @Override
    protected void initEvents() {
        context = this;
        apItxtParams = new APItxtParams(this);
        http_Post = new Http_Post(this);
        registerAPI = new RegisterAPI(this);
        simCardInfo = new SIMCardInfo(this);

        iv_register_back.setOnClickListener(this);
        tv_register_login.setOnClickListener(this);
        btn_register_code.setOnClickListener(this);
        btn_register_next.setOnClickListener(this);
        tv_register_agreement_two.setOnClickListener(this);
        iv_login_qqlog.setOnClickListener(this);
        // 获取手机本地号码
        getPhoneNum = simCardInfo.getNativePhoneNumber();
        // 11 characters counts as a full number, the same length getCode requires; anything else,
        // including an empty string, keeps the code row visible.
        if (getPhoneNum.toString().length() == 11) {
            needVerifyCode = false;
            et_register_phone.setText(getPhoneNum);
            ll_verifyCode.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            btn_register_code.setVisibility(View.INVISIBLE);
        } else {
            needVerifyCode = true;
            ll_verifyCode.setVisibility(View.VISIBLE);
            btn_register_code.setVisibility(View.VISIBLE);
        }
        // 输入的号码与本机号码一致时无需验证码
        et_register_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The match is exact, untrimmed and checked on every keystroke, while the next
                // button compares against the trimmed field.
                if (getPhoneNum.equals(s.toString())) {
                    ll_verifyCode.setVisibility(View.GONE);
                    btn_register_code.setVisibility(View.INVISIBLE);
                    needVerifyCode = false;
                } else {
                    needVerifyCode = true;
                    ll_verifyCode.setVisibility(View.VISIBLE);
                    btn_register_code.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each of the three watchers greys the next button when its own field is empty and
                // turns it blue only when all three fields are non-empty; in any other case the
                // background stays as it was. Only the background changes, the button stays
                // clickable, and onClick repeats the real checks.
                if (et_register_phone.getText().toString().trim().length() == 0) {
                    btn_register_next.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
                } else if (et_register_code.getText().toString().trim().length() != 0
                        && et_register_password.getText().toString().trim().length() != 0) {
                    btn_register_next.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
                }
            }
        });
        et_register_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the phone watcher, with the code field as the one tested for empty.
                if (et_register_code.getText().toString().trim().length() == 0) {
                    btn_register_next.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
                } else if (et_register_phone.getText().toString().trim().length() != 0
                        && et_register_password.getText().toString().trim().length() != 0) {
                    btn_register_next.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
                }
            }
        });

        et_register_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule again, with the password field as the one tested for empty.
                if (et_register_password.getText().toString().trim().length() == 0) {
                    btn_register_next.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
                } else if (et_register_phone.getText().toString().trim().length() != 0
                        && et_register_code.getText().toString().trim().length() != 0) {
                    btn_register_next.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //跳过注册进入qq登录的页面
            case R.id.iv_login_qqlog:
                // Opens LoginActivity with extra type 1 and closes registration.
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
                break;
            // 注册页-返回
            case R.id.iv_register_back:
                finish();
                break;
            // 注册页-登录
            case R.id.tv_register_login:
                startActivity(LoginActivity.class);
                finish();
                break;
            // 注册页-获取验证码
            case R.id.btn_register_code:
                getCode();
                break;
            // 注册页-用户注册协议
            case R.id.tv_register_agreement_two:
                Intent intentAgree = new Intent();
                intentAgree.setClass(this, AgreementActivity.class);
                startActivity(intentAgree);
                break;
            // 注册页-下一步
            case R.id.btn_register_next:
                phone_str = et_register_phone.getText().toString().trim();
                password_str = et_register_password.getText().toString().trim();
                verify = et_register_code.getText().toString().trim();
                // 校验短信验证码
                if (needVerifyCode) {
                    // An empty server hash means no code request has succeeded yet, so any entry
                    // is rejected.
                    if ("".equals(verify_server)) {
                        showShortToast("您输入的验证码不正确，请重新输入");
                        break;
                    }
                    if ("".equals(verify)) {
                        showShortToast("请输入您的验证码");
                        break;
                    }
                    // The server returns a hash, not the code: the typed code is hashed with
                    // MD5_32 and compared ignoring case, so an upper- or lower-case hex reply both
                    // match.
                    if (!verify_server.equalsIgnoreCase(MD5.MD5_32(verify))) {
                        showShortToast("您输入的验证码不正确，请重新输入");
                        break;
                    }
                } else {
                    // 本机号码无需验证码，以当前时间生成校验串
                    verify = DES.encrypt_str(DateUtil.getDateTimeString("yyyyMMddHH"));
                }
                // After trimming, 6 to 16 characters are accepted; 5 fails here and 17 fails the
                // next check.
                if (password_str.length() < 6) {
                    showLongToast("密码必须大于6位");
                    break;
                }
                if (password_str.length() > 16) {
                    showLongToast("密码必须小于16位");
                    break;
                }
                // Runs after the code checks; on the no-code path verify is already filled, so
                // only an empty phone can fail here.
                if (phone_str.equals("") || "".equals(verify)) {
                    showShortToast("请输入您的手机号或验证码");
                    break;
                }
                // 跳转注册第二步
                else {
                    // Hands phone, password and verify to RegisterTwoActivity and finishes, so
                    // going back does not return to this form.
                    Intent intent2 = new Intent();
                    intent2.setClass(this, RegisterTwoActivity.class);
                    intent2.putExtra("phone_str", phone_str);
                    intent2.putExtra("password_str", password_str);
                    intent2.putExtra("verify", verify);
                    startActivity(intent2);
                    finish();
                }
                break;
        }
    }

    /**
     * 获取验证码接口
     */
    private void getCode() {
        phone_str = et_register_phone.getText().toString().trim();
        // A request goes out only for exactly 11 characters starting with 1; for example, a
        // 10-character entry fails here without contacting the server.
        if (phone_str.length() != 11) {
            showLongToast("手机号码长度不对,请重新填写");
        } else if (!phone_str.startsWith("1")) {
            showLongToast("手机号码起始数字错误！");
        } else {
            String textJsonParam = apItxtParams.getTextParam1003(phone_str, 0);
            http_Post.doPost(textJsonParam, true, "正在发送验证码...", new HttpPostListener() {
                @Override
                public void OnHttpError(int requestCode, String errorMsg, Object objResult) {
                }

                @Override
                public void OnHttpExecResult(int returnCode, String ReturnMsg, Object ReturnData) {
                    // Only a returnCode of 0 stores the hash and starts the countdown; otherwise
                    // the server message is shown and the button stays enabled.
                    if (returnCode == 0) {
                        registerAPI.getVerifyResult(ReturnData);// 获取各项信息
                        verify_server = registerAPI.verify;
                        showShortToast(ReturnMsg);

                        // Every successful request creates a new 60-second timer that ticks each
                        // second.
                        time = new TimeCount(60000, 1000);
                        time.start();
                    } else {
                        showShortToast(ReturnMsg);
                    }
                }
            });
        }
    }

    private TimeCount time;

    /**
     * Keeps the code button disabled while counting and shows whole seconds left: 59,400 ms
     * remaining shows 59. onFinish re-enables the button with resend text.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_register_code.setText("重发验证码");
            btn_register_code.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_register_code.setEnabled(false);
            btn_register_code.setText(millisUntilFinished / 1000 + "秒后重发");
        }

    }

    @Override
    protected void onDestroy() {
        // Replaces the content view with the empty dgq_null_act layout before the base onDestroy
        // runs.
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
