package com.dc.angry.base.arch.func;

/** A function without arguments: {@code R call()}. */
public interface Func0<R> {
    R call();
}
