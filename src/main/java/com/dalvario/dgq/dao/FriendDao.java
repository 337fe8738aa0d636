package com.dalvario.dgq.dao;

import com.dalvario.dgq.entity.message.Friend;

import java.util.List;

/**
 * 联系人列表 Dao层接口
 * 
 */
public interface FriendDao {

	/**
	 * 保存和更新联系人列表
	 * 
	 * @param friendList
	 * @param myuid
	 */
	public void save(List<Friend> friendList, int myuid);

	/**
	 * 查询好友集合
	 * 
	 * @param myuid
	 * @return
	 */
	public List<Friend> findAll(int myuid);

	/**
	 * 更新最新聊天记录
	 * 
	 * @param myuid
	 * @param username
	 */
	public void updateLastStatus(int myuid, String sn, String username, String mid, String xkd_message,
			String adddate, int frienduid, int message_type, int is_send, int gid);

	/**
	 * This overload takes message_type before xkd_message and adds is_call; keep the argument
	 * order straight against the other overload.
	 */
	public void updateLastStatus(int myuid, String sn, String username, String mid, int message_type,
			String xkd_message, String adddate, int frienduid, int is_send, int gid, int is_call);

	/**
	 * 主要更新发送状态
	 * 
	 * @param myuid
	 * @param sn
	 * @param mid
	 * @param friend_uid
	 */
	public void updateLastStatus(int myuid, String sn, String mid, int friend_uid);
	
	/**
	 * Sets a status for one friend entry.
	 */
	public void updateLastStatus(int myuid, int friend_uid, int status);

	/**
	 * 初始化系统广播（清空数据库连对象）
	 */
	public void initSystemUID(int myuid);

	/**
	 * 删除好友
	 * 
	 * @param friend_uid
	 * @param myuid
	 */
	public void delFriend(int friend_uid, int myuid);

	/**
	 * 清空所有
	 */
	public void clear();

	/**
	 * 查看是单向好友还是双向好友
	 * 
	 * @param friend_uid
	 * @param myuid
	 * @return
	 */
	public boolean isDisabledFriend(int friend_uid, int myuid);
	
	/**
	 * The reverse direction of isDisabledFriend.
	 */
	public boolean isFriendDisabledMe(int friend_uid, int myuid);

	/**
	 * 设置双向好友关系
	 * 
	 * @param friend_uid
	 * @param myuid
	 */
	public void disFriend(int friend_uid, int myuid);

	/***
	 * 首次会话,校验起始链接是否为最新好友链接接口
	 * 
	 * @param uid
	 * @param myuid
	 * @return boolean
	 * */
	public boolean isFistChat(int uid, int myuid);

	/**
	 * 更新离线对象信息
	 * 
	 * @param friend
	 * @param myuid
	 */
	public void updateOffline(Friend friend, int myuid);
	
	/**
	 * Marks that the friend has removed or disabled me.
	 */
	public void friendDisMe(int frienduid,int myuid);

	/**
	 * Removes entries with uid 0 or an empty nickname.
	 */
	public void clearZeroUidEmptyNickname(int myuid);

}
