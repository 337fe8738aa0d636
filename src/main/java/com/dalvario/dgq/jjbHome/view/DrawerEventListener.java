/*
 * Implemented by the home screen: drawer choices arrive as a DrawerModel, and red-packet offers
 * arrive through showRedPacketDialog.
 */
package com.dalvario.dgq.jjbHome.view;

import com.dalvario.dgq.jjbHome.model.DrawerModel;

/**
 * 侧滑栏（切换记加班、综合工时、小时工模式）和红包的事件
 */
public interface DrawerEventListener {

	void onUserEvent(DrawerModel model);

	/** 有红包活动，action 为提示文字 */
	void showRedPacketDialog(String action);
}
