package com.dc.angry.base.task;

/** A result that comes later: {@link #await} hands it to the callback once. */
public interface ITask<T> {
    void await(IAwait<T> await);
}
