/*
 * Keeps key-value pairs in one shared instance and, the first time a value is put while the
 * backend log service can be found, registers a callback that renders every current pair as a
 * "key: value" line for crash reports. The callback reads the live map, so values put later appear
 * without registering again.
 */
package com.dc.angry.abstraction.abs.exception;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IBackendLogService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values (for example the user id) that each crash report carries after its stack. */
public final class CrashLogAdditive {
    private static final CrashLogAdditive INSTANCE = new CrashLogAdditive();
    private final Map<String, String> params = new ConcurrentHashMap<>();
    private boolean registered;

    private CrashLogAdditive() {
    }

    public static CrashLogAdditive getInstance() {
        return INSTANCE;
    }

    public synchronized void putParam(String key, String value) {
        // String.valueOf turns a null value into the text "null", which ConcurrentHashMap accepts;
        // a null key would still throw.
        params.put(key, String.valueOf(value));
        if (registered) return;
        IBackendLogService backendLog = ServiceFinderProxy.findService(IBackendLogService.class);
        // When the service cannot be found yet, registered stays false, so the next put tries
        // again.
        if (backendLog == null) return;
        registered = true;
        backendLog.registerExtraStackCallback(() -> {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) builder.append("\n");
                builder.append(entry.getKey()).append(": ").append(entry.getValue());
            }
            return builder.toString();
        });
    }
}
