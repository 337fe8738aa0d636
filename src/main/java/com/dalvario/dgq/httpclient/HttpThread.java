/*
 * Static shared state for the HTTP classes: one lazily created fixed thread pool and one Hashtable
 * of in-flight request keys.
 */
package com.dalvario.dgq.httpclient;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Http_Post 和 HttpPostV2 共用的线程池和正在请求的任务列表
 */
public class HttpThread {

	/** 线程池大小 */
	private static final int POOL_SIZE = 5;

	/** 正在请求的任务（key为请求参数的MD5），防止重复请求 */
	private static final Hashtable<String, Integer> taskCollection = new Hashtable<String, Integer>();

	private static ExecutorService threadPool;

	/**
	 * This returns the shared table itself, not a copy, so callers add and remove keys on it
	 * directly. Each Hashtable method is synchronized, but a check followed by an insert is not
	 * atomic.
	 */
	public static Hashtable<String, Integer> getTaskCollection() {
		return taskCollection;
	}

	/**
	 * The method is synchronized, so only one pool is ever built. At most five requests run at
	 * once, and the rest wait in the executor's queue.
	 */
	public static synchronized ExecutorService getThreadPool() {
		if (threadPool == null) {
			threadPool = Executors.newFixedThreadPool(POOL_SIZE);
		}
		return threadPool;
	}
}
