/*
 * View driven by MessagePresenter for the paged message list.
 */
package com.dalvario.modules.dagongloan.message.view;

import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.modules.dagongloan.model.MessageModel;

import java.util.List;

/** 打工贷消息列表 */
public interface MessageView {

    void setEditorialEntity(EditorialEntity editorialEntity);

    int getPage();

    void setMessages(List<MessageModel.ResultsBean> messages);

    /**
     * MessagePresenter passes 0 while more pages may follow and 1 after a short page.
     */
    void finishLoad(boolean result, int endPageMark);

    void refreshList();

    void nextPage();
}
