/*
 * Receives the loaded asset entity, typed as Object, or an error message.
 */
package com.dalvario.modules.licai.Main.view;

/**
 * 我的理财
 */
public interface MineView {
	void onMineMoneyLoaded(Object entity);

	void onLoadFailed(String message);
}
