package com.dalvario.dgq.easemob.hxchat.domain;

/**
 * Serialized to and from JSON by DgqUserUtils, so field names are the wire keys.
 */
public class DgqShareInfo {
	public int tid;//帖子THID
	public int fsid;
	public int thid ;//帖子ID
	public int uid;//用户ID
	public int biposition;//图片加载位置--默认传0
	public int sex ;//0女
	public String url;//连接
	public String title;//标题
	public String avatar;//头像
	public String message;//内容
	public String nickname;//昵称
	public int qi;//圈ID
	public int recommendTid;
	public String recommendIcon;
	public String roomname;
	public int roomsex;
	public String roomid;
	public String roomimage;
}
