/*
 * Dialog built in code: a vertical layout with the message text above one button. The button
 * dismisses the dialog and then calls listener.onKnown().
 */
package com.dalvario.modules.dagongloan.RepayWithhold.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 订单信息已更新的提示：一段文字和“我知道了”。
 */
public class OrderUpdateDialog extends Dialog {

	public interface Listener {
		void onKnown();
	}

	public OrderUpdateDialog(Context context, String message, final Listener listener) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// These paddings are raw pixels, not scaled by density.
		layout.setPadding(40, 40, 40, 40);
		TextView text = new TextView(context);
		text.setText(message);
		Button button = new Button(context);
		button.setText("我知道了");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listener is called on every click, after dismiss, and must not be null.
				dismiss();
				listener.onKnown();
			}
		});
		layout.addView(text);
		layout.addView(button);
		setContentView(layout);
	}
}
