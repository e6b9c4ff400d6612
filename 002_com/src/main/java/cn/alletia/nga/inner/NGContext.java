/*
 * Process-wide holder of the app's context and ad app id. init keeps the builder object itself
 * rather than a copy, so setter calls made on that builder afterwards are seen here. Only the
 * context and the app id are read back; NGContext stores the other builder fields but never reads
 * them.
 */
package cn.alletia.nga.inner;

import android.content.Context;

/** The SDK's view of the app, set once by NGAdSdk.init. */
public class NGContext {
    private static final NGContext INSTANCE = new NGContext();
    private NGContextBuilder values;

    public static NGContext getInstance() {
        return INSTANCE;
    }

    public void init(NGContextBuilder builder) {
        values = builder;
    }

    /**
     * Needs init first. Before init, values is null and this call throws NullPointerException.
     */
    public Context getContext() {
        return values.context;
    }

    /**
     * Returns "" before init, but null if init ran with a builder whose app id was never set.
     */
    public String getAppId() {
        return values == null ? "" : values.appId;
    }

    /**
     * Each setter returns the same builder so calls can be chained; the context is fixed when the
     * builder is constructed.
     */
    public static class NGContextBuilder {
        private final Context context;
        private AppInfoProvider appInfoProvider;
        private String appId;
        private boolean debug;
        private String processName;
        private boolean logEnabled;
        private String adSdkVersion;
        private String sdkVersion;

        public NGContextBuilder(Context context) {
            this.context = context;
        }

        public NGContextBuilder setAppInfoProvider(AppInfoProvider value) {
            appInfoProvider = value;
            return this;
        }

        public NGContextBuilder setAppId(String value) {
            appId = value;
            return this;
        }

        public NGContextBuilder setDebug(boolean value) {
            debug = value;
            return this;
        }

        public NGContextBuilder setProcessName(String value) {
            processName = value;
            return this;
        }

        public NGContextBuilder setLogEnabled(boolean value) {
            logEnabled = value;
            return this;
        }

        public NGContextBuilder setAdSdkVersion(String value) {
            adSdkVersion = value;
            return this;
        }

        public NGContextBuilder setSdkVersion(String value) {
            sdkVersion = value;
            return this;
        }
    }
}
