package com.dalvario.app.Feedback.view;

/**
 * 提交意见反馈的界面（意见反馈、登录问题帮助）
 */
public interface FeedbackSubmitView {

	/** submit 的结果，successCount 为 1 表示提交成功 */
	void onSubmitResult(String msg, int successCount);

	/** submit 结束 */
	void onComplete();

	/** submitFeedback 失败时的提示，result 为 1 表示成功 */
	void onFeedbackResult(String msg, int result);

	/** submitFeedback 成功后的完成对话框 */
	void showCompleteDialog();
}
