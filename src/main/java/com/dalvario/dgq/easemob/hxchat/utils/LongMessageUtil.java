package com.dalvario.dgq.easemob.hxchat.utils;

/**
 * 长帖内容解析(同LongMessageParser)
 */
public class LongMessageUtil extends LongMessageParser {
}
