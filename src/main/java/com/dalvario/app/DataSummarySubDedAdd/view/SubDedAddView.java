package com.dalvario.app.DataSummarySubDedAdd.view;

/**
 * 补贴/扣款项选择界面
 */
public interface SubDedAddView {

    void onRemoveSuccess();
}
