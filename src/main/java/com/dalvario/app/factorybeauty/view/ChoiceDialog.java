/*
 * Builds a titleless dialog in code with a centred prompt and two full-width buttons stacked below
 * it. A button whose text is empty is hidden. A click first closes the dialog, then reports which
 * button was pressed, as 1 or 2, to the listener if one is set.
 */
package com.dalvario.app.factorybeauty.view;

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
 * 厂花大赛的选择框：一句提示和一两个选项（第二个选项为空时不显示），点选项交给 ChoiceListener
 */
public class ChoiceDialog extends Dialog implements View.OnClickListener {

	/** which: 1 第一个选项, 2 第二个选项 */
	public interface ChoiceListener {
		void onChoice(int which);
	}

	private Button firstButton;
	private Button secondButton;
	private ChoiceListener choiceListener;

	public ChoiceDialog(Context context, String title, String first, String second) {
		super(context);
		// Must run before setContentView; a window feature requested after content is set makes
		// the framework throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(24, 24, 24, 24);
		TextView titleText = new TextView(context);
		titleText.setText(title);
		titleText.setTextColor(Color.parseColor("#333333"));
		titleText.setGravity(Gravity.CENTER);
		root.addView(titleText);
		// The order of these calls fixes the layout: the first choice always sits directly under
		// the prompt and the second below it.
		firstButton = addButton(root, first);
		secondButton = addButton(root, second);
		setContentView(root);
	}

	private Button addButton(LinearLayout root, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		// Empty or null text gives GONE, not INVISIBLE, so a single-choice dialog leaves no blank
		// gap where the second button would be.
		button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return button;
	}

	public void setChoiceListener(ChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes on any click, even with no listener set, so a press never leaves it
		// open.
		dismiss();
		if (choiceListener == null) {
			return;
		}
		// Buttons are matched by reference; a view that is neither button reports nothing.
		if (v == firstButton) {
			choiceListener.onChoice(1);
		} else if (v == secondButton) {
			choiceListener.onChoice(2);
		}
	}
}
