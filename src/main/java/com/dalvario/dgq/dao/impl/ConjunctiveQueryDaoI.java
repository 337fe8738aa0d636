package com.dalvario.dgq.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.dgq.dao.ConjunctiveQueryDao;
import com.dalvario.dgq.dbmanager.DBHelper;

//联合查询DaoI
public class ConjunctiveQueryDaoI implements ConjunctiveQueryDao {

	private DBHelper helper;
	private SQLiteDatabase db;

	/**
	 * Same setup as ChatDaoI; a failure leaves db null.
	 */
	public ConjunctiveQueryDaoI(Context context) {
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
	public int findAllNumber(int myuid) {
		int numbers=0;
		try {
			// The first sum becomes 0 when there are no rows, but the second can be NULL. NULL
			// plus a number is NULL, and getInt then reads it as 0.
			String sql_select="select (select CASE WHEN sum(number) isnull THEN 0 ELSE sum(number) END  from jll_number where myuid="+myuid+")+(select sum(read_status) as num from jll_friends where myuid="+myuid+") as num";

			Cursor c = db.rawQuery(sql_select, null);
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				numbers = c.getInt(c.getColumnIndex("num"));
			}
			// If the cursor is null, the exception is swallowed and 0 is returned.
			c.close();
		} catch (Exception e) {}
		return numbers;

	}

}
