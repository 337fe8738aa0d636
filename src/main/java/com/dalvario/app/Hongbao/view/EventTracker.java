package com.dalvario.app.Hongbao.view;

import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.tracking.OpLogger;

/**
 * 邀请、话费界面的点击统计
 */
class EventTracker {

	static void track(String code, OpType type) {
		OpLogger.getInstance().log(code, type);
	}
}
