// Stand-in for AndroidUtilCode's VibrateUtils (an AAR not served here); only the member called.
package com.blankj.utilcode.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public final class VibrateUtils {
    private VibrateUtils() {
    }

    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
    }
}
