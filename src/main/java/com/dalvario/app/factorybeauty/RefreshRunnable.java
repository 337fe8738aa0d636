/*
 * Reloads the web view of the activity held by the JsOperation. The context is cast directly, so
 * it must be a FactoryBeautyWebViewActivity, and WebView calls belong on the UI thread.
 */
package com.dalvario.app.factorybeauty;

/**
 * 网页要求刷新时在主线程重新加载
 */
final class RefreshRunnable implements Runnable {

	private final FactoryBeautyWebViewActivity.JsOperation operation;

	RefreshRunnable(FactoryBeautyWebViewActivity.JsOperation operation) {
		this.operation = operation;
	}

	@Override
	public void run() {
		((FactoryBeautyWebViewActivity) operation.context).webView.reload();
	}
}
