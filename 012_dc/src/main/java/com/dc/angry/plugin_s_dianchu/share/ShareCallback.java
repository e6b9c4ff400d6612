/*
 * Callbacks from the share dialog: the chosen platform key, cancellation, and permission requests
 * answered through ResultCallback.
 */
package com.dc.angry.plugin_s_dianchu.share;

import java.util.List;

public interface ShareCallback {

    /**
     * 分享回调
     *
     * @param shareType 分享类型
     */
    void onShare(String shareType);

    /**
     * 取消分享
     */
    void onCancel();

    void requestPermissions(List<String> permissions, ResultCallback callback);

}
