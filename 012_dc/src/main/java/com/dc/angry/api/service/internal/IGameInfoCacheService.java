package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IPayService;

/** Keeps the game's role and customer-service info across starts. */
public interface IGameInfoCacheService {
    void cacheCustomerInfo(ICustomerService.CustomerInfo customerInfo);

    ICustomerService.CustomerInfo getCachedCustomerInfo();

    void cacheRoleInfo(IPayService.Role roleInfo);

    IPayService.Role getCachedRoleInfo();
}
