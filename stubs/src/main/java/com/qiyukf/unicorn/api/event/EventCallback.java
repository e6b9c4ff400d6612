// Stand-in for the closed Qiyu customer-service SDK: how the app's handler answers an event — go on
// with it, or stop it.
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {
    void onProcessEventSuccess(T entry);

    void onInterceptEvent();
}
