package com.dc.angry.base.task.api;

import com.dc.angry.base.arch.action.Action0;

/** Where the steps of a task chain run. */
public interface ITaskThreadHandler {
    void handleInMainThread(Action0 runnable);

    void handleInSubThread(Action0 runnable);
}
