/*
 * Six message kinds; normal has ordinal 0 and music has ordinal 5.
 */
package com.dalvario.dgq.entity.enums;

public enum MyMsgType{
	normal,//普通消息
	ipublished,//自己发布的文章消息
	icomments,//自己评论的文章消息
	otherpublished,//他人发布的文章消息
	topic,//群通知
	music//音乐消息
}
