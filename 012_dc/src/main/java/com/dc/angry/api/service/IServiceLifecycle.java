package com.dc.angry.api.service;

/** The hooks of a service: load with its config section, start, unload. */
public interface IServiceLifecycle<T> {
    void onServiceLoad(T config);

    void onServiceStart();

    void onServiceUnload();
}
