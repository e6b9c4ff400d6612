package com.dc.angry.base.arch.action;

/** A callback with 0 argument(s) and no result. */
public interface Action0 {
    void call();
}
