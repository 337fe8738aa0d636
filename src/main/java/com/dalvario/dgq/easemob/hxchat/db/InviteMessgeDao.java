/*
 * Forwards storage of InviteMessage records to the shared HXDBManager singleton, which does the
 * actual database work. The constructor hands the context to that manager's onInit. Each other
 * method is a one-line pass-through, so save, update, list and delete by sender behave exactly as
 * the manager does. Build a dao before calling the others so the manager has been initialised.
 */
package com.dalvario.dgq.easemob.hxchat.db;

import android.content.ContentValues;
import android.content.Context;

import com.dalvario.dgq.easemob.hxchat.domain.InviteMessage;

import java.util.List;

/**
 * 聊天相关的操作
 * 
 */
public class InviteMessgeDao {
	public static final String TABLE_NAME = "new_friends_msgs";
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_FROM = "username";
	public static final String COLUMN_NAME_GROUP_ID = "groupid";
	public static final String COLUMN_NAME_GROUP_Name = "groupname";
	public static final String COLUMN_NAME_REASON = "reason";
	public static final String COLUMN_NAME_STATUS = "status";
	public static final String COLUMN_NAME_ISINVITEFROMME = "isInviteFromMe";
	public static final String COLUMN_NAME_TIME = "time";

	/**
	 * Runs onInit on the singleton at every construction, not only the first; the other methods
	 * rely on that having happened at least once.
	 */
	public InviteMessgeDao(Context context) {
		HXDBManager.getInstance().onInit(context);
	}


	
	/**
	 * 保存message
	 * @param message
	 * @return  返回这条messaged在db中的id
	 */
	public Integer saveMessage(InviteMessage message){
		return HXDBManager.getInstance().saveMessage(message);
	}
	/**
	 * 更新message
	 * @param msgId
	 * @param values
	 */
	public void updateMessage(int msgId,ContentValues values){
		HXDBManager.getInstance().updateMessage(msgId,values);
	}
	
	/**
	 * 获取messges
	 * @return
	 */
	public List<InviteMessage> getMessagesList(){
		return HXDBManager.getInstance().getMessagesList();
	}
	/**
	 * 删除来自该用户的消息
	 * @param from
	 */
	public void deleteMessage(String from){
		HXDBManager.getInstance().deleteMessage(from);
	}

	
}
