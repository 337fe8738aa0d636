/*
 * Drives the reset of the service password. initData reads the mobile extra, hands it to a
 * ResetPasswordPresenter and starts the resend countdown at once, while onClick routes the three
 * tappable views. The presenter reports back through the PasswordResetView callbacks. On success
 * the new password is posted through BaseApp and the screen closes; on failure the presenter's
 * message is shown. Tapping the failure link leaves for UpDatePassWordWayActivity instead.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.modules.dagongloan.loanuserinfo.presenter.ResetPasswordPresenter;
import com.umeng.analytics.MobclickAgent;

public class UpDatePassWordActivity extends CustomBaseActivity implements
        View.OnClickListener,PasswordResetView {
    EditText codeEdit;
    Button validateButton;
    EditText passwordEdit;
    Button nextButton;
    private TextView titleView;
    private TextView setPasswordFailureView;


    /**
     * Both start empty, so the next button refuses to submit until each holds text; nothing in
     * this class assigns them afterwards.
     */
    String validationCode = "";
    String newPassword = "";

    private String mobile = "";

    private ResetPasswordPresenter presenter;

    /**
     * Built by the field initializer, so the timer already exists when initData and onClick start
     * it.
     */
    private CountDownTimer countDownTimer = new ResetResendTimer(this);

    @Override
    protected final int getLayoutId() {
        return R.layout.dagongloan_loanmain_updatepassword;
    }

    /*
     * 初始化布局
	 */
    @Override
    protected final void initViews() {
        titleView = (TextView) findView(R.id.dagongloan_tv_title);
        codeEdit = (EditText) findView(R.id.updatepassword_et_validation);
        validateButton = (Button) findView(R.id.updatepassword_btn_validation);
        passwordEdit = (EditText) findView(R.id.updatepassword_et_password);
        nextButton = (Button) findView(R.id.updatepassword_btn_next);
        setPasswordFailureView = (TextView) findView(R.id.updatepassword_tv_set_password_failure);
    }

    @Override
    protected final void initData() {
        titleView.setText("重置服务密码");

        // Started on entry as well as on each resend tap, so the timer runs from the moment the
        // screen opens.
        countDownTimer.start();

        // Assigned before the presenter is created, because the presenter is built with this
        // context.
        context = this;
        mobile = (String) getExtra("mobile");
        presenter = new ResetPasswordPresenter(this, context);
        presenter.setMobile(mobile);

        codeEdit.addTextChangedListener(new ValidationTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher2(this));

        this.setOnClickListeners(this, validateButton, setPasswordFailureView, nextButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updatepassword_btn_validation:
                countDownTimer.start();
                presenter.resendCode();
                break;
            case R.id.updatepassword_btn_next:
                // Any non-empty values pass here, for example "1" and "a"; an empty code or
                // password shows a toast and nothing is sent.
                if (validationCode.length() > 0 && newPassword.length() > 0) {
                    presenter.resetPassword(validationCode, newPassword);
                } else {
                    showToast("请填写验证码和新的服务密码");
                }
                break;

            case R.id.updatepassword_tv_set_password_failure:
                // Logs the tap before navigating, then finishes so this screen does not stay under
                // the alternate reset page.
                opLogger.log("366", OpType.onClick);
                this.openActivity(UpDatePassWordWayActivity.class);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public final void resetPasswordSuccess() {
        MobclickAgent.onEvent(UpDatePassWordActivity.this,"jxl-chongshemima");
        // newPassword is read at callback time, so it carries whatever value the field holds when
        // the presenter reports success.
        BaseApp.post(newPassword);
        finish();
    }

    @Override
    public final void resetPasswordFailed(String message) {
        MobclickAgent.onEvent(UpDatePassWordActivity.this,"jxl-chongshemimashibai");
        showToast(message);
    }
}
