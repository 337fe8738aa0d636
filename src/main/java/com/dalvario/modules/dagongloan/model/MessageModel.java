/*
 * One page of messages with a total count.
 */
package com.dalvario.modules.dagongloan.model;

import java.util.ArrayList;
import java.util.List;

/** 打工贷消息，一页 */
public class MessageModel {

	public int total;
	/**
	 * Starts as an empty list, so when the JSON has no results key MessagePresenter's addAll and
	 * size calls don't get null.
	 */
	public List<ResultsBean> results = new ArrayList<ResultsBean>();

	public static class ResultsBean {
		public int id;
		public String title;
		public String content;
		public String createTime;
	}
}
