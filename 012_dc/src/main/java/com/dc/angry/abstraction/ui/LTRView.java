/*
 * Mirrors a plain view horizontally when the locale of its resources is right to left, so its
 * drawing stays left to right. The check runs once per instance, from whichever constructor is
 * used.
 */
package com.dc.angry.abstraction.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public class LTRView extends View {

    public LTRView(Context context) {
        super(context);
        initLTR();
    }

    public LTRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLTR();
    }

    public LTRView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLTR();
    }

    private void initLTR() {
        if (isRTL()) {
            setScaleX(-1);
        }
    }

    /**
     * Takes the locale from the resources' configuration, so it follows the locale those resources
     * were loaded with.
     */
    public boolean isRTL() {
        Locale locale = getResources().getConfiguration().locale;
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        return direction == View.LAYOUT_DIRECTION_RTL;
    }
}
