/*
 * Wraps a toast: the type TOAST_ERROR shows the message for the long duration, and any other type
 * value shows it for the short one.
 */
package cn.evmevex.commsdk.merge.platform.view.fragment.widget;

import android.content.Context;
import android.widget.Toast;

/** A short message for the player; an error stays longer. */
public class TosUtil {
    public static final int TOAST_ERROR = 1;

    private final Context context;
    private final int type;
    private final String message;

    public TosUtil(Context context, int type, String message) {
        this.context = context;
        this.type = type;
        this.message = message;
    }

    public void show() {
        Toast.makeText(context, message, type == TOAST_ERROR ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
