/*
 * Builds a bottom-anchored sheet in code: an optional gray title, two option buttons and a cancel
 * button stacked vertically. Both option buttons use this dialog as their click listener, and
 * onClick dismisses first, then reports 0 for the first button and 1 for anything else. Cancel
 * gets its own listener, so it only dismisses and never reaches the item callback.
 */
package com.dalvario.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部选项框: 标题、两个选项 (文字为空的选项不显示) 和取消. 点选项先关闭再回调.
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener {

	/** 点了第 which 个选项 (0 或 1) */
	public interface OnItemClickListener {
		void onItemClick(int which);
	}

	private Button firstButton;
	private Button secondButton;
	private OnItemClickListener listener;

	public ActionSheetDialog(Context context, String title, String first, String second) {
		super(context);
		// Has to run before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		if (!TextUtils.isEmpty(title)) {
			TextView titleText = new TextView(context);
			titleText.setText(title);
			titleText.setGravity(Gravity.CENTER);
			titleText.setTextColor(Color.GRAY);
			// 12dp converted to pixels and truncated; at density 2.0 the title gets 24px on each
			// side.
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			titleText.setPadding(pad, pad, pad, pad);
			root.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		firstButton = addButton(root, first);
		secondButton = addButton(root, second);
		// Cancel goes through addButton, which registers this as listener, and then has that
		// listener replaced just below so it bypasses onClick.
		Button cancel = addButton(root, "取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(root);
		// Pins the dialog window to the bottom of the screen.
		getWindow().setGravity(Gravity.BOTTOM);
	}

	private Button addButton(LinearLayout root, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		// Empty or null text makes the button GONE so it takes no space; it is still added and
		// keeps its listener.
		button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return button;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener != null) {
			// Anything other than firstButton maps to 1; only the two option buttons get here
			// because cancel's listener was replaced.
			listener.onItemClick(v == firstButton ? 0 : 1);
		}
	}
}
