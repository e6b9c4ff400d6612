// Stand-in for xCrash's TombstoneManager (an AAR not served here): the tombstone files in the log
// folder that XCrash.init was given, by kind (.java.xcrash, .native.xcrash, .anr.xcrash).
package xcrash;

import java.io.File;

public final class TombstoneManager {
    private TombstoneManager() {
    }

    /** The tombstones of the log folder that XCrash.init set; none before init. */
    public static File[] getAllTombstones() {
        if (XCrash.logDir == null) return new File[0];
        File[] files = new File(XCrash.logDir).listFiles((dir, name) -> name.endsWith(".xcrash"));
        return files == null ? new File[0] : files;
    }

    public static boolean isJavaCrash(File file) {
        return file.getName().endsWith(".java.xcrash");
    }

    public static boolean isNativeCrash(File file) {
        return file.getName().endsWith(".native.xcrash");
    }

    public static boolean isAnr(File file) {
        return file.getName().endsWith(".anr.xcrash");
    }

    public static boolean deleteTombstone(File file) {
        return file.delete();
    }
}
