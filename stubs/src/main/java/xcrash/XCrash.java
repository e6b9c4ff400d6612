// Stand-in for xCrash (xcrash-android-lib, an AAR with native code not served here); only the
// members that the project calls. It catches Java crashes: each one is written as a tombstone
// file (<time>.java.xcrash) in the log folder, handed to the Java callback, then passed on to the
// handler that was there before. Native crashes and ANRs need the native library and are not
// caught; tombstones of them that an earlier run left are still listed by TombstoneManager.
package xcrash;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public final class XCrash {
    static volatile String logDir;

    private XCrash() {
    }

    public static synchronized int init(Context context, InitParameters params) {
        logDir = params.logDir != null ? params.logDir : new File(context.getFilesDir(), "tombstones").getAbsolutePath();
        new File(logDir).mkdirs();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                StringWriter stack = new StringWriter();
                error.printStackTrace(new PrintWriter(stack));
                String text = "App version: " + params.appVersion + "\nThread: " + thread.getName() + "\n" + stack;
                File file = new File(logDir, "tombstone_" + System.currentTimeMillis() + ".java.xcrash");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(text.getBytes(StandardCharsets.UTF_8));
                }
                if (params.javaCallback != null) params.javaCallback.onCrash(file.getAbsolutePath(), null);
            } catch (Exception ignored) {
            }
            if (previous != null) previous.uncaughtException(thread, error);
        });
        return 0;
    }

    public static class InitParameters {
        String appVersion;
        String logDir;
        ICrashCallback javaCallback;

        public InitParameters setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public InitParameters setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            this.javaCallback = callback;
            return this;
        }

        // Native crashes and ANRs are not caught here (see the top), so their callbacks are not called.
        public InitParameters setNativeCallback(ICrashCallback callback) {
            return this;
        }

        public InitParameters setAnrCallback(ICrashCallback callback) {
            return this;
        }

        // What a dump holds (logcat lines, fds, network, threads, maps): the stand-in writes the
        // stack only.
        public InitParameters setJavaLogcatMainLines(int lines) {
            return this;
        }

        public InitParameters setJavaDumpFds(boolean dump) {
            return this;
        }

        public InitParameters setJavaDumpNetworkInfo(boolean dump) {
            return this;
        }

        public InitParameters setJavaDumpAllThreads(boolean dump) {
            return this;
        }

        public InitParameters setNativeLogcatMainLines(int lines) {
            return this;
        }

        public InitParameters setNativeDumpElfHash(boolean dump) {
            return this;
        }

        public InitParameters setNativeDumpFds(boolean dump) {
            return this;
        }

        public InitParameters setNativeDumpMap(boolean dump) {
            return this;
        }

        public InitParameters setNativeDumpNetwork(boolean dump) {
            return this;
        }

        public InitParameters setNativeDumpAllThreads(boolean dump) {
            return this;
        }

        public InitParameters setAnrLogcatMainLines(int lines) {
            return this;
        }

        public InitParameters setAnrDumpFds(boolean dump) {
            return this;
        }

        public InitParameters setAnrDumpNetwork(boolean dump) {
            return this;
        }
    }
}
