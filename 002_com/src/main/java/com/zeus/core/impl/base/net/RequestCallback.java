package com.zeus.core.impl.base.net;

/** The answer of a request to the Zeus platform server. */
public interface RequestCallback {
    void onSuccess(String data);

    void onFailed(int code, String message);
}
