/*
 * Shows the urge-review dialog for one loan order and returns the user's chosen reasons to the
 * caller. initData reads the order part, the request type and the order id from the launching
 * intent, and picks the first-time or repeat layout from is_urge. It then attaches the radio
 * listener and the adapter callback, and both are handed this activity, so they can change its
 * package-visible fields. When confirm is tapped, onClick logs an analytics event for the type and
 * part, checks that selectedLabels holds one or two ids, and returns them comma-joined in a
 * RESULT_OK intent.
 */
package com.dalvario.modules.dagongloan.examine.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.examine.adapter.PartAdapter;
import com.dalvario.modules.dagongloan.examine.model.PrderPart;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 催审核的选项对话框
 * 
 * */
public class ReminderDialogActivity extends CustomBaseActivity implements
		View.OnClickListener {

	private RadioButton firstChoiceButton, secondChoiceButton;
	private RadioGroup reminderRadioGroup;
	TextView tipText;
	Button confirmButton;
	TextView bottomTipText;
	private View topLayout, bottomLayout;
	PrderPart orderPart;
	private TextView titleText;
	/**
	 * Read from the "type" extra, default 0; only 1 and 2 pick an analytics event in onClick, and
	 * the value is echoed back in the result.
	 */
	private int reminderType;
	/**
	 * Set to 1 here only for a first-time urge (is_urge 0) and otherwise stays 0 unless a listener
	 * changes it; values outside 1 to 3 log no event in onClick.
	 */
	int part;
	private GridView gridView;
	private int flag = 0;
	PartAdapter adapter;
	/**
	 * Label ids the user picked; onClick accepts only one or two entries, and no method in this
	 * class adds to the list.
	 */
	List<String> selectedLabels = new ArrayList<String>();
	List<String> pendingLabels = new ArrayList<String>();
	private int orderId;
	private String labelIds = "";

	@Override
	protected final int getLayoutId() {
		return R.layout.reminder_dialog_new;
	}

	@Override
	protected final void initViews() {
		reminderRadioGroup = (RadioGroup) findView(R.id.rremainder_rg);
		firstChoiceButton = (RadioButton) findView(R.id.rremainder_b1);
		tipText = (TextView) findView(R.id.reminder_tv_tip);
		confirmButton = (Button) findView(R.id.reminder_btn_confim);
		bottomTipText = (TextView) findView(R.id.bottom_tip);

		topLayout = (View) findView(R.id.ll_top);
		bottomLayout = (View) findView(R.id.ll_bottom);
		titleText = (TextView) findView(R.id.title);

		secondChoiceButton = (RadioButton) findView(R.id.rremainder_b2);
		gridView = (GridView) findView(R.id.reminder_gv);
		// 点击事件
		confirmButton.setOnClickListener(this);
		adapter = new PartAdapter(this);
		gridView.setAdapter(adapter);
	}

	@Override
	protected final void initData() {
		orderPart = (PrderPart) getIntent().getSerializableExtra("prderPart");
		reminderType = getIntent().getIntExtra("type", 0);
		orderId = getIntent().getIntExtra("orderId", 0);
		adapter.setPart(orderPart);
		// is_urge 0 shows the first-urge section and fixes part at 1, and is_urge 1 shows the
		// repeat section with an "urge again" title; a null part or any other value keeps the
		// layout's own visibility.
		if (orderPart != null) {
			if (orderPart.is_urge == 0) {
				topLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				part = 1;
			} else if (orderPart.is_urge == 1) {
				topLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
				titleText.setText("再次催审核");
			}
		}

		reminderRadioGroup
				.setOnCheckedChangeListener(new RadioCheckListener(this));
		// The listener is attached before this call, so the programmatic click on the first option
		// goes through it just like a user tap.
		firstChoiceButton.performClick();
		adapter.setCallback(new PartDataCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (reminderType == 1) {
			switch (part) {
			case 1:
				MobclickAgent.onEvent(this, "dgd_shenhe1_ziliao");
				break;
			case 2:
				MobclickAgent.onEvent(this, "dgd_shenhe2_ziliao");
				break;
			case 3:
				MobclickAgent.onEvent(this, "dgd_shenhe3_ziliao");
				break;
			default:
				break;
			}

		} else if (reminderType == 2) {
			switch (part) {
			case 1:
				MobclickAgent.onEvent(this, "dgd_shenhe1_dianshen");
				break;
			case 2:
				MobclickAgent.onEvent(this, "dgd_shenhe2_dianshen");
				break;
			case 3:
				MobclickAgent.onEvent(this, "dgd_shenhe3_dianshen");
				break;
			default:
				break;
			}

		}
		// An empty list, or one with more than two entries, shows a hint and keeps the dialog open
		// without setting a result.
		if (selectedLabels.size() == 0) {
			showMessage("请至少选择一项...");

		} else if (selectedLabels.size() > 2) {
			showMessage("最多选择两项...");

		} else {
			// One label is sent as it is, and two are comma-joined, e.g. ["4", "7"] becomes "4,7".
			if (selectedLabels.size() == 1) {
				labelIds = selectedLabels.get(0);
			} else if (selectedLabels.size() == 2) {
				labelIds = selectedLabels.get(0) + "," + selectedLabels.get(1);
			}

			// The caller reads type, part, loan_order_id and label_ids from this result.
			Intent intent = new Intent();
			intent.putExtra("type", reminderType);
			intent.putExtra("part", part);
			intent.putExtra("loan_order_id", orderId);
			intent.putExtra("label_ids", labelIds);
			setResult(RESULT_OK, intent);
			finish();
		}

	}
}
