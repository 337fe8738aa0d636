/*
 * Builds the zqInfo list URL for one page number through ListUrlBuilder.
 */
package com.dalvario.modules.licai.Common.config;

import com.dalvario.modules.licai.Common.api.ListUrlBuilder;

/**
 * 借款信息 (债权) 列表参数
 */
public class LicaiParams {

	public static String getZqInfoParams(int page) {
		return ListUrlBuilder.url("zqInfo", "page", String.valueOf(page));
	}
}
