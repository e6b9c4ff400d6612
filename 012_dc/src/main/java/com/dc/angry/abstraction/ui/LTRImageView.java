/*
 * Mirrors an image view horizontally when the locale of its resources lays out right to left, so
 * its image keeps a left-to-right orientation. Each constructor runs this check once, and the
 * class never checks again.
 */
package com.dc.angry.abstraction.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public class LTRImageView extends AppCompatImageView {

    public LTRImageView(Context context) {
        super(context);
        initLTR();
    }

    public LTRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLTR();
    }

    public LTRImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLTR();
    }

    private void initLTR() {
        if (isRTL()) {
            // A scale of -1 mirrors the view around its pivot, which is its center unless a pivot
            // is set.
            setScaleX(-1);
        }
    }

    public boolean isRTL() {
        Locale locale = getResources().getConfiguration().locale;
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        return direction == View.LAYOUT_DIRECTION_RTL;
    }

}
