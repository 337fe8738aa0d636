/*
 * A DgdQuestionPresenter bound to a QuestionView, created with a null context.
 */
package com.dalvario.modules.dagongloan.loanmine.presenter;

import com.dalvario.modules.dagongloan.loanmine.QuestionView;

/** 联系客服页的常见问题（页面只留前两条） */
public class QuestionPresenter extends DgdQuestionPresenter {

	public QuestionPresenter(QuestionView view) {
		super(view, null);
	}
}
