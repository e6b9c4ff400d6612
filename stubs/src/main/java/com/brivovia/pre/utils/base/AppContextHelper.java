// Stand-in for the closed "pre" base library: keeps the app context for the library's parts.
package com.brivovia.pre.utils.base;

import android.content.Context;

public class AppContextHelper {
    private static Context appContext;

    public static void initAppContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
