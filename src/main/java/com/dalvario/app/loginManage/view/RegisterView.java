package com.dalvario.app.loginManage.view;

/**
 * 手机注册第一步
 */
public interface RegisterView {
}
