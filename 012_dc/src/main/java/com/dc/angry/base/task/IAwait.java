package com.dc.angry.base.task;

import com.dc.angry.base.task.api.IDisposable;

/** Receives the end of an {@link ITask}: one success or one error. */
public interface IAwait<T> {
    void onSubscribe(IDisposable disposable);

    void onSuccess(T value);

    void onError(Throwable error);
}
