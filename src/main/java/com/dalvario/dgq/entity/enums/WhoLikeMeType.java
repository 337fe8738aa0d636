/*
 * Two constants choosing which direction of like relation a caller wants.
 */
package com.dalvario.dgq.entity.enums;

public enum WhoLikeMeType {
	/**
	 * 谁赞过我
	 */
	LikeMe,
	/**
	 * 我赞过谁
	 */
	Ilike
}
