/*
 * Tags the calling screen with one of three constants, ordinals 0 to 2.
 */
package com.dalvario.dgq.entity.enums;

/**
 * 上个页面枚举
 */
public enum FromContext {
	MainActivity, // 首页
	PostActivity,
	FrontCoverActivity
}
