/*
 * Registers as IPermissionManageService and declares no members of its own.
 */
package com.dc.angry.plugin_permission;

import com.dc.angry.api.service.external.IPermissionManageService;
import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(IPermissionManageService.class)
public class PermissionManageService implements IPermissionManageService {
}
