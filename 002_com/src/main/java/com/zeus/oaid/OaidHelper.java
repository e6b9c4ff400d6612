package com.zeus.oaid;

import android.content.Context;

/**
 * The second way to the OAID, beside the MSA SDK: a vendor's id service linked into the app. This
 * build links none, so it answers null and the MSA SDK's answer is the OAID.
 */
public class OaidHelper {

    public interface Callback {
        void onOaid(String oaid);
    }

    public void getOaid(Context context, Callback callback) {
        callback.onOaid(null);
    }
}
