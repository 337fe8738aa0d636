/*
 * Owns the list that ZqShowPresenter clears and fills in place, and is then told to show and
 * redraw it.
 */
package com.dalvario.modules.licai.Main.view;

import com.dalvario.modules.licai.Main.Model.ZqShowEntity;

import java.util.List;

/**
 * 债权展示
 */
public interface ZqShowView {
	List<ZqShowEntity> getEntities();

	void showEntities(List<ZqShowEntity> entities);

	void refreshAdapter();

	void showError(String message);
}
