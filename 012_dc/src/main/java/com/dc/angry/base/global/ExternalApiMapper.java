package com.dc.angry.base.global;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The names under which a game finds the service interfaces (for example "ShareService"). */
public final class ExternalApiMapper {
    private static final Map<String, Class<?>> apis = new ConcurrentHashMap<>();

    private ExternalApiMapper() {
    }

    public static void map(String name, Class<?> type) {
        apis.put(name, type);
    }

    /** The interface mapped to {@code name}, or null. */
    public static Class<?> get(String name) {
        return name == null ? null : apis.get(name);
    }
}
