/*
 * System message record. It has event type and value, a success flag in status, the owning user,
 * and a nested admin/app description.
 */
package com.dalvario.modules.licai.Main.Model;

/**    
 * SysMessageEntity 类描述：系统消息  
 */
public class SysMessageEntity {
	public int id;
	public String createTimeLocal;
	public int eventValue;
	/**
	 * 0:触发推送事件
	 */
	public int eventType;
	public String eventTypeLocal;
	/**
	 * 0:失败
	 * 1:成功
	 */
	public int status;
	public int userID;
	/**
	 * Initialised eagerly so that description is non-null on a freshly built instance, even before
	 * any parsing fills it.
	 */
	public Description description = new Description();
}
