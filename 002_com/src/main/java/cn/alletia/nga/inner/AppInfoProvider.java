package cn.alletia.nga.inner;

/** What the ad SDK tells its server about the app. */
public interface AppInfoProvider {
    String getUserAgent();

    String getPackageName();

    String getDeviceId();

    String getBuildTime();
}
