package com.dc.angry.api.service.external;

/**
 * WY数据迁移功能
 */
public interface IWYDataMigrateService {
}
