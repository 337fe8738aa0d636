/*
 * Two constants telling a list callback whether to refresh or load more.
 */
package com.dalvario.dgq.entity.enums;

/**
 * 监听当前事件,onload 加载更多
 * 
 */
public enum ListenerType {
	onRefresh, onload
}
