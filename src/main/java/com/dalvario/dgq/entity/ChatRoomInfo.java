package com.dalvario.dgq.entity;

/**
 * Chat room listing data.
 */
public class ChatRoomInfo {
	public String roomId;//房间的ID
	public String roomName;//房间的名称
	public String pic;
	public String description;//描述
	public String startTime;//开始时间的倒计时
	public String showTime;//主播的表演时间
	public int lineNum;//排线人数
	public String owner;//房间拥有者
}
