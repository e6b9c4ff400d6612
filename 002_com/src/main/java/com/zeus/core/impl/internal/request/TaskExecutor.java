package com.zeus.core.impl.internal.request;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.proxy.RequestProxy;

import android.net.Uri;

/** The SDK's own request task: where the device is, as the platform server sees it (its city code). */
public class TaskExecutor {

    public static void execute(RequestCallback callback) {
        RequestProxy.sendGetRequest2(RequestProxy.fixUrl("/api/client/v1/location/citycode?appKey="
                + Uri.encode(ZeusSDK.getInstance().getAppKey())), null, callback);
    }
}
