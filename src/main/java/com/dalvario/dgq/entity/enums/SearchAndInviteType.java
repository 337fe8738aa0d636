/*
 * Five constants selecting which source list to search or invite from.
 */
package com.dalvario.dgq.entity.enums;

/**
 * 群通搜索类别:联系人 ,//QQ好友，//微信好友，同事，老乡
 */
public enum SearchAndInviteType{
	contacts,qq,weixin,colleague,fellow
}
