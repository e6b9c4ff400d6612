/*
 * Keeps the player's role and customer-service info in the default preference store as JSON, under
 * "user_role_info" and "user_faq_info". The role is also held in memory after it is first read or
 * set. When no customer info is stored, getCachedCustomerInfo builds one from the cached role.
 * cacheRoleInfo merges the non-empty role fields into any stored customer info. Stored JSON that
 * fails to parse is cleared to "" so later reads do not hit it again.
 */
package com.dc.angry.inner.service.internal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

@ServiceProvider(IGameInfoCacheService.class)
public class GameInfoCacheService implements IGameInfoCacheService {
    IUserService mUserService;

    IPackageInnerService mPackageService;

    /**
     * Loaded lazily from preferences by getCachedRoleInfo and replaced by cacheRoleInfo.
     */
    private IPayService.Role mRoleInfo;//角色信息


    @Override
    public void cacheCustomerInfo(ICustomerService.CustomerInfo customerInfo) {
        // A null argument is ignored, so the existing stored entry stays.
        if (customerInfo == null) return;
        PreferManager.useDefault().set("user_faq_info", JSON.toJSONString(customerInfo));
    }

    @Override
    public ICustomerService.CustomerInfo getCachedCustomerInfo() {
        ICustomerService.CustomerInfo staffInfo = null;
        try {
            String customerInfoString = PreferManager.useDefault().get("user_faq_info", "");
            if(!TextUtils.isEmpty(customerInfoString)){
                staffInfo = JSON.parseObject(customerInfoString, ICustomerService.CustomerInfo.class);
            }
        } catch (Exception e) {
            Agl.e("GameInfoCacheService errMsg:%s", e.getMessage());
            // Clearing the entry makes later reads see an empty string and go to the role fallback
            // instead of failing again.
            PreferManager.useDefault().set("user_faq_info", "");
        }
        // The fallback object is built again on every call and is never saved.
        if (staffInfo == null && getCachedRoleInfo() != null) {
            IPayService.Role roleInfo = getCachedRoleInfo();
            staffInfo = new ICustomerService.CustomerInfo();
            buildStaffInfoFromRoleInfo(roleInfo, staffInfo);
        }
        return staffInfo;
    }

    /**
     * Fills every field from scratch. Language comes from the package service and uid from the
     * user service; showId is not set here.
     */
    private void buildStaffInfoFromRoleInfo(IPayService.Role roleInfo, ICustomerService.CustomerInfo staffInfo) {
        staffInfo.language = mPackageService.getEngineLanguage();
        staffInfo.roleId = roleInfo.roleId;
        staffInfo.roleName = roleInfo.roleName;
        staffInfo.serverId = roleInfo.serverId;
        staffInfo.vip = roleInfo.roleVipLevel;
        staffInfo.uid = mUserService.getUserId();
    }

    /**
     * Only non-empty role fields overwrite, so a role with an empty roleName keeps the earlier
     * name. Language and uid are left as they were.
     */
    private void updateStaffInfoFromRoleInfo(IPayService.Role roleInfo, ICustomerService.CustomerInfo staffInfo) {
        if (!TextUtils.isEmpty(roleInfo.roleId)) {
            staffInfo.roleId = roleInfo.roleId;
        }
        if (!TextUtils.isEmpty(roleInfo.roleName)) {
            staffInfo.roleName = roleInfo.roleName;
        }
        if (!TextUtils.isEmpty(roleInfo.roleVipLevel)) {
            staffInfo.vip = roleInfo.roleVipLevel;
        }
        if (!TextUtils.isEmpty(roleInfo.showId)) {
            staffInfo.showId = roleInfo.showId;
        }
        if (!TextUtils.isEmpty(roleInfo.serverId)) {
            staffInfo.serverId = roleInfo.serverId;
        }
    }


    @Override
    public void cacheRoleInfo(IPayService.Role roleInfo) {
        if (roleInfo == null) return;
        // The memory copy is set first, so getCachedRoleInfo returns the new role even if the
        // merge below fails.
        mRoleInfo = roleInfo;
        PreferManager.useDefault().set("user_role_info", JSON.toJSONString(mRoleInfo));

        try {
            String customerInfoString = PreferManager.useDefault().get("user_faq_info", "");
            // The merge only edits customer info that is already stored; when none is stored,
            // nothing is created.
            if(!TextUtils.isEmpty(customerInfoString)){
                ICustomerService.CustomerInfo customerInfo = JSON.parseObject(customerInfoString, ICustomerService.CustomerInfo.class);
                updateStaffInfoFromRoleInfo(roleInfo, customerInfo);
                cacheCustomerInfo(customerInfo);
            }
        } catch (Exception e) {
            Agl.e("GameInfoCacheService errMsg:%s", e.getMessage());
            PreferManager.useDefault().set("user_faq_info", "");
        }

    }

    @Override
    public IPayService.Role getCachedRoleInfo() {
        // Preferences are read only while the memory copy is null. After a failed parse it stays
        // null, so each later call reads the now-empty entry again.
        if (mRoleInfo == null) {
            try {
                String roleInfoString = PreferManager.useDefault().get("user_role_info", "");
                if(!TextUtils.isEmpty(roleInfoString)){
                    mRoleInfo = JSON.parseObject(roleInfoString, IPayService.Role.class);
                }
            } catch (Exception e) {
                Agl.e("GameInfoCacheService errMsg:%s", e.getMessage());
                PreferManager.useDefault().set("user_role_info", "");
            }
        }
        return mRoleInfo;
    }
}
