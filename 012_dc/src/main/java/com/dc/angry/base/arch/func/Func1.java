package com.dc.angry.base.arch.func;

/** A function of one argument; the result type comes first: {@code R call(T)}. */
public interface Func1<R, T> {
    R call(T t);
}
