package com.dalvario.dgq.jjbHome.view;

import com.dalvario.app.entity.CheckAppRev;

/**
 * 首页的版本检查结果
 */
public interface AppCheckListener {

	/** 服务器上有新版本 */
	void onAppVersionChecked(CheckAppRev checkAppRev);

	/** 没有新版本 */
	void onCheckFinished();
}
