/*
 * Contributes this module's service implementations. getServiceProviders hands back 21 provider
 * objects, and getServiceDefines adds no interface keys. It is the counterpart of GenManager$api,
 * which defines keys and names but supplies no providers. Several provider class names here, such
 * as PayHelper, LoginHelper, EventService and AccountService, echo interfaces named there. Neither
 * method keeps state between calls.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$DCEventManagerService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$inner implements IGenManager {
    @Override
    public Map<Type, String> getServiceDefines() {
        // Returned empty but never null, so a caller can iterate over it without a null check.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // A new array holding new provider instances is built on each call, so two calls never
        // share provider objects. Three entries come from the data.compress package (None, Zstd
        // and Gzip handlers). The rest come from service.external, service.internal and
        // service.helper.
        return new IGenProvider[]{
                new Provider$com$dc$angry$inner$service$internal$DCEventManagerService(),
                new com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$PackageService(),
                new com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$DeviceService(),
                new com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$UserService(),
                new com.dc.angry.inner.data.compress.Provider$com$dc$angry$inner$data$compress$NoneCompressHandler(),
                new com.dc.angry.inner.data.compress.Provider$com$dc$angry$inner$data$compress$ZstdCompressHandler(),
                new com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$EngineLogService(),
                new com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$EventDaoHelper(),
                new com.dc.angry.inner.data.compress.Provider$com$dc$angry$inner$data$compress$GzipCompressHandler(),
                new com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$PayHelper(),
                new com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$EventService(),
                new com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$MigrateDataHelper(),
                new com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$AccountService(),
                new com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$NotifyService(),
                new com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$AndroidService(),
                new com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$BackendLogService(),
                new com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$GameInfoCacheService(),
                new com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$LoginHelper(),
                new com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$DataProcessorServiceImpl(),
                new com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$DCRemoteService(),
                new com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$UtilityService()
        };
    }
}
