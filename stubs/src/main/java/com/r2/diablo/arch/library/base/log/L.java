// Stand-in for the closed Diablo framework's logger.
package com.r2.diablo.arch.library.base.log;

import android.util.Log;

public class L {
    public static void e(Throwable throwable) {
        Log.e("Diablo", String.valueOf(throwable.getMessage()), throwable);
    }
}
