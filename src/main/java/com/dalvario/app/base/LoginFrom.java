/*
 * Plain enum with four constants and no fields or behaviour of its own.
 */
package com.dalvario.app.base;

/**
 * 登录页面是从哪里打开的，登录成功或返回时据此决定去向
 */
public enum LoginFrom {
	frontCoverActivity,
	licaiMainActivity,
	minelcfragment,
	commlcActivity
}
