/*
 * Three constants for personal home views, with ordinals 0 to 2.
 */
package com.dalvario.dgq.entity.enums;

public enum MyHomeEnums{
	//自己头像，他人或者自己补签，他人的信息,
	selfprotrait,postlist,homeman
 //自己个人信息, 签署信息，	补签信息 ,
}
