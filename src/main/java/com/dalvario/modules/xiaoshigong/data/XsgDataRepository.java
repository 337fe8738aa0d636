/*
 * Reads and writes the daily hourly-work records stored with ActiveAndroid. getOtList selects a
 * date range and feeds both the calendar's day map and the period totals, while save creates,
 * updates or deletes one day's record. Dates are compared as strings, so they must be zero-padded
 * yyyy-MM-dd for range and equality queries to match.
 */
package com.dalvario.modules.xiaoshigong.data;

import com.activeandroid.query.Select;
import com.dalvario.app.dbmanager.util.MathUtils;
import com.dalvario.modules.xiaoshigong.Statistics.model.XsgTotalData;
import com.dalvario.modules.xiaoshigong.calendar.model.OtEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小时工记录（xs_work_detail）：每天一条，时薪和工作分钟数；工资 = 时薪 × 小时
 */
public class XsgDataRepository {

	/** from 到 to（含）之间的记录，按日期 */
	public static List<OtEntity> getOtList(String from, String to) {
		// Records with zero minutes are left out.
		return new Select().from(OtEntity.class)
				.where("date >= ? and date <= ? and work_minutes > 0", from, to)
				.orderBy("date asc").execute();
	}

	public static OtEntity getByDate(String date) {
		// An exact string match, so a date without zero-padding finds nothing.
		return new Select().from(OtEntity.class).where("date = ?", date).executeSingle();
	}

	/** 一天的工资 */
	public static float getIncome(OtEntity entity) {
		// For example, 25 per hour for 90 minutes gives 25 × 90 / 60 = 37.5, which is then rounded
		// by MathUtils.round.
		return MathUtils.round(entity.getHourly_wage() * entity.getWork_minutes() / 60f);
	}

	/** 一个月的记录，按日减一（1 号为 0），即日历 setData 要的下标 */
	public static Map<Integer, OtEntity> getMonthMap(String from, String to) {
		Map<Integer, OtEntity> map = new HashMap<Integer, OtEntity>();
		for (OtEntity entity : getOtList(from, to)) {
			// Characters 8–9 of yyyy-MM-dd are the day, so day "07" becomes key 6.
			map.put(Integer.parseInt(entity.getDate().substring(8, 10)) - 1, entity);
		}
		return map;
	}

	public static XsgTotalData getTotalData(String from, String to) {
		XsgTotalData data = new XsgTotalData();
		data.M_day_from = from;
		data.M_day_to = to;
		float hours = 0;
		float salary = 0;
		List<OtEntity> list = getOtList(from, to);
		for (OtEntity entity : list) {
			// Hours are summed from raw minutes, while salary sums each day's already-rounded
			// income.
			hours += entity.getWork_minutes() / 60f;
			salary += getIncome(entity);
		}
		data.Hour = MathUtils.round(hours);
		data.Salary = MathUtils.round(salary);
		// Days counts the records with work in the range.
		data.Days = String.valueOf(list.size());
		return data;
	}

	/**
	 * 记一天的工作：没有记录时新建，时长为 0 时删除
	 */
	public static void save(String date, float hourlyWage, float workMinutes, String remark) {
		OtEntity entity = getByDate(date);
		// Zero or negative minutes remove the day instead of storing it, so entering 0 hours in
		// the dialog clears the day.
		if (workMinutes <= 0) {
			if (entity != null) {
				entity.delete();
			}
			return;
		}
		if (entity == null) {
			entity = new OtEntity(date, hourlyWage, workMinutes, remark, 0);
		} else {
			entity.setHourly_wage(hourlyWage);
			entity.setWork_minutes(workMinutes);
			entity.setRemark(remark);
			// Backup is reset to 0 on every edit, the same value a new record gets.
			entity.setBackup(0);
		}
		entity.save();
	}

	/** 最近一次记录的时薪，没有时为 0 */
	public static float getLastHourlyWage() {
		// The latest record by date, not by when it was saved.
		OtEntity entity = new Select().from(OtEntity.class).orderBy("date desc").executeSingle();
		return entity != null ? entity.getHourly_wage() : 0;
	}
}
