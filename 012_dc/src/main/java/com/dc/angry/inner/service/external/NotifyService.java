/*
 * Keeps the game's callbacks under random ids and passes each notice to every one of them.
 */
package com.dc.angry.inner.service.external;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action3;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Passes the SDK's notices (login and pay steps, anti-addiction) to the game's observers. */
@ServiceProvider(INotifyService.class)
public class NotifyService implements INotifyService {
    /**
     * A ConcurrentHashMap lets observe and remove run on other threads while notify is iterating.
     */
    private final Map<String, Action3<String, String, JSONObject>> observers = new ConcurrentHashMap<>();

    /** Returns the id that {@link #remove} takes. */
    @Override
    public String observe(Action3<String, String, JSONObject> callback) {
        String id = UUID.randomUUID().toString();
        observers.put(id, callback);
        return id;
    }

    @Override
    public void remove(String callback) {
        // An id that was never issued, or was already removed, leaves the map unchanged.
        observers.remove(callback);
    }

    @Override
    public void notify(String tag, String resourceId, JSONObject msgObject) {
        // Callbacks run on the notifying thread, in no set order.
        for (Action3<String, String, JSONObject> observer : observers.values()) {
            observer.call(tag, resourceId, msgObject);
        }
    }
}
