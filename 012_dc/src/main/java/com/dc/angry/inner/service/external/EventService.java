package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.base.apt.ano.ServiceProvider;

/** The game's event entry; nothing calls its members yet. */
@ServiceProvider(IEventService.class)
public class EventService implements IEventService {
}
