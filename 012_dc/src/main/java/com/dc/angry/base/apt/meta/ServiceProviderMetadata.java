/*
 * A mutable record that a provider fills in from an initializer block and returns from
 * IGenProvider.init; each field starts at a default, so a provider sets only what differs.
 */
package com.dc.angry.base.apt.meta;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.ServiceConfigManager;

import java.lang.reflect.Type;
import java.util.List;

/** How one service is found (path, type, extra), made, injected, loaded, started and unloaded. */
public class ServiceProviderMetadata {
    public String path = "";
    public Type serviceType;
    public String extra = "";
    public Func0<?> serviceGetter;
    public InitialType initialType = InitialType.JUST;
    public List<ServiceFindingMetadata> serviceFindings;
    /**
     * Gets the service instance and the configuration; left unset, it stays null.
     */
    public Action2<Object, ServiceConfigManager> onLoadAction;
    public Action1<Object> onStartAction;
    public Action1<Object> onUnloadAction;
}
