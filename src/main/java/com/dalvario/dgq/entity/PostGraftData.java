/*
 * Draft post content, a list string and an anonymity flag.
 */
package com.dalvario.dgq.entity;

public class PostGraftData {
	public String post_content;
	public String sList;
	public boolean isanonymity;
}
