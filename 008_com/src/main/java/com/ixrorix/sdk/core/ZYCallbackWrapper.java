package com.ixrorix.sdk.core;

import com.ixrorix.sdk.api.ZYCallback;
import com.ixrorix.sdk.libx.GsonX;
import com.ixrorix.sdk.model.UserInfo;

/**
 * The game's callback as the fusion platform gets it: its init result also marks the SDK ready, a
 * login gives the SDK its user, and a change of user signs that user out first, as the SDK's own
 * change of user does.
 */
public class ZYCallbackWrapper implements ZYCallback {
    private final ZYCallback callback;

    public ZYCallbackWrapper(ZYCallback callback) {
        this.callback = callback;
    }

    @Override
    public <T> void onResult(int code, boolean result, T data) {
        if (code == TYPE_INIT) {
            SDKCore.get().setInitialized(result);
        } else if (code == TYPE_LOGIN && result) {
            SDKCore.get().setUserInfo(GsonX.fromJson(String.valueOf(data), UserInfo.class));
        } else if (code == TYPE_CHANGE_USER && result) {
            SDKCore.get().setUserInfo(null);
        }
        callback.onResult(code, result, data);
    }
}
