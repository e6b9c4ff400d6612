/*
 * ILogService that records each call as a closure instead of logging it, so the calls can be
 * replayed later against another service. Each method appends its closure to one shared Vector.
 * popCacheLogs hands back the recorded closures in call order and empties the list.
 */
package com.dc.angry.abstraction.impl.log;

import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

class CacheLogService implements ILogService {

    /**
     * Vector synchronizes each add, so calls from several threads can be recorded; insertion order
     * is replay order.
     */
    private final List<Action1<ILogService>> tasks = new Vector<>();

    @Override
    public void debug(String message) {
        tasks.add(service -> service.debug(message));
    }

    @Override
    public void doMonitor(Object extra) {
        tasks.add(service -> service.doMonitor(extra));
    }

    @Override
    public void error(String message) {
        tasks.add(service -> service.error(message));
    }

    @Override
    public void event(String eventType, String eventId, EventBean extra) {
        tasks.add(service -> service.event(eventType, eventId, extra));
    }

    @Override
    public void fatal(String message) {
        tasks.add(service -> service.fatal(message));
    }

    @Override
    public void info(String message) {
        tasks.add(service -> service.info(message));
    }

    public List<Action1<ILogService>> popCacheLogs() {
        // Locking on the Vector, the same monitor its own methods use, makes copy and clear one
        // step, so an add cannot slip in between them and be lost.
        synchronized (tasks) {
            List<Action1<ILogService>> copyed = new ArrayList<>(tasks);
            tasks.clear();
            return copyed;
        }
    }

    @Override
    public ITask<Boolean> sendDcMonitor(String endpoint, Map<String, ?> monitor) {
        // Waits until the real log service is handed over, then forwards the call
        return Tasker.<ILogService>empty().<ILogService>hookMap((logService, laodedCallback) -> {
            // The queued action completes the hook's callback with the service it is replayed
            // against, and the following taskMap forwards the monitor call to that service.
            tasks.add(service -> laodedCallback.onSuccess(service));
        }).taskMap(logService -> logService.sendDcMonitor(endpoint, monitor)).toTask();
    }

    @Override
    public void trace(String message) {
        tasks.add(service -> service.trace(message));
    }

    @Override
    public void vital(String vitalType, String vitalId, Map<String, ?> vitals) {
        tasks.add(service -> service.vital(vitalType, vitalId, vitals));
    }

    @Override
    public void warn(String message) {
        tasks.add(service -> service.warn(message));
    }

    @Override
    public void event(String eventType, String eventId, Map<String, ?> extra, String time) {
        tasks.add(service -> service.event(eventType, eventId, extra, time));
    }
}
