/*
 * Defines crash reporting: custom keys, plain log lines, exceptions with an optional level, tag
 * and extra map, the user id and app version, sending a system signal, and registering a callback
 * for crash events.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action0;

import java.util.Map;

public interface ICrashService {
    void addStackCustomKey(String key, String value);

    void log(String msg);

    void logException(String msg);

    void logException2(int level, String tag, String msg, String e, Map<String, String> others);

    void registerCrashEvent(Action0 action);

    void sendSystemSignal(int signal);

    void setAppVersion(String version);

    void setCustomKey(String key, String value);

    void setUserId(String userId);
}
