/*
 * Copies text to and reads text from the primary clip of the system clipboard service.
 */
package com.dc.angry.utils.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** The system clipboard. */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static void copyText(CharSequence text) {
        // The clip's label is the app's package name; the text itself is the only item.
        clipboard().setPrimaryClip(ClipData.newPlainText(Utils.getApp().getPackageName(), text));
    }

    /** The text on the clipboard, or null. */
    public static CharSequence getText() {
        ClipData clip = clipboard().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return null;
        // Only the first item is read, and coerceToText turns a URI or intent item into text as
        // well as plain text.
        return clip.getItemAt(0).coerceToText(Utils.getApp());
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
