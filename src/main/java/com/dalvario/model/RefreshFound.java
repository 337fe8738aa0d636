/*
 * Carries one public tab id, which is 0 until it is set.
 */
package com.dalvario.model;

/**
 * tabId的封装实体类
 */
public class RefreshFound {
	public int tabId;
}
