/*
 * Decodes Base64 text with Android's default flags, and takes null as empty text.
 */
package com.zeus.core.impl.utils;

import android.util.Base64;

public class Base64Utils {

    public static byte[] decode(String text) {
        return Base64.decode(text == null ? "" : text, Base64.DEFAULT);
    }
}
