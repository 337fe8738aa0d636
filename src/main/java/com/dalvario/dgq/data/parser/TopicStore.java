/*
 * Fills a topic list that the caller supplies from a reply.
 */
package com.dalvario.dgq.data.parser;

import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.util.JsonUtils;

import java.util.ArrayList;

/**
 * 话题列表的解析: 回复 "list" 中的每项转成话题
 */
public class TopicStore {

	/**
	 * Parsing is delegated to JsonUtils.parseList with JjbTopicEntity as the target type. The same
	 * list instance is returned to the caller.
	 */
	public ArrayList<JjbTopicEntity> parse(ArrayList<JjbTopicEntity> topics, Object result) {
		JsonUtils.parseList(result, JjbTopicEntity.class, topics);
		return topics;
	}
}
