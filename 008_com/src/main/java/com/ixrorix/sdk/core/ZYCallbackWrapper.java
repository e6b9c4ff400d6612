package com.ixrorix.sdk.core;

import com.ixrorix.sdk.api.ZYCallback;

/** The game's callback as the fusion platform gets it: its init result also marks the SDK ready. */
public class ZYCallbackWrapper implements ZYCallback {
    private final ZYCallback callback;

    public ZYCallbackWrapper(ZYCallback callback) {
        this.callback = callback;
    }

    @Override
    public <T> void onResult(int code, boolean result, T data) {
        if (code == TYPE_INIT) {
            SDKCore.get().setInitialized(result);
        }
        callback.onResult(code, result, data);
    }
}
