/*
 * Holds one phone-credit option: its amount, display text and selection flag.
 */
package com.dalvario.app.Hongbao.model;

public class ExchangeFee {

    public int money;
    public String exchange;
    public int isSelected;// 0:未选中, 1:选中
}
