/*
 * Callbacks used by HavingCommentsPresenter: a loaded finance-gold record, a changed repossess
 * type with its entity, and separate error paths for a failed change and a failed load.
 */
package com.dalvario.modules.licai.Main.view;

import com.dalvario.modules.licai.Main.Model.MineMoneyEntity;
import com.dalvario.modules.licai.NewsOrder.Model.MyBBinEntity;

/**
 * 持有产品详情和理财金详情
 */
public interface HavingCommentsView {
	void onGoldLoaded(MyBBinEntity entity);

	void onRepossessChanged(MineMoneyEntity entity, String type);

	void onShowError(String message);

	void onLoadFailed(String message);
}
