/*
 * Shows a titleless dialog built in code with a centred success message that includes the
 * entrant's name, and one button that closes it.
 */
package com.dalvario.app.factorybeauty.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 参赛资料提交成功后的提示框，带参赛者的名字
 */
public class ResultDialog extends Dialog {

	public ResultDialog(Context context, String name) {
		super(context);
		// Must be called before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(24, 24, 24, 24);
		TextView text = new TextView(context);
		// The name is inserted as given; a null name shows as "null".
		text.setText(name + "，报名成功！\n快去邀请好友为你投票吧");
		text.setTextColor(Color.parseColor("#F47876"));
		text.setGravity(Gravity.CENTER);
		root.addView(text);
		Button okButton = new Button(context);
		okButton.setText("知道了");
		// The button only dismisses the dialog and reports nothing back, so the caller cannot tell
		// when the user has read it.
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(okButton);
		setContentView(root);
	}
}
