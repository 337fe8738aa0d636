/*
 * A row of three equal-width buttons that shares a link through the QQ helper or WXShare. A click
 * dismisses the dialog; the QQ button goes to Share_to_QQ and the other two go to WXShare, with
 * true passed only for the moments button. Both SDK callbacks are narrowed to a status and message
 * and passed to the optional ShareListener.
 */
package com.dalvario.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.tencent.QQ;
import com.dalvario.dgq.tencent.QQListener;
import com.dalvario.dgq.wxapi.WXShare;

/**
 * 分享框: 分享链接到微信好友、朋友圈或 QQ; 分享结果交给 ShareListener
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	/** 分享结果: status 0 成功, 其他失败或取消 */
	public interface ShareListener {
		void onShareResult(int status, String msg);
	}

	private Activity activity;
	private String url;
	private String title;
	private String content;
	private String imgUrl;
	private ShareListener shareListener;
	private Button momentsButton;
	private Button qqButton;

	/** 分享应用本身 (默认标题和内容) */
	public ShareDialog(Context context) {
		// Casts context to Activity, so this form only works with an Activity; it shares the
		// AppConfig.WEB_HOST address over http with null title, content and image.
		this((Activity) context, context, "http://" + AppConfig.WEB_HOST, null, null, null);
	}

	/**
	 * activity is held apart from context because the QQ call takes an Activity, while the dialog
	 * and WXShare use the dialog's context.
	 */
	public ShareDialog(Activity activity, Context context, String url, String title, String content, String imgUrl) {
		super(context);
		this.activity = activity;
		this.url = url;
		this.title = title;
		this.content = content;
		this.imgUrl = imgUrl;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setBackgroundColor(Color.WHITE);
		// The first button needs no field: onClick sends any button that is not qqButton to
		// WXShare.
		addButton(root, "微信好友");
		momentsButton = addButton(root, "朋友圈");
		qqButton = addButton(root, "QQ");
		setContentView(root);
	}

	private Button addButton(LinearLayout root, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		// Zero width with weight 1 splits the row into three equal parts.
		root.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v == qqButton) {
			new QQ(getContext(), activity).Share_to_QQ(activity, url, title, content, imgUrl, new QQListener() {
				@Override
				public void onQQResult(int status, String msg, Bundle userInfo, Bitmap QQImage) {
					if (shareListener != null) {
						shareListener.onShareResult(status, msg);
					}
				}
			});
		} else {
			// The image argument is always null here, so imgUrl only reaches the QQ path.
			new WXShare(getContext()).wx_share_url_object(v == momentsButton, url, title, content, null,
					new WXShare.WXListener() {
						@Override
						public void OnWXResult(int result, String msg) {
							// shareListener is read when the result arrives, so a listener set or
							// cleared after the click still applies.
							if (shareListener != null) {
								shareListener.onShareResult(result, msg);
							}
						}
					});
		}
	}
}
