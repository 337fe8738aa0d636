/*
 * Three dialog colour choices; the trailing comma after red is allowed.
 */
package com.dalvario.dgq.entity.enums;

/**
 * 特殊弹框的说明,颜色枚举
 */
public enum TopDialogColor {
	gray,//置灰
	blue, //蓝色
	red ,//红色
	
}
