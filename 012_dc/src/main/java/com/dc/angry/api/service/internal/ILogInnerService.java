package com.dc.angry.api.service.internal;

import com.dc.angry.base.arch.func.Func1;

/** The SDK's own log store; it hands its logger to the callback once it is ready, and records its own errors. */
public interface ILogInnerService {
    void registerInitCallback(Func1<Integer, ILogService> callback);

    /** Records an error of the log store itself. */
    void internal(Throwable error);
}
