package com.zeus.ads.impl.config;

/** The answer of an ad config request: the parsed config, or the failure. */
public interface AdsSceneCallback {
    void onSuccess(Object data);

    void onFailed(int code, String msg);
}
