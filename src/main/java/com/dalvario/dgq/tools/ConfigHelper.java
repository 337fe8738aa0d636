package com.dalvario.dgq.tools;

import com.dalvario.dgq.util.AppSettings;

/**
 * 应用的远程配置开关（记加班首页创建它）：配置值存在本地设置里，没有下发过的开关用默认值。
 */
public class ConfigHelper {

	private final AppSettings settings = AppSettings.getInstance();

	public boolean isEnabled(String key, boolean defValue) {
		return settings.getBoolean("config_" + key, defValue);
	}

	public void setEnabled(String key, boolean value) {
		settings.putBoolean("config_" + key, value);
	}
}
