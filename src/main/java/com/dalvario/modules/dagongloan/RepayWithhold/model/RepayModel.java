/*
 * Describes one bound bank card (owner ids, bank, card number, card mobile, bind id) plus five
 * private flags that all start false. Each flag setter returns this, so several flags can be set
 * in one chained expression.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.model;

public class RepayModel {

  public String cardMobile;
  public String id;
  public String uid;
  public String bankName;
  public String bankCode;
  public String cardNo;
  public String bindCardId;
  private boolean getBindResult = false;
  private boolean getPayType = false;
  private boolean getQuickPayType = false; //快捷支付的按钮
  private boolean getDefaultResult = false;
  private boolean getAliPay = false;


  public boolean isGetAliPay() {
    return getAliPay;
  }

  /**
   * Example: new RepayModel().setGetPayType(true).setGetAliPay(true) leaves the other three flags
   * false.
   */
  public RepayModel setGetAliPay(boolean getAliPay) {
    this.getAliPay = getAliPay;
    return this;
  }

  public boolean isGetDefaultResult() {
    return getDefaultResult;
  }

  public RepayModel setGetDefaultResult(boolean getDefaultResult) {
    this.getDefaultResult = getDefaultResult;
    return this;
  }

  public boolean isGetQuickPayType() {
    return getQuickPayType;
  }

  public RepayModel setGetQuickPayType(boolean getQuickPayType) {
    this.getQuickPayType = getQuickPayType;
    return this;
  }

  public boolean isGetPayType() {
    return getPayType;
  }

  public RepayModel setGetPayType(boolean getPayType) {
    this.getPayType = getPayType;
    return this;
  }

  public boolean isGetBindResult() {
    return getBindResult;
  }

  public RepayModel setGetBindResult(boolean getBindResult) {
    this.getBindResult = getBindResult;
    return this;
  }
}
