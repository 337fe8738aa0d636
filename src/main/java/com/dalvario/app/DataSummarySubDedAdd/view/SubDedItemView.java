/*
 * Implemented by the item screen; called after an add or a rename is stored.
 */
package com.dalvario.app.DataSummarySubDedAdd.view;

/**
 * The screen of a custom subsidy / deduction item
 */
public interface SubDedItemView {

    void onSaveSuccess();
}
