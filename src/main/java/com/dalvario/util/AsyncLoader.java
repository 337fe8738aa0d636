/*
 * Runs the work on a new thread for each call and posts results back through a Handler on the main
 * looper. execute always calls the callback, passing null when the task throws. load delivers
 * nothing on success and only reports exceptions.
 */
package com.dalvario.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台执行, 结果回到主线程
 */
public class AsyncLoader {

	/** 在后台线程执行的工作 */
	public interface Task<T> {
		T doInBackground() throws Exception;
	}

	/** 在主线程收到结果 */
	public interface Callback<T> {
		void onResult(T result);
	}

	/** 在主线程收到后台工作的异常 */
	public interface OnError {
		void onError(Exception e);
	}

	/**
	 * Bound to the main looper, so every callback runs on the UI thread whichever thread called
	 * execute or load.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 后台执行 task, 结果 (出错时为 null) 交给 callback */
	public static <T> void execute(final Task<T> task, final Callback<T> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				T result = null;
				try {
					// A task that returns null and a task that fails look the same to the
					// callback.
					result = task.doInBackground();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied to a final local so the posted Runnable can capture it.
				final T value = result;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(value);
					}
				});
			}
		}).start();
	}

	/** 后台执行 work, 出错时在主线程交给 onError */
	public static void load(final Runnable work, final OnError onError) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Only Exceptions are caught; Errors thrown by the work are not passed to
					// onError.
					work.run();
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							onError.onError(e);
						}
					});
				}
			}
		}).start();
	}
}
