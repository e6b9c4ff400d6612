/*
 * Holds one process-wide InitTracker; each getInitTracker call returns that same tracker, so its
 * context is shared by all callers.
 */
package cn.alletia.nga.inner;

/** The SDK's process-wide services. */
public class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    private final InitTracker initTracker = new InitTracker();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public InitTracker getInitTracker() {
        return initTracker;
    }
}
