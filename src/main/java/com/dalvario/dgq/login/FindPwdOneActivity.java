package com.dalvario.dgq.login;

import com.dalvario.app.loginManage.view.UserForgetPwdOneActivity;

/**
 * 找回密码--1: the password is found again by the account screens' UserForgetPwdOneActivity
 * (phone number, then the SMS code and the new password in UserForgetPwdTwoActivity).
 */
public class FindPwdOneActivity extends UserForgetPwdOneActivity {
}
