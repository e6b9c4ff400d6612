/*
 * The result of an SDK operation: a value on success, or a failure code and message.
 */
package com.zeus.core.impl.base.net;

public interface Callback<T> {
    void onSuccess(T data);

    void onFailed(int code, String msg);
}
