package com.zeus.core.impl.base;

/** A service of the SDK, kept by the ServiceRegistry. */
public interface IService {
}
