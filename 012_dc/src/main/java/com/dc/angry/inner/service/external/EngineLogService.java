package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IEngineLogService;
import com.dc.angry.base.apt.ano.ServiceProvider;

/** The engine's log entry; nothing calls its members yet. */
@ServiceProvider(IEngineLogService.class)
public class EngineLogService implements IEngineLogService {
}
