/*
 * Second phone-verification screen, opened by UpDatePassWordCodeActivity when the presenter
 * reports status 10001 or 10002. It requests a code as soon as it opens and verifies the user's
 * entry through VerifyCodePresenter. Through the CodeVerifyView callbacks it then either shows an
 * error for those same two statuses or moves on to ExamineActivity_new, closing the tracked
 * activities.
 */
package com.dalvario.modules.dagongloan.loanuserinfo;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.modules.dagongloan.examine.view.ExamineActivity_new;
import com.dalvario.modules.dagongloan.loanuserinfo.presenter.VerifyCodePresenter;
import com.umeng.analytics.MobclickAgent;

public class UpDatePassWordCode2Activity extends
        CustomBaseActivity implements View.OnClickListener, CodeVerifyView {
    Button validateButton;
    Button finishButton;
    private EditText codeEdit;

    private CountDownTimer countDownTimer = new VerifyResendTimer(this);

    private VerifyCodePresenter presenter;

    @Override
    protected final int getLayoutId() {
        return R.layout.update_password_code2_activity;
    }

    @Override
    protected final void initViews() {
        codeEdit = (EditText) findView(R.id.updatepasswordcode_et_validation);
        validateButton = (Button) findView(R.id.updatepasswordcode_btn_validation);
        finishButton = (Button) findView(R.id.updatepasswordcode_btn_finish);
    }

    @Override
    protected final void initData() {
        presenter = new VerifyCodePresenter(this, this);

        this.setOnClickListeners(this, finishButton, validateButton);
        codeEdit.addTextChangedListener(new Code2TextWatcher(this));
        // Simulates a tap on the resend button, which starts the countdown and sends the first
        // code; it only reaches onClick because the listeners were registered two lines above.
        validateButton.performClick();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updatepasswordcode_btn_validation:
                countDownTimer.start();
                presenter.sendCode();
                break;
            case R.id.updatepasswordcode_btn_finish:
                String code = codeEdit.getText().toString().trim();
                // Requires at least five characters after trimming: "1234" is rejected with a
                // toast, while "12345" goes to the presenter.
                if (!TextUtils.isEmpty(code) && code.length() > 4) {
                    presenter.verifyCode(code);
                } else {
                    showToast("验证码长度不正确");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void loginStatus(int status) {
        // On the first verification screen these two statuses redirect here; on this screen they
        // end with a message instead, so the flow does not bounce back and forth.
        if(status == 10002 || status == 10001){
            showToast("出现异常，请联系客服");
        }else{
	        MobclickAgent.onEvent(UpDatePassWordCode2Activity.this,"jxl-shoujiyanzheng");
	        opLogger.log("371", OpType.onClick);
	        Intent intent = new Intent();
	        intent.setClass(UpDatePassWordCode2Activity.this,
	                ExamineActivity_new.class);
	        // The status is passed on unchanged as the "status" extra for ExamineActivity_new.
	        intent.putExtra("status", status);
	        startActivity(intent);
	        BaseApp.ActivityTracker.getInstance().finishAll();
	        BaseApp.ActivityTracker.getInstance().finishAll();
	        finish();
        }
    }

    @Override
    public final void loginFailed(String message) {
        showToast(message);
    }

}
