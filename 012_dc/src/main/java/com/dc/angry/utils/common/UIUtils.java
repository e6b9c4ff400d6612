/*
 * Scales design pixels to this screen. Widths are measured against the screen's shorter side over
 * 750 and heights against its longer side over 1334, so portrait and landscape give the same
 * sizes.
 */
package com.dc.angry.utils.common;

import android.util.DisplayMetrics;

/** Sizes of the SDK's screens, drawn for a 750 x 1334 design, scaled to this screen. */
public final class UIUtils {
    private static final float DESIGN_WIDTH = 750f;
    private static final float DESIGN_HEIGHT = 1334f;
    private static final UIUtils INSTANCE = new UIUtils();

    private UIUtils() {
    }

    public static UIUtils getUIUtils() {
        return INSTANCE;
    }

    public int getWidth(int designPx) {
        DisplayMetrics metrics = Utils.getApp().getResources().getDisplayMetrics();
        // Example: on a 1080 x 1920 screen, getWidth(100) = round(100 * 1080 / 750) = 144.
        return Math.round(designPx * Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH);
    }

    public int getHeight(int designPx) {
        DisplayMetrics metrics = Utils.getApp().getResources().getDisplayMetrics();
        return Math.round(designPx * Math.max(metrics.widthPixels, metrics.heightPixels) / DESIGN_HEIGHT);
    }
}
