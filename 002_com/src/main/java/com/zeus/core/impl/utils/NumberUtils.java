package com.zeus.core.impl.utils;

public class NumberUtils {

    /** True for a non-empty run of decimal digits. */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }
}
