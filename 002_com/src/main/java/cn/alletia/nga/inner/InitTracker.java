package cn.alletia.nga.inner;

/** Follows the SDK's init: whether it succeeded, for the log. */
public class InitTracker {
    private NGContext context;

    public void setContext(NGContext context) {
        this.context = context;
    }

    public void setInitialized(boolean initialized) {
        SdkLogger.debug("InitTracker", "initialized=", initialized, " app=", context == null ? "" : context.getAppId());
    }
}
