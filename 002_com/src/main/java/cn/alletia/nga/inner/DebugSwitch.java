package cn.alletia.nga.inner;

/** Whether the server turned the SDK's debug output on ("1" or "true"). */
public class DebugSwitch {
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(String value) {
        enabled = "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
