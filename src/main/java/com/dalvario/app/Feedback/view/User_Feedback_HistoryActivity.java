/*
 * Lists the user's past feedback entries with their reply status. initViews creates
 * FeedbackHistoryPresenter and passes it an empty list to load into. It then clears the
 * "FeedbackReply" and "histroy" flags, which make the feedback screen open this page and show its
 * red dot. Rows reach the ListView through showHistory and HistoryAdapter. Each row shows the
 * question and its date, followed either by the support reply and reply time or by a waiting
 * state.
 */
package com.dalvario.app.Feedback.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.Feedback.presenter.FeedbackHistoryPresenter;
import com.dalvario.app.entity.FeedbackHistoryData;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.CommonAdapter;
import com.dalvario.base.ViewHolder;
import com.dalvario.dgq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户意见反馈 历史记录
 */
public class User_Feedback_HistoryActivity extends BaseActivity implements View.OnClickListener, FeedbackHistoryView {

	ListView listView; // 用户意见列表

	List<FeedbackHistoryData> historyList; // 历史数据

	HistoryAdapter adapter; // 适配器

	Context context; // 上下文引用

	private FeedbackHistoryPresenter presenter;


	// ====================================生命周期===============================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_feedback_history_activity);
		context = this;
		loadData();
		initViews();
	}

	@Override
	protected final void loadData() {
		listView = (ListView) findViewById(R.id.lv_history);
		findViewById(R.id.dagongloan_rl_message).setVisibility(View.GONE);
		((TextView) findViewById(R.id.dagongloan_tv_title)).setText("反馈历史");
	}

	@Override
	protected final void initViews() {

		presenter = new FeedbackHistoryPresenter(this, this);
		//获取反馈历史
		historyList = new ArrayList<>();
		presenter.loadHistory(historyList);
		// Both flags are cleared on opening, whatever the load turns out to be, so a visit alone
		// counts as having seen the reply.
		dataManager.putBoolean("FeedbackReply", false);
		dataManager.putBoolean("histroy", false);
	}

	// =====================================View点击回调==========================================
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

			default:
				break;
		}
	}

	// =====================================MVPView层回调=========================================
	@Override
	public final void showHistory(List<FeedbackHistoryData> historys) {
		// Each call builds a fresh adapter over the given list, replacing any earlier one.
		adapter = new HistoryAdapter(historys);
		listView.setAdapter(adapter);
	}

	//==========================================================================
	// 返回键
	public void back(View v) {
		finish();
	}

	// 适配器
	static final class HistoryAdapter extends CommonAdapter {

		public HistoryAdapter(List<FeedbackHistoryData> items) {
			super(items, R.layout.jjb_user_feedback_history_list_item, false);
		}

		@Override
		public final void convert(ViewHolder helper, Object item, int position,
							View convertView) {
			FeedbackHistoryData data = (FeedbackHistoryData) item;
			// 意见反馈
			helper.setText(R.id.feedback_tv_my_qu, data.description)
					.setText(R.id.feedback_tv_my_qu_date, data.create_time);

			TextView tv_state = (TextView) helper.getView(R.id.feedback_tv_my_statue);
			// List rows are recycled, so the status view's first look (text colours and
			// background) is saved once, in a tag keyed by its own id, before either branch
			// changes it.
			if (tv_state.getTag(R.id.feedback_tv_my_statue) == null) {
				tv_state.setTag(R.id.feedback_tv_my_statue,
						new Object[]{tv_state.getTextColors(), tv_state.getBackground()});
			}
			// 回复状态
			if (data.rep_status == 1) {
				tv_state.setText("已回复");
				// Restores the saved look, undoing any gray styling a recycled row still carries
				// from a waiting entry; without this an answered entry could appear gray.
				Object[] defaults = (Object[]) tv_state.getTag(R.id.feedback_tv_my_statue);
				tv_state.setTextColor((ColorStateList) defaults[0]);
				tv_state.setBackgroundDrawable((Drawable) defaults[1]);
				// The reply date is made visible again because the waiting branch hides it, and
				// this row may have been used for a waiting entry.
				helper.getView(R.id.kefu_repay_message_date).setVisibility(View.VISIBLE);
				//客服留言
				helper.setText(R.id.kefu_repay_message_date, data.rep_time);
				helper.setText(R.id.kefu_repay_message, data.rep_description);
			} else {
				tv_state.setText("等待回复");
				// The gray color and background are set in this branch and the reply date is
				// hidden here; the answered branch restores the row's original look.
				tv_state.setTextColor(Color.parseColor("#666666"));
				tv_state.setBackgroundResource(R.drawable.jjb_histroy_gray_shape);
				//客服留言
				helper.setText(R.id.kefu_repay_message, "等待客服回复");
				helper.getView(R.id.kefu_repay_message_date).setVisibility(View.GONE);

			}
		}
	}
}
