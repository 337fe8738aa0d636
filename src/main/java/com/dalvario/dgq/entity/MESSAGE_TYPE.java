/*
 * Marks whether a message was received or sent.
 */
package com.dalvario.dgq.entity;

/**
 * 消息类型
 * 
 */
public enum MESSAGE_TYPE {
	RECEIVER, SEND;
}
