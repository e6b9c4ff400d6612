package com.dc.angry.api.interfaces;

import com.dc.angry.base.arch.action.Action1;

/** An event with a value that services subscribe to. */
public interface IEventObservable1<T> {
    void subscribe(Action1<T> action);
}
