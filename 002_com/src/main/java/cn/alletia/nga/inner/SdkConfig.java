package cn.alletia.nga.inner;

/** How SdkLauncher starts the SDK's background parts (no options are set yet). */
public class SdkConfig {
    public static class SdkConfigBuilder {
        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
