/*
 * Keeps a set of gateway connection listeners and broadcasts connect and disconnect events to
 * them. Each broadcast runs on a sub thread: it sleeps for 100 via UIHandler, then walks a copy of
 * the set. Add, remove and the copy share the object lock, so listeners that register or
 * unregister during a broadcast do not disturb the loop. The debug log line runs on the caller's
 * thread and can appear before any listener is called.
 */
package com.dc.angry.abstraction.gateway.beeper;

import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

import java.util.HashSet;
import java.util.Set;

public class GatewayMonitorOperator {
    /**
     * A HashSet, so adding the same listener twice keeps one entry, judged by its equals and
     * hashCode.
     */
    private final Set<IGatewayNetworkChangeListener> mGatewayMonitorSet = new HashSet<>();


    /**
     * The copy is taken under the lock, and the iteration then runs without holding it.
     */
    private synchronized Set<IGatewayNetworkChangeListener> getUnModifyMonitorSet() {
        return new HashSet<>(mGatewayMonitorSet);
    }

    public synchronized void add(IGatewayNetworkChangeListener monitor) {
        mGatewayMonitorSet.add(monitor);
    }

    public void connected() {
        UIHandler.INSTANCE.runOnSubThread(() -> {
            UIHandler.INSTANCE.sleep(100);
            for (IGatewayNetworkChangeListener monitor : getUnModifyMonitorSet()) {
                if (filterRule(monitor)) {
                    // Each listener's exception is caught and printed, so one failing listener
                    // does not stop the rest from being notified.
                    try {
                        monitor.onConnected();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Agl.d("[GatewayMonitor] %s", " connected");
    }

    public void disConnected(Throwable throwable) {
        UIHandler.INSTANCE.runOnSubThread(() -> {
            UIHandler.INSTANCE.sleep(100);
            for (IGatewayNetworkChangeListener monitor : getUnModifyMonitorSet()) {
                if (filterRule(monitor)) {
                    try {
                        // Every listener receives the same throwable that was passed to
                        // disConnected; it is captured by the lambda.
                        monitor.onDisconnected(throwable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Agl.d("[GatewayMonitor] %s", "disConnected");
    }

    public void socketConnected() {
    }

    public synchronized void remove(IGatewayNetworkChangeListener monitor) {
        mGatewayMonitorSet.remove(monitor);
    }


    private boolean filterRule(IGatewayNetworkChangeListener monitor) {
        return true;
    }
}
