package com.dc.angry.base.arch.action;

/** A callback with 2 argument(s) and no result. */
public interface Action2<T1, T2> {
    void call(T1 t1, T2 t2);
}
