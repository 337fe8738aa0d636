/*
 * Uses the shared database from DBHelper for three things: per-topic post counters in
 * jll_topic_count, pinned topics with their JSON details, and a user operation log in
 * sys_user_OP_Log. Topic counters and pin flags are mirrored in BaseApp's in-memory data table
 * under "topicTID", "topicTIDNewPost" and "topicShowTop" followed by the tid. This lets saveTID2DB
 * answer without a query, and the other topic methods keep that cache in step with the rows. Log
 * rows are opened on resume, closed on pause, read by getBackupUserOPLog and then deleted by
 * bakupFinish. Errors are caught and printed, so callers get default results instead of
 * exceptions.
 */
package com.dalvario.dgq.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.TopicLocalDBInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DBManager {
	private DBHelper helper;
	private SQLiteDatabase db;
	private SharePreferenceUtil dgq_sp;
	private BaseApp baseApp;

	public DBManager(Context context) {
		try {
			baseApp = (BaseApp) context.getApplicationContext();
			if (null == helper) {
				helper = DBHelper.getInstance(context);
				// Opening the database here is what triggers DBHelper's onCreate or onUpgrade;
				// this same handle is used for all the writes below.
				db = helper.getReadableDatabase();
			}
			dgq_sp = SharePreferenceUtil.getInstance(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public SQLiteDatabase getDb() {
		return db;
	}

	// //////数据库///////////////////

	public TopicLocalDBInfo saveTID2DB(int tid, int postCount) {
		// Returns how many posts of topic tid are new since it was last marked read, plus its pin
		// flag. Example: stored lastCount 40 and postCount 45 give newPostCount 5, cache
		// topicTID=45, and the row gets newCount=45 and showTxt=1. A topic with no row is inserted
		// with lastCount = newCount = postCount, so it reports 0 new.
		int lastCount, getNewLines;
		String sql_str = "";
		Cursor cursor;
		int showTop = 0;
		TopicLocalDBInfo localInfo = new TopicLocalDBInfo();
		try {
			db.beginTransaction();
			// **从全局变量获取内存中的数据
			Object objectTid = baseApp.getDataTable("topicTID" + tid, false);
			Object objectTidNewCount = baseApp.getDataTable(
					"topicTIDNewPost" + tid, false);
			Object objectShowTop = baseApp
					.getDataTable("topicShowTop" + tid, false);
			// The cache holds the postCount seen on the previous call, not the stored lastCount. A
			// repeat call with the same postCount is answered from memory.
			if (objectTid != null) {
				lastCount = (Integer) objectTid;
				if (objectShowTop != null) {
					showTop = (Integer) objectShowTop;
				}
				// 如果上次没更新过显示帖子的数目
				// 直接返回数据
				if (lastCount == postCount
						&& objectTidNewCount != null) {
					localInfo.newPostCount = (Integer) objectTidNewCount;
					localInfo.showTop = showTop;
					// The finally block still ends the open transaction; nothing was written.
					return localInfo;
				}
			}
			// **从数据库查询数据
			sql_str = "select * from jll_topic_count where tid='" + tid + "'";
			cursor = db.rawQuery(sql_str, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				lastCount = cursor.getInt(cursor.getColumnIndex("lastCount"));
				showTop = cursor.getInt(cursor.getColumnIndex("show_top"));
				getNewLines = postCount - lastCount;
				// A postCount below the stored lastCount, for example after posts were removed, is
				// reported as 0 new rather than negative.
				if (getNewLines < 0) {
					getNewLines = 0;
				}
				// 数据放内存,方便处理
				baseApp.setDataTable("topicTID" + tid, postCount);
				baseApp.setDataTable("topicTIDNewPost" + tid, getNewLines);
				baseApp.setDataTable("topicShowTop" + tid, showTop);

				localInfo.newPostCount = getNewLines;
				localInfo.showTop = showTop;

				// This return skips the shared close below, so the cursor is closed here.
				if (getNewLines == 0) {
					cursor.close();
					return localInfo;
				}

				// lastCount is left unchanged here; only DisTID moves it up to newCount, so the
				// new-post count keeps growing until the topic is marked read.
				sql_str = "update jll_topic_count set " + "showTxt="
						+ "(case when lastCount<" + postCount
						+ " then 1 else 0 end)," + "newCount= " + postCount
						+ ","
						+ "lastDateTime=strftime('%s','now','localtime') "
						+ "where tid='" + tid + "'";
			} else {
				sql_str = "INSERT INTO jll_topic_count(tid,lastCount,newCount,showTxt,show_top,lastDateTime) values ('"
						+ tid
						+ "',"
						+ postCount
						+ ","
						+ postCount
						+ ",0,0,"
						+ "strftime('%s','now','localtime')"
						+ ")";
			}
			cursor.close();
			db.execSQL(sql_str);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return localInfo;
	}

	/**
	 * Marks topic tid as read: lastCount catches up to newCount and showTxt clears. The count
	 * cache entries are dropped so the next saveTID2DB rereads the row, while topicShowTop is
	 * kept. A tid of 0 does nothing, and the result is always 0.
	 */
	public int DisTID(int tid) {
		int getNewLines = 0;
		String sql_str = "";
		if (tid != 0) {
			try {
				db.beginTransaction();
				baseApp.remvoeDataTable("topicTID" + tid);
				baseApp.remvoeDataTable("topicTIDNewPost" + tid);
				sql_str = "update jll_topic_count set " + "showTxt=0,"
						+ "lastCount = newCount,"
						+ "lastDateTime=strftime('%s','now','localtime') "
						+ "where tid='" + tid + "'";
				db.execSQL(sql_str);
				db.setTransactionSuccessful();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}

		return getNewLines;
	}

	/**
	 * Deletes every counter row, pinned ones included, without touching the memory cache; always
	 * returns 0.
	 */
	public int DelAllTID() {
		int getNewLines = 0;
		String sql_str = "";
		try {
			db.beginTransaction();
			sql_str = "delete from jll_topic_count";
			db.execSQL(sql_str);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return getNewLines;
	}

	public void setTidTop(int tid, String tidJsonInfo) {
		String sql_str = "";
		if (tidJsonInfo != null) {
			// Doubling single quotes lets the JSON sit inside the SQL string literal below.
			tidJsonInfo = tidJsonInfo.replace("'", "''");
		}
		db.beginTransaction();
		// This only updates an existing row, so a tid that saveTID2DB never stored stays unpinned.
		// The cache flag is set only after the update succeeds.
		sql_str = "update jll_topic_count set " + "show_top=1,"
				+ "topic_info='" + tidJsonInfo + "',set_top_time="
				+ "strftime('%s','now','localtime') where tid='" + tid + "'";
		try {
			db.execSQL(sql_str);
			baseApp.setDataTable("topicShowTop" + tid, 1);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	public void cancelTidTop(int tid) {
		String sql_str = "";
		db.beginTransaction();
		// topic_info is kept and set_top_time is updated to now. Removing the cache flag makes the
		// next saveTID2DB read show_top from the row.
		sql_str = "update jll_topic_count set " + "show_top=0,"
				+ "set_top_time=" + "strftime('%s','now','localtime') "
				+ "where tid='" + tid + "'";
		try {
			db.execSQL(sql_str);
			baseApp.remvoeDataTable("topicShowTop" + tid);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	// ----------------------------------------------------------------------------------
	// 记录用户操作记录
	// ----------------------------------------------------------------------------------
	/**
	 * 记录用户操作记录
	 */
	public void save_user_log(String op_function, OpType opType) {
		save_user_log(op_function, "", opType);
	}

	/**
	 * 记录用户操作记录，可添加备注
	 */
	public void save_user_log(String op_function, String remark_er_log,
			OpType opType) {
		// A null or empty op_function writes nothing. Times are whole Unix seconds held in an int.
		if (op_function == null || op_function.equals("")) {
			return;
		}
		int now;
		String sql_str = "";
		String remark;
		if (remark_er_log == null) {
			remark = "";
		} else {
			remark = remark_er_log.replace("'", "''");
		}
		long l = System.currentTimeMillis();// 取毫秒
		l = l / 1000;// 转换成秒
		now = (int) l;// 取unix时间戳
		try {
			// onClick writes an already closed row (backup 0, enter = exit = now). onResume opens
			// a row with backup -1. onPause closes the newest open row for the same op_function by
			// setting its exit time and backup 0.
			switch (opType) {
			case onClick:
				sql_str = "INSERT INTO sys_user_OP_Log(op_function,op_enter_time,op_exit_time,remark,backup) values ('"
						+ op_function
						+ "',"
						+ now
						+ ","
						+ now
						+ ",'"
						+ remark + "',0)";
				break;
			case onResume:
				// For "001" at most one row is opened per calendar day, tracked by the
				// MainFragmentPageBakDate preference. A second resume that day returns without
				// writing, and its onPause then finds no open row to close.
				if (op_function.equalsIgnoreCase("001")) {
					String today = DateUtil.getDate();
					String mainFragmentPageBakDate = dgq_sp.getValue(
							"MainFragmentPageBakDate", "");
					// 1天内只记录一次，避免浪费空间
					if (!mainFragmentPageBakDate.equalsIgnoreCase(today)) {
						dgq_sp.setValue("MainFragmentPageBakDate", today);
						sql_str = "INSERT INTO sys_user_OP_Log(op_function,op_enter_time,op_exit_time,remark,backup) values ('"
								+ op_function
								+ "',"
								+ now
								+ ","
								+ now
								+ ",'" + remark + "',-1)";
					} else {
						return;
					}
				} else {
					sql_str = "INSERT INTO sys_user_OP_Log(op_function,op_enter_time,op_exit_time,remark,backup) values ('"
							+ op_function
							+ "',"
							+ now
							+ ","
							+ now
							+ ",'"
							+ remark + "',-1)";
				}
				break;
			case onPause:
				sql_str = "UPDATE sys_user_OP_Log set op_exit_time = " + now
						+ ",backup=0 where op_function='" + op_function
						+ "' and _id= (select MAX(_ID) from sys_user_OP_Log where backup =-1 and  op_function='"
						+ op_function + "') ";
				break;
			default:
				break;
			}

			db.execSQL(sql_str);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 获取未备份的数据
	 * 
	 */
	public List<Map<String, Object>> getBackupUserOPLog() {
		// Returns the closed rows as column-to-string maps, or null, not an empty list, when there
		// are none or a query fails. bakupFinish deletes the same backup=0 set read here.
		String sql_str;
		Cursor c;
		List<Map<String, Object>> result = null;
		try {
			sql_str = "SELECT op_function,op_enter_time,op_exit_time,remark from sys_user_OP_Log where backup=0";
			c = db.rawQuery(sql_str, null);
			if (c.getCount() == 0) {
				c.close();
				return result;
			} else {
				result = Cursor_to_List(c);
			}
			c.close();
		} catch (Exception ex) {
		}
		return result;
	}

	// 获取置顶帖子详情
	public List<TopicDetail> getTopTopicInfo() {
		// Returns null when no topic is pinned. Rows with empty topic_info are skipped, and
		// missing JSON keys give 0 or "" through the opt calls. A JSON parse error ends the loop,
		// and only the items gathered so far are returned.
		List<TopicDetail> topicDetail = new ArrayList<TopicDetail>();
		String sql_str;
		Cursor c;
		try {
			sql_str = "SELECT tid,topic_info,set_top_time from jll_topic_count where show_top=1";
			c = db.rawQuery(sql_str, null);
			if (c.getCount() == 0) {
				c.close();
				return null;
			} else {
				while (c.moveToNext()) {
					TopicDetail itemDetail = new TopicDetail();
					itemDetail.tid = c.getInt(c.getColumnIndex("tid"));
					String tidInfo = c.getString(c
							.getColumnIndex("topic_info"));
					if (tidInfo != null && !tidInfo.equalsIgnoreCase("")) {
						JSONObject jsonObject = new JSONObject(tidInfo);
						itemDetail.uid = jsonObject.optInt("uid");
						itemDetail.author = jsonObject.optString("author");
						itemDetail.sex = jsonObject.optInt("sex");
						itemDetail.avatar = jsonObject.optString("avatar");
						itemDetail.towntalk = jsonObject.optString("towntalk");
						itemDetail.datetime = jsonObject.optString("datetime");
						itemDetail.threads = jsonObject.optString("threads");
						itemDetail.members = jsonObject.optInt("members");
						itemDetail.icon = jsonObject.optString("icon");
						itemDetail.color = jsonObject.optString("color");
						itemDetail.sort = jsonObject.optString("sort");
						itemDetail.binding = jsonObject.optInt("binding");
						itemDetail.type = jsonObject.optInt("type");
						itemDetail.desc = jsonObject.optString("desc");
						itemDetail.mark = jsonObject.optInt("mark");
						itemDetail.showTop = 1;
						topicDetail.add(itemDetail);
					}
				}
				c.close();
			}
		} catch (Exception ex) {
		}
		return topicDetail;
	}

	/**
	 * 游标转成map
	 */
	public List<Map<String, Object>> Cursor_to_List(Cursor c) {
		// Reads every remaining row from the cursor's current position and turns each column into
		// a string, so an integer 1700 becomes "1700". SQL NULL and the text "null" both become
		// "". The caller closes the cursor.
		List<Map<String, Object>> listTemp = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		int i;
		String field;
		String row_value;
		while (c.moveToNext()) {
			map = new HashMap<String, Object>();
			for (i = 0; i < c.getColumnCount(); i++) {
				field = c.getColumnName(i);
				row_value = c.getString(c.getColumnIndex(field));
				if (row_value == null) {
					row_value = "";
				}
				if (row_value.equalsIgnoreCase("null")) {
					row_value = "";
				}
				map.put(field, row_value);
			}
			listTemp.add(map);
		}
		return listTemp;

	}

	public void bakupFinish() {
		try {
			String sql_strString = "delete from sys_user_OP_Log where backup=0 ";
			db.execSQL(sql_strString);
		} catch (Exception e) {
		}
	}

}
