/*
 * Presents the ad network's CSJAdError as NGAdError, reading its code and message from the wrapped
 * error on each call.
 */
package cn.alletia.adsdk.inner;

import cn.alletia.nga.ad.NGAdError;

import com.bytedance.sdk.openadsdk.CSJAdError;

public class AdErrorWrapper implements NGAdError {
    private final CSJAdError error;

    public AdErrorWrapper(CSJAdError error) {
        this.error = error;
    }

    @Override
    public int getCode() {
        return error.getCode();
    }

    @Override
    public String getMsg() {
        return error.getMsg();
    }
}
