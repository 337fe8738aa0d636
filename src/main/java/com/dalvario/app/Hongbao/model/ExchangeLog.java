/*
 * A plain data holder for one exchange record, with its amount, mobile, status, timestamps and
 * success and failure counts.
 */
package com.dalvario.app.Hongbao.model;

public class ExchangeLog {

    public String modifyTime;
    public int money;
    public String mobile;
    public String createTime;
    public int id;
    public String completeTime;
    public String uid;
    public int status;

    public int exchangeSuccess;
    public int exchangeFailure;


}
