package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.base.apt.ano.ServiceProvider;

/** The user-center account entry; nothing calls its members yet. */
@ServiceProvider(IAccountService.class)
public class AccountService implements IAccountService {
}
