/*
 * Shows the stored weekly working-day pattern as a read-only row of seven grid cells, Monday
 * first. initData loads the pattern, turns it into the weekFlags list and builds the grid adapter
 * over that list. onResume reloads the pattern into the same list and notifies the adapter, so
 * saved edits appear when the user returns from the editor. The modify button asks for
 * confirmation, and only a confirmed dialog opens WorkingSetActivity.
 */
package com.dalvario.app.working.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.dbmanager.dao.CalendarDataManager;
import com.dalvario.app.working.adapter.WorkingDayAdapter;
import com.dalvario.app.working.model.WorkingDay;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.sign.weight.SodukuGridView;
import com.dalvario.dgq.widget.ConfirmDialog;

import java.util.ArrayList;

public class WorkingResultActivity extends CustomBaseActivity implements
		View.OnClickListener, ConfirmDialog.OnConfirmListener {

	private WorkingDay workingDay;

	private Button modifyButton;

	private WorkingDayAdapter adapter;

	private SodukuGridView gridView;

	// One entry per weekday, Monday to Sunday: 1 = working day, 0 = day off
	private ArrayList<Integer> weekFlags;

	@Override
	protected final int getLayoutId() {
		return R.layout.working_reslut_activity;
	}

	@Override
	protected final void initViews() {
		gridView = (SodukuGridView) findView(R.id.gridview_work);
		findView(R.id.dagongloan_rl_message).setVisibility(View.GONE);
		((TextView) findView(R.id.dagongloan_tv_title)).setText("工作日设定");
		modifyButton = (Button) findView(R.id.btn_xiugai);
	}

	@Override
	protected final void initData() {
		// With no stored row the manager answers Monday to Friday.
		workingDay = CalendarDataManager.getWorkingDay();
		weekFlags = new ArrayList<Integer>();
		// A stored value other than 1 becomes 0, so the adapter only ever sees 0 or 1.
		if (workingDay.mon == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}

		if (workingDay.tue == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.wed == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.thu == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.fri == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.sat == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.sun == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}

		adapter = new WorkingDayAdapter(this, weekFlags);
		gridView.setAdapter(adapter);

		int backgroundColor = Color.parseColor("#FFFFFF");
		// Seven columns keep all weekdays on one row, in the same Monday-to-Sunday order as
		// weekFlags.
		gridView.setNumColumns(7);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setVerticalSpacing(0);
		// The 8dp gap is converted to pixels for the current screen density.
		gridView.setHorizontalSpacing(DensityUtil.dp2px(8.0F));
		gridView.setBackgroundColor(backgroundColor);
		gridView.setPadding(0, 0, 0, 0);

		modifyButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		workingDay = CalendarDataManager.getWorkingDay();
		// A blank WorkingDay has every day field at 0, so all seven cells then show as days off.
		if (workingDay == null) {
			workingDay = new WorkingDay();
		}
		// Clearing before refilling keeps the list at exactly seven entries, the same list object
		// the adapter was given in initData.
		weekFlags.clear();
		if (workingDay.mon == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}

		if (workingDay.tue == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.wed == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.thu == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.fri == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.sat == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}
		if (workingDay.sun == 1) {
			weekFlags.add(1);
		} else {
			weekFlags.add(0);
		}

		// The guard skips notifying when no adapter has been built yet.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_xiugai:
			ConfirmDialog dialog = new ConfirmDialog(WorkingResultActivity.this,
					"修改工作日，将会更改加班小时工资及倍数，是否继续修改？");
			dialog.show();
			// The listener is attached after show(); onConfirm runs only when the user confirms.
			dialog.setOnConfirmListener(this);
			break;

		default:
			break;
		}
	}

	@Override
	public final void onConfirm() {
		// When the editor finishes, this screen comes back through onResume and redraws from the
		// saved row.
		openActivity(WorkingSetActivity.class);
	}

}
