package com.dalvario.dgq.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** The date rules the coupon and month screens show (days left, month bounds, grid start). */
public class SharedDateUtilsTest {

	@Test
	public void daysBetweenCountsForwardAndComparesLikeIt() {
		assertEquals(3, DateUtils.a("2015-06-01", "2015-06-04"));
		assertEquals(-3, DateUtils.a("2015-06-04", "2015-06-01"));
		assertEquals(1, DateUtils.a("2016-02-28", "2016-2-29"));
		assertEquals(0, DateUtils.compareDate("2015-06-01", "2015-06-01"));
		assertTrue(DateUtils.compareDate("2015-06-04", "2015-06-01") < 0);
	}

	@Test
	public void monthEdgesAndGrid() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2016, Calendar.FEBRUARY, 17);
		assertEquals("2016-02-01", DateUtils.getMonthEdgeDate(c, false));
		assertEquals("2016-02-29", DateUtils.getMonthEdgeDate(c, true));
		assertEquals(29, DateUtils.getDaysInMonth(2016, Calendar.FEBRUARY));
		assertEquals(Calendar.MONDAY, DateUtils.getFirstDayOfMonth(2016, Calendar.FEBRUARY));
		assertEquals("02月01日 星期一", DateUtils.formatDayWithWeek(DateUtils.parseDate("2016-2-1")));
	}
}
