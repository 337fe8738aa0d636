/*
 * Gives the same rows and behaviour as DgdQuestionAdapter, under a separate type for the contact
 * page's question list.
 */
package com.dalvario.modules.dagongloan.loanmine.adapter;

import com.dalvario.modules.dagongloan.model.DgdQuestionModel;

import java.util.List;

/** 客服页的常见问题：与 DgdQuestionAdapter 是同一个列表 */
public class QuestionAdapter extends DgdQuestionAdapter {

	public QuestionAdapter(List<DgdQuestionModel> questions) {
		super(questions);
	}
}
