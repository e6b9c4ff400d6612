package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.base.apt.ano.ServiceProvider;

/** The SDK's event manager; nothing calls its members yet. */
@ServiceProvider(IDCEventManagerService.class)
public class DCEventManagerService implements IDCEventManagerService {
}
