// Stand-in for xCrash (xcrash-android-lib, an AAR with native code not served here): the callback
// that gets a new tombstone's path.
package xcrash;

public interface ICrashCallback {
    void onCrash(String logPath, String emergency) throws Exception;
}
