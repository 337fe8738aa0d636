/*
 * Builds a new AlertDialog each time show is called. Its button has a null listener, so pressing
 * it only closes the dialog.
 */
package com.dalvario.modules.dagongloan.weight;

import android.app.AlertDialog;

import com.dalvario.base.CustomBaseActivity;

/**
 * The loan home's activity pop-up: a text and a button to close it.
 */
public class PopupDialog {

	private final CustomBaseActivity activity;
	private final String message;

	public PopupDialog(CustomBaseActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void show() {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("知道了", null).show();
	}
}
