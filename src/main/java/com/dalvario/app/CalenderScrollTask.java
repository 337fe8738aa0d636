/*
 * Runs on the Timer's thread and sets calender.scrollState to -1, which lets
 * CalenderScrollListener collapse rows on scroll.
 */
package com.dalvario.app;

import java.util.TimerTask;

/**
 * 打开明细半秒后列表算作已就绪，之后滚动才收起展开的行
 */
class CalenderScrollTask extends TimerTask {
	private final CCalender calender;

	CalenderScrollTask(CCalender calender) {
		this.calender = calender;
	}

	@Override
	public void run() {
		calender.scrollState = -1;
	}
}
