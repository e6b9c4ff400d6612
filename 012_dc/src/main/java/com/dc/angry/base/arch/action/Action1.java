package com.dc.angry.base.arch.action;

/** A callback with 1 argument(s) and no result. */
public interface Action1<T> {
    void call(T t);
}
