package cn.alletia.nga.inner;

/** Whether the SDK's init succeeded. */
public class InitTracker {
    private NGContext context;
    private volatile boolean initialized;

    public void setContext(NGContext context) {
        this.context = context;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
        SdkLogger.debug("InitTracker", "initialized=", initialized, " app=", context == null ? "" : context.getAppId());
    }

    public boolean isInitialized() {
        return initialized;
    }
}
