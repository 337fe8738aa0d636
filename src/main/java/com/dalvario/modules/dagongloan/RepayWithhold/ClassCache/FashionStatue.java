/*
 * Process-wide holder of navigation flags shared by the repayment screens: QuickPayActivity reads
 * isXq and sets isPayWeb, RenewalPayActivity reads isPayWeb and sets goRenewal, and the bind
 * result screen sets isDetails and goRenewal.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.ClassCache;

import com.dalvario.modules.dagongloan.RepayWithhold.model.RepayModel;

import java.util.ArrayList;
import java.util.List;

public class FashionStatue {

    public  int Repay_bottom_index ;
    public  boolean isInterest = false;//是否是查看审核利息
    public  boolean isDetails = false;//是否 是 详情返回的
    public  boolean goBackMain = false;
    public  boolean goRenewal = false;//是否续期的
    public  boolean isPayWeb = false; //还款是进web
    public  boolean isDgd = false; //大工贷》金额页面进入补充资料活动
    public  boolean isXq = false; //是否 续期页面 进入的
    public List<RepayModel> bankinfoList;


    /**
     * bankinfoList starts empty rather than null, so callers can add to it directly.
     */
    private FashionStatue() {
        bankinfoList = new ArrayList<RepayModel>();
    }


    /**
     * volatile lets the double-checked lock in Builder() publish a fully built instance; the inner
     * null test keeps two racing threads from creating two instances.
     */
    private volatile static FashionStatue fashionStatue = null;


    public static FashionStatue Builder() {
        if (fashionStatue == null) {
            synchronized (FashionStatue.class) {
                if (fashionStatue == null) {
                    fashionStatue = new FashionStatue();
                }
            }
        }
        return fashionStatue;
    }


}
