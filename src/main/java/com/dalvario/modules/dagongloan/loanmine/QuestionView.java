/*
 * List view for common questions that can also receive an editorial entity.
 */
package com.dalvario.modules.dagongloan.loanmine;

import com.dalvario.dgq.entity.EditorialEntity;

/** 联系客服：常见问题的前两条、客服 */
public interface QuestionView extends DgdQuestionView {

	void setEditorial(EditorialEntity editorial);
}
