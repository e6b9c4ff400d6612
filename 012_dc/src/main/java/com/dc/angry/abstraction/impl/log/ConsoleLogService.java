/*
 * ILogService that only writes to the console through Agl; AKLogger installs it when no
 * ILogInnerService is registered. debug and trace go to Agl.d, info to Agl.i, warn to Agl.w, and
 * error and fatal to Agl.e. Structured calls serialize their payload with fastjson into a format
 * string and an argument array.
 */
package com.dc.angry.abstraction.impl.log;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.log.Agl;

import java.util.Map;

class ConsoleLogService implements ILogService {

    private static final String TAG = "ConsoleLogService";

    @Override
    public void debug(String message) {
        Agl.d(message);
    }

    @Override
    public void doMonitor(Object extra) {
        // The format and arguments are built inside a lambda handed to Agl, so the JSON
        // serialization is not done up front at the call site.
        Agl.d(() -> new Tuple2<>("%s.doMonitor: extra = %s", new Object[]{TAG, JSON.toJSONString(extra)}));
    }

    @Override
    public void error(String message) {
        Agl.e(message);
    }

    @Override
    public void event(String eventType, String eventId, ILogService.EventBean extra) {
        Agl.d(() -> new Tuple2<>("%s.event: eventType = %s, eventId = %s, extra = %s", new Object[]{TAG, eventType, eventId, JSON.toJSONString(extra)}));
    }

    @Override
    public void fatal(String message) {
        Agl.e(message);
    }

    @Override
    public void info(String message) {
        Agl.i(message);
    }

    @Override
    public ITask<Boolean> sendDcMonitor(String endpoint, Map<String, ?> monitor) {
        // No request is sent: the endpoint and payload are only logged, and the task reports
        // success with true.
        Agl.d(() -> new Tuple2<>("sendDcMonitor: httpPath: %s, extra: %s", new Object[]{endpoint, JSON.toJSONString(monitor)}));
        return Tasker.success(true);
    }

    @Override
    public void trace(String message) {
        Agl.d(message);
    }

    @Override
    public void vital(String vitalType, String vitalId, Map<String, ?> extra) {
        Agl.d(() -> new Tuple2<>("%s.vital: vitalType = %s, vitalId = %s, extra = %s", new Object[]{TAG, vitalType, vitalId, JSON.toJSONString(extra)}));
    }

    @Override
    public void warn(String message) {
        Agl.w(message);
    }

    @Override
    public void event(String eventType, String eventId, Map<String, ?> extra, String time) {
        // The time argument is not part of the logged text.
        Agl.d(() -> new Tuple2<>("%s.event: eventType = %s, eventId = %s, extra = %s", new Object[]{TAG, eventType, eventId, JSON.toJSONString(extra)}));
    }
}
