package com.dalvario.app.DataSummarySubDedAdd.view;

/**
 * 自定义补贴/扣款项界面
 */
public interface SubDedItemView {

    void onSaveSuccess();
}
