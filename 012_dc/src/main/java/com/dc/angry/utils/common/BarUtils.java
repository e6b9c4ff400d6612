/*
 * Shows or hides the navigation bar of an activity through its decor view's system UI flags.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.view.View;

/** The system bars of an activity. */
public final class BarUtils {
    private BarUtils() {
    }

    public static void setNavBarVisibility(Activity activity, boolean visible) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int current = decor.getSystemUiVisibility();
        // Only the hide-navigation and immersive-sticky bits change: hiding ORs both onto the
        // current flags, showing masks both out, and other bits stay as they were.
        decor.setSystemUiVisibility(visible ? current & ~flags : current | flags);
    }
}
