// Stand-in for the closed Weibo SDK: hears whether the SDK's registration succeeded.
package com.sina.weibo.sdk.openapi;

public interface SdkListener {
    void onInitSuccess();

    void onInitFailure(Exception e);
}
