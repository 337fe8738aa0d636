/*
 * Paged question list contract: the presenter reads the start page and the current list, supplies
 * new questions, and reports load success, failure or error.
 */
package com.dalvario.modules.dagongloan.loanmine;

import com.dalvario.modules.dagongloan.model.DgdQuestionModel;

import java.util.List;

/** 常见问题列表 */
public interface DgdQuestionView {

	int getStartPage();

	List<DgdQuestionModel> getQuestions();

	void setQuestions(List<DgdQuestionModel> questions);

	void refreshList();

	void onLoadFinished(boolean success, int startPage);

	void onLoadError();
}
