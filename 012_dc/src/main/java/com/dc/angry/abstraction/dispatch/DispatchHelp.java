/*
 * Runs each named event at most once. Both singleDispatch overloads hold the class lock, record
 * the id in a shared static list, and skip the dispatcher when that id is already present, so a
 * second onCreate call with the same id does nothing.
 */
package com.dc.angry.abstraction.dispatch;

import com.dc.angry.api.interfaces.IEventDispatcher0;
import com.dc.angry.api.interfaces.IEventDispatcher1;

import java.util.ArrayList;
import java.util.List;

public class DispatchHelp {

    public static final List<String> sDispatchList = new ArrayList<>();

    // 通用消息
    public static final String onCreate = "onCreate";
    public static final String onApplicationCreate = "onApplicationCreate";
    public static final String onAgreeProtocol = "onAgreeProtocol";

    /**
     * The id is recorded before dispatch runs, so if the dispatcher throws, the id stays recorded
     * and later calls with it are still skipped.
     */
    public static synchronized <T> void singleDispatch(String id, IEventDispatcher1<T> dispatcher, T value) {
        if (sDispatchList.contains(id)) return;
        sDispatchList.add(id);
        dispatcher.dispatch(value);
    }

    public static synchronized void singleDispatch(String id, IEventDispatcher0 dispatcher) {
        if (sDispatchList.contains(id)) return;
        sDispatchList.add(id);
        dispatcher.dispatch();
    }
}
