/*
 * Six chat session operations, from login through logout, as plain tags.
 */
package com.dalvario.dgq.entity.enums;

public enum OperationType{
	login,//登陆
	roster,//好友列表
	presence,//好友在线列表
	chat,//聊天
	confirmchat,//是否发送成功
	logout//退出登陆
}
