/*
 * A serializable record of one purchase order, pairing the product and price with the server and
 * character it is for. Both constructors fill the same fields, and the shorter one passes a
 * shiftLevel of 0. zyOrderId and productId are set by neither constructor, so they stay null until
 * a caller assigns them.
 */
package com.ixrorix.sdk.model;

import java.io.Serializable;

/**
 * 订单model
 */
public class OrderInfo implements Serializable {
    public String zyOrderId;            // zy订单号
    public String subject;              // 商品名（1钻石）
    public String body;                 // 描述
    public int fee;                     // 金额
    public String orderId;              // 厂商单号
    public String zoneId;               // 服务器id
    public String zoneName;             // 服务器名
    public String roleId;               // 角色id
    public String roleName;             // 角色名
    public int roleLevel;               // 角色等级

    public OrderInfo() {
    }

    /**
     * Delegates to the full constructor with shiftLevel 0.
     */
    public OrderInfo(int fee, String subject, String body, String orderId,
                     String zoneId, String zoneName, String roleId, String roleName, int roleLevel) {
        this(fee, subject, body, orderId, zoneId, zoneName, roleId, roleName, roleLevel, 0);
    }

    public OrderInfo(int fee, String subject, String body, String orderId,
                     String zoneId, String zoneName, String roleId, String roleName, int roleLevel, int shiftLevel) {
        this.fee = fee;
        this.subject = subject;
        this.body = body;
        this.orderId = orderId;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.shiftLevel = shiftLevel;
    }

    public String productId;//商品ID

    public int shiftLevel;//变身等级
}
