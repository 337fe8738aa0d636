package com.dalvario.app.loginManage.view;

/**
 * QQ 登录后填写手机号和密码
 */
public interface QqBindView {
}
