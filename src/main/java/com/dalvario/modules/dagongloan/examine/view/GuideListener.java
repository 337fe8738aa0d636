/*
 * When the guide is tapped, stores false under "isGuide" in the fragment's dataManager, which
 * later decides whether to show it.
 */
package com.dalvario.modules.dagongloan.examine.view;

import com.dalvario.widget.highlight.HighlightBuilder;

/** 绑卡引导关闭后不再显示 */
class GuideListener implements HighlightBuilder.GuideCallback {

	private final ExamineFragment fragment;

	GuideListener(ExamineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGuideClick() {
		fragment.dataManager.putBoolean("isGuide", false);
	}
}
