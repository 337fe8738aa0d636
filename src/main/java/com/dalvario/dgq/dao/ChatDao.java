package com.dalvario.dgq.dao;

import com.dalvario.dgq.entity.message.MessageInfo;

import java.util.List;

/**
 * 聊天记录
 * */
public interface ChatDao {
	
	/**
	 * 发送消息对象插入数据库
	 * @param message
	 */
	public void save(MessageInfo message,int myuid);
	
	
	/**
	 * Updates the row whose sn or mid matches, or inserts a row if none matches.
	 */
	public void savaOrUpdate(String sn,String mid,String adddate,int myuid,int status);
	
	/**
	 * 查看文章内容和图片是否存在
	 * @param post_content
	 * @param post_image
	 */
	public boolean findCountByPostContentImage(String post_content,String post_image,int thid,int myuid);
	/**
	 * Same check as above, also limited to one friend uid.
	 */
	public boolean findCountByPostContentImage(String post_content,String post_image,int thid,int myuid,int frienduid);
	/**
	 * Same check as above, also limited to one tid.
	 */
	public boolean findCountByPostContentImageTid(String post_content,String post_image,int tid,int thid,int myuid,int frienduid);
	/**
	 * 清除uid=0的记录
	 * @param myuid
	 */
	public void clearZeroUid(int myuid);
	
	/**
	 * Deletes every message for the given uid, not only rows with uid 0.
	 */
	public void clearZeroUid(int myuid,int uid);
	
	
	/**
	 * 分页查询 根据好友id查询与好友的聊天数据
	 * @param friend_uid
	 * @param myuid
	 * @param max_num 总条数
	 * @param where 开始条数
	 * @return
	 */
	public List<MessageInfo> findAll(
			int friend_uid,int myuid,String myavatar,String friend_avatar,int sex, int max_num,int where);
}
