package com.dalvario.dgq.easemob.hxchat.domain;

/**
 * Plain data holder for a chat room; room_id is the key used for de-duplication in DeleteRepeat.
 */
public class ChatRoomsInfo {
	public String room_id;// 房间ID
	public String name;// 房间标题
	public String avatar;// 房间小图标
	public String image;// 房间大图标
	public String description;//房间描述
	public int maxusers;//最大人数
	public String owner;//房主
	public int sex;//房主性别
	public String enable_date;//过期时间
	public int online_count;//在线人数
	public int open_time;//房间使用时长
}
