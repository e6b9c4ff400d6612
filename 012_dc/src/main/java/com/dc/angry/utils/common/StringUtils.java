package com.dc.angry.utils.common;

/** Checks on ids. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Whether a device id is missing or a placeholder (all zeros, "unknown"). */
    public static boolean isDirtyDeviceId(String id) {
        if (id == null || id.trim().isEmpty() || "unknown".equalsIgnoreCase(id) || "null".equalsIgnoreCase(id)) return true;
        return id.replace("-", "").replace(":", "").matches("0+");
    }
}
