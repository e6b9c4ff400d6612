package cn.alletia.nga.inner;

/** Starts the SDK's background parts: its reporting of the start. */
public class SdkLauncher {
    public static void launch(SdkConfig config) {
        StartupReporter.getInstance().onLaunched();
    }
}
