package com.dc.angry.base.task.api;

/** Lets a subscriber stop waiting for a task. */
public interface IDisposable {
    void dispose();

    boolean isDisposed();
}
