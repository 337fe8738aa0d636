/*
 * One-method callback that hands over the whole downloaded Wage list in a single call.
 */
package com.dalvario.app.WageStrip.view;

import com.dalvario.app.WageStrip.model.Wage;

import java.util.List;

/**
 * 云端工资条取回后交给工资条首页合并
 */
public interface WageSaveCallback {

    void onWagesDownloaded(List<Wage> listWage);
}
