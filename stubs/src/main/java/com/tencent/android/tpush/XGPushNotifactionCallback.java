// Stand-in for the closed Tencent XG push SDK: takes over showing a received notification.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notification);
}
