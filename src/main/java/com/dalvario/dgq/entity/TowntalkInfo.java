/*
 * Holds two integer ids and four string fields as public data, nothing else.
 */
package com.dalvario.dgq.entity;

/**
 * 
 * 
 * 类描述: 乡情
 */
public class TowntalkInfo {
	public int tid;
	public int tuid;
	public String desc;
	public String fullIcon;
	public String message;
	public String towntalk;

}
