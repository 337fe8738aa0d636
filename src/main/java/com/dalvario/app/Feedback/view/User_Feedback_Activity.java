/*
 * Collects a written opinion plus contact details, validates them and hands them to
 * FeedbackSubmitPresenter, which answers through the FeedbackSubmitView callbacks at the end.
 * onCreate inflates the layout, then calls loadData to bind views and set the top bar, then
 * initViews to create the presenter and wire listeners. initViews therefore depends on the fields
 * loadData filled. Two boolean flags in dataManager steer navigation: "FeedbackReply" opens the
 * history screen straight away, and "histroy" shows a red dot on resume; opening history clears
 * them. Two text watchers keep a live character counter and enable submit only while contact text
 * exists.
 */
package com.dalvario.app.Feedback.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.Feedback.presenter.FeedbackSubmitPresenter;
import com.dalvario.app.HelpActivity;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.OpType;

/**
 * 用户意见反馈
 */
public class User_Feedback_Activity extends BaseActivity implements View.OnClickListener, FeedbackSubmitView {

	private View backView;// 返回键布局

	private ImageView backButton;// 返回键

	private TextView titleText;// 标题

	private TextView rightText;// 右上角 历史

	private EditText feedbackInput;// 意见反馈

	Button submitButton;// 提交按钮

	private LinearLayout helpLayout;// 帮助中心布局

	private ImageView helpIcon;// 帮助中心图片按钮

	private LinearLayout qqLayout;// QQ布局

	private ImageView qqIcon;// QQ图片按钮

	private FeedbackSubmitPresenter submitPresenter;// 意见反馈提交管理类

	EditText contactInput;// 输入框

	private ImageView redDot;// 红色提醒按钮

	TextView countText;// 输入字数显示框

	/**
	 * Refreshed on every submit tap and read only right after, in the same branch.
	 */
	private boolean networkConnected = false;

	/**
	 * Set to this in initViews and used as the Context for intents and the network check, so it is
	 * null until initViews runs.
	 */
	Context context = null;

