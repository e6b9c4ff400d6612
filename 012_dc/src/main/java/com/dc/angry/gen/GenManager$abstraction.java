package com.dc.angry.gen;

import com.dc.angry.abstraction.impl.log.Provider$com$dc$angry$abstraction$impl$log$AKLogger;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/** The abstraction module: AKLogger, which hands the queued logs on once the game's activity is created. */
public class GenManager$abstraction implements IGenManager {
    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        return new IGenProvider[]{
                new Provider$com$dc$angry$abstraction$impl$log$AKLogger()
        };
    }
}
