/*
 * Stores named counters per account in the SQLite table jll_number, as rows of (myuid, type,
 * number). saveMyUid creates the starting rows, saveOneNumber and updateNumberByType change
 * values, and the find methods read one counter or the sum of all of them for an account.
 */
package com.dalvario.dgq.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.dgq.dao.RecordNumberDao;
import com.dalvario.dgq.dbmanager.DBHelper;

public class RecordNumberDaoI implements RecordNumberDao
{
	private DBHelper helper;
	private SQLiteDatabase db;

	public RecordNumberDaoI(Context context)
	{
		try
		{
			if (helper == null)
			{
				helper = DBHelper.getInstance(context);
				db = helper.getReadableDatabase();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Creates the two counters at zero only when the account has no counter rows at all. If any
	 * row exists, even of another type, nothing is inserted.
	 */
	@Override
	public void saveMyUid(String type_good, String type_post, int myuid)
	{
		String sql_select = "select * from jll_number where myuid=" + myuid;
		String sql_insert1 = "insert into jll_number(myuid,type,number) values("
				+ myuid + ",'" + type_good + "',0)";
		String sql_insert2 = "insert into jll_number(myuid,type,number) values("
				+ myuid + ",'" + type_post + "',0)";
		Cursor c = db.rawQuery(sql_select, null);
		if (0 == c.getCount())
		{
			db.execSQL(sql_insert1);
			db.execSQL(sql_insert2);
		}
		c.close();
	}

	@Override
	public void saveOneNumber(String type, int myuid)
	{
		// Adds 1 to the matching counter. When no row exists for the type, the update matches
		// nothing and no row is created.
		String sql_update = "update jll_number set number=number+1"
				+ " where type='" + type + "' and myuid=" + myuid;
		db.execSQL(sql_update);
	}

	@Override
	public int findNumberAll(int myuid)
	{
		int recordNumbers = 0;
		// An aggregate query always returns exactly one row, so the count check below always
		// passes.
		String sql_select = "select sum(number) as num from jll_number where"
				+ " myuid=" + myuid;
		Cursor c = db.rawQuery(sql_select, null);
		if (c.getCount() > 0)
		{
			c.moveToFirst();
			recordNumbers = c.getInt(c.getColumnIndex("num"));
		}
		c.close();
		return recordNumbers;
	}

	@Override
	public int findNumberByType(String type, int myuid)
	{
		String sql_select = "select number from jll_number where type='" + type
				+ "' and myuid=" + myuid;
		Cursor c = db.rawQuery(sql_select, null);
		int number_temp = 0;
		if (c.getCount() > 0)
		{
			c.moveToFirst();
			// Returns 0 when the counter row is missing. If rows repeat for the same type, the
			// first one is read.
			number_temp = c.getInt(c.getColumnIndex("number"));
		}
		c.close();
		return number_temp;
	}

	@Override
	public void updateNumberByType(String type, int myuid, int num)
	{
		// Sets the counter to num, for example 5 replaces 2. It creates the row when this type is
		// missing, unlike saveOneNumber.
		String sql_update = "update jll_number set number=" + num
				+ " where type='" + type + "' and myuid=" + myuid;
		String sql_select = "select number from jll_number where type='" + type
				+ "' and myuid=" + myuid;
		String sql_insert = "insert into jll_number(myuid,type,number) values("
				+ myuid + ",'" + type + "'," + num + ")";
		Cursor c = db.rawQuery(sql_select, null);
		if (c.getCount() > 0)
		{
			db.execSQL(sql_update);
		} else
		{
			db.execSQL(sql_insert);
		}
		c.close();
	}

	@Override
	public void clear()
	{
		String sql_clear = "delete from jll_number";
		db.execSQL(sql_clear);
	}

}
