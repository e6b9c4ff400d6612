/*
 * Static logging facade that forwards each call to the current ILogService and swallows any
 * exception it throws. Until a backend is chosen, log holds a CacheLogService that queues calls.
 * After the Android onCreate event, a sub-thread installs a ConsoleLogService at once when no
 * ILogInnerService is registered. Otherwise it asks the inner service to call popCachedLogs once
 * that service has initialized. popCachedLogs swaps in the new service and replays the queued
 * calls on it in their original order.
 */
package com.dc.angry.abstraction.impl.log;

import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ILogInnerService;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.UIHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ServiceProvider(IThirdSdkService.class)
public class AKLogger implements IThirdSdkService, IServiceLifecycle<Object> {

    /**
     * Shared by all static methods; it starts as the cache so calls made before startup are kept
     * rather than lost.
     */
    private static ILogService log = new CacheLogService();

    public static void debug(String message) {
        try {
            log.debug(message);
        } catch (Exception e) {
        }
    }

    public static void doMonitor(Object extra) {
        try {
            log.doMonitor(extra);
        } catch (Exception e) {
        }
    }

    public static void error(String message) {
        try {
            log.error(message);
        } catch (Exception e) {
        }
    }

    public static void event(String eventType, String eventId, ILogService.EventBean extra) {
        try {
            log.event(eventType, eventId, extra);
        } catch (Exception e) {
        }
    }

    public static void fatal(String message) {
        try {
            log.fatal(message);
        } catch (Exception e) {
        }
    }

    public static void info(String message) {
        try {
            log.info(message);
        } catch (Exception e) {
        }
    }


    /**
     * Takes queued actions only while the current service is still the cache, so a later call just
     * swaps the service and replays nothing; returns the number of actions replayed.
     */
    private int popCachedLogs(ILogService instance) {
        List<Action1<ILogService>> copyed;
        if (log instanceof CacheLogService) {
            copyed = ((CacheLogService) log).popCacheLogs();
        } else {
            copyed = new ArrayList<>();
        }
        // The new service is installed before replay, so each replayed action runs against it.
        log = instance;
        for (Action1<ILogService> action : copyed) {
            action.call(log);
        }
        return copyed.size();
    }

    public static ITask<Boolean> sendDcMonitor(String endpoint, Map<String, ?> monitor) {
        try {
            return log.sendDcMonitor(endpoint, monitor);
        } catch (Exception e) {
            // If forwarding throws, the caller gets a task that already succeeded with false
            // instead of an exception.
            return Tasker.success(false);
        }
    }

    public static void trace(String message) {
        try {
            log.trace(message);
        } catch (Exception e) {
        }
    }

    public static void vital(String vitalType, String vitalId, Map<String, ?> extra) {
        try {
            log.vital(vitalType, vitalId, extra);
        } catch (Exception e) {
        }
    }

    public static void warn(String message) {
        try {
            log.warn(message);
        } catch (Exception e) {
        }
    }

    @Override
    public void onServiceLoad(Object o) {

    }

    /**
     * Set through the service finding in the generated provider; onServiceStart dereferences it
     * without a null check.
     */
    IAndroidService androidService;

    @Override
    public void onServiceStart() {
        // The backend is chosen only after onCreate fires, and the service lookup runs off the UI
        // thread.
        androidService.getLifeCycle().getOnCreate().subscribe(bundle -> {
            UIHandler.INSTANCE.runOnSubThread(() -> {
                final ILogInnerService inner = ServiceFinderProxy.findService(ILogInnerService.class);
                if (null == inner) {
                    popCachedLogs(new ConsoleLogService());
                } else {
                    // The method reference hands the initialized service to popCachedLogs, which
                    // replays the queue on it.
                    inner.registerInitCallback(this::popCachedLogs);
                }
            });
        });
    }

    /**
     * Delegates to the four-argument form with a null time.
     */
    public static void event(String eventType, String eventId, Map<String, ?> extra) {
        try {
            log.event(eventType, eventId, extra, null);
        } catch (Exception e) {
        }
    }

    public static void event(String eventType, String eventId, Map<String, ?> extra, String time) {
        try {
            log.event(eventType, eventId, extra, time);
        } catch (Exception e) {
        }
    }

    @Override
    public void onServiceUnload() {

    }
}
