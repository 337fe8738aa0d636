/*
 * A database helper built on DBManager that turns the locally stored pinned topics into
 * JjbTopicEntity objects for pages. It also sends click statistics to the shared operation log.
 */
package com.dalvario.base;

import android.content.Context;

import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.tracking.OpLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地库中的置顶话题 (jll_topic_count.show_top=1), 以话题 (频道) 的形式给新版页面;
 * 页面里的点击统计 (track) 也经由它记到操作日志
 */
public class EventTracker extends DBManager {

	public EventTracker(Context context) {
		super(context);
	}

	/** 记一次点击统计 */
	public static void track(String code, OpType type) {
		// Static, so pages can record a click without an instance; it writes through the same
		// OpLogger instance the base activity uses.
		OpLogger.getInstance().log(code, type);
	}

	/** 进了某个圈子: 它的新帖数记为已看 (同 DisTID) */
	public void trackTopic(int tid) {
		DisTID(tid);
	}

	/** 置顶的话题; 没有时为 null */
	public List<JjbTopicEntity> getTopTopics() {
		List<TopicDetail> details = getTopTopicInfo();
		// A null result from the database is passed on as null, while an empty result gives an
		// empty list. Only tid, towntalk, desc and color are copied.
		if (details == null) {
			return null;
		}
		List<JjbTopicEntity> topics = new ArrayList<JjbTopicEntity>();
		for (TopicDetail detail : details) {
			JjbTopicEntity topic = new JjbTopicEntity();
			topic.tid = detail.tid;
			topic.towntalk = detail.towntalk;
			topic.desc = detail.desc;
			topic.color = detail.color;
			topics.add(topic);
		}
		return topics;
	}
}
