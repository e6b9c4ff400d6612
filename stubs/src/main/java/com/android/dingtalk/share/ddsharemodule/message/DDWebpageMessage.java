// Stand-in for the closed DingTalk share SDK (ddsharemodule): a link.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;

public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;

    @Override
    public void toBundle(Intent intent) {
        intent.putExtra("type", "webpage").putExtra("url", mUrl);
    }
}
