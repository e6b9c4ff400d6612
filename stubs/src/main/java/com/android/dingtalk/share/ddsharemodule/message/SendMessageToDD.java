// Stand-in for the closed DingTalk share SDK (ddsharemodule): the share request.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;

public final class SendMessageToDD {
    private SendMessageToDD() {
    }

    public static class Req extends BaseReq {
        public DDMediaMessage mMediaMessage;

        @Override
        public void toBundle(Intent intent) {
            mMediaMessage.toBundle(intent);
        }
    }
}
