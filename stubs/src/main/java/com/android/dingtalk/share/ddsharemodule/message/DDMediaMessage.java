// Stand-in for the closed DingTalk share SDK (ddsharemodule): a message with its title, text and content.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;

public class DDMediaMessage {
    public String mTitle;
    public String mContent;
    public final IMediaObject mMediaObject;

    public DDMediaMessage(IMediaObject mediaObject) {
        this.mMediaObject = mediaObject;
    }

    void toBundle(Intent intent) {
        intent.putExtra("title", mTitle).putExtra("content", mContent);
        mMediaObject.toBundle(intent);
    }

    /** The content of a message. */
    public interface IMediaObject {
        void toBundle(Intent intent);
    }
}
