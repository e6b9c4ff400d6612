package com.dc.angry.api.interfaces;

import com.dc.angry.base.arch.action.Action0;

/** An event without a value that services subscribe to. */
public interface IEventObservable0 {
    void subscribe(Action0 action);
}
