/*
 * On a long press, shows a toast with the current user's vote count. Returning true consumes the
 * press, so no ordinary click follows it.
 */
package com.dalvario.app.factorybeauty.view;

import android.view.View;

/**
 * 姓名已不能修改（modifylimit 为 0）时长按姓名：提示为什么
 */
final class PhotoLongClickListener implements View.OnLongClickListener {

	private final FactoryBeautyActivity activity;

	PhotoLongClickListener(FactoryBeautyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.showToast("你已达到" + activity.currentUser.vote + "票，为了让粉丝们更方面找到你，我们不建议修改照片及姓名");
		return true;
	}
}
