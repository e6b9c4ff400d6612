package com.dc.angry.base.global;

/** When a service instance is made: JUST = while the modules load. */
public enum InitialType {
    JUST
}
