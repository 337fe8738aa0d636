/*
 * Implemented by the picker screen to learn that an item was removed.
 */
package com.dalvario.app.DataSummarySubDedAdd.view;

/**
 * The screen that picks subsidy / deduction items
 */
public interface SubDedAddView {

    void onRemoveSuccess();
}
