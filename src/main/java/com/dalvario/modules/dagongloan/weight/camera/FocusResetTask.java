/*
 * Puts CustomCameraView back in MODE.NONE and clears the focus view's background, which ends the
 * focus display.
 */
package com.dalvario.modules.dagongloan.weight.camera;

/** 聚焦一秒后聚焦框回到初始状态 */
class FocusResetTask implements Runnable {

	private final CustomCameraView view;

	FocusResetTask(CustomCameraView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.mode = CustomCameraView.MODE.NONE;
		view.focusView.setBackgroundDrawable(null);
	}
}
