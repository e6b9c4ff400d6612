package com.dc.angry.base.apt.api;

import java.lang.reflect.Type;
import java.util.Map;

/** One module (com.dc.angry.gen.GenManager$&lt;module&gt;): the paths it defines and its providers. */
public interface IGenManager {
    Map<Type, String> getServiceDefines();

    IGenProvider[] getServiceProviders();
}
