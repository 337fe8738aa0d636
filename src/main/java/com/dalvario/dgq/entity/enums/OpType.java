/*
 * Three constants that mirror onResume, onPause and onClick as plain tags.
 */
package com.dalvario.dgq.entity.enums;

/**
 * 用于在运行程序中递交额外参数
 */
public enum OpType {
	onResume,
	onPause,
	onClick
}
