/*
 * Receives the balance, the exchange result and error text from ExchangeFeePresenter. showMessage
 * gets the server message or a fallback.
 */
package com.dalvario.app.Hongbao.view;

import com.dalvario.app.Hongbao.model.MoneyTotal;

/**
 * 话费兑换
 */
public interface ExchangeFeeView {

    void showMessage(String message);

    /** 兑换成功，moneyTotal 为兑换后的余额 */
    void showExchangeDialog(MoneyTotal moneyTotal);

    /** 余额，读取失败时为 null */
    void showMoneyTotal(MoneyTotal moneyTotal);
}
