/*
 * Contract for logging one message at a severity from TRACE to FATAL.
 */
package com.dc.angry.plugin_log.api.logger;

public interface ISystemLogger {
    enum LogLevel {
        TRACE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        FATAL,
    }

    void log(LogLevel level, String message);
}
