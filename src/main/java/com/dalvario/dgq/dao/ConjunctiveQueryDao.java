/*
 * Declares one count lookup scoped to the current user's uid.
 */
package com.dalvario.dgq.dao;

//联合查询Dao层接口
public interface ConjunctiveQueryDao {

	public int findAllNumber(int myuid);
}
