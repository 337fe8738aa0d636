/*
 * Stores chat contacts and invite notifications in one local SQLite database behind a single
 * eagerly created instance. onInit must run before any other method, because every read and write
 * goes through dbHelper, which is null until then; UserDao's constructor makes that call. All
 * public methods are synchronized on the instance, so writes from different threads apply one at a
 * time. The nested helper creates both tables when the database is first opened.
 */
package com.dalvario.dgq.easemob.hxchat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvario.dgq.easemob.hxchat.domain.InviteMessage;
import com.dalvario.dgq.easemob.hxchat.domain.InviteMessage.InviteMesageStatus;
import com.dalvario.dgq.easemob.hxchat.domain.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信本地数据库: 联系人表与邀请消息表
 */
public class HXDBManager {
	private static final String DATABASE_NAME = "hx_chat.db";
	private static final int DATABASE_VERSION = 1;
	static final String USER_TABLE_NAME = "users";
	static final String USER_COLUMN_NAME_ID = "username";
	static final String USER_COLUMN_NAME_NICK = "nick";

	private static HXDBManager dbMgr = new HXDBManager();
	private DbOpenHelper dbHelper;

	public static synchronized HXDBManager getInstance() {
		return dbMgr;
	}

	/**
	 * 初始化, 首次调用时打开数据库
	 */
	public synchronized void onInit(Context context) {
		if (dbHelper == null) {
			dbHelper = new DbOpenHelper(context.getApplicationContext());
		}
	}

	/**
	 * 保存联系人列表(先清空)
	 */
	public synchronized void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(USER_TABLE_NAME, null, null);
		for (User user : contactList) {
			ContentValues values = new ContentValues();
			values.put(USER_COLUMN_NAME_ID, user.getUsername());
			if (user.getNick() != null)
				values.put(USER_COLUMN_NAME_NICK, user.getNick());
			db.replace(USER_TABLE_NAME, null, values);
		}
	}

	public synchronized void saveContact(User user) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(USER_COLUMN_NAME_ID, user.getUsername());
		if (user.getNick() != null)
			values.put(USER_COLUMN_NAME_NICK, user.getNick());
		// replace deletes a conflicting row before inserting, so saving a user whose nick is null
		// also clears any nick stored earlier.
		db.replace(USER_TABLE_NAME, null, values);
	}

	public synchronized void deleteContact(String username) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(USER_TABLE_NAME, USER_COLUMN_NAME_ID + " = ?", new String[] { username });
	}

	/**
	 * 保存邀请消息, 返回其id
	 */
	public synchronized Integer saveMessage(InviteMessage message) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(InviteMessgeDao.COLUMN_NAME_FROM, message.getFrom());
		values.put(InviteMessgeDao.COLUMN_NAME_GROUP_ID, message.getGroupId());
		values.put(InviteMessgeDao.COLUMN_NAME_GROUP_Name, message.getGroupName());
		values.put(InviteMessgeDao.COLUMN_NAME_REASON, message.getReason());
		values.put(InviteMessgeDao.COLUMN_NAME_TIME, message.getTime());
		values.put(InviteMessgeDao.COLUMN_NAME_STATUS, message.getStatus().ordinal());
		long id = db.insert(InviteMessgeDao.TABLE_NAME, null, values);
		return (int) id;
	}

	public synchronized void updateMessage(int msgId, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.update(InviteMessgeDao.TABLE_NAME, values, InviteMessgeDao.COLUMN_NAME_ID + " = ?",
				new String[] { String.valueOf(msgId) });
	}

	public synchronized List<InviteMessage> getMessagesList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		// Newest first: AUTOINCREMENT ids only grow, so descending id is insertion order reversed.
		Cursor cursor = db.rawQuery("select * from " + InviteMessgeDao.TABLE_NAME + " order by "
				+ InviteMessgeDao.COLUMN_NAME_ID + " desc", null);
		while (cursor.moveToNext()) {
			InviteMessage msg = new InviteMessage();
			msg.setId(cursor.getInt(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_ID)));
			msg.setFrom(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_FROM)));
			msg.setGroupId(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_GROUP_ID)));
			msg.setGroupName(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_GROUP_Name)));
			msg.setReason(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_REASON)));
			msg.setTime(cursor.getLong(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_TIME)));
			// Turns the stored ordinal back into a constant, e.g. a stored 1 reads back as
			// BEAGREED.
			msg.setStatus(InviteMesageStatus.values()[cursor.getInt(cursor
					.getColumnIndex(InviteMessgeDao.COLUMN_NAME_STATUS))]);
			msgs.add(msg);
		}
		cursor.close();
		return msgs;
	}

	/**
	 * Removes every invite from that sender, not a single message.
	 */
	public synchronized void deleteMessage(String from) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(InviteMessgeDao.TABLE_NAME, InviteMessgeDao.COLUMN_NAME_FROM + " = ?",
				new String[] { from });
	}

	private static class DbOpenHelper extends SQLiteOpenHelper {

		DbOpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The primary key on username is what lets replace overwrite a contact instead of
			// adding a second row.
			db.execSQL("CREATE TABLE " + USER_TABLE_NAME + " (" + USER_COLUMN_NAME_NICK + " TEXT, "
					+ USER_COLUMN_NAME_ID + " TEXT PRIMARY KEY);");
			db.execSQL("CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " ("
					+ InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ InviteMessgeDao.COLUMN_NAME_FROM + " TEXT, "
					+ InviteMessgeDao.COLUMN_NAME_GROUP_ID + " TEXT, "
					+ InviteMessgeDao.COLUMN_NAME_GROUP_Name + " TEXT, "
					+ InviteMessgeDao.COLUMN_NAME_REASON + " TEXT, "
					+ InviteMessgeDao.COLUMN_NAME_STATUS + " INTEGER, "
					+ InviteMessgeDao.COLUMN_NAME_ISINVITEFROMME + " INTEGER, "
					+ InviteMessgeDao.COLUMN_NAME_TIME + " TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
