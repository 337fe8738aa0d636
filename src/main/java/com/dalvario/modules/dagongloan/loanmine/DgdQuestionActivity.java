/*
 * Shows the full list of common questions in an AutoListView. initViews builds the list, hands it
 * to DgdQuestionAdapter and then asks DgdQuestionPresenter, which also gets the context, to load.
 * Taps go to DgdQuestionItemClickListener. The presenter reports back through the DgdQuestionView
 * callbacks.
 */
package com.dalvario.modules.dagongloan.loanmine;

import android.view.View;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.dagongloan.loanmine.adapter.DgdQuestionAdapter;
import com.dalvario.modules.dagongloan.loanmine.presenter.DgdQuestionPresenter;
import com.dalvario.modules.dagongloan.model.DgdQuestionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭工贷常见问题
 */
public class DgdQuestionActivity extends CustomBaseActivity implements DgdQuestionView {

	// view
	private TextView titleView;
	private AutoListView listView;

	// 可扩充的数据
 	List<DgdQuestionModel> questions;
	private DgdQuestionAdapter adapter;

	// P
	private DgdQuestionPresenter presenter;

	@Override
	protected final int getLayoutResId() {

		return R.layout.dagongloan_loanmain_question;
	}

	@Override
	protected final void loadData() {
		listView = (AutoListView) findView(R.id.dgdquestion_alv);
		titleView = (TextView) findView(R.id.dagongloan_tv_title);
		findView(R.id.dagongloan_rl_message).setVisibility(View.GONE);
		titleView.setText("常见问题");
	}

	@Override
	protected final void initViews() {
		this.context = this;
		// The adapter keeps this list object, so its rows change only when this object is filled,
		// for example through the reference getQuestions returns. refreshList then makes the
		// adapter redraw.
		questions = new ArrayList<DgdQuestionModel>();
		presenter = new DgdQuestionPresenter(this, context);
		adapter = new DgdQuestionAdapter(questions);
		listView.setAdapter(adapter);
		presenter.loadQuestions();
		listView.setOnItemClickListener(new DgdQuestionItemClickListener(this));
	}

	// ======================DgdQuestionView===============================

	@Override
	public final int getStartPage() {
		return 1;
	}

	@Override
	public final List<DgdQuestionModel> getQuestions() {
		return questions;
	}

	@Override
	public final void setQuestions(List<DgdQuestionModel> questions) {
		// Only the activity's field is reassigned here. The adapter still holds the list it got in
		// initViews.
		this.questions = questions;
	}

	@Override
	public final void refreshList() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onLoadFinished(boolean success, int startPage) {

	}

	@Override
	public final void onLoadError() {
		// 网络出错等情况

	}
}
