package com.ixrorix.sdk.api;

/** Phone binding and real-name calls; results arrive as the ZYCallback.TYPE_API_* codes. */
public interface ZYApi {
    void apiMobileBindCode(String mobile);

    void apiMobileBind(String mobile, String code);

    void apiMobileUnbindCode(String mobile);

    void apiMobileUnbind(String mobile, String code);

    void apiRealNameAuth(String name, String cardNo);
}
