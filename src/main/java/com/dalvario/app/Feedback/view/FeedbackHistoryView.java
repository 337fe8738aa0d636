/*
 * Receives the refilled history list, which is empty when loading fails.
 */
package com.dalvario.app.Feedback.view;

import com.dalvario.app.entity.FeedbackHistoryData;

import java.util.List;

/**
 * 意见反馈历史
 */
public interface FeedbackHistoryView {

	void showHistory(List<FeedbackHistoryData> historys);
}
