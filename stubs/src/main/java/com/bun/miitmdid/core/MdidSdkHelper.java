// Stand-in for the closed MSA (mobile security alliance) OAID SDK. No vendor id service can be asked
// here: the OAID is an id made up once per device (kept in the app's preferences) and answered at
// once, on the caller's thread, through the listener.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

public class MdidSdkHelper {

    /** Returns 0: the ids were found and handed to the listener. */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("msa_mdid", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        String found = oaid;
        listener.OnSupport(true, () -> found);
        return 0;
    }
}
