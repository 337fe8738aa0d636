/*
 * Two constants typing a 1008 reply; valueOf matches names case-sensitively.
 */
package com.dalvario.dgq.entity.enums;

/**
 * 1008返回类型
 */
public enum I1008Show {
	news,//未读
	index;//消息首页

}
