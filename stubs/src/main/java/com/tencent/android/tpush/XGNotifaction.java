// Stand-in for the closed Tencent XG push SDK: a received notification.
package com.tencent.android.tpush;

import android.util.Log;

public class XGNotifaction {
    private final String title;
    private final String content;
    private final String customContent;

    public XGNotifaction(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void doNotify() {
        // Only logs here, unlike the XG SDK, where doNotify shows the notification.
        Log.i("XGPush", "notify " + title + ": " + content);
    }
}
