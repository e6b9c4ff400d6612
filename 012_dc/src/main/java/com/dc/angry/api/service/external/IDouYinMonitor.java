/*
 * Defines how account, role and payment events are reported, each returning a boolean. onPay takes
 * the product amount as a long whose parameter name gives it in cents.
 */
package com.dc.angry.api.service.external;

public interface IDouYinMonitor {
    boolean onAccountLogin(String userId);

    boolean onAccountRegister(String userId);

    boolean onPay(String orderId, String payId, String productId, long productAmountCent, String currency, String appRoleId, String paymentMethod);

    boolean onRoleLogin(String appRoleId, String appServerId);

    boolean onRoleRegister(String appRoleId, String appServerId);
}
