/*
 * Keeps one floating text button for the current activity, added to the window's decor view at the
 * left edge and centered vertically. showFloat creates it on first use and makes it visible.
 * hideFloat only hides it. releaseFloat detaches it and clears the field, so the next showFloat
 * builds and adds a new one.
 */
package cn.evmevex.commsdk.merge.platform.view.floating;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The small account button that floats over the game while a player is logged in. */
public class FloatViewManager {
    private static FloatViewManager instance;
    private final Activity activity;
    private TextView floatView;

    private FloatViewManager(Activity activity) {
        this.activity = activity;
    }

    public static FloatViewManager getInstance(Activity activity) {
        // A call with a different activity creates a new manager bound to that activity, with no
        // button yet.
        if (instance == null || instance.activity != activity) {
            instance = new FloatViewManager(activity);
        }
        return instance;
    }

    public void showFloat() {
        // The view is built and added only once; later calls only change its visibility.
        if (floatView == null) {
            floatView = new TextView(activity);
            floatView.setText("账号");
            floatView.setTextColor(Color.WHITE);
            floatView.setBackgroundColor(Color.rgb(0xE0, 0x70, 0x20));
            floatView.setPadding(16, 8, 16, 8);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public void hideFloat() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void releaseFloat() {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            // Cleared so that hideFloat becomes a no-op and showFloat starts again from nothing.
            floatView = null;
        }
    }
}
