/*
 * Runs phone verification for the mobile number and operator passed in the starting intent. The
 * screen shows both next to a notice, starts the resend countdown on entry, and lets
 * VerifyCodePresenter send and check the SMS code. The result arrives through loginStatus, which
 * hands statuses 10001 and 10002 to UpDatePassWordCode2Activity and sends every other status to
 * ExamineActivity_new. Leaving by the back button or the back key clears the activities held by
 * BaseApp.ActivityTracker.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.modules.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.dagongloan.loanuserinfo.presenter.VerifyCodePresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * 手机验证码页面
 */
public class UpDatePassWordCodeActivity extends CustomBaseActivity implements
        View.OnClickListener, CodeVerifyView {

    private TextView titleView;
    private RelativeLayout messageLayout;
    private ImageView myLoanImage;
    private TextView mobileView;
    private TextView operatorView;
    TextView codeView;
    private TextView tipView;
    Button validateButton;
    private Button finishButton;

    private CountDownTimer countDownTimer = new CodeResendTimer(this);

    private String mobile = "";
    private String operator = "";
    private String code;

    /**
     * Reflects the field only as of the last refreshNextButton call; onClick refreshes it before
     * reading it.
     */
    private boolean codeFilled = false;
    private VerifyCodePresenter presenter;


    @Override
    protected final int getLayoutId() {
        return R.layout.dagongloan_loanmain_updatepasswordcode;
    }

    /*
     * 初始化布局
	 */
    @Override
    protected final void initViews() {
        titleView = (TextView) findView(R.id.dagongloan_tv_title);
        messageLayout = (RelativeLayout) findView(R.id.dagongloan_rl_message);
        myLoanImage = (ImageView) findView(R.id.dagongloan_iv_my_loan);
        mobileView = (TextView) findView(R.id.updatepasswordcode_tv_mobile);
        operatorView = (TextView) findView(R.id.updatepasswordcode_tv_operator);
        codeView = (TextView) findView(R.id.updatepasswordcode_et_validation);
        tipView = (TextView) findView(R.id.updatepasswordcode_tv_mag);
        validateButton = (Button) findView(R.id.updatepasswordcode_btn_validation);
        finishButton = (Button) findView(R.id.updatepasswordcode_btn_finish);
    }

    @Override
    protected final void initData() {
        // Set before the presenter is created, because the presenter is built with it.
        context = this;
        Intent i = getIntent();
        titleView.setText("手机认证");
        myLoanImage.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        // Html.fromHtml renders the font tag, so the middle part of the notice appears in the
        // accent colour.
        tipView.setText(Html.fromHtml("手机认证认证时，<font color='#F85F1B'>"
                + "您将收到运营商发送的查询详单短信提示，我们承诺仅针对您的运营商详单做信用评估</font>，绝不会泄露给他人或"
                + "第三方机构（发生借贷逾期情况除外）。"));

        // Started on entry, so the resend wait runs from the moment the screen opens.
        countDownTimer.start();
        mobile = i.getStringExtra("mobile");
        operator = i.getStringExtra("operator");
        presenter = new VerifyCodePresenter(this, context);
        mobileView.setText(mobile);
        operatorView.setText(operator);
        codeView.addTextChangedListener(new CodeTextWatcher2(this));
        this.setOnClickListeners(this, validateButton, finishButton);

    }

    /**
     * 更新【下一步】按钮状态
     */
    final void refreshNextButton() {
        // Caches the text in code and judges it without trimming, so a field of only spaces counts
        // as filled, unlike the trimmed check on the second verification screen.
        code = codeView.getText().toString();
        if (!code.equals("")) {
            codeFilled = true;
            // Uses the red selector background when something is entered and falls back to the
            // default background when the field is empty.
            finishButton
                    .setBackgroundResource(R.drawable.dgd_btn_red_selector);
        } else {
            codeFilled = false;
            finishButton
                    .setBackgroundResource(R.drawable.dgd_loan_btn_next);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updatepasswordcode_btn_validation:
                countDownTimer.start();
                presenter.sendCode();
                break;
            case R.id.updatepasswordcode_btn_finish:
                // Refreshes code and codeFilled from the current text first, so the verify call
                // never uses a value left over from an earlier state.
                refreshNextButton();
                if (codeFilled) {
                    presenter.verifyCode(code);
                } else {
                    showToast("请填写验证码...");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void back(View v) {
        BaseApp.ActivityTracker.getInstance().finishAll();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only clears the tracked activities; returning the superclass result keeps the
            // default back handling, which closes this screen.
            BaseApp.ActivityTracker.getInstance().finishAll();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public final void loginStatus(int status) {

        // These two statuses continue on the second verification screen, which requests a fresh
        // code when it opens; this screen finishes so the user does not return to it.
        if (status == 10001 || status == 10002) {
            this.openActivity(UpDatePassWordCode2Activity.class);
            finish();
        } else {
            MobclickAgent.onEvent(UpDatePassWordCodeActivity.this, "jxl-shoujiyanzheng");
            opLogger.log("371", OpType.onClick);
            Intent intent = new Intent();
            intent.setClass(UpDatePassWordCodeActivity.this,
                    ExamineActivity_new.class);
            // Every other status is forwarded to ExamineActivity_new as the "status" extra before
            // all tracked activities and this one are closed.
            intent.putExtra("status", status);
            startActivity(intent);
            BaseApp.ActivityTracker.getInstance().finishAll();
            BaseApp.ActivityTracker.getInstance().finishAll();
            finish();
        }

    }

    @Override
    public final void loginFailed(String message) {
        MobclickAgent.onEvent(UpDatePassWordCodeActivity.this, "jxl-shoujiyanzhengshibai");
        showToast(message);
    }
}
