/*
 * Stores and reads chat messages in the SQLite table jll_chat_msg, with queries scoped by the
 * current account's myuid and usually the friend's uid. The constructor takes the database from
 * the shared DBHelper. save inserts a message and works out whether its timestamp should be shown.
 * savaOrUpdate upserts the send status by sn or mid. The find methods test for existing
 * shared-post rows, and findAll marks stale pending sends as failed before paging messages newest
 * first.
 */
package com.dalvario.dgq.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dalvario.dgq.dao.ChatDao;
import com.dalvario.dgq.dbmanager.DBHelper;
import com.dalvario.dgq.entity.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天 DaoI
 * 
 * */
public class ChatDaoI implements ChatDao {

	private DBHelper helper;
	private SQLiteDatabase db;

	public ChatDaoI(Context context) {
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
	public void save(MessageInfo message, int myuid) {
		int msg_type = message.getContentType(); // 文本：0；图片：1；语音：2
		int send_receive = message.getMessageType(); // 发送：0；接收：1
		String post_content = message.getPost_content();
		String post_image = message.getPost_image();
		int status = message.getSend_status();
		String bigImage=message.getBigimage();
		// Null post fields are stored as empty strings, which findAll treats as no post through
		// TextUtils.isEmpty.
		if(post_content == null) {
			post_content = "";
		}
		if(post_image == null) {
			post_image = "";
		}
		int tid=message.getTid();
		if (bigImage==null) {
			bigImage="";
		}
		long voicetime=message.getVoicetime();
		int appThid = message.getAppThid();
		// Numeric fields are spliced into the SQL and text fields are bound. is_show_time is 1
		// when this adddate minus the latest earlier adddate for the same friend and account,
		// divided by 60, exceeds 2. A gap of 200 gives 1 and a gap of 100 gives 0. With no earlier
		// row the max is NULL, so the CASE falls to 0.
		String sql_insert = 
				"insert into jll_chat_msg(adddate,msg,msg_type,uid,send_receive,sn,mid,post_content,post_image,thid," +
				"is_show_time,myuid,send_status,tid,bigimage,voicetime,appthid) "
				+ "values(?,?," 
						+msg_type+","
						+message.getFriendUid()+"," 
						+send_receive+",?,?,?,?," 
						+message.getThid()+"," 
						+"(CASE WHEN (select ? - max(adddate) from jll_chat_msg where uid="+message.getFriendUid()+" and myuid="+myuid+")/60 > 2  THEN 1 ELSE 0 END )," //与上次消息间隔两分钟，是否显示时间
						+myuid+"," // 我当前的账号id
						+status+","
						+ "" +tid+""
						+ ",?"
						+ ","+voicetime+""
						+ ","+appThid+")";
		// The bind order must match the placeholders: adddate, msg, sn, mid, post_content,
		// post_image, then adddate again for the gap subquery, then bigimage.
		db.execSQL(sql_insert, new Object[] { String.valueOf(message.getAdddate()),
				String.valueOf(message.getContent()), String.valueOf(message.getSn()),
				String.valueOf(message.getMid()), post_content, post_image,
				String.valueOf(message.getAdddate()), bigImage });
	}
	@Override
	public void savaOrUpdate(String sn, String mid, String adddate, int myuid,
			int status) {
		// A row matches on sn or mid within this account. The update rewrites sn, mid, adddate and
		// status, so a row found by its local sn takes on the given mid, and the reverse.
		String sql_select = "select * from jll_chat_msg where (sn=? or mid=?) and myuid="+myuid;
		String sql_update = "update jll_chat_msg set send_status="+status+",mid=?,sn=?,adddate=? where (sn=? or mid=?) and myuid="+myuid;
		String sql_insert = "insert into jll_chat_msg (sn,mid,adddate,myuid,send_status) values(?,?,?,"+myuid+","+status+")";
		// String.valueOf turns a null argument into the text "null", so no bind argument is ever
		// null.
		String snArg = String.valueOf(sn);
		String midArg = String.valueOf(mid);
		String adddateArg = String.valueOf(adddate);
		Cursor c = db.rawQuery(sql_select, new String[] { snArg, midArg });
		// No match inserts a row holding only these five columns; otherwise every matching row is
		// updated.
		if (c.getCount() == 0) {
			db.execSQL(sql_insert, new Object[] { snArg, midArg, adddateArg });
		} else {
			db.execSQL(sql_update, new Object[] { midArg, snArg, adddateArg, snArg, midArg });
		}
		c.close();
	}
	@Override
	public boolean findCountByPostContentImage(String post_content,
			String post_image, int thid,int myuid) {
		// Returns true when any row of this account and thid has the same post content or the same
		// post image.
		String sql_select = "select * from jll_chat_msg where (post_content=? or post_image=?) and thid="+thid+" and myuid="+myuid;
		Cursor c = db.rawQuery(sql_select, new String[] { String.valueOf(post_content), String.valueOf(post_image) });
		boolean b;
		if (c.getCount() > 0) {
			c.close();
			b = true;
		} else {
			c.close();
			b = false;
		}
		return b;
	}
	@Override
	public boolean findCountByPostContentImage(String post_content,String post_image, 
			int thid,int myuid,int frienduid) {
		// Same test as the overload above, narrowed further to one friend uid.
		String sql_select = "select * from jll_chat_msg where (post_content=?"
				+" or post_image=?) and thid="+thid+" and myuid="+myuid+" and uid="+frienduid;
		Cursor c = db.rawQuery(sql_select, new String[] { String.valueOf(post_content), String.valueOf(post_image) });
		boolean b;
		if (c.getCount() > 0) {
			c.close();
			b = true;
		} else {
			c.close();
			b = false;
		}
		return b;
	}
	@Override
	public boolean findCountByPostContentImageTid(String post_content,String post_image,int tid, 
			int thid,int myuid,int frienduid) {
		// Same test narrowed to one friend uid and one tid as well.
		String sql_select = "select * from jll_chat_msg where (post_content=?"
				+" or post_image=?) and tid="+tid+" and thid="+thid+" and myuid="+myuid+" and uid="+frienduid;
		Cursor c = db.rawQuery(sql_select, new String[] { String.valueOf(post_content), String.valueOf(post_image) });
		boolean b;
		if (c.getCount() > 0) {
			c.close();
			b = true;
		} else {
			c.close();
			b = false;
		}
		return b;
	}

	@Override
	public void clearZeroUid(int myuid) {
		// Deletes this account's messages stored with friend uid 0; the count query only gates the
		// delete.
		String sql_select = "select * from jll_chat_msg where myuid="+myuid+" and uid=0";
		Cursor c = db.rawQuery(sql_select, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			String sql_delete = "delete from jll_chat_msg where myuid="+myuid+" and uid=0";
			db.execSQL(sql_delete);
		}
		c.close();
	}
	
	/**
	 * Deletes every message of this account with the given friend uid, whatever its value. SQL
	 * errors are printed and not rethrown.
	 */
	@Override
	public void clearZeroUid(int myuid,int uid) {
		try {
			String sql_delete = "delete from jll_chat_msg where myuid="+myuid+" and uid="+uid;
			db.execSQL(sql_delete);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<MessageInfo> findAll(int friend_uid, int myuid,
			String myavatar, String friendavatar, int sex,int max_num, int where) {
		List<MessageInfo> msgList = new ArrayList<MessageInfo>();
		// Time is in seconds, matching adddate.
		long newdate = System.currentTimeMillis() / 1000;
		// This update has no myuid or uid filter, so it covers all stored messages. Any pending
		// send (status 1) older than 60 seconds becomes failed (-1): with adddate 1000 and now
		// 1061, the gap is 61 and the row is marked failed.
		String update_send_fail = "update jll_chat_msg set send_status = -1 where send_status = 1 and " + newdate + "- adddate > 60";
		db.execSQL(update_send_fail);
		
		// SQLite reads LIMIT a,b as offset a and count b. With where 20 and max_num 20 this
		// returns the 21st to 40th newest messages.
		String sql_select = "select adddate,msg,msg_type,uid,send_receive,mid,post_content,post_image,is_show_time,send_status,sn,thid,tid,bigimage,voicetime,appthid from jll_chat_msg where uid="
				+ friend_uid
				+ " and myuid="
				+ myuid
				+ " order by adddate desc limit "
				+ where
				+ ","
				+ max_num;
		Cursor c = db.rawQuery(sql_select, null);
		MessageInfo msg = null;
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				msg = new MessageInfo();
				String adddate = c.getString(c.getColumnIndex("adddate"));
				msg.setAdddate(adddate);
				String xkd_msg = c.getString(c.getColumnIndex("msg"));
				msg.setContent(xkd_msg);
				int msg_type = c.getInt(c.getColumnIndex("msg_type"));
				msg.setContentType(msg_type);
				int send_receive = c.getInt(c.getColumnIndex("send_receive"));
				msg.setMessageType(send_receive);
				switch (send_receive) {
				case 0:
					msg.setHeadImage_url(myavatar);
					break;
				case 1:
					msg.setHeadImage_url(friendavatar);
					break;

				default:
					break;
				}
				String post_content = c.getString(c
						.getColumnIndex("post_content"));
				String post_image = c.getString(c.getColumnIndex("post_image"));
				int is_show_time = c.getInt(c.getColumnIndex("is_show_time"));
				// Post fields are copied only when post_content is non-empty, so a row holding
				// only a post image leaves both unset.
				if (!TextUtils.isEmpty(post_content)) {
					msg.setPost_content(post_content);
					msg.setPost_image(post_image);
				}
				int send_status = c.getInt(c.getColumnIndex("send_status"));
				String sn = c.getString(c.getColumnIndex("sn"));
				// sn is normalised to empty, while bigimage may come back null.
				if (sn == null)
					sn = "";
				int thid = c.getInt(c.getColumnIndex("thid"));
				int tid=c.getInt(c.getColumnIndex("tid"));
				String bigimage=c.getString(c.getColumnIndex("bigimage"));
				int voicetime=c.getInt(c.getColumnIndex("voicetime"));
				int appThid = c.getInt(c.getColumnIndex("appthid"));
				msg.setSend_status(send_status);
				msg.setSn(sn);
				msg.setMyUid(myuid);
				msg.setFriendUid(friend_uid);
				msg.setIsShowTime(is_show_time);
				msg.setSex(sex);
				msg.setThid(thid);
				msg.setTid(tid);
				msg.setBigimage(bigimage);
				msg.setVoicetime(voicetime);
				msg.setAppThid(appThid);
				msgList.add(msg);
			}
		}
		c.close();
		return msgList;
	}

}
