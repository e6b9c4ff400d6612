package com.dc.angry.base.global;

import com.dc.angry.base.arch.func.Func0;

/** Makes one instance on first use and gives that one to every entry of a provider. */
public class InstanceProvider<T> {
    private final Func0<T> factory;
    private volatile T instance;

    public InstanceProvider(Func0<T> factory) {
        this.factory = factory;
    }

    public T getSingleTon() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) instance = factory.call();
            }
        }
        return instance;
    }
}
