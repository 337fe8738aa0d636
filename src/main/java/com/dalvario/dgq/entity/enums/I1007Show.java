/*
 * Four lowercase constants typing a 1007 reply; valueOf needs the exact case.
 */
package com.dalvario.dgq.entity.enums;

/**
 * 1007返回类型
 */
public enum I1007Show {
	group,//话题
	search,//搜索
	news,//聊天
	dynamic	;//动态

}
