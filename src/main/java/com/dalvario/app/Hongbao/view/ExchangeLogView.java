/*
 * Receives the refilled exchange log, which is empty after a failed load.
 */
package com.dalvario.app.Hongbao.view;

import com.dalvario.app.Hongbao.model.ExchangeLog;

import java.util.List;

/**
 * 兑换记录
 */
public interface ExchangeLogView {

    void showLogs(List<ExchangeLog> logs);
}
