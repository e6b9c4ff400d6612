// Stand-in for the closed Pangle/CSJ ad SDK: the plain view that shows an ad ("AD" on blue).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

class AdView extends TextView {
    AdView(Context context, String kind) {
        super(context);
        setText("AD · " + kind);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x30, 0x60, 0xC0));
    }
}