	// 生命周期。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_feedback_activity);
		loadData();
		initViews();
	}

	@Override
	protected final void loadData() {
		backView = findViewById(R.id.v_back);
		backButton = (ImageView) findViewById(R.id.btn_top_back);
		titleText = (TextView) findViewById(R.id.tv_top_title);
		titleText.setText("提交意见反馈");
		rightText = (TextView) findViewById(R.id.tv_top_right);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("历史");

		redDot = (ImageView) findViewById(R.id.help_red_dot);
		feedbackInput = (EditText) findViewById(R.id.et_user_feedback);
		contactInput = (EditText) findViewById(R.id.et_feedback_info);
		submitButton = (Button) findViewById(R.id.btn_submit);
		helpLayout = (LinearLayout) findViewById(R.id.ll_into_help);
		helpIcon = (ImageView) findViewById(R.id.iv_into_help);
		qqLayout = (LinearLayout) findViewById(R.id.ll_into_qq);
		qqIcon = (ImageView) findViewById(R.id.iv_into_qq);
		countText = (TextView) findViewById(R.id.num_count);
	}

	@Override
	protected final void initViews() {
		context = this;
		submitPresenter = new FeedbackSubmitPresenter(this, this);
		// When a reply flag is stored, the history page opens on top of this one; this screen
		// stays underneath, so backing out of history returns here.
		if (dataManager.getBoolean("FeedbackReply", false)) {
			Intent intent = new Intent();
			intent.setClass(context, User_Feedback_HistoryActivity.class);
			startActivity(intent);
		}

		rightText.setOnClickListener(this);
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		helpIcon.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		qqIcon.setOnClickListener(this);

		feedbackInput.addTextChangedListener(new FeedbackInputWatcher(this));

		// 输入框的TextWatcher
		contactInput.addTextChangedListener(new ContactInputWatcher(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Checked on every resume rather than once, so the dot disappears after returning from
		// history, which clears the flag.
		if (dataManager.getBoolean("histroy", false)) {
			redDot.setVisibility(View.VISIBLE);
		} else {
			redDot.setVisibility(View.GONE);
		}
	}

	// 监听栏。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回键。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。
			case R.id.v_back:
			case R.id.btn_top_back:
				hideKeyboard();
				finish();
				break;
			// 提交。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。
			case R.id.btn_submit:
				// 网络状态
				networkConnected = BaseContext.isNetworkConnected(context);
				// The checks run in this order and stop at the first failure, each with its own
				// toast; e.g. with no network, a blank form reports only the network problem.
				if (!networkConnected) {
					showShortToast("请检查您的网络连接。");
				} else if (feedbackInput.getText().toString().isEmpty()) {
					showShortToast("请输入您的意见反馈");
				} else if (feedbackInput.getText().toString().length() > 200) {
					showShortToast("您的意见反馈大于200字");
				} else if (TextUtils.isEmpty(contactInput.getText().toString())) {
					showShortToast("您还未留下联系方式");
				} else {
					// 获取数据。。。。。。。。。。。。。。。。。
					String workDotCount = contactInput.getText().toString();
					String suggestCount = feedbackInput.getText().toString();
					// Arguments are the feedback text, an empty string, the contact text and
					// false; nothing after the call depends on its outcome, and closing the screen
					// happens only in onSubmitResult.
					submitPresenter.submit(suggestCount, "", workDotCount, false);
				}
				break;
			// 右上角历史
			case R.id.tv_top_right:
				// Clears the red-dot flag before opening history; the history screen clears it
				// again in its own initViews.
				dataManager.putBoolean("histroy", false);
				opLogger.log("539", OpType.onClick);
				Intent intent = new Intent();
				intent.setClass(context, User_Feedback_HistoryActivity.class);
				startActivity(intent);
				break;
			// QQ
			case R.id.ll_into_qq:
			case R.id.iv_into_qq:
				// The boolean result is ignored here because openQqGroup already reports failure
				// with a toast.
				openQqGroup("YOUR_QQ_GROUP_KEY");
				break;
			// 帮助中心
			case R.id.ll_into_help:
			case R.id.iv_into_help:
				opLogger.log("540", OpType.onClick);
				openPage(HelpActivity.class);
				break;
			default:
				break;
		}

	}

	// 隐藏软键盘
	private void hideKeyboard() {
		// Hides the keyboard for both inputs so neither stays open once the screen finishes.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// InputMethodManager的实例
		imm.hideSoftInputFromWindow(feedbackInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(contactInput.getWindowToken(), 0);
	}

	// Function：加入QQ群
	// Param 群的key
	// Retrun：true，跳转成功 false，跳转失败或者异常
	private boolean openQqGroup(String key_qqKey) {
		Intent intent = new Intent();
		// Builds an app-scheme URI whose url parameter is percent-encoded, with the given key
		// appended unencoded at the end.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi"
				+ "-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key_qqKey));
		// startActivity throws when no installed app handles the scheme; the exception is caught
		// and turned into a toast and a false result.
		try {
			startActivity(intent);
			return true;
		} catch (Exception e) {
			showShortToast("当前版本不支持");
			return false;
		}
	}

	// ========================MVP View层回调接口=========================
	@Override
	public final void onSubmitResult(String msg, int successCount) {
		showShortToast(msg);
		// Only a count of exactly 1 closes the screen; any other value shows the message and
		// leaves the form filled so the user can retry.
		if (successCount == 1) {
			hideKeyboard();
			finish();
		}
	}

	@Override
	public final void onComplete() {
	}

	@Override
	public final void onFeedbackResult(String msg, int result) {
		// Both callbacks end in the same toast-and-close handling.
		onSubmitResult(msg, result);
	}

	@Override
	public final void showCompleteDialog() {
	}

	final class FeedbackInputWatcher implements android.text.TextWatcher {
		FeedbackInputWatcher(User_Feedback_Activity activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// Rewrites the counter after every edit; e.g. 37 characters shows 37/200.
			countText.setText(s.length() + "/200");
		}
	}

	final class ContactInputWatcher implements android.text.TextWatcher {
		ContactInputWatcher(User_Feedback_Activity activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// Enables submit only while the contact field has text; the submit branch still
			// rechecks it with TextUtils.isEmpty.
			submitButton.setEnabled(s.length() > 0);
		}
	}
}
