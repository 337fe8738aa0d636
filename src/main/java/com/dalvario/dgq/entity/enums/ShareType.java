/*
 * Four share targets; each qq and wx pair separates a direct share from a feed share.
 */
package com.dalvario.dgq.entity.enums;

/**
 * 第三方分享类别
 */
public enum ShareType {
	qq,    // qq好友
	qqzone,// qq空间
	wx,    // 微信好友
	wxfriends// 微信朋友圈
}
