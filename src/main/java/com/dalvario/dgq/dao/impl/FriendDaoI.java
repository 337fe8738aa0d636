/*
 * Keeps a per-account friend and conversation list in the SQLite table jll_friends, where each row
 * is keyed by the pair (uid, myuid) and myuid is the account that owns the row. Nearly every write
 * first runs a select on that pair and then either inserts or updates, so each friend has at most
 * one row per account. Different methods fill different columns of the same row: save writes the
 * profile fields, the updateLastStatus overloads write the last message, the read count and the
 * fristchat flag, and updateOffline and the two disable methods write the online column. findAll
 * reads all of these columns back into Friend objects.
 */
package com.dalvario.dgq.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dbmanager.DBHelper;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendDaoI implements FriendDao
{
	private DBHelper helper;
	/**
	 * The one database handle used by every method. It is set only in the constructor.
	 */
	private SQLiteDatabase db;
	private SharePreferenceUtil sp;

	/**
	 * Gets the shared DBHelper and opens the database. Every other method assumes this worked,
	 * because an exception here is only printed and db stays null.
	 */
	public FriendDaoI(Context context)
	{
		try
		{
			sp = SharePreferenceUtil.getInstance(context);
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

	@Override
	public void save(List<Friend> friends, int myuid)
	{
		// Checks whether this account has any rows yet, to pick between a plain bulk insert and a
		// per-friend insert-or-update.
		String sql_select = "select * from jll_friends where myuid="
				+ myuid;
		Cursor c = db.rawQuery(sql_select, null);
		// There are no rows for myuid, so no friend can collide, and each friend is inserted
		// without a per-row lookup.
		if (0 == c.getCount())
		{
			for (int i = 0; i < friends.size(); i++)
			{
				int uid = friends.get(i).getUid();
				// Entries with uid 0 are never stored, which matches findAll and
				// clearZeroUidEmptyNickname treating uid 0 as invalid.
				if (uid == 0)
				{
					continue;
				}
				// A failed insert is silently dropped, so one bad friend does not stop the rest of
				// the batch.
				try
				{
					String nickname = friends.get(i).getNickname();
					String feeling = friends.get(i).getFeeling();
					if (nickname != null)
					{
						// Doubles single quotes so the text can sit inside a quoted SQL literal,
						// for example O'Neil becomes O''Neil.
						nickname = nickname.replace("'", "''");
					}
					if (feeling != null)
					{
						feeling = feeling.replace("'", "''");
					}
					String sql_insert = null;
					// Tests the unescaped feeling. When it is exactly "", the feeling column is
					// left out of the insert, so it gets the table's default.
					if ("".equalsIgnoreCase(friends.get(i).getFeeling()))
					{
						// The Friend's offline value is written into the online column. findAll
						// reads it back through setOffline.
						sql_insert = "insert into jll_friends(uid,nickname,online,sex,avatar,myuid,rank,is_waiter) values("
								+ friends.get(i).getUid()
								+ ",'"
								+ nickname
								+ "',"
								+ friends.get(i).getOffline()
								+ ","
								+ friends.get(i).getSex()
								+ ",'"
								+ friends.get(i).getAvatar()
								+ "',"
								+ myuid
								+ ","
								+ friends.get(i).getRank()
								+ "," + friends.get(i).getIs_waiter() + ")";
					} else
					{
						sql_insert = "insert into jll_friends(uid,nickname,online,sex,avatar,myuid,feeling,rank,is_waiter) values("
								+ friends.get(i).getUid()
								+ ",'"
								+ nickname
								+ "',"
								+ friends.get(i).getOffline()
								+ ","
								+ friends.get(i).getSex()
								+ ",'"
								+ friends.get(i).getAvatar()
								+ "',"
								+ myuid
								+ ",'"
								+ feeling
								+ "',"
								+ friends.get(i).getRank()
								+ ","
								+ friends.get(i).getIs_waiter() + ")";
					}
					db.execSQL(sql_insert);
				} catch (Exception e)
				{
				}
			}
		} else
		{
			for (int i = 0; i < friends.size(); i++)
			{
				if (friends.get(i).getUid() == 0)
				{
					continue;
				}
				String nickname = friends.get(i).getNickname();
				String feeling = friends.get(i).getFeeling();
				if (nickname != null)
				{
					nickname = nickname.replace("'", "''");
				}
				if (feeling != null)
				{
					feeling = feeling.replace("'", "''");
				}
				String sql_select_one = "select * from jll_friends where uid="
						+ friends.get(i).getUid() + " and myuid=" + myuid;
				// Looks up this one friend so that an existing row is updated rather than
				// duplicated.
				Cursor c2 = db.rawQuery(sql_select_one, null);
				if (0 == c2.getCount())
				{
					String sql_insert = null;
					if ("".equalsIgnoreCase(friends.get(i).getFeeling()))
					{
						sql_insert = "insert into jll_friends(uid,nickname,online,sex,avatar,myuid,rank,is_waiter) values("
								+ friends.get(i).getUid()
								+ ",'"
								+ nickname
								+ "',"
								+ friends.get(i).getOffline()
								+ ","
								+ friends.get(i).getSex()
								+ ",'"
								+ friends.get(i).getAvatar()
								+ "',"
								+ myuid
								+ ","
								+ friends.get(i).getRank()
								+ "," + friends.get(i).getIs_waiter() + ")";
					} else
					{
						sql_insert = "insert into jll_friends(uid,nickname,online,sex,avatar,myuid,feeling,rank,is_waiter) values("
								+ friends.get(i).getUid()
								+ ",'"
								+ nickname
								+ "',"
								+ friends.get(i).getOffline()
								+ ","
								+ friends.get(i).getSex()
								+ ",'"
								+ friends.get(i).getAvatar()
								+ "',"
								+ myuid
								+ ",'"
								+ feeling
								+ "',"
								+ friends.get(i).getRank()
								+ ","
								+ friends.get(i).getIs_waiter() + ")";
					}
					db.execSQL(sql_insert);
				} else
				{
					String sql_update = null;
					// With an empty feeling, the update leaves the stored feeling as it is instead
					// of blanking it.
					if ("".equalsIgnoreCase(friends.get(i).getFeeling()))
					{
						sql_update = "update jll_friends set online="
								+ friends.get(i).getOffline() + ",nickname='"
								+ nickname + "',sex=" + friends.get(i).getSex()
								+ ",avatar='" + friends.get(i).getAvatar()
								+ "',rank=" + friends.get(i).getRank() + ",is_waiter="+friends.get(i).getIs_waiter()
								+ " where uid=" + friends.get(i).getUid()
								+ " and myuid=" + myuid;
					} else
					{
						sql_update = "update jll_friends set online="
								+ friends.get(i).getOffline() + ",nickname='"
								+ nickname + "',sex=" + friends.get(i).getSex()
								+ ",avatar='" + friends.get(i).getAvatar()
								+ "',feeling='" + feeling + "',rank="
								+ friends.get(i).getRank() + ",is_waiter="+friends.get(i).getIs_waiter()
								+ " where uid=" + friends.get(i).getUid()
								+ " and myuid=" + myuid;
					}
					db.execSQL(sql_update);
				}
				c2.close();
			}
		}
		c.close();
	}

	@Override
	public List<Friend> findAll(int myuid)
	{
		List<Friend> friends = new ArrayList<Friend>();
		// Rows with the newest last_time come first. initSystemUID relies on this ordering to
		// place the system entries.
		String sql_select = "select * from jll_friends where myuid=" + myuid+" order by last_time desc ";
		Cursor c = db.rawQuery(sql_select, null);
		if (c.getCount() > 0)
		{
			while (c.moveToNext())
			{
				Friend friend = new Friend();
				int uid = c.getInt(c.getColumnIndex("uid"));
				// Skips rows with uid 0, such as any left before clearZeroUidEmptyNickname runs.
				if (uid == 0)
				{
					continue;
				}
				String nickname = c.getString(c.getColumnIndex("nickname"));
				String feeling = c.getString(c.getColumnIndex("feeling"));
				int offline = c.getInt(c.getColumnIndex("online"));
				int sex = c.getInt(c.getColumnIndex("sex"));
				String avatar = c.getString(c.getColumnIndex("avatar"));
				int read_status = c.getInt(c.getColumnIndex("read_status"));
				String last_content = c
						.getString(c.getColumnIndex("last_content"));
				String last_time = c.getString(c.getColumnIndex("last_time"));
				int rank = c.getInt(c.getColumnIndex("rank"));
				int fristChat = c.getInt(c.getColumnIndex("fristchat"));
				int is_waiter = c.getInt(c.getColumnIndex("is_waiter"));

				friend.setUid(uid);
				friend.setNickname(nickname);
				friend.setFeeling(feeling);
				friend.setOffline(offline);
				friend.setSex(sex);
				friend.setAvatar(avatar);
				friend.setRead_status(read_status);
				friend.setLastContent(last_content);
				friend.setLastTime(last_time);
				friend.setRank(rank);
				friend.setFristChat(fristChat);
				friend.setIs_waiter(is_waiter);

				// System entries are always listed; uid 20000 never is
				switch (uid)
				{
				case -100:// 系统消息
				case -200:// 回复我的
				case -300:// 在乎我的
				case -400:// 新的圈友
				case -500:
					friends.add(friend);
					break;
				case 20000:
					break;
				default:
					// Only a nickname of exactly "" hides a row. A null nickname passes this test,
					// so rows created by updateOffline or the short updateLastStatus overloads are
					// still listed.
					if(!"".equals(nickname)){
						friends.add(friend);
					}
					break;
				}
			}
		}
		c.close();
		return friends;
	}

	@Override
	public void updateOffline(Friend friend, int myuid)
	{
		// Sets a single friend's online value. It inserts a bare row with only uid, online and
		// myuid when the friend has no row yet.
		String sql_select = "select * from jll_friends where uid="
				+ friend.getUid() + " and myuid=" + myuid;
		String sql_update = "update jll_friends set online="
				+ friend.getOffline() + " where uid=" + friend.getUid()
				+ " and myuid=" + myuid;
		String sql_insert = "insert into jll_friends (uid,online,myuid) values("
				+ friend.getUid()
				+ ","
				+ friend.getOffline()
				+ ","
				+ myuid
				+ ")";
		Cursor c = db.rawQuery(sql_select, null);
		if (c.getCount() > 0)
		{
			// This overwrites any -2 or -3 marker set by disFriend or friendDisMe. save's update
			// path does the same.
			db.execSQL(sql_update);
		} else
		{
			db.execSQL(sql_insert);
		}
		c.close();
	}

	/**
	 * Variant that sets read_status to the exact value given. It also writes avatar, profile and
	 * last-message fields on both the update and the insert path.
	 */
	@Override
	public void updateLastStatus(int uid, String avatar, String lastContent,
			String lastTime, int read_status, String feeling, String nickname,
			int myuid, int rank, int is_waiter, int sex)
	{
		// Quotes are doubled in nickname, feeling and lastContent, for the reason shown in save.
		if (nickname != null)
		{
			nickname = nickname.replace("'", "''");
		}
		if(feeling!=null){
			feeling = feeling.replace("'", "''");
		}
		if(lastContent!=null){
			lastContent = lastContent.replace("'", "''");
		}
		String sql_select = "select * from jll_friends where uid=" + uid
				+ " and myuid=" + myuid;
		String sql_update = "update jll_friends set avatar='" + avatar
				+ "',read_status=" + read_status + ",last_content='"
				+ lastContent + "',last_time='" + lastTime + "',feeling='"
				+ feeling + "',nickname='" + nickname + "',rank=" + rank
				+ ",is_waiter=" + is_waiter + ",sex=" + sex + " where uid="
				+ uid + " and myuid=" + myuid;
		String sql_insert = "insert into jll_friends (uid,avatar,read_status,last_content,last_time,feeling,nickname,myuid,rank,is_waiter,sex) values("
				+ uid
				+ ",'"
				+ avatar
				+ "',"
				+ read_status
				+ ",'"
				+ lastContent
				+ "','"
				+ lastTime
				+ "','"
				+ feeling
				+ "','"
				+ nickname
				+ "',"
				+ myuid
				+ "," + rank + "," + is_waiter + "," + sex + ")";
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

	/**
	 * Variant for an incoming message. On update it adds 1 to read_status instead of setting it.
	 */
	@Override
	public void updateLastStatus(int uid, String avatar, String lastContent,
			String lastTime, String feeling, String nickname, int myuid,
			int rank, int is_waiter, int sex)
	{
		if (nickname != null)
		{
			nickname = nickname.replace("'", "''");
		}
		if(feeling!=null){
			feeling = feeling.replace("'", "''");
		}
		if(lastContent!=null){
			lastContent = lastContent.replace("'", "''");
		}

		String sql_select = "select * from jll_friends where uid=" + uid
				+ " and myuid=" + myuid;
		String sql_update = "update jll_friends set read_status=read_status+1,last_content='"
				+ lastContent
				+ "',last_time='"
				+ lastTime
				+ "',feeling='"
				+ feeling
				+ "',avatar='"
				+ avatar
				+ "',nickname='"
				+ nickname
				+ "',rank="
				+ rank
				+ ",is_waiter="
				+ is_waiter
				+ ",sex="
				+ sex
				+ " where uid="
				+ uid + " and myuid=" + myuid;
		// A new row starts with read_status 1 and fristchat 1, so isFistChat reports true until
		// the three-argument updateLastStatus resets the flag.
		String sql_insert = "insert into jll_friends (uid,avatar,read_status,last_content,last_time,feeling,nickname,myuid,rank,is_waiter,sex,fristchat) values("
				+ uid
				+ ",'"
				+ avatar
				+ "',1,'"
				+ lastContent
				+ "','"
				+ lastTime
				+ "','"
				+ feeling
				+ "','"
				+ nickname
				+ "',"
				+ myuid
				+ "," + rank + "," + is_waiter + "," + sex + ",1)";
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

	/**
	 * Light variant that only bumps read_status and records the last message. A new row gets
	 * read_status 1 and no profile fields.
	 */
	@Override
	public void updateLastStatus(int uid, String lastContent, String lastTime,
			int myuid)
	{
		if(lastContent!=null){
			lastContent = lastContent.replace("'", "''");
		}
		String sql_select = "select * from jll_friends where uid=" + uid
				+ " and myuid=" + myuid;
		String sql_update = "update jll_friends set read_status=read_status+1,last_content='"
				+ lastContent
				+ "',last_time='"
				+ lastTime
				+ "' where uid=" + uid + " and myuid=" + myuid;
		String sql_insert = "insert into jll_friends (uid,read_status,last_content,last_time,myuid) values("
				+ uid
				+ ",1,'"
				+ lastContent
				+ "','"
				+ lastTime
				+ "',"
				+ myuid
				+ ")";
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

	/**
	 * The first parameter is myuid and the second is uid, which is the reverse of the other
	 * overloads.
	 */
	@Override
	public void updateLastStatus(int myuid, int uid, int readStatus)
	{
		String sql_select = "select * from jll_friends where uid=" + uid
				+ " and myuid=" + myuid;
		// Clearing fristchat to 0 is the only write that makes isFistChat return false for an
		// existing row.
		String sql_update = "update jll_friends set read_status=" + readStatus
				+ ",fristchat=0 where uid=" + uid + " and myuid=" + myuid;
		String sql_insert = "insert into jll_friends (uid,read_status,myuid) values("
				+ uid
				+ ","
				+ readStatus
				+ ","
				+ myuid
				+ ")";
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
		// Removes rows for every account, not only one myuid.
		String sql_clear = "delete from jll_friends";
		db.execSQL(sql_clear);
	}

	@Override
	public void clearZeroUidEmptyNickname(int myuid)
	{
		// In SQL, nickname='' does not match NULL, so rows whose nickname was never written are
		// kept.
		String sql_delete = "delete from jll_friends where myuid=" + myuid
				+ " and (uid=0 or nickname='')";
		db.execSQL(sql_delete);
	}

	@Override
	public void disFriend(int myUID, int friendUID)
	{
		try
		{
			// Marks the row with online = -2, which isDisabledFriend tests for. Nothing happens if
			// no row exists.
			String sql_str = "update jll_friends set online = -2 where myuid ="
					+ myUID + " and uid=" + friendUID;
			db.execSQL(sql_str);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void friendDisMe(int myUID, int friendUID)
	{
		try
		{
			// Marks the row with online = -3, which isFriendDisabledMe tests for.
			String sql_str = "update jll_friends set online = -3 where myuid ="
					+ myUID + " and uid =" + friendUID;
			db.execSQL(sql_str);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void delFriend(int myUID, int friendUID)
	{
		try
		{
			String sql_str = "delete from jll_friends where myuid =" + myUID
					+ " and uid =" + friendUID;
			db.execSQL(sql_str);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean isDisabledFriend(int myUID, int friendUID)
	{
		// True only while the online column still holds -2. A later updateOffline or save clears
		// this state.
		String sql_select = "select uid from jll_friends where online = -2 and uid="
				+ friendUID + " and myuid=" + myUID;
		Cursor c = db.rawQuery(sql_select, null);
		int recordNumbers = c.getCount();
		c.close();
		if (recordNumbers > 0)
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean isFriendDisabledMe(int myUID, int friendUID)
	{
		String sql_select = "select uid from jll_friends where online = -3 and uid="
				+ friendUID + " and myuid=" + myUID;
		Cursor c = db.rawQuery(sql_select, null);
		int recordNumbers = c.getCount();
		c.close();
		if (recordNumbers > 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns true when there is no row at all, or when the row's fristchat is non-zero. For
	 * example, a row inserted by the ten-argument updateLastStatus has fristchat 1, so this
	 * returns true. After updateLastStatus(myUID, uid, n) sets it to 0, this returns false.
	 */
	@Override
	public boolean isFistChat(int myUID, int friendUID)
	{
		boolean isFirst = true;
		String sql_select = "select * from jll_friends where uid=" + friendUID
				+ " and myuid=" + myUID;
		Cursor c = db.rawQuery(sql_select, null);
		if (c.getCount() > 0)
		{
			c.moveToFirst();
			int fristchat = c.getInt(c.getColumnIndex("fristchat"));
			c.close();
			if (0 == fristchat)
			{
				isFirst = false;
			}
		} else
		{
			c.close();
		}
		return isFirst;
	}

	/**
	 * Ensures the fixed system conversations exist for an account. Existing rows are never
	 * changed.
	 */
	@Override
	public void initSystemUID(int myUID)
	{
		// Each entry is one second older than the one before it, for example now-1 for -300 and
		// now-5 for 10000. findAll's descending last_time order then lists them in call order. Uid
		// 10000 is not in findAll's special cases, so it shows up only because its nickname is
		// non-empty.
		long lastTime = System.currentTimeMillis() / 1000;
		updateLastStatus(-300, "", lastTime - 1 + "", 0, "", "在乎我的",
				myUID, 0, 0, false);
		updateLastStatus(-200, "", lastTime - 2 + "", 0, "", "回复我的",
				myUID, 0, 0, false);
		updateLastStatus(-100, "", lastTime - 3 + "", 0, "", "系统消息",
				myUID, 0, 0, false);
		updateLastStatus(-400, "", lastTime - 4 + "", 0, "", "新的圈友",
				myUID, 0, 0, false);
		updateLastStatus(10000, "", lastTime - 5 + "", 0, "", "打工圈小助手",
				myUID, 0, 0, false);
	}

	/**
	 * Insert-only helper. When the row already exists it does nothing, so calling initSystemUID
	 * again does not reset content, read counts or order.
	 */
	private void updateLastStatus(int uid, String lastContent, String lastTime,
			int read_status, String feeling, String nickname, int myuid,
			int rank, int is_waiter, boolean fristChat)
	{
		if(nickname!=null){
			nickname = nickname.replace("'", "''");
		}
		if(feeling!=null){
			feeling = feeling.replace("'", "''");
		}

		String sql_select = "select * from jll_friends where uid=" + uid
				+ " and myuid=" + myuid;
		String sql_insert = "insert into jll_friends (uid,read_status,last_content,last_time,feeling,nickname,myuid,rank,is_waiter) values("
				+ uid
				+ ","
				+ read_status
				+ ",'"
				+ lastContent
				+ "','"
				+ lastTime
				+ "','"
				+ feeling
				+ "','"
				+ nickname
				+ "',"
				+ myuid
				+ "," + rank + "," + is_waiter + ")";
		Cursor c = db.rawQuery(sql_select, null);
		if (c.getCount() <= 0)
		{
			db.execSQL(sql_insert);
		}
		c.close();
	}
}
