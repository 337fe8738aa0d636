/*
 * Creates and migrates the SQLite database "dgq.db" at schema version 10 through SQLiteOpenHelper.
 * onCreate builds the four base tables and then replays onUpgrade from version 0. This way a fresh
 * install gets every later step: topic counters, added columns, contacts and the system log. An
 * existing install runs only the steps above its stored version. One shared helper is handed out
 * by getInstance.
 */
package com.dalvario.dgq.dbmanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes the framework call onUpgrade on existing installs, so each new step must
	 * be guarded by oldVersion below the new value.
	 */
	private static final int DATABASE_VERSION = 10;
	private static final String DATABASE_NAME = "dgq.db";
	/**
	 * Created lazily by getInstance and kept for the life of the process, holding the Context of
	 * the first caller.
	 */
	private static DBHelper mdbHelper = null;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Synchronized so two threads calling at once cannot build two helpers; contexts passed after
	 * the first call are ignored.
	 */
	public synchronized static DBHelper getInstance(Context context) {
		if (null == mdbHelper) {
			mdbHelper = new DBHelper(context);
		}
		return mdbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql_str;
		try {
			db.beginTransaction();
			// 建立用户操作记录表
			sql_str = "CREATE TABLE IF NOT EXISTS jll_user_OP_Log(_id INTEGER PRIMARY KEY AUTOINCREMENT, opFunction TEXT,opDate INTEGER, opDateTime INTEGER,opHour INTEGER,opTimes INTEGER,lastDateTime INTEGER)";
			db.execSQL(sql_str);
			sql_str = "create table jll_chat_msg(_id integer primary key autoincrement,uid integer not null default 0,myuid integer not null default 0,send_receive integer(10) not null default 0,mid text not null default '',title text not null default '',adddate text not null default '',is_show_time integer not null default 0,msg text not null default '',msg_type integer(10) not null default 0,sn text not null default '',thid integer(10) not null default 0,post_image text not null default '',post_content text not null default '',send_status integer(10) default 0)";
			db.execSQL(sql_str);
			sql_str = "create table jll_friends(_id integer primary key autoincrement,uid integer not null default 0,myuid integer not null default 0,nickname text not null default '',online integer not null default -1,sex integer not null default 0,read_status integer default 0,last_content text not null default '',last_time text not null default '',avatar text not null default '',feeling text not null default '')";
			db.execSQL(sql_str);
			sql_str = "create table jll_number(_id integer primary key autoincrement,myuid integer not null default 0,type text not null default '',number integer default 0)";
			db.execSQL(sql_str);

			// During onCreate the stored version is still 0, so this runs onUpgrade(db, 0, 10) and
			// applies every step. Its own transaction nests inside this one, so base tables and
			// upgrade steps commit or roll back together.
			if (db.getVersion() == 0) {
				onUpgrade(db, db.getVersion(), DATABASE_VERSION);
			}

			db.setTransactionSuccessful();
		} catch (Exception ex) {
		} finally {
			// If an exception skipped setTransactionSuccessful, this rolls back all tables created
			// above.
			db.endTransaction();
		}
	}

	/**
	 * Each block runs when oldVersion is below its step, in ascending order. An upgrade from 3
	 * runs steps 4 through 10. Order matters: step 9 alters jll_topic_count, which step 2 creates.
	 * With no catch here, a failing step rolls everything back and the exception reaches the
	 * caller.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql_str;
		try {
			db.beginTransaction();
			// 第2版数据
			if (oldVersion < 2) {
				db.execSQL("CREATE TABLE IF NOT EXISTS jll_topic_count (tid TEXT PRIMARY KEY, lastCount INTEGER,newCount INTEGER,showTxt INTEGER,lastDateTime DATE)");
			}
			// 第3版数据
			if (oldVersion < 3) {
				db.execSQL("alter table jll_friends add column disabled integer default 0 ");
				db.execSQL("update jll_friends set disabled = 0");
			}
			// 第4版数据
			if (oldVersion < 4) {
				db.execSQL("alter table jll_friends add column rank integer default 0 ");
				db.execSQL("alter table jll_chat_msg add column tid integer(10) default 0 ");
				db.execSQL("create table jll_contacts(_id integer primary key autoincrement,name text not null default '',number text not null default '')");
			}
			// 第5版数据
			if (oldVersion < 5) {
				db.execSQL("alter table jll_friends add column fristchat integer default 0 ");
			}
			// 第6版数据
			if (oldVersion < 6) {
				db.execSQL("alter table jll_chat_msg add column bigimage text not null default '' ");
				db.execSQL("alter table jll_chat_msg add column voicetime integer default 0 ");
			}
			// 第7版数据
			if (oldVersion < 7) {
				db.execSQL("alter table jll_chat_msg add column appthid integer(10) default 0 ");
			}
			// 第8版数据
			if (oldVersion < 8) {
				sql_str = "CREATE TABLE IF NOT EXISTS sys_user_OP_Log(_id INTEGER PRIMARY KEY AUTOINCREMENT, op_function TEXT,op_enter_time DATE, op_exit_time DATE ,backup INTEGER, remark text)";
				db.execSQL(sql_str);

			}
			// 第9版数据jll_topic_count表,新增show_top,set_top_time,topic_info字段
			if (oldVersion < 9) {
				db.execSQL("alter table jll_topic_count add column show_top integer default 0 ");
				db.execSQL("update jll_topic_count set show_top=0");
				db.execSQL("alter table jll_topic_count add column set_top_time DATE");
				db.execSQL("alter table jll_topic_count add column topic_info TEXT");
			}
			// 第10版数据
			if (oldVersion < 10) {
				db.execSQL("alter table jll_friends add column is_waiter integer default 0 ");
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
