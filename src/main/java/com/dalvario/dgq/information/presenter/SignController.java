/*
 * Keeps the Context and SignView given at construction; both are final, so a controller stays tied
 * to one page.
 */
package com.dalvario.dgq.information.presenter;

import android.content.Context;

import com.dalvario.dgq.information.sign.SignView;

/**
 * 个性签名页的控制器: 记着页面和它的 Context
 */
public class SignController {

	private final Context context;
	private final SignView view;

	public SignController(Context context, SignView view) {
		this.context = context;
		this.view = view;
	}
}
