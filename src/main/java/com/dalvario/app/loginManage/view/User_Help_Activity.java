/*
 * Provides the login-problem feedback screen: the user picks one of three reasons, may describe
 * the problem, must leave contact details, and the result is submitted through
 * FeedbackSubmitPresenter. onCreate sets the layout, then loadData binds the views and initViews
 * attaches listeners and creates the presenter, so that order cannot change without leaving fields
 * null. Every click goes through onClick, which switches on the view id; reasonType is set by the
 * selection cases and read on submit. The presenter answers through the FeedbackSubmitView
 * callbacks, where a result of 1 closes the screen. A stored "histroy" flag shows or hides the red
 * dot on the history link.
 */
package com.dalvario.app.loginManage.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.Feedback.presenter.FeedbackSubmitPresenter;
import com.dalvario.app.Feedback.view.FeedbackSubmitView;
import com.dalvario.app.Feedback.view.User_Feedback_HistoryActivity;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.entity.enums.OpType;

/**
 * @Title: User_Help_Activity.java
 * @Description: 登陆问题反馈界面
 */

public class User_Help_Activity extends BaseActivity implements OnClickListener,
                                                           FeedbackSubmitView {
    /**
     * Refreshed from BaseContext.isNetworkConnected on each submit click and only read there.
     */
    private boolean networkConnected = false;
    private View backView;
    private ImageView backButton;
    private TextView titleText;
    private EditText feedbackEdit, contactEdit;
    Context context;
    Button submitButton;
    private FeedbackSubmitPresenter feedbackHelper;

    private TextView rightText;
    private ImageView checkOneImage, checkTwoImage, checkThreeImage, qqImage;
    private LinearLayout checkOneLayout, checkTwoLayout, checkThreeLayout;
    private ImageView redDot;
    /**
     * Created the first time a QQ click finds a stored number, then reused for later clicks.
     */
    private com.tencent.tauth.Tencent tencentApi;
    /** 默认问题选择 */
    int reasonType = 0;
    /** 选中的问题 */
    private String selectedReason;
    /** 补充反馈布局 */
    private LinearLayout feedbackExtraLayout;

    /**
     * Kept as a field so the completion button's listener can dismiss the same dialog it belongs
     * to.
     */
    AlertDialog dialog;
    private Button completeButton;

    @Override
    protected final void loadData() {
        // findViewById only finds views after setContentView has run in onCreate, so this must run
        // after it.
        backView = findViewById(R.id.v_back);
        backButton = (ImageView) findViewById(R.id.btn_top_back);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        feedbackExtraLayout = (LinearLayout) findViewById(R.id.ll_feed_buchong);
        titleText.setText("登陆问题反馈");

        // 右上
        rightText = (TextView) this.findViewById(R.id.tv_top_right);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("历史");
        // 问题
        checkOneImage = (ImageView) this.findViewById(R.id.iv_check_one);
        checkTwoImage = (ImageView) this.findViewById(R.id.iv_check_two);
        checkThreeImage = (ImageView) this.findViewById(R.id.iv_check_three);
        // 问题布局
        checkOneLayout = (LinearLayout) this.findViewById(R.id.ll_check_one);
        checkTwoLayout = (LinearLayout) this.findViewById(R.id.ll_check_two);
        checkThreeLayout = (LinearLayout) this
                .findViewById(R.id.ll_check_three);
        // 提交
        submitButton = (Button) this.findViewById(R.id.btn_submit);
        contactEdit = (EditText) this.findViewById(R.id.et_feedback_info);
        feedbackEdit = (EditText) findViewById(R.id.et_feedback);

        // Its visibility is decided in onResume from the stored flag, not here.
        redDot = (ImageView) this.findViewById(R.id.help_red_dot);
        // QQ
        qqImage = (ImageView) this.findViewById(R.id.iv_into_qq);

    }

    @Override
    protected final void initViews() {
        // Stored for the network check, the history intent, the QQ instance and the dialog
        // builder.
        context=this;
        feedbackHelper = new FeedbackSubmitPresenter(this, this);
        // 问题
        checkOneImage.setOnClickListener(this);
        checkTwoImage.setOnClickListener(this);
        checkThreeImage.setOnClickListener(this);
        // 问题布局
        checkOneLayout.setOnClickListener(this);
        checkTwoLayout.setOnClickListener(this);
        checkThreeLayout.setOnClickListener(this);
        // IntoQQ
        qqImage.setOnClickListener(this);
        // 提交
        submitButton.setOnClickListener(this);

        rightText.setOnClickListener(this);

        backView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Caps the contact field at 20 characters, whether the text is typed or pasted.
        contactEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start,
                    int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start,
                    int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int len = editable.toString().length();
                int selEndIndex = Selection.getSelectionEnd(editable);
                // Example: pasting into 18 characters makes 25 with the cursor at 25; the text is
                // cut to its first 20 and the cursor is clamped to 20. With the cursor at 5 it
                // stays at 5. setText calls this watcher again, but the new length is 20, so the
                // branch does not repeat.
                if (len > 20) {
                    int selEndIndex1 = selEndIndex;
                    String str = editable.toString();
                    // 截取新字符串
                    String newStr = str.substring(0, 20);
                    contactEdit.setText(newStr);
                    // The field's text is read again after setText so the selection is placed on
                    // the text now shown.
                    editable = contactEdit.getText();
                    // 新字符串的长度
                    int newLen = editable.length();
                    if (selEndIndex1 > newLen) {
                        selEndIndex1 = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex1);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.user_help);
        this.loadData();
        this.initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so returning from the history screen, whose click clears the flag,
        // leaves the dot hidden.
        if(dataManager.getBoolean("histroy", false)){
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each check image shares a case with its row, so tapping either one selects the same
        // reason.
        switch (v.getId()) {
            case R.id.v_back:
            case R.id.btn_top_back:
                hideKeyboard();
                finish();
                break;
            case R.id.btn_submit:
                // With no network only a toast is shown; none of the checks below run.
                networkConnected = BaseContext.isNetworkConnected(context);
                if (networkConnected) {
                    // 检查选择的问题
                    if (reasonType == 0) {
                        showShortToast("您还未选择遇到的问题");
                        break;
                    }
                    // 检查输入的字数
                    int contents = feedbackEdit.getText().toString().length();
                    // Counts characters: 200 passes and 201 is rejected; an empty description is
                    // allowed.
                    if (contents > 200) {
                        showShortToast("您的意见反馈大于200字");
                        break;
                    }
                    // 检查联系方式
                    if (TextUtils.isEmpty(contactEdit.getText().toString())) {
                        showShortToast("您还未留下联系方式");
                        break;
                    }
                    // reasonType 0 was already rejected, so one of these three labels is always
                    // set here.
                    if (reasonType==1){
                        selectedReason="我无法登陆";
                    }else if (reasonType==2){
                        selectedReason="我收不到短信验证码";
                    }else if (reasonType==3){
                        selectedReason="我遇到了其他问题";
                    }
                    String contact = contactEdit.getText().toString();
                    // Example: reasonType 2 with the text "abc" gives "(我收不到短信验证码)abc".
                    String content ="("+ selectedReason+")"+ feedbackEdit.getText()
                            .toString();
                    feedbackHelper.submitFeedback(content, "", contact, true);
                } else {
                    showShortToast("请检查您的网络连接。");
                }
                break;
            case R.id.tv_top_right:
                // Clearing the flag before opening history means onResume reads false on return
                // and the dot stays hidden.
                dataManager.putBoolean("histroy", false);
                redDot.setVisibility(View.GONE);
                opLogger.log("539", OpType.onClick);
                Intent intent3=new Intent();
                intent3.setClass(context, User_Feedback_HistoryActivity.class);
                startActivity(intent3);
                break;
            case R.id.iv_into_qq:
                // An empty stored number skips the conversation entirely.
                String qq = dataManager.getString("KFQQ",
                        "");
                boolean result = DensityUtil.isAppInstalled("com.tencent.mobileqq");
                // A missing QQ app only shows a toast; the conversation is still attempted if a
                // number is stored.
                if (!result) {
                    BaseApp.showToast("您未安装QQ");
                }
                if (!TextUtils.isEmpty(qq)) {
                    if (tencentApi == null)
                        tencentApi = com.tencent.tauth.Tencent.createInstance(
                                "YOUR_QQ_APP_ID",
                                context);
                    tencentApi.startWPAConversation(this, qq, "");
                }
                break;
            // 无法登陆
            case R.id.ll_check_one:
            case R.id.iv_check_one:
                // Records the reason, reveals the extra feedback layout and marks only this image
                // as checked; the other two cases do the same for their own reason.
                reasonType = 1;
                feedbackExtraLayout.setVisibility(View.VISIBLE);
                checkOneImage.setImageResource(R.drawable.feed_check);
                checkTwoImage.setImageResource(R.drawable.feed_nocheck);
                checkThreeImage.setImageResource(R.drawable.feed_nocheck);
                break;
            // 收不到短信
            case R.id.ll_check_two:
            case R.id.iv_check_two:
                reasonType = 2;
                feedbackExtraLayout.setVisibility(View.VISIBLE);
                checkTwoImage.setImageResource(R.drawable.feed_check);
                checkOneImage.setImageResource(R.drawable.feed_nocheck);
                checkThreeImage.setImageResource(R.drawable.feed_nocheck);
                break;
            // 其他问题
            case R.id.ll_check_three:
            case R.id.iv_check_three:
                reasonType = 3;
                feedbackExtraLayout.setVisibility(View.VISIBLE);
                checkThreeImage.setImageResource(R.drawable.feed_check);
                checkOneImage.setImageResource(R.drawable.feed_nocheck);
                checkTwoImage.setImageResource(R.drawable.feed_nocheck);
                break;
            default:
                break;
        }

    }

    /**
     * Hides the soft keyboard for both input fields; it is called before the screen finishes.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                feedbackEdit.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(
                contactEdit.getWindowToken(), 0);
    }

    @Override
    public final void onFeedbackResult(String msg, int result) {
        showShortToast(msg);
        // Only a result of 1 closes the screen; any other value just shows the message and keeps
        // the input for another try.
        if (1 == result) {
            hideKeyboard();
            finish(); // 关闭当前Activity
        }
    }

    @Override
    public final void showCompleteDialog() {
        // The dialog is shown only while the activity is not finishing, so it is never attached to
        // a closing window.
        dialog = new AlertDialog.Builder(context).create();
        // 防止窗体泄露
        if (!isFinishing()) {
            if (dialog != null)
                dialog.show();

        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        View view = this.getLayoutInflater().inflate(
                R.layout.dialog_feedback, null, false);
        // Integer arithmetic: a 1080 by 1920 screen gives 864 wide and 1920*2/5+20 = 788 high.
        win.setLayout(screenWidth * 8 / 10, screenHeight * 2 / 5 + 20);
        win.setContentView(view);
        completeButton = (Button) view.findViewById(R.id.btn_comple);
        completeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing before finish closes the dialog together with the screen.
                dialog.dismiss();
                finish(); // 关闭当前Activity
            }
        });
    }


    @Override
    public final void onSubmitResult(String msg, int successCount) {
        // Passes successCount as the result, so a count of 1 closes the screen just as a result of
        // 1 does.
        onFeedbackResult(msg, successCount);
    }

    @Override
    public final void onComplete() {
    }
}
