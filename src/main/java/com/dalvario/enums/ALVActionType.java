package com.dalvario.enums;

/**
 * Which list gesture triggered a load.
 */
public enum ALVActionType {
	/** 下拉刷新操作*/
	onRefresh,
	/** 上拉加载操作*/
	onload
}
