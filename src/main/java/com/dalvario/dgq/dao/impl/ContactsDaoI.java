/*
 * Saves phone contacts to the jll_contacts table and reads them back as maps keyed by nickname and
 * mobile, using the shared DBHelper database.
 */
package com.dalvario.dgq.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.dgq.dao.ContactsDao;
import com.dalvario.dgq.dbmanager.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsDaoI implements ContactsDao {
	private DBHelper helper;
	private SQLiteDatabase db;

	public ContactsDaoI(Context context) {
		try {
			if (helper == null) {
				helper = DBHelper.getInstance(context);
				db = helper.getReadableDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void save(List<Map<String, Object>> contactList) {

		try {
			// All inserts commit together. Any exception skips setTransactionSuccessful, so
			// endTransaction rolls back the whole batch.
			db.beginTransaction();
			int length = contactList.size();
			String sql;
			for (int i = 0; i < length; i++) {
				// The insert-select adds a row only when that name and number pair is not already
				// stored, so saving the same pair twice leaves one row.
				sql = "insert into jll_contacts(name,number) " +
						"select ?,? " +
								"where (not exists(select * from jll_contacts where name=? and number=?));";
				// A missing key becomes the text "null" through String.valueOf.
				String name = String.valueOf(contactList.get(i).get("nickname"));
				String mobile = String.valueOf(contactList.get(i).get("mobile"));
				db.execSQL(sql, new Object[] { name, mobile, name, mobile });
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}


	@Override
	public List<Map<String, Object>> findAll() {
		List<Map<String, Object>> contactList = new ArrayList<Map<String,Object>>();
		String sql_select = "select * from jll_contacts";
		Cursor c = db.rawQuery(sql_select, null);
		if(c.getCount() > 0) {
			while (c.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				String name = c.getString(c.getColumnIndex("name"));
				String number = c.getString(c.getColumnIndex("number"));
				// Uses the same keys that save reads, so lists from findAll can be passed back
				// into save.
				map.put("nickname", name);
				map.put("mobile", number);
				contactList.add(map);
			}
		}
		c.close();
		return contactList;

	}

}
