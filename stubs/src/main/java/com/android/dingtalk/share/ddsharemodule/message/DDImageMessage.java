// Stand-in for the closed DingTalk share SDK (ddsharemodule): an image.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
    private final Bitmap bitmap;

    public DDImageMessage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void toBundle(Intent intent) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        intent.putExtra("type", "image").putExtra("image", out.toByteArray());
    }
}
