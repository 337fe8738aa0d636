/*
 * Kinds of chat message content, listed from TEXT through MAP.
 */
package com.dalvario.dgq.entity;

public enum CONTENT_TYPE {
	TEXT, EMOTIOCON, IMAGE, VOICE,MAP;

}
