/*
 * Serializable status entry made of a string key, a title and an int value.
 */
package com.dalvario.dgq.jjbHome.model;

import java.io.Serializable;

public class PayStatus implements Serializable{

	public String key;
	public String title;
	public int value;
	
}
