/*
 * Screen callbacks for settings: toasts, the update dialog and the feedback red dot.
 */
package com.dalvario.app.setting.view;

import com.dalvario.app.entity.CheckAppRev;

/**
 * 设置界面
 */
public interface SetupView {

	void showToast(String str);

	/** 有新版本 */
	void showUpdateDialog(CheckAppRev checkAppVerEntity);

	/** 最新的反馈回复，没有时为空 */
	void updateFeedbackRedDot(String feedback);
}
