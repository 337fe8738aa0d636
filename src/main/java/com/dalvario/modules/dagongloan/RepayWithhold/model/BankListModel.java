/*
 * Holds one bank's display name and code.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.model;

public class BankListModel {
    public String bank_name;
    public String bank_code;
}
