/*
 * Shows a contact-support screen with a two-question preview of common questions, a link to the
 * full question list, a phone entry that only dials during working hours, and an online-service
 * button. loadData binds the views and initViews then uses them, so loadData has to run first.
 * initViews attaches an adapter to questionList and asks QuestionPresenter to load questions. The
 * presenter answers through the QuestionView callbacks, where setQuestions trims the result into
 * that same list and refreshList redraws it.
 */
package com.dalvario.modules.dagongloan.loanmine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.util.TimeUtil;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.modules.dagongloan.loanmine.adapter.QuestionAdapter;
import com.dalvario.modules.dagongloan.loanmine.presenter.QuestionPresenter;
import com.dalvario.modules.dagongloan.model.DgdQuestionModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系客服
 */
public class ContactCustomerServiceActivity extends CustomBaseActivity
		implements OnClickListener, QuestionView {

	private AutoListViewWithScrollView questionListView;// 常见问题
	private TextView moreQuestionView; // 查看更多问题
	private Button serviceButton; // 在线客服
	private TextView callView; // 拨打电话
	private TextView titleView;

	// 可扩充的数据
	List<DgdQuestionModel> questionList;
	/**
	 * Wraps questionList itself, which is why setQuestions clears and refills that list instead of
	 * assigning a new one.
	 */
	private QuestionAdapter questionAdapter;
	private String phoneNumber;// 拨打电话
	private EditorialEntity editorial;

	// P
	private QuestionPresenter presenter;

	@Override
	protected final int getLayoutResId() {
		return R.layout.dagongloan_loanmain_contactcustomerservice;
	}

	@Override
	protected final void loadData() {
		questionListView = (AutoListViewWithScrollView) findView(R.id.contactcustomerservice_alv_question);
		moreQuestionView = (TextView) findView(R.id.contactcustomerservice_tv_more_question);
		serviceButton = (Button) findView(R.id.contactcustomerservice_tv_service);
		callView = (TextView) findView(R.id.contactcustomerservice_tv_call);
		titleView = (TextView) findView(R.id.dagongloan_tv_title);
		titleView.setText("联系客服");
		findView(R.id.dagongloan_rl_message).setVisibility(View.GONE);

	}

	@Override
	protected final void initViews() {
		this.context = this;
		phoneNumber = "02100000000";
		presenter = new QuestionPresenter(this);
		questionList = new ArrayList<DgdQuestionModel>();
		questionAdapter = new QuestionAdapter(questionList);
		questionListView.setAdapter(questionAdapter);
		// Loading starts only after the adapter is attached, so a refreshList callback always has
		// questionAdapter to notify.
		presenter.loadQuestions();
		questionListView.setOnItemClickListener(new QuestionItemClickListener(this));

		setOnClickListeners(this, moreQuestionView, callView);
		serviceButton.setOnClickListener(new ServiceClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contactcustomerservice_tv_more_question:
			// 查看常见问题
			MobclickAgent.onEvent(this, "lxkf-gengduowenti");
			opLogger.log("416", OpType.onClick);
			openPage(DgdQuestionActivity.class);
			break;
		case R.id.contactcustomerservice_tv_call:
			opLogger.log("418", OpType.onClick);
			try {
				// 当前时间为 HHmm 格式，仅在工作时间内拨打
				int currentTime = Integer.parseInt(TimeUtil.getCurrentHourMinute());
				if (currentTime >= 900 && currentTime <= 1830) {
					MobclickAgent.onEvent(this, "lxkf-bodadianhua");
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + phoneNumber));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {

					MobclickAgent.onEvent(this, "lxkf-bodadianhuashibai");
					showToast("非工作时间,您可先查看常见问题");
				}
			} catch (Exception e) {
			}
			break;
		}
	}

	/**
	 * Posts to the UI thread, so callers on any thread can show a toast.
	 */
	public final void showToast(final String info) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showShortToast(info);
			}
		});
	}

	// ======================QuestionView===============================

	@Override
	public final int getStartPage() {
		return 1;
	}

	@Override
	public final List<DgdQuestionModel> getQuestions() {
		return questionList;
	}

	/**
	 * Keeps at most the first two questions. Given 5 questions, only items 0 and 1 remain. Given
	 * 1, only that one remains, and given an empty list, questionList ends up empty. The questions
	 * argument must not be null, since size() is called on it.
	 */
	@Override
	public final void setQuestions(List<DgdQuestionModel> questions) {
		if (questionList == null) {
			questionList = new ArrayList<>();
		}
		questionList.clear();
		if (questions.size() >= 2) {
			for (int i = 0; i < 2; i++) {
				questionList.add(questions.get(i));
			}
		} else {
			if (questions.size() > 0) {
				questionList.clear();
				questionList.add(questions.get(0));
			}
		}
	}

	@Override
	public final void refreshList() {
		questionAdapter.notifyDataSetChanged();
	}

	@Override
	public final void setEditorial(EditorialEntity editorial) {
		this.editorial = editorial;
	}

	@Override
	public final void onLoadFinished(boolean success, int startPage) {

	}

	@Override
	public final void onLoadError() {
		// 网络出错等情况

	}
}
