package com.dc.angry.utils.common;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Sizes and margins of the SDK's views, given in the 750-wide design and scaled to the screen. */
public final class ViewCalculateUtil {
    private ViewCalculateUtil() {
    }

    public static void setTextSize(TextView view, int designSize) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getUIUtils().getWidth(designSize));
    }

    /** Width and height (0 keeps the view's own), then the start and end margins. */
    public static void setViewLayoutParam(View view, int width, int height, int marginStart, int marginEnd) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (width > 0) params.width = UIUtils.getUIUtils().getWidth(width);
        if (height > 0) params.height = UIUtils.getUIUtils().getWidth(height);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMarginStart(UIUtils.getUIUtils().getWidth(marginStart));
            ((ViewGroup.MarginLayoutParams) params).setMarginEnd(UIUtils.getUIUtils().getWidth(marginEnd));
        }
        view.setLayoutParams(params);
    }
}
