package com.dalvario.callback;

/**
 * 打开页面时传入的回调（保存在 BaseApp.pageCallback，由被打开的页面取用）
 */
public interface PageCallback {
}
