/*
 * Three constants, ordinals 0 to 2, with no fields or methods.
 */
package com.dalvario.dgq.entity.enums;

public enum NymphEnums{
	nymph,tries,honey //nymph 那啥,  tries 试一试, honey 亲密
}
