package com.dc.angry.base.arch.manager;

import com.dc.angry.base.task.IAwait;

/**
 * Holds the one call that waits for a third-party SDK's answer. A new call replaces a waiting one,
 * which then ends with {@link #makeException()}; the answer goes to the waiting call once.
 */
public abstract class AbstractAwaitManager<T> {
    private IAwait<T> waiting;

    public abstract Throwable makeException();

    public void push(IAwait<T> await) {
        IAwait<T> replaced;
        synchronized (this) {
            replaced = waiting;
            waiting = await;
        }
        if (replaced != null) replaced.onError(makeException());
    }

    public void withSuccess(T value) {
        IAwait<T> await = take();
        if (await != null) await.onSuccess(value);
    }

    public void withError(Throwable error) {
        IAwait<T> await = take();
        if (await != null) await.onError(error);
    }

    private synchronized IAwait<T> take() {
        IAwait<T> await = waiting;
        waiting = null;
        return await;
    }
}
