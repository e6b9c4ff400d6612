package com.dc.angry.base.arch.manager;

import com.dc.angry.base.task.IAwait;

import java.util.ArrayList;
import java.util.List;

/** Holds every call that waits for one event; the event's value goes to all of them. */
public class DefaultAwaitManager<T> {
    private final List<IAwait<T>> waiting = new ArrayList<>();

    public synchronized void offer(IAwait<T> await) {
        waiting.add(await);
    }

    public void withSuccess(T value) {
        List<IAwait<T>> awaits;
        synchronized (this) {
            awaits = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (IAwait<T> await : awaits) {
            await.onSuccess(value);
        }
    }
}
