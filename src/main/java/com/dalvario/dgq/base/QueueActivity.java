/*
 * Keeps every live instance of its subclasses in one static list, so a flow of pages can be closed
 * together.
 */
package com.dalvario.dgq.base;

import android.app.Activity;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * 一组连续打开的页面（如登录、分享的各步）：每个页面打开时排入队列，
 * exit() 一次关闭队列中的全部页面。
 */
public abstract class QueueActivity extends BaseActivity {

	private static final List<Activity> queue = new LinkedList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queue.add(this);
	}

	@Override
	protected void onDestroy() {
		queue.remove(this);
		super.onDestroy();
	}

	/** 关闭队列中的全部页面 */
	public void exit() {
		// Iterates over a copy, so the list can change while pages are being finished.
		for (Activity activity : new LinkedList<Activity>(queue)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// The list is emptied at once, so later onDestroy calls remove nothing.
		queue.clear();
	}
}
