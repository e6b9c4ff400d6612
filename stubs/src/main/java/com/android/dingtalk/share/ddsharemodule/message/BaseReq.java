// Stand-in for the closed DingTalk share SDK (ddsharemodule): a request to DingTalk.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;

public abstract class BaseReq {
    /** Writes the request into the intent that starts DingTalk. */
    public abstract void toBundle(Intent intent);
}
