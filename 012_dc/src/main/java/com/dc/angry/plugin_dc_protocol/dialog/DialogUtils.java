package com.dc.angry.plugin_dc_protocol.dialog;

import android.app.Dialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** The consent dialogs on screen, newest on top: shown, dismissed, and all closed when the player has answered. */
public final class DialogUtils {
    private static final DialogUtils INSTANCE = new DialogUtils();
    private final Deque<Dialog> dialogs = new ArrayDeque<>();

    private DialogUtils() {
    }

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    public void show(Dialog dialog) {
        synchronized (dialogs) {
            dialogs.push(dialog);
        }
        dialog.show();
    }

    public void dismiss(Dialog dialog) {
        synchronized (dialogs) {
            dialogs.remove(dialog);
        }
        if (dialog.isShowing()) dialog.dismiss();
    }

    /** The same as {@link #dismiss}, under the name that the dialogs' back key uses. */
    public void dismissDialog(Dialog dialog) {
        dismiss(dialog);
    }

    /** Closes every consent dialog. */
    public void exit() {
        List<Dialog> all;
        synchronized (dialogs) {
            all = new ArrayList<>(dialogs);
        }
        for (Dialog dialog : all) {
            dismiss(dialog);
        }
    }

    public int getDialogSize() {
        synchronized (dialogs) {
            return dialogs.size();
        }
    }

    public Dialog getTopDialog() {
        synchronized (dialogs) {
            return dialogs.peek();
        }
    }
}
