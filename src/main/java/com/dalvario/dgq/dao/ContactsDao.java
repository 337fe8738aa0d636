/*
 * Declares bulk saving and full listing of contacts as key-value maps.
 */
package com.dalvario.dgq.dao;

import java.util.List;
import java.util.Map;

public interface ContactsDao {

	public void save(List<Map<String, Object>>contactList);
	public List<Map<String, Object>> findAll();
}
