package com.dc.angry.api.gateway;

/** Makes the caller of a backend interface (one annotated with {@link ServicePath}). */
public interface IBackendService {
    <T> T getService(Class<T> type);
}
