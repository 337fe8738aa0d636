/*
 * Names of the custom attribute kinds a chat message may carry.
 */
package com.dalvario.dgq.easemob.hxchat.domain;

public enum HxAttrType {
	text,bgiemo,post,topic,aipaipai,nodredgepost,chatroom,at,medal,kefu;
//1.文字,2.秘典图文,3.私信贴，4.话题贴，5.拍拍消息，6.房间小红包，7，聊天室加入提示 ，9：勋章，10：客服
}
