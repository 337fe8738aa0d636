package com.dalvario.widget.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvario.app.Hongbao.view.ShareView;

/**
 * 邀请页的分享框: 微信好友、朋友圈、QQ; 点了哪一项 (0, 1, 2) 交给页面的 onShareItemClick
 */
public class Tab3_ShareDialog extends Dialog implements View.OnClickListener {
	private ShareView shareView;

	/**
	 * @param from 打开分享框的页面 (1 邀请首页)
	 */
	public Tab3_ShareDialog(Context context, ShareView shareView, int from) {
		super(context);
		this.shareView = shareView;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setBackgroundColor(Color.WHITE);
		String[] names = { "微信好友", "朋友圈", "QQ" };
		for (int i = 0; i < names.length; i++) {
			Button button = new Button(context);
			button.setText(names[i]);
			button.setTag(i);
			button.setOnClickListener(this);
			root.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		setContentView(root);
		getWindow().setGravity(Gravity.BOTTOM);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		shareView.onShareItemClick((Integer) v.getTag());
	}
}
