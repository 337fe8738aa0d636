/*
 * Cash coupon record holding the face value, minimum spend, validity times, and two UI flags for
 * selection and expiry. equals and hashCode cover the same fields, which is every field except
 * sortTime. Two coupons that differ only in sortTime therefore compare equal and hash alike.
 */
package com.dalvario.modules.dagongloan.model;

/**
 * 现金券的实体类
 */

public class Tickets {

    /**
     * id : 1
     * modelType : 新年送的大红包
     * ticketId : 14
     * ticketMoney : 100
     * ticketType : 接送
     * ticketAllMoney : 10000
     * adminId : 1
     * uid : 1
     * invalidate : 2017-10-25 11:23:00
     * useTime : 2017-10-01 15:46:16
     * createTime : 2017-10-01 15:46:16
     * status : 1
     */

    public int id;//主键ID
    public String modelType;//关于该现金券的信息描述
    public int ticketId;//现金券模板ID
    public int ticketMoney;//现金券的面额
    public String ticketType;//现金券类型
    public int ticketAllMoney;//满多少钱
    public int adminId;//操作管理员
    public int uid;//用户ID
    public String invalidate;//失效时间
    public String useTime;//使用时间
    public String createTime;//创建时间
    public int status;//状态
    public String sortTime; //失效时间戳
    /**
     * Takes part in equals and hashCode, so toggling it changes a ticket's equality and hash.
     */
    public boolean isCkecked; //是否被选中
    public boolean isOverdue; //是否已过期

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means an instance of a subclass never equals a
        // Tickets.
        if (o == null || getClass() != o.getClass()) return false;

        Tickets tickets = (Tickets) o;

        if (id != tickets.id) return false;
        if (uid != tickets.uid) return false;
        if (adminId != tickets.adminId) return false;
        if (ticketId != tickets.ticketId) return false;
        if (status != tickets.status) return false;
        if (isCkecked != tickets.isCkecked) return false;
        if (isOverdue != tickets.isOverdue) return false;
        if (ticketAllMoney != tickets.ticketAllMoney) return false;
        if (ticketMoney != tickets.ticketMoney) return false;
        // String fields compare null-safely: two nulls match, while a null and a non-null do not.
        if (invalidate != null ? !invalidate.equals(tickets.invalidate) : tickets.invalidate != null)
            return false;
        if (useTime != null ? !useTime.equals(tickets.useTime) : tickets.useTime != null)
            return false;
        if (createTime != null ? !createTime.equals(tickets.createTime) : tickets.createTime != null)
            return false;
        if (ticketType != null ? !ticketType.equals(tickets.ticketType) : tickets.ticketType != null)
            return false;
        return modelType != null ? modelType.equals(tickets.modelType) : tickets.modelType == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same 14 fields that equals compares, multiplying by 31 at each step. For
        // example, id 1 then uid 2 gives 31*1+2 = 33 before adminId is added. Null strings add 0,
        // booleans add 1 or 0, and int overflow simply wraps.
        int result = id;
        result = 31 * result + uid;
        result = 31 * result + adminId;
        result = 31 * result + (invalidate != null ? invalidate.hashCode() : 0);
        result = 31 * result + (useTime != null ? useTime.hashCode() : 0);
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + ticketId;
        result = 31 * result + status;
        result = 31 * result + (ticketType != null ? ticketType.hashCode() : 0);
        result = 31 * result + (modelType != null ? modelType.hashCode() : 0);
        result = 31 * result + (isCkecked ? 1 : 0);
        result = 31 * result + (isOverdue ? 1 : 0);
        result = 31 * result + ticketAllMoney;
        result = 31 * result + ticketMoney;
        return result;
    }
}
