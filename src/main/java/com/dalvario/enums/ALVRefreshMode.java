package com.dalvario.enums;

/**
 * Which ends of the list may trigger refresh or loading.
 */
public enum ALVRefreshMode {
	/** 首部下拉刷新*/
	HEAD,
	/** 脚部上拉刷新*/
	FOOT,
	/** 首部和脚部均允许*/
	BOTH,
	/** 禁用首部和脚部刷新*/
	DISABLE
}
