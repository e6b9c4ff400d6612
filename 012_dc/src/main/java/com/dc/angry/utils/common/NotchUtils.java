/*
 * Tells whether the activity's window reports a display cutout, read from the root window insets.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.view.WindowInsets;

/** Whether the screen has a cutout (notch). */
public final class NotchUtils {
    private NotchUtils() {
    }

    /**
     * The insets are null until the decor view is attached, so an early call answers false.
     */
    public static boolean hasNotchScreen(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
