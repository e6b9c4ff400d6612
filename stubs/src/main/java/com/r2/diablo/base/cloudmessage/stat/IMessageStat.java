// Stand-in for the closed Diablo push (cloud message) module: receives its statistics.
package com.r2.diablo.base.cloudmessage.stat;

import java.util.Map;

public interface IMessageStat {
    void statAction(String pageName);

    void statAction(String pageName, Map<String, String> kvs);

    void statTraceExpAlarm(String cs, String ce, String es, String ee);
}
