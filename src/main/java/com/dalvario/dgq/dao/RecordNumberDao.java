/*
 * Declares per-user counters keyed by item type: save, lookup, total, update and clear. It also
 * stores the user's own uid and nickname.
 */
package com.dalvario.dgq.dao;

public interface RecordNumberDao {


	/**
	 * 删除所有
	 * */
	public void clear();
	
	/***
	 *保存itemType
	 * */
	public void saveOneNumber(String itemType,int myuid);
	/**
	 * 保存我的uid和nickname
	 * */
	public void saveMyUid(String myuid,String nickname,int uid);
	
	/**
	 * 查询 
	 * */
	public int findNumberByType(String type ,int uid);
	/**
	 * 查询 
	 * */
	public int findNumberAll(int uid);

	/**
	 * 更新 
	 * */
	public void updateNumberByType(String type, int num_i, int uid);

}
