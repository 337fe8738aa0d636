/*
 * Adds nothing to QuestionItemClickListener; it only narrows the constructor to
 * DgdQuestionActivity.
 */
package com.dalvario.modules.dagongloan.loanmine;

/** 点一个问题：打开它的网页解答 (同 QuestionItemClickListener) */
class DgdQuestionItemClickListener extends QuestionItemClickListener {

	DgdQuestionItemClickListener(DgdQuestionActivity activity) {
		super(activity);
	}
}
