/*
 * Lists cached accounts for data migration, split into current, non-tourist, tourist or all, and
 * init reloads the cache these lists come from.
 */
package com.dc.angry.api.service.internal;

import java.util.List;

/**
 * 数据迁移模块 - 暴露给外部获取所有账号接口
 */
public interface IWYDataMigrateInnerService {

    /**
     * 获取当前登录账号
     */
    VKUserInfo getCurrentAccount();

    /**
     * 从缓存中获取其他账号（游客账号除外）
     */
    List<VKUserInfo> getVKCacheOtherAccount();

    /**
     * 从缓存中获取游客账号
     */
    List<VKUserInfo> getVKCacheTouristAccount();

    /**
     * 获取所有账号
     */
    List<VKUserInfo> getAllAccount();

    /**
     * 重新加载缓存
     */
    void init();

    class VKUserInfo {
        /**
         * Public mutable fields, set by the constructor but writable afterwards.
         */
        public String account;
        public String loginType;

        public VKUserInfo(String account, String loginType) {
            this.account = account;
            this.loginType = loginType;
        }
    }
}
