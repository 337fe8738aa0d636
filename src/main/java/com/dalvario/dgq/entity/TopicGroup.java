package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题分组: 分组名、图片和组里的话题图标
 */
public class TopicGroup {
	public int group_id;
	public String group_name;
	public String group_image;
	public String url;
	public List<TopicDetail> topicicon = new ArrayList<TopicDetail>();

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public void setGroup_image(String group_image) {
		this.group_image = group_image;
	}
}
