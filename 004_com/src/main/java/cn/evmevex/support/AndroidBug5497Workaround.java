package cn.evmevex.support;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * In a full-screen window the system does not shrink the content for the soft keyboard; this keeps
 * the content's height at the part of the window that stays visible, so input fields stay in view.
 */
public class AndroidBug5497Workaround {
    private final View content;
    private int visibleHeight;

    private AndroidBug5497Workaround(Activity activity) {
        content = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::fitVisibleHeight);
    }

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private void fitVisibleHeight() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int height = visible.bottom - visible.top;
        if (height > 0 && height != visibleHeight) {
            visibleHeight = height;
            content.getLayoutParams().height = height;
            content.requestLayout();
        }
    }
}
