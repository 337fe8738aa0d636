package com.dalvario.modules.licai.NewsOrder.Model;

import com.dalvario.modules.licai.Main.Model.MineMoneyEntity;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;

/**
 * 我的Bbin订单实体
 *
 */
public class MyBBinEntity {

    /** 用户信息 */
    public LcUserInfo userLocal = new LcUserInfo();

    /** 理财金信息 */
    public MineMoneyEntity financeGoldLocal = new MineMoneyEntity();

    /** 主键 */
    public int id;
    /** BBin用户ID */
    public int userID;
    /** 投资产品ID */
    public int financeGoldID;
    /** 投资金额 */
    public String amount;
    /** 创建时间 */
    public String createTime;
    /** 描述 */
    public String description;
    /** 累计盈利 */
    public String cumulativeProfits;
    /** 已提取盈利 */
    public String extractedProfits;
    /** 正在提取的收益 */
    public String extractingProfits;

    /** 是否空单（空单可以提取，非空单不可以提取） */
    public boolean isTakeOut;
    /** 转出时间 */
    public String takeoutTime;

    /** 是否可领取理财金-1:可领取，2:已领取-未确认，3:确认已领取 */
    public int receiveStatus;

}
