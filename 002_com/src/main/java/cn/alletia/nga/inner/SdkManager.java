package cn.alletia.nga.inner;

import android.app.Application;

import java.util.function.Supplier;

/**
 * The NGA core SDK under the ad SDK: set up with its own app id and key (hidden strings, which this
 * build does not decode) and the ad app id that it reads when needed.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private SdkManagerBuilder settings;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(SdkManagerBuilder builder) {
        settings = builder;
        SdkLogger.debug("SdkManager", "init version ", builder.version, " mode ", builder.mode,
                " core app id set: ", !builder.appId.isEmpty(), " ad app ", builder.adAppId.get());
    }

    public static class SdkManagerBuilder {
        private final Application application;
        private final String appId;
        private final String appKey;
        private final String version;
        private final Supplier<String> adAppId;
        private int mode;

        public SdkManagerBuilder(Application application, String appId, String appKey, String version, Supplier<String> adAppId) {
            this.application = application;
            this.appId = appId;
            this.appKey = appKey;
            this.version = version;
            this.adAppId = adAppId;
        }

        public SdkManagerBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }
    }
}
