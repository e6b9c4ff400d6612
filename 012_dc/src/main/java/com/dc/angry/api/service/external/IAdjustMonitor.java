package com.dc.angry.api.service.external;

/** Adjust attribution id. */
public interface IAdjustMonitor {
    String getAdjustId();
}
