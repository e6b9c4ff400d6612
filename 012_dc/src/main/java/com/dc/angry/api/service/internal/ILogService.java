/*
 * Declares the log sink: six levels of plain messages, events given either as an EventBean or as a
 * map plus a time string, vitals and monitor reports. sendDcMonitor is the only call returning a
 * task.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.base.task.ITask;

import java.util.Map;

/** Where the SDK's logs, events, vitals and monitor reports go. */
public interface ILogService {
    void debug(String message);

    void doMonitor(Object extra);

    void error(String message);

    void event(String eventType, String eventId, EventBean extra);

    void fatal(String message);

    void info(String message);

    ITask<Boolean> sendDcMonitor(String endpoint, Map<String, ?> monitor);

    void trace(String message);

    void vital(String vitalType, String vitalId, Map<String, ?> extra);

    void warn(String message);

    void event(String eventType, String eventId, Map<String, ?> extra, String time);

    /** The payload of an event. */
    class EventBean {
        public Map<String, ?> extra;
        public String time;
    }
}
