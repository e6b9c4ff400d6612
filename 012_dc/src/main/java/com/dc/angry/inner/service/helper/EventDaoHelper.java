package com.dc.angry.inner.service.helper;

import com.dc.angry.base.apt.ano.ServiceProvider;

/** The event store helper, registered under its own type; nothing calls its members yet. */
@ServiceProvider(EventDaoHelper.class)
public class EventDaoHelper {
}
