package com.dc.angry.base.apt.api;

import com.dc.angry.base.apt.meta.ServiceProviderMetadata;

/** Describes one service implementation: one entry per interface it is found under. */
public interface IGenProvider {
    ServiceProviderMetadata[] init();
}
