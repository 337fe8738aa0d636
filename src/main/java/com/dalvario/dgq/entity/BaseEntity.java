/*
 * Minimal base class holding one image field, which starts as null.
 */
package com.dalvario.dgq.entity;

public class BaseEntity {
	public String image;
}
