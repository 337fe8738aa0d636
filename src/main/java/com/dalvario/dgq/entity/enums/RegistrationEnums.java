/*
 * Two constants separating the states before and after registration.
 */
package com.dalvario.dgq.entity.enums;

public enum RegistrationEnums{
	regbefore,regafter 
 //regbefore  注册前, regafter 注册后
}
